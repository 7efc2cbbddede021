package com.google.firebase.r;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.heartbeatinfo.HeartBeatResult;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One lock on this instance covers b(), e() and h(), so storage reads and writes from callers and
 * from the executor never interleave.
 */
public class g_2 implements j_2, k_2 {
   private static final ThreadFactory f = (runnable) -> {
      return new Thread(runnable, "heartbeat-information-executor");
   };
   private final Provider<l> a;
   private final Set<HeartBeatConsumer> d;
   private final Executor e;
   private final Provider<UserAgentPublisher> c_4;
   private final Context b_4;

   /**
    * At most one worker thread: tasks queue without bound and run one at a time in submission
    * order. An idle thread ends after 30 seconds.
    */
   private g_2(final Context context, final String key, Set<HeartBeatConsumer> set, Provider<UserAgentPublisher> provider) {
      // Each get() on this provider builds a new l.
      this(() -> {
         return new l(context, key);
      }, set, new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), f), provider, context);
   }

   g_2(Provider<l> storageProvider, Set<HeartBeatConsumer> set, Executor executor, Provider<UserAgentPublisher> provider, Context context) {
      this.a = storageProvider;
      this.d = set;
      this.e = executor;
      this.c_4 = provider;
      this.b_4 = context;
   }

   public static Component<g_2> c() {
      Component.Builder<g_2> builder = Component.builder(g_2.class, new Class[]{j_2.class, k_2.class});
      builder.add(Dependency.required(Context.class));
      builder.add(Dependency.required(FirebaseApp.class));
      builder.add(Dependency.setOf(HeartBeatConsumer.class));
      builder.add(Dependency.requiredProvider(UserAgentPublisher.class));
      builder.factory((container) -> {
         return new g_2(container.get(Context.class), container.get(FirebaseApp.class).getPersistenceKey(), container.setOf(HeartBeatConsumer.class), container.getProvider(UserAgentPublisher.class));
      });
      return builder.build();
   }

   /**
    * The check and g() run in one locked call, so e() and h() cannot run between them.
    */
   public synchronized k_2.a_2 b(String key) {
      long currentTimeMillis = System.currentTimeMillis();
      l storage = this.a.get();
      if (storage.i(currentTimeMillis)) {
         storage.g();
         return k_2.a_2.GLOBAL;
      } else {
         return k_2.a_2.NONE;
      }
   }

   public Task<String> a() {
      // When the context check fails, the task completes at once with an empty string and storage
      // is not read.
      return UserManagerCompat.isUserUnlocked(this.b_4) ? Tasks.call(this.e, () -> {
         return this.e();
      }) : Tasks.forResult("");
   }

   public Task<Void> k() {
      // With no heartbeat consumers registered, nothing is scheduled and the task completes with null.
      return this.d.size() <= 0 ? Tasks.forResult(null) : (UserManagerCompat.isUserUnlocked(this.b_4) ? Tasks.call(this.e, () -> {
         return this.h();
      }) : Tasks.forResult(null));
   }

   private String e() throws IOException, JSONException {
      synchronized(this) {
         l storage = this.a.get();
         List<HeartBeatResult> list = storage.c();
         // b() follows c() under the same lock, so no h() write can land between the read and b().
         storage.b();
         JSONArray array = new JSONArray();

         for(int i = 0; i < list.size(); ++i) {
            HeartBeatResult entry = list.get(i);
            JSONObject object = new JSONObject();
            object.put("agent", entry.getUserAgent());
            object.put("dates", new JSONArray(entry.getUsedDates()));
            array.put(object);
         }

         // Payload before encoding: {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
         JSONObject object = new JSONObject();
         object.put("heartbeats", array);
         object.put("version", "2");
         // Base64 flags 11 = NO_PADDING(1) | NO_WRAP(2) | URL_SAFE(8).
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         // gzip the JSON, then Base64-encode it into the byte stream
         try (Base64OutputStream base64Stream = new Base64OutputStream(stream, 11);
              GZIPOutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
            // Resources close in reverse order, so gzip writes its trailer into the Base64 stream
            // before that one flushes.
            gzipStream.write(object.toString().getBytes("UTF-8"));
         }
         // This must come after the try block, or the gzip trailer and the last Base64 characters
         // would be missing.
         return stream.toString("UTF-8");
      }
   }

   private Void h() {
      synchronized(this) {
         this.a.get().k(System.currentTimeMillis(), this.c_4.get().getUserAgent());
         return null;
      }
   }
}

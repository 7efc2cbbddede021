package com.google.firebase.r;

import android.content.Context;
import android.util.Base64OutputStream;

import com.google.firebase.components.n;
import com.google.firebase.components.u;
import com.google.firebase.s.b_2;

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
   private final b_2<l> a;
   private final Set<h_2> d;
   private final Executor e;
   private final b_2<com.google.firebase.u.i_2> c_4;
   private final Context b_4;

   /**
    * At most one worker thread: tasks queue without bound and run one at a time in submission
    * order. An idle thread ends after 30 seconds.
    */
   private g_2(final Context context, final String key, Set<h_2> set, b_2<com.google.firebase.u.i_2> provider) {
      // Each get() on this provider builds a new l.
      this(() -> {
         return new l(context, key);
      }, set, new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), f), provider, context);
   }

   g_2(b_2<l> storageProvider, Set<h_2> set, Executor executor, b_2<com.google.firebase.u.i_2> provider, Context context) {
      this.a = storageProvider;
      this.d = set;
      this.e = executor;
      this.c_4 = provider;
      this.b_4 = context;
   }

   public static n<g_2> c() {
      n.b_2 builder = n.b(g_2.class, new Class[]{j_2.class, k_2.class});
      builder.b(u.j(Context.class));
      builder.b(u.j(com.google.firebase.h_2.class));
      builder.b(u.l(h_2.class));
      builder.b(u.k(com.google.firebase.u.i_2.class));
      builder.f((container) -> {
         return new g_2(container.a(Context.class), container.a(com.google.firebase.h_2.class).m(), container.b(h_2.class), container.c(com.google.firebase.u.i_2.class));
      });
      return builder.d();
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

   public c.b.a.b.k.i_2<String> a() {
      // When the context check fails, the task completes at once with an empty string and storage
      // is not read.
      return b.g.i.i_2.a(this.b_4) ? c.b.a.b.k.l.c(this.e, () -> {
         return this.e();
      }) : c.b.a.b.k.l.e("");
   }

   public c.b.a.b.k.i_2<Void> k() {
      // With no h_2 entries registered, nothing is scheduled and the task completes with null.
      return this.d.size() <= 0 ? c.b.a.b.k.l.e(null) : (b.g.i.i_2.a(this.b_4) ? c.b.a.b.k.l.c(this.e, () -> {
         return this.h();
      }) : c.b.a.b.k.l.e(null));
   }

   private String e() throws IOException, JSONException {
      synchronized(this) {
         l storage = this.a.get();
         List<m> list = storage.c();
         // b() follows c() under the same lock, so no h() write can land between the read and b().
         storage.b();
         JSONArray array = new JSONArray();

         for(int i = 0; i < list.size(); ++i) {
            m entry = list.get(i);
            JSONObject object = new JSONObject();
            object.put("agent", entry.c());
            object.put("dates", new JSONArray(entry.b()));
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
         this.a.get().k(System.currentTimeMillis(), this.c_4.get().a());
         return null;
      }
   }
}

/*
 * Records heartbeats, each under a user agent, and turns the stored ones into a compressed header
 * string; component() wires it into the Firebase component container. registerHeartBeat() and
 * getHeartBeatsHeader() hand storeHeartBeat() and buildHeartBeatsHeader() to backgroundExecutor,
 * while getHeartBeatCode() runs on the caller's thread. All three reach storage through
 * storageProvider. Both task methods skip storage while the device user is locked and complete at
 * once. Building the header drains storage, since every heartbeat read for it is deleted.
 */
package com.google.firebase.r;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.heartbeatinfo.HeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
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
 * One lock on this instance covers getHeartBeatCode(), buildHeartBeatsHeader() and storeHeartBeat(),
 * so storage reads and writes from callers and from the executor never interleave.
 */
public class DefaultHeartBeatController implements HeartBeatController, HeartBeatInfo {
   /**
    * Names the worker thread; the pool built in the private constructor has a maximum size of 1,
    * so at most one such thread exists at a time.
    */
   private static final ThreadFactory THREAD_FACTORY = (runnable) -> {
      return new Thread(runnable, "heartbeat-information-executor");
   };
   private final Provider<HeartBeatInfoStorage> storageProvider;
   private final Set<HeartBeatConsumer> consumers;
   private final Executor backgroundExecutor;
   private final Provider<UserAgentPublisher> userAgentProvider;
   private final Context applicationContext;

   /**
    * The pool keeps no core threads and lets its one thread end after 30 idle seconds; tasks wait
    * in an unbounded queue, so storage work runs one task at a time in submission order.
    */
   private DefaultHeartBeatController(final Context context, final String key, Set<HeartBeatConsumer> set, Provider<UserAgentPublisher> provider) {
      // Each get() on this provider builds a new HeartBeatInfoStorage.
      this(() -> {
         return new HeartBeatInfoStorage(context, key);
      }, set, new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), THREAD_FACTORY), provider, context);
   }

   /**
    * Takes every collaborator directly, including the storage provider and executor that the
    * private constructor would otherwise build.
    */
   DefaultHeartBeatController(Provider<HeartBeatInfoStorage> storageProvider, Set<HeartBeatConsumer> set, Executor executor, Provider<UserAgentPublisher> provider, Context context) {
      this.storageProvider = storageProvider;
      this.consumers = set;
      this.backgroundExecutor = executor;
      this.userAgentProvider = provider;
      this.applicationContext = context;
   }

   /**
    * The factory passes the app's persistence key, so each FirebaseApp gets its own file, named
    * "heartbeats." plus that key.
    */
   public static Component<DefaultHeartBeatController> component() {
      Component.Builder<DefaultHeartBeatController> builder = Component.builder(DefaultHeartBeatController.class, new Class[]{HeartBeatController.class, HeartBeatInfo.class});
      builder.add(Dependency.required(Context.class));
      builder.add(Dependency.required(FirebaseApp.class));
      builder.add(Dependency.setOf(HeartBeatConsumer.class));
      builder.add(Dependency.requiredProvider(UserAgentPublisher.class));
      builder.factory((container) -> {
         return new DefaultHeartBeatController(container.get(Context.class), container.get(FirebaseApp.class).getPersistenceKey(), container.setOf(HeartBeatConsumer.class), container.getProvider(UserAgentPublisher.class));
      });
      return builder.build();
   }

   /**
    * The check and deleteOldHeartBeats() run in one locked call, so buildHeartBeatsHeader() and
    * storeHeartBeat() cannot run between them.
    */
   public synchronized HeartBeat getHeartBeatCode(String key) {
      long currentTimeMillis = System.currentTimeMillis();
      HeartBeatInfoStorage storage = this.storageProvider.get();
      // shouldSendGlobalHeartBeat records today's UTC day when it answers true, so a second call
      // on the same day returns NONE; deleteOldHeartBeats then drops days more than 30 days back.
      if (storage.shouldSendGlobalHeartBeat(currentTimeMillis)) {
         storage.deleteOldHeartBeats();
         return HeartBeat.GLOBAL;
      } else {
         return HeartBeat.NONE;
      }
   }

   public Task<String> getHeartBeatsHeader() {
      // While the user is locked the task resolves at once with "", and nothing is read or
      // deleted.
      return UserManagerCompat.isUserUnlocked(this.applicationContext) ? Tasks.call(this.backgroundExecutor, () -> {
         return this.buildHeartBeatsHeader();
      }) : Tasks.forResult("");
   }

   public Task<Void> registerHeartBeat() {
      // With no heartbeat consumers registered, nothing is scheduled and the task completes with null.
      return this.consumers.size() <= 0 ? Tasks.forResult(null) : (UserManagerCompat.isUserUnlocked(this.applicationContext) ? Tasks.call(this.backgroundExecutor, () -> {
         return this.storeHeartBeat();
      }) : Tasks.forResult(null));
   }

   private String buildHeartBeatsHeader() throws IOException, JSONException {
      synchronized(this) {
         HeartBeatInfoStorage storage = this.storageProvider.get();
         List<HeartBeatResult> list = storage.getAllHeartBeats();
         // deleteAllHeartBeats() follows getAllHeartBeats() under the same lock, so no storeHeartBeat()
         // write can land between the read and the deletion.
         storage.deleteAllHeartBeats();
         JSONArray array = new JSONArray();

         // Each result becomes one object, so two days stored under agent "a" give
         // {"agent":"a","dates":[day1,day2]}, and the array sits under "heartbeats" beside
         // "version":"2".
         for(int i = 0; i < list.size(); ++i) {
            HeartBeatResult entry = list.get(i);
            JSONObject object = new JSONObject();
            object.put("agent", entry.getUserAgent());
            object.put("dates", new JSONArray(entry.getUsedDates()));
            array.put(object);
         }

         JSONObject object = new JSONObject();
         object.put("heartbeats", array);
         object.put("version", "2");
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         // gzip the JSON, then Base64-encode it into the byte stream
         try (Base64OutputStream base64Stream = new Base64OutputStream(stream, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
              GZIPOutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
            gzipStream.write(object.toString().getBytes("UTF-8"));
         }
         // Try-with-resources closes gzip before Base64, which writes the gzip trailer and the
         // last Base64 characters; reading stream inside the block would give truncated output.
         // The URL-safe alphabet without padding or line breaks is plain ASCII, so decoding it as
         // UTF-8 is lossless.
         return stream.toString("UTF-8");
      }
   }

   private Void storeHeartBeat() {
      synchronized(this) {
         // The user agent is fetched at store time, and storage keys by UTC day, so a second call
         // on the same day replaces that day's agent.
         this.storageProvider.get().storeHeartBeat(System.currentTimeMillis(), this.userAgentProvider.get().getUserAgent());
         return null;
      }
   }
}

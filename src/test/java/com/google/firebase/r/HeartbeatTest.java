/*
 * Builds a Firebase component runtime by hand under Robolectric and takes the heartbeat controller
 * from it. The test registers two heartbeats and checks that the heartbeat code is reported once
 * and then not again. It then checks that the decoded header lists the agent with today's date
 * once, and that a second read of the header is empty.
 */
package com.google.firebase.r;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.heartbeatinfo.HeartBeatInfo.HeartBeat;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @Test
    public void heartbeatsAreStoredPerDayAndListedOnceInTheHeader() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp firebase = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:501:android:drt").build());
        UserAgentPublisher agent = () -> "drt-scanner/1.0";
        // Runnable::run as the executor runs each task it is given at once, on the calling thread.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(Component.of(firebase, FirebaseApp.class))
                .addComponent(Component.of(agent, UserAgentPublisher.class))
                .addComponent(Component.intoSet(new HeartBeatConsumer() {
                }, HeartBeatConsumer.class))
                .addComponent(DefaultHeartBeatController.component())
                .build();
        DefaultHeartBeatController heartbeats = runtime.get(DefaultHeartBeatController.class);

        // Two registrations in a row fall on the same day.
        result(heartbeats.registerHeartBeat());
        result(heartbeats.registerHeartBeat());
        // The first read gives GLOBAL and the next gives NONE, so the code is handed out once.
        assertEquals(HeartBeat.GLOBAL, heartbeats.getHeartBeatCode("fire-drt"));
        assertEquals(HeartBeat.NONE, heartbeats.getHeartBeatCode("fire-drt"));

        // The expected date is today's date in UTC, formatted as yyyy-MM-dd.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Both registrations show up as one agent entry with a single date. The JSON writes the
        // agent's slash escaped as \/.
        assertEquals("{\"heartbeats\":[{\"agent\":\"drt-scanner\\/1.0\",\"dates\":[\"" + day.format(new Date()) + "\"]}],\"version\":\"2\"}",
                decode(result(heartbeats.getHeartBeatsHeader())));
        // After one read the list is empty, so reading the header uses up what was stored.
        assertEquals("{\"heartbeats\":[],\"version\":\"2\"}", decode(result(heartbeats.getHeartBeatsHeader())));
    }

    /**
     * Polls every 10 ms until the task completes, because the controller's tasks may finish on
     * another thread. getResult throws if the task failed.
     */
    private static <T> T result(Task<T> task) throws InterruptedException {
        while (!task.isComplete()) {
            Thread.sleep(10);
        }
        return task.getResult();
    }

    /**
     * The header is URL-safe Base64, without padding or line breaks, of gzipped JSON. This method
     * undoes both layers and reads the bytes as UTF-8.
     */
    private static String decode(String header) throws Exception {
        byte[] zipped = Base64.decode(header, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            byte[] buffer = new byte[256];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                json.write(buffer, 0, n);
            }
        }
        return json.toString("UTF-8");
    }
}

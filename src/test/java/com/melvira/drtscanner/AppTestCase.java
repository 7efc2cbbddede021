package com.melvira.drtscanner;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.DbManager;
import com.melvira.drtscanner.fragments.HomeFragment;

import app.model.CurrentEvent;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ticketserver.TicketServer;

/**
 * Base of the app's tests. Robolectric gives every test a new Application, but DbManager keeps
 * its instance and open database in statics, the default EventBus its subscribers and HomeFragment
 * its camera, so they are dropped after each test. ApiClient reads
 * the server's address once, so the stand-in server always listens on the same loopback port.
 */
public abstract class AppTestCase {

    private static final int PORT = freePort();

    static {
        System.setProperty("drt.api.url", "http://127.0.0.1:" + PORT + "/1.2/");
        // Libraries pick their platform by the VM's name: on Android, Retrofit hands replies to
        // the main thread, as the app expects.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private TicketServer server;

    protected DRTApp app() {
        return (DRTApp) RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the stand-in ticket server on its own data; it stops after the test.
     */
    protected TicketServer startServer() throws IOException {
        server = TicketServer.start(PORT);
        return server;
    }

    protected TicketServer server() {
        return server;
    }

    /**
     * Installs Play Services on the device, as a phone has them.
     */
    protected void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /**
     * Runs the main looper, where network replies are delivered, until the condition holds.
     */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Saves the show DEC-2026 of the stand-in server as MainActivity does after a right code, and
     * grants the camera and media permissions.
     */
    protected void saveShow() {
        app().getEditablePrefs().putObject("current_event", new CurrentEvent(501, 12, "Sat, Dec 21st, 11am", "db-501-1", "DEC-2026"))
                .putString("TOTAL_SCANNED_BYDEVICE", "0").putString("TOTAL_SCANNED_SEATS", "1").putString("TOTAL_SCANNABLE_BYDEVICE", "10").commit();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
    }

    /**
     * Opens the drawer's go-offline dialog.
     */
    protected static Dialog openGoOffline(Activity home) {
        touch(home.findViewById(R.id.tvGoOffline));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Goes offline from the drawer, which downloads the show into the database.
     */
    protected void goOffline(Activity home) throws Exception {
        Dialog dialog = openGoOffline(home);
        ((EditText) dialog.findViewById(R.id.etName)).setText("Ann Lee-Smith");
        dialog.findViewById(R.id.btnPositiveOffline).performClick();
        waitFor(app()::isOfflineMode);
    }

    /**
     * A finger down and up on the view; the app's keys act on the down.
     */
    protected static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Starts the activity that the app asked for last, as Android would.
     */
    protected <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A camera preview frame (NV21, grey) showing the text as the given barcode.
     */
    protected static byte[] frame(String text, BarcodeFormat format, int width, int height) throws Exception {
        BitMatrix matrix = text.isEmpty() ? new BitMatrix(1) : new MultiFormatWriter().encode(text, format, width * 3 / 4, height * 3 / 4);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = x - width / 8;
                int my = y - height / 8;
                boolean dark = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                nv21[y * width + x] = dark ? 0 : (byte) 255;
            }
        }
        return nv21;
    }

    @After
    public void tearDownApp() throws Exception {
        if (server != null) {
            server.stop();
        }
        HomeFragment.cameraSource = null;
        for (String name : new String[]{"database", "instance", "defaultInstance"}) {
            Field field = (name.startsWith("default") ? EventBus.class : DbManager.class).getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof SQLiteDatabase) {
                ((SQLiteDatabase) field.get(null)).close();
            }
            field.set(null, null);
        }
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

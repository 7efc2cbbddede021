package com.melvira.drtscanner;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.DbManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import ticketserver.TicketServer;

/**
 * Base of the app's tests. Robolectric gives every test a new Application, but DbManager keeps
 * its instance and open database in statics, so they are dropped after each test. ApiClient reads
 * the server's address once, so the stand-in server always listens on the same loopback port.
 */
public abstract class AppTestCase {

    private static final int PORT = freePort();

    static {
        System.setProperty("drt.api.url", "http://127.0.0.1:" + PORT + "/1.2/");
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

    @After
    public void tearDownApp() throws Exception {
        if (server != null) {
            server.stop();
        }
        for (String name : new String[]{"database", "instance"}) {
            Field field = DbManager.class.getDeclaredField(name);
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

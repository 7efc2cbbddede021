/*
 * Robolectric tests for start-up and show-code login, covering the splash screen, the show-code
 * prompt, keypad and camera entry of a code, the server's answer, refused permissions and relaunch
 * with a saved event. Robolectric does not route activity results, so each test gives a finished
 * activity's result back through returnResult and idles the main looper so delayed work can run.
 * openLogin records loginIntent, and returnResult uses it as the request when the login result
 * goes back to MainActivity. Camera frames are fed through the shadow camera's preview callback,
 * and only after createSurface has run the surface callbacks.
 */
package com.melvira.drtscanner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.melvira.drtscanner.AppTestCase;
import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.CustomAlertDialog;
import com.melvira.drtscanner.app.PrefsHelper;

import app.model.CurrentEvent;
import app.util.SeatConstants;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends AppTestCase {

    /**
     * The intent MainActivity started for LoginActivity. openLogin captures it, and it is later
     * the request that LoginActivity's result is delivered against.
     */
    private Intent loginIntent;

    @Test
    public void firstLaunchShowsTheSplashThenTheShowCodeScreen() {
        // Back on the splash finishes it. After destroy and five seconds of idling, no activity
        // may have been started, so a delayed start must not fire from a destroyed splash.
        installPlayServices();
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(left.get().isFinishing());
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // On the second launch the splash is left alone, and after five seconds MainActivity must
        // be the next started activity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        MainActivity main = startNext(MainActivity.class);
        // Two more seconds of idling are needed before the show-code prompt is visible.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(main.findViewById(R.id.tvEnterShowCode).isShown());
    }

    @Test
    public void rightCodeTypedOnTheKeypadOpensTheShow() throws Exception {
        startServer();
        MainActivity main = showCodeScreen();
        LoginActivity login = openLogin(main);
        // OK stays disabled while nothing has been entered.
        assertFalse(login.findViewById(R.id.tvOkEventCode).isEnabled());
        // Nine characters are typed and ivClear is pressed last. The field then reads "DEC-2026",
        // so clear removes only the final character, the second 6.
        for (int key : new int[]{R.id.tvD, R.id.tvE, R.id.tvC, R.id.tvDash, R.id.tv2, R.id.tv0, R.id.tv2, R.id.tv6, R.id.tv6, R.id.ivClear}) {
            touch(login.findViewById(key));
        }
        assertEquals("DEC-2026", ((TextView) login.findViewById(R.id.etInputValue)).getText().toString());
        touch(login.findViewById(R.id.tvOkEventCode));
        // returnResult asserts that LoginActivity finished after OK.
        returnResult(main, loginIntent, login);
        // The server's answer arrives asynchronously, so the test polls until HomeActivity is
        // queued.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);

        HomeActivity home = startNext(HomeActivity.class);
        // These values must match what startServer serves for DEC-2026: show 501, ten seats, a
        // primary colour stored without '#', and the title and date shown on Home.
        assertEquals(Integer.valueOf(501), app().getCurrentEvent().getShowId());
        assertEquals("10", app().getReadablePrefs().getString("TOTAL_SEATS", ""));
        assertEquals("74b8ae", PrefsHelper.getString(SeatConstants.colorPrimary, app()));
        assertEquals("DRT Scanner", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Sat, Dec 21st, 11am", ((TextView) home.findViewById(R.id.tvShowDate)).getText().toString());
    }

    @Test
    public void wrongCodeShowsTheServersMessageOnScreenAndInADialog() throws Exception {
        startServer();
        MainActivity main = showCodeScreen();
        LoginActivity login = openLogin(main);
        touch(login.findViewById(R.id.tvA));
        touch(login.findViewById(R.id.tvOkEventCode));
        returnResult(main, loginIntent, login);
        // The rejection also arrives asynchronously, so the test waits until the alert fragment
        // has been added.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(CustomAlertDialog.TAG) != null);

        // The server's message appears in two places, the inline error text and the dialog, and no
        // event is stored.
        assertEquals("The show code A is not valid.", ((TextView) main.findViewById(R.id.tvError)).getText().toString());
        assertEquals("The show code A is not valid.", dialogText(main, R.id.tvDescription));
        assertNull(app().getCurrentEvent());
    }

    @Test
    public void showCodeFromACameraFrameIsChecked() throws Exception {
        startServer();
        // These permissions are granted before the test starts, so tapping ivQR starts the scanner
        // at once instead of asking for permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        MainActivity main = showCodeScreen();
        LoginActivity login = openLogin(main);
        touch(login.findViewById(R.id.ivQR));
        Intent scanIntent = shadowOf(app()).getNextStartedActivity();
        // The scanner is built from the very intent that login started, so the result can later be
        // matched to that request.
        ScannedBarcodeActivity scanner = Robolectric.buildActivity(ScannedBarcodeActivity.class, scanIntent).setup().get();
        // The camera inside cameraSource exists only once the surface callbacks have run, so this
        // must come before the reflection below.
        createSurface(scanner);
        Camera camera = (Camera) field(field(scanner, "cameraSource"), "camera");
        // The frame is built at the camera's preview size so that it fits the preview buffer.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("DEC-2026", BarcodeFormat.QR_CODE, size.width, size.height));
        waitFor(scanner::isFinishing);

        // Results travel back in reverse order, first from the scanner to login and then from
        // login to main.
        returnResult(login, scanIntent, scanner);
        returnResult(main, loginIntent, login);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("DEC-2026", app().getCurrentEvent().getEventCode());
    }

    @Test
    public void scannerResumedOnItsSurfaceReadsALinkWithNothingAfterIt() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScannedBarcodeActivity> controller = Robolectric.buildActivity(ScannedBarcodeActivity.class).setup();
        ScannedBarcodeActivity scanner = controller.get();
        createSurface(scanner);
        // After a pause and resume, the surface must still hold exactly one callback, which shows
        // that resuming adds no duplicate registration.
        controller.pause().resume();
        assertEquals(1, shadowOf((SurfaceView) scanner.findViewById(R.id.surfaceView)).getFakeSurfaceHolder().getCallbacks().size());
        Camera camera = (Camera) field(field(scanner, "cameraSource"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("drt://", BarcodeFormat.QR_CODE, size.width, size.height));
        waitFor(scanner::isFinishing);
        assertEquals("", shadowOf(scanner).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void aRefusedCameraKeepsTheScannerClosed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int g = PackageManager.PERMISSION_GRANTED;
        // Request code 105 with five results, of which only the last is denied, is enough to keep
        // the scanner closed and to show the toast. The permission names are left null.
        login.onRequestPermissionsResult(105, new String[5], new int[]{g, g, g, g, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("Please grant Requests..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCameraPermissionTheScannerSaysSoAndCloses() {
        // This test grants no permission, so once the surface is created the scanner shows a toast
        // and finishes.
        ScannedBarcodeActivity scanner = Robolectric.buildActivity(ScannedBarcodeActivity.class).setup().get();
        createSurface(scanner);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void withoutNetworkTheChecksEndInTheNoInternetDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the app's connectivity checks report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = showCodeScreen();
        // The no-internet dialog already appears on the first screen, before any code is entered.
        assertEquals("No internet connection", dialogText(main, R.id.tvTitle));

        // The first dialog fragment is given onDestroy directly, then a login is tried. The same
        // dialog must come back, and no event may be saved.
        main.getSupportFragmentManager().findFragmentByTag(CustomAlertDialog.TAG).onDestroy();
        LoginActivity login = openLogin(main);
        touch(login.findViewById(R.id.tvA));
        touch(login.findViewById(R.id.tvOkEventCode));
        returnResult(main, loginIntent, login);
        assertEquals("No internet connection", dialogText(main, R.id.tvTitle));
        assertNull(app().getCurrentEvent());
    }

    @Test
    public void relaunchWithASavedEventGoesStraightToHome() {
        installPlayServices();
        // An event saved under "current_event" lets MainActivity skip the prompt, and startNext
        // requires HomeActivity to be next.
        app().getEditablePrefs().putObject("current_event", new CurrentEvent(501, 12, "Sat, Dec 21st, 11am", "db-501-1", "DEC-2026")).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        startNext(HomeActivity.class);
    }

    @Test
    public void withoutPlayServicesMainActivityStopsAtTheErrorDialog() {
        // Without installPlayServices, an error dialog appears. Even three seconds later neither
        // the prompt nor any next activity appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(main.findViewById(R.id.tvEnterShowCode).isShown());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Installs Play services, builds MainActivity and idles the same two seconds the splash test
     * needs for the prompt to appear.
     */
    private MainActivity showCodeScreen() {
        installPlayServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return main;
    }

    private LoginActivity openLogin(MainActivity main) {
        touch(main.findViewById(R.id.tvEnterShowCode));
        // peek leaves the intent queued, so startNext can still take it off the queue.
        loginIntent = shadowOf(app()).peekNextStartedActivity();
        return startNext(LoginActivity.class);
    }

    /**
     * Hands a finished activity's result back to the one that started it, as Android does.
     */
    private static void returnResult(Activity caller, Intent request, Activity finished) {
        // A result is only available once the activity has called finish.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static String dialogText(MainActivity main, int id) {
        // Runs pending transactions so that a dialog fragment committed but not yet added can be
        // found by tag.
        main.getSupportFragmentManager().executePendingTransactions();
        CustomAlertDialog dialog = (CustomAlertDialog) main.getSupportFragmentManager().findFragmentByTag(CustomAlertDialog.TAG);
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /**
     * Marks the surface as ready by calling surfaceCreated on every callback registered with the
     * fake holder.
     */
    private static void createSurface(ScannedBarcodeActivity scanner) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses, and
        // setAccessible lets private fields be read.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}

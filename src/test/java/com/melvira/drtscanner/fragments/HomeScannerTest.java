/*
 * Robolectric tests for HomeActivity's scanner screen. They cover camera and typed ticket checks,
 * the duplicate window, the already-scanned and invalid panels, scan-out, offline checks against
 * the local database, pausing the camera, fullscreen, focus, the torch, pause timers, camera
 * permission, the tour and ButterKnife unbinding. Most tests start from openHome, which starts the
 * server, saves a show, builds the activity and waits for the static HomeFragment.cameraSource to
 * hold a camera. Helpers share the home field. Because cameraSource is static, tests read the
 * camera from it directly.
 */
package com.melvira.drtscanner.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.melvira.drtscanner.AppTestCase;
import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.DbManager;
import com.melvira.drtscanner.app.PrefsHelper;

import app.model.OrderBuyer;
import app.model.TicketScan;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeScannerTest extends AppTestCase {

    /**
     * Set by openHome, or directly in the permission test. shown, text and type all read views
     * from it.
     */
    private HomeActivity home;
    /**
     * The last permission request already answered. Compared by reference, so the next answer
     * waits for a new request object.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void cameraFrameChecksTheTicketInOnceInsideTheDuplicateWindow() throws Exception {
        final List<DataSource> sounds = new ArrayList<>();
        // Records every media source prepared, so the test can check that a sound was played. Each
        // gets a 150 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(150, 0);
        });
        // A 30000 ms duplicate window. The same ticket shown about six seconds later falls inside
        // it and must not open the panel again.
        PrefsHelper.putString("defaultdeuplicatetimeout", "30000", app());
        openHome();
        showToCamera("501100101010000011");
        waitFor(() -> shown(R.id.vRespTicket));
        assertEquals("Margaret Okafor", text(R.id.tvBuyerName));
        assertEquals("ORDER: 1001", text(R.id.tvInfo1));
        assertEquals("CC: 4417", text(R.id.tvInfo2));
        assertEquals("Scanned by Device: 1", text(R.id.tvTotalSeatScan));
        assertFalse(sounds.isEmpty());
        // A valid check-in vibrates for 500 ms.
        assertEquals(500, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Five seconds of idling is enough for the response panel to hide again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(shown(R.id.vRespTicket));
        showToCamera("501100101010000011");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(shown(R.id.vRespTicket));
    }

    @Test
    public void typedTicketIsCheckedTheSameWay() throws Exception {
        openHome();
        type("501100302020000032");
        assertEquals("Priya Raman", text(R.id.tvBuyerName));
        assertEquals("ORDER: 1003", text(R.id.tvInfo1));
        EditText field = home.findViewById(R.id.etTicketNumber);
        // After the same number is added again, the field must end up empty.
        field.append("501100302020000032");
        assertEquals("", field.getText().toString());
    }

    @Test
    public void alreadyScannedAndInvalidTicketsShowTheirPanels() throws Exception {
        // Turns haptics off and resets the vibrator shadow, so isVibrating reflects only this
        // test.
        PrefsHelper.putString("isCheckedHapticVivration", "false", app());
        ShadowVibrator.reset();
        openHome();
        type("501100302010000031");
        assertEquals("Already scanned at", text(R.id.tvInfo1));
        assertEquals("Priya Raman", text(R.id.tvBuyerName));
        assertFalse(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // A number matching no ticket shows INVALID TICKET and hides the info line.
        type("999999999999999999");
        assertEquals("INVALID TICKET", text(R.id.tvBuyerName));
        assertFalse(shown(R.id.tvInfo1));
    }

    @Test
    public void scanOutModeChecksTicketsOut() throws Exception {
        openHome();
        // tvScanOut switches to scan-out mode, which is shown by the trScanOut bar.
        touch(home.findViewById(R.id.tvScanOut));
        assertTrue(shown(R.id.trScanOut));
        type("501100302010000031");
        assertEquals("Ticket scanned out", text(R.id.tvBuyerName));
        assertTrue(shown(R.id.tvBuyerName));
        // After the ticket is scanned out, the stored scanned-seat count is "0".
        assertEquals("0", app().getReadablePrefs().getString("TOTAL_SCANNED_SEATS", ""));

        // Touching the scan-out bar leaves scan-out mode.
        touch(home.findViewById(R.id.trScanOut));
        assertFalse(app().isScanOutMode());
    }

    @Test
    public void offlineTicketsAreCheckedInAndOutAgainstTheLocalDatabase() throws Exception {
        openHome();
        goOfflineWith("501100101010000011");
        type("501100101010000011");
        assertEquals("ORDER: 1001", text(R.id.tvInfo1));
        assertEquals("Scanned by Device: 1", text(R.id.tvTotalSeatScan));
        // The panel must be dismissed first, because type waits until the panel is shown and would
        // return at once if it were still visible.
        touch(home.findViewById(R.id.vRespTicket));
        type("501100101010000011");
        assertEquals("Already scanned at", text(R.id.tvInfo1));

        touch(home.findViewById(R.id.tvScanOut));
        touch(home.findViewById(R.id.vRespTicket));
        type("501100101010000011");
        // Scanning out offline resets the device count and clears the seat's scan date in the
        // local table.
        assertEquals("0", app().getReadablePrefs().getString("TOTAL_SCANNED_BYDEVICE", ""));
        app().getDb().openDb();
        assertEquals("", DbManager.SeatTable.querySeats("barcode = '501100101010000011'").get(0).getDateScanned());
        app().getDb().closeDb();
    }

    @Test
    public void externalScannerPausesAndResumesTheCamera() throws Exception {
        openHome();
        touch(home.findViewById(R.id.ivExternalScanner));
        // The external scanner button releases the camera, leaving cameraSource null. Tapping the
        // overlay starts a camera again.
        waitFor(() -> HomeFragment.cameraSource == null);
        assertTrue(shown(R.id.flExternalScanner));
        touch(home.findViewById(R.id.flExternalScanner));
        waitFor(() -> HomeFragment.cameraSource != null && HomeFragment.cameraSource.camera != null);
        assertFalse(shown(R.id.flExternalScanner));
    }

    @Test
    public void fullscreenAndBack() throws Exception {
        openHome();
        // Fullscreen swaps rlScanner for rlScanner2 and hides the title. ivFullscreen2 brings back
        // the scanner, title and bottom panel. A second round checks that the bottom panel is
        // hidden again.
        touch(home.findViewById(R.id.ivFullscreen));
        assertTrue(shown(R.id.rlScanner2));
        assertFalse(shown(R.id.titleView));
        touch(home.findViewById(R.id.ivFullscreen2));
        assertTrue(shown(R.id.rlScanner));
        assertTrue(shown(R.id.titleView));
        assertTrue(shown(R.id.rlBottomPanel));

        touch(home.findViewById(R.id.ivFullscreen));
        assertTrue(shown(R.id.rlScanner2));
        assertFalse(shown(R.id.rlBottomPanel));
        touch(home.findViewById(R.id.ivFullscreen2));
    }

    @Test
    public void tapOnThePreviewFocusesThere() throws Exception {
        openHome();
        touch(home.findViewById(R.id.preview));
        // A tap on the preview must ask the camera to autofocus.
        assertTrue(shadowOf(HomeFragment.cameraSource.camera).hasRequestedAutoFocus());
    }

    @Test
    public void volumeKeysSwitchTheTorch() throws Exception {
        // The torch needs the flash feature to be present. Pressing volume down turns the torch on
        // and releasing it turns it off.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        openHome();
        Camera camera = HomeFragment.cameraSource.camera;
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void scannerPausesAfterTheSetTime() throws Exception {
        PrefsHelper.putString("SwitchTourKey", "false", app());
        // A pause time of "05" means five seconds. After six seconds of idling, the camera is
        // released and the external-scanner overlay is shown.
        PrefsHelper.putString("PauseTimeStore", "05", app());
        openHome();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitFor(() -> HomeFragment.cameraSource == null);
        assertTrue(shown(R.id.flExternalScanner));
    }

    @Test
    public void theDefaultPauseCountsFromTheLatestScan() throws Exception {
        PrefsHelper.putString("SwitchTourKey", "false", app());
        openHome();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // restoreTimers restarts the countdown. The assertion requires the 20 seconds idled before
        // it not to count, so the overlay is still hidden 15 seconds later.
        home.restoreTimers();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(shown(R.id.flExternalScanner));
    }

    @Test
    public void refusedCameraExplainsAndAGrantLaterStartsTheCamera() throws Exception {
        startServer();
        saveShow();
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // When CAMERA is refused, the explanation dialog is shown and no camera source is created.
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        assertEquals(app().getString(R.string.no_camera_permission), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(HomeFragment.cameraSource);

        // With the rationale flag set, restarting the camera shows a dialog with an OK button.
        // Clicking it asks again, and a grant then starts the camera.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        touch(home.findViewById(R.id.ivExternalScanner));
        touch(home.findViewById(R.id.flExternalScanner));
        waitFor(() -> find(home.getWindow().getDecorView(), app().getString(R.string.txt_ok)) != null);
        find(home.getWindow().getDecorView(), app().getString(R.string.txt_ok)).performClick();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        waitFor(() -> HomeFragment.cameraSource != null && HomeFragment.cameraSource.camera != null);
        assertNotNull(HomeFragment.cameraSource.camera);
    }

    @Test
    public void tourShowsItsHintsInOrder() throws Exception {
        openHome();
        // Each tour popup shows its hint as child 0. Clicking child 1 moves on to the next hint.
        String[] hints = {"Side Menu open Here.", "This is current scanned show name.", "Flashlight control", "Fullscreen scanner here", "Stop toggle camera here."};
        for (String hint : hints) {
            ShadowLooper.idleMainLooper();
            PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
            ViewGroup content = (ViewGroup) popup.getContentView();
            assertEquals(hint, ((TextView) content.getChildAt(0)).getText().toString());
            content.getChildAt(1).performClick();
        }
        // Finishing the tour stores "No" under coachmarkDisplay. tvTour then replays the tour from
        // the first hint.
        assertEquals("No", PrefsHelper.getString("coachmarkDisplay", app()));

        touch(home.findViewById(R.id.tvTour));
        ShadowLooper.idleMainLooper();
        ViewGroup again = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals(hints[0], ((TextView) again.getChildAt(0)).getText().toString());
    }

    @Test
    public void backKeyReachesTheActivity() throws Exception {
        openHome();
        // A full back-key press and release must reach the activity and finish it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void bindingsReleaseTheirViewsAndListenersWhenUnbound() throws Exception {
        openHome();
        HomeFragment scanner = new HomeFragment();
        View scannerView = home.getLayoutInflater().inflate(R.layout.fragment_home, null);
        // Binds to a freshly inflated layout and unbinds at once. Bound fields must become null,
        // and touch listeners and text watchers must be removed.
        ButterKnife.bind(scanner, scannerView).unbind();
        assertNull(scanner.etTicketNumber);
        assertNull(shadowOf((View) scannerView.findViewById(R.id.trScanOut)).getOnTouchListener());
        assertTrue(shadowOf((TextView) scannerView.findViewById(R.id.etTicketNumber)).getWatchers().isEmpty());

        GoOfflineFragment offline = new GoOfflineFragment();
        View offlineView = home.getLayoutInflater().inflate(R.layout.diafrag_go_offline, null);
        ButterKnife.bind(offline, offlineView).unbind();
        assertNull(offline.btnPositive);
        assertNull(shadowOf((View) offlineView.findViewById(R.id.btnNeutral)).getOnTouchListener());
        assertTrue(shadowOf((TextView) offlineView.findViewById(R.id.etName)).getWatchers().isEmpty());

        GoOnlineFragment online = new GoOnlineFragment();
        View onlineView = home.getLayoutInflater().inflate(R.layout.diafrag_go_online, null);
        ButterKnife.bind(online, onlineView).unbind();
        assertNull(online.llProgress);
        assertNull(shadowOf((View) onlineView.findViewById(R.id.ivClose)).getOnTouchListener());
    }

    private void openHome() throws Exception {
        startServer();
        saveShow();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The camera starts asynchronously, so tests wait until cameraSource holds one.
        waitFor(() -> HomeFragment.cameraSource != null && HomeFragment.cameraSource.camera != null);
    }

    /**
     * Answers the last permission request as the user would, the same for each permission, the
     * way Android hands it back to the activity.
     */
    private void answerPermissionRequest(int result) throws Exception {
        // Waits for a request object other than the one answered last.
        waitFor(() -> shadowOf(home).getLastRequestedPermission() != answered);
        answered = shadowOf(home).getLastRequestedPermission();
        int[] results = new int[answered.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Only CAMERA gets the chosen result. Every other requested permission is reported as
            // granted.
            results[i] = answered.requestedPermissions[i].equals(Manifest.permission.CAMERA) ? result : PackageManager.PERMISSION_GRANTED;
        }
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // The permission names and results go back as extras on a RESULT_OK reply to the request
        // the activity started for result.
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, answered.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(home).receiveResult(request.intent, android.app.Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // A depth-first search for a TextView whose text is exactly the given text. It returns the
        // first match in child order, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Blank frames first, so the detector sees the code appear anew, then frames with the code.
     */
    private void showToCamera(String code) throws Exception {
        Camera camera = HomeFragment.cameraSource.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Four blank frames, then two frames with the code. Thread.sleep lets 200 ms of real time
        // pass between frames.
        for (String shown : new String[]{"", "", "", "", code, code}) {
            shadowOf(camera).invokePreviewCallback(frame(shown, BarcodeFormat.CODE_128, size.width, size.height));
            Thread.sleep(200);
        }
    }

    private void type(String ticket) throws Exception {
        ((EditText) home.findViewById(R.id.etTicketNumber)).setText(ticket);
        // Setting the text starts the check. The wait ends once the panel is shown and the latest
        // dialog has appeared and closed again.
        waitFor(() -> shown(R.id.vRespTicket) && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Inserts one order with one unscanned seat into the local tables, then turns on offline_mode.
     * The prices and preference are written before any ticket is typed.
     */
    private void goOfflineWith(String barcode) {
        OrderBuyer order = new OrderBuyer();
        order.setOrderId("1001");
        order.setBuyerName("Margaret Okafor");
        order.setPhone("2125550143");
        order.setCreditCard("4417");
        TicketScan seat = new TicketScan();
        seat.setOrderId("1001");
        seat.setSection("ORCH");
        seat.setRow("A");
        seat.setSeat("1");
        seat.setBarcode(barcode);
        seat.setDateScanned("");
        seat.setHandicap(false);
        app().getDb().openDb();
        DbManager.OrderTable.insertOrder(order);
        DbManager.SeatTable.insertSeat(seat, 5L);
        app().getDb().closeDb();
        app().getEditablePrefs().putBoolean("offline_mode", true).commit();
    }

    private boolean shown(int id) {
        // isShown also checks the parents, so a view inside a hidden parent counts as not shown.
        return home.findViewById(id).isShown();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}

package com.melvira.drtscanner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melvira.drtscanner.AppTestCase;
import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.CustomAlertDialog;
import com.melvira.drtscanner.app.DbManager;
import com.melvira.drtscanner.app.PrefsHelper;
import com.melvira.drtscanner.fragments.GoOfflineFragment;
import com.melvira.drtscanner.fragments.GoOnlineFragment;
import com.shawnlin.numberpicker.NumberPicker;

import app.network.ApiClient;
import app.response.OrderResponse;
import app.util.SeatConstants;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestCase {

    /**
     * Set by openHome and replaced by reopenHome, so text, alertText and pick always act on the
     * newest home screen.
     */
    private HomeActivity home;
    // The seats stored when the go-offline dialog reports success.
    private int seatsOnPositive;

    @Test
    public void goOfflineDownloadsTheShowIntoTheDatabase() throws Exception {
        openHome();
        Dialog dialog = openGoOffline(home);
        ((EditText) dialog.findViewById(R.id.etName)).setText("Ann");
        dialog.findViewById(R.id.btnPositiveOffline).performClick();
        // A one-word name is refused. An alert whose message begins with the naming rule appears,
        // and the app stays online.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("The name you enter must be"));
        assertFalse(app().isOfflineMode());

        ((EditText) dialog.findViewById(R.id.etName)).setText("Ann Lee-Smith");
        // A two-part name starts the download, and the progress row is shown while it runs.
        dialog.findViewById(R.id.btnPositiveOffline).performClick();
        assertTrue(dialog.findViewById(R.id.llProgress).isShown());
        waitFor(app()::isOfflineMode);
        assertFalse(dialog.isShowing());
        assertEquals("Go online", text(R.id.tvGoOffline));
        app().getDb().openDb();
        assertEquals(10, DbManager.SeatTable.querySeats("1 = 1").size());
        assertEquals(4, DbManager.OrderTable.queryOrders("1 = 1").size());
        app().getDb().closeDb();
    }

    @Test
    public void failedDownloadEndsItsProgressAndSaysSo() throws Exception {
        openHome();
        // With the server stopped, the download request fails. The test waits for the
        // CustomAlertDialog fragment, because offline mode never arrives.
        server().stop();
        Dialog dialog = openGoOffline(home);
        ((EditText) dialog.findViewById(R.id.etName)).setText("Ann Lee-Smith");
        dialog.findViewById(R.id.btnPositiveOffline).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(CustomAlertDialog.TAG) != null);
        assertFalse(dialog.findViewById(R.id.llProgress).isShown());
        assertEquals("The download failed. Please try again.", alertText(R.id.tvTitle));
        assertFalse(app().isOfflineMode());
    }

    @Test
    public void goOnlineUploadsOfflineScansThenSwitchesBack() throws Exception {
        openHome();
        goOffline(home);
        ((EditText) home.findViewById(R.id.etTicketNumber)).setText("501100411010000041");
        // Only text is typed into the ticket field, with no button press. The test waits for the
        // response view to appear, which marks the ticket as scanned offline.
        waitFor(() -> home.findViewById(R.id.vRespTicket).isShown());

        // The same drawer entry now reads Go online. Touching it adds the GoOnlineFragment, which
        // executing the pending transactions makes findable.
        touch(home.findViewById(R.id.tvGoOffline));
        home.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(GoOnlineFragment.TAG));
        waitFor(() -> !app().isOfflineMode());
        assertEquals("Go offline", text(R.id.tvGoOffline));
        // The upload is checked by asking the server directly through the app's API client. The
        // order's first seat must now carry a scan date.
        OrderResponse order = ApiClient.getApiService().getOrder("DEC-2026", "501", "1004", "test").execute().body();
        assertFalse(order.seats.get(0).getDateScanned().isEmpty());
    }

    @Test
    public void goOnlineStaysOfflineWhenTheUploadFails() throws Exception {
        openHome();
        goOffline(home);
        // Stopping the server after going offline makes the upload fail. The fragment must then
        // remove itself while offline mode stays on.
        server().stop();
        touch(home.findViewById(R.id.tvGoOffline));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // waitFor never fails on its own, so assertNull repeats its condition to make the test
        // fail if the fragment is still there.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(GoOnlineFragment.TAG) == null);
        assertNull(home.getSupportFragmentManager().findFragmentByTag(GoOnlineFragment.TAG));
        assertTrue(app().isOfflineMode());

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, touching the entry shows the alert without any looper run. The
        // app stays offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        touch(home.findViewById(R.id.tvGoOffline));
        assertEquals("No internet connection", alertText(R.id.tvTitle));
        assertTrue(app().isOfflineMode());
    }

    @Test
    public void goOnlineUploadsOnceWhenResumedDuringTheUpload() throws Exception {
        // The controller is kept so the activity can be paused and resumed while the upload runs.
        ActivityController<HomeActivity> controller = openHome();
        goOffline(home);
        int[] synced = new int[1];
        // A second GoOnlineFragment is shown directly, with a listener that counts its calls in a
        // one-element array.
        GoOnlineFragment.newInstance("Go online", (switchId, extras) -> synced[0]++).show(home.getSupportFragmentManager(), GoOnlineFragment.TAG);
        home.getSupportFragmentManager().executePendingTransactions();
        controller.pause().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // This waits for a second call that must never come, so it runs its full 100 rounds of 50
        // ms, about 5 s. The assertion then requires exactly one upload.
        waitFor(() -> synced[0] > 1);
        assertEquals(1, synced[0]);
    }

    @Test
    public void goOfflineDialogGoesOfflineOnceTheShowIsStored() throws Exception {
        openHome();
        // The dialog's listener records how many seats are stored at the moment it reports
        // success.
        DialogFragment offline = showGoOfflineDialog();
        ((EditText) offline.getView().findViewById(R.id.etName)).setText("Ann Lee-Smith");
        touch(offline.getView().findViewById(R.id.btnPositive));
        waitFor(app()::isOfflineMode);
        // Ten seats were already stored when onPositive ran, so success is reported only after the
        // download is stored. By then the fragment has also been removed.
        assertEquals(10, seatsOnPositive);
        assertNull(home.getSupportFragmentManager().findFragmentByTag(GoOfflineFragment.TAG));
    }

    @Test
    public void goOfflineDialogClosedDuringTheDownloadOrFailingEndsWell() throws Exception {
        openHome();
        Throwable[] crash = new Throwable[1];
        // Uncaught exceptions on any thread are captured into the array instead of escaping.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        DialogFragment closed = showGoOfflineDialog();
        ((EditText) closed.getView().findViewById(R.id.etName)).setText("Ann Lee-Smith");
        // The close touch and the fragment removal follow the positive touch before the main
        // looper runs, so any download result arrives at a dialog that is already gone.
        synchronized (server()) {
            touch(closed.getView().findViewById(R.id.btnPositive));
            touch(closed.getView().findViewById(R.id.ivClose));
            home.getSupportFragmentManager().executePendingTransactions();
        }
        // This waits for a crash that must not happen, so it runs its full time. The handler is
        // cleared before asserting so later tests are not affected.
        waitFor(() -> crash[0] != null);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNull(crash[0]);
        // Closing the dialog during the download leaves the app online.
        assertFalse(app().isOfflineMode());

        // Second case: with the server stopped, the download fails. The alert goes into the
        // dialog's own child fragment manager, not home's.
        server().stop();
        DialogFragment failed = showGoOfflineDialog();
        ((EditText) failed.getView().findViewById(R.id.etName)).setText("Ann Lee-Smith");
        touch(failed.getView().findViewById(R.id.btnPositive));
        waitFor(() -> failed.getChildFragmentManager().findFragmentByTag(CustomAlertDialog.TAG) != null);
        // Running the child manager's pending transactions gives the alert a view to read.
        failed.getChildFragmentManager().executePendingTransactions();
        DialogFragment alert = (DialogFragment) failed.getChildFragmentManager().findFragmentByTag(CustomAlertDialog.TAG);
        assertEquals("The download failed. Please try again.", ((TextView) alert.getView().findViewById(R.id.tvTitle)).getText().toString());
        // After the failure, the progress row is hidden and the positive button is shown again, so
        // the user can retry.
        assertFalse(failed.getView().findViewById(R.id.llProgress).isShown());
        assertTrue(failed.getView().findViewById(R.id.btnPositive).isShown());
    }

    @Test
    public void statisticsShowTheStoredCounts() throws Exception {
        openHome();
        touch(home.findViewById(R.id.tvStatistics));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // These values come from the preferences that saveShow stores: TOTAL_SCANNABLE_BYDEVICE
        // "10", TOTAL_SCANNED_SEATS "1" and TOTAL_SCANNED_BYDEVICE "0".
        assertEquals("10", ((TextView) dialog.findViewById(R.id.tvTotalSeatScannable)).getText().toString());
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tvTotalScannedSeats)).getText().toString());
        assertEquals("0", ((TextView) dialog.findViewById(R.id.tvTotalTicketScannedByDeviceStatic)).getText().toString());
    }

    @Test
    public void aboutShowsTheServiceAndAsksBeforeOpeningTheWebsite() throws Exception {
        openHome();
        touch(home.findViewById(R.id.tvAbout));
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("DRT Scanner", ((TextView) about.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals("© DRT Scanner. All rights reserved.", ((TextView) about.findViewById(R.id.tvCopyright)).getText().toString());
        // Clicking the website link starts nothing by itself. Only confirming the question that
        // follows produces the ACTION_VIEW intent.
        about.findViewById(R.id.tvDrtWebsite).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
        confirmLatestDialog();
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.service.example/", browser.getDataString());

        // The drawer's own website entry goes through the same confirmation before any browser
        // intent.
        touch(home.findViewById(R.id.tvDrtWebsite));
        assertNull(shadowOf(app()).getNextStartedActivity());
        confirmLatestDialog();
        assertEquals("https://www.service.example/", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutAsksThenClearsTheSavedShowAndSettings() throws Exception {
        installPlayServices();
        openHome();
        touch(home.findViewById(R.id.tvStopScanning));
        // Stop scanning answered with the negative button keeps the saved show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNegative).performClick();
        assertNotNull(app().getCurrentEvent());

        touch(home.findViewById(R.id.ivLogout));
        // Confirming logout clears the event, empties SwitchTourKey, finishes home and requests
        // MainActivity. startNext checks that request and starts the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        assertNull(app().getCurrentEvent());
        assertEquals("", PrefsHelper.getString("SwitchTourKey", app()));
        assertTrue(home.isFinishing());
        MainActivity main = startNext(MainActivity.class);
        // Two seconds of looper time let the main screen finish starting, after which the
        // show-code prompt is visible.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(main.findViewById(R.id.tvEnterShowCode).isShown());
    }

    @Test
    public void offlineLogoutOnlyExplains() throws Exception {
        // offline_mode is stored before home starts, so home opens in offline mode.
        app().getEditablePrefs().putBoolean("offline_mode", true).commit();
        openHome();
        touch(home.findViewById(R.id.ivLogout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You are offline", ((TextView) dialog.findViewById(R.id.tvTitleDialog)).getText().toString());
        // When offline, logout only explains: the dialog has no positive button and the show stays
        // saved.
        assertFalse(dialog.findViewById(R.id.tvPositive).isShown());
        assertNotNull(app().getCurrentEvent());
    }

    @Test
    public void pickersStoreShowAndReadBackEachChoice() throws Exception {
        PrefsHelper.putString("SwitchTourKey", "false", app());
        openHome();
        // Picking 1 for the pause time and then running 31 s of looper time leaves the
        // external-scanner frame hidden.
        pick(R.id.tvPauseTime, 1);
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertFalse(home.findViewById(R.id.flExternalScanner).isShown());
        pick(R.id.tvDeviceSleepTime, 0);
        pick(R.id.tvDuplicateTime, 6);
        pick(R.id.tvPauseTime, 2);
        // Picked values are shown as text. A sleep value of 0 shows Off, a duplicate value of 6
        // shows 00:30 sec, and a pause value of 2 shows 00:01 sec.
        assertEquals("Off", text(R.id.tvDeviceSleepTime));
        assertEquals("00:30 sec", text(R.id.tvDuplicateTime));
        assertEquals("00:01 sec", text(R.id.tvPauseTime));
        // reopenHome builds a fresh home, so matching texts prove the choices were stored and read
        // back.
        reopenHome();
        assertEquals("Off", text(R.id.tvDeviceSleepTime));
        assertEquals("00:30 sec", text(R.id.tvDuplicateTime));
        assertEquals("00:01 sec", text(R.id.tvPauseTime));

        pick(R.id.tvDeviceSleepTime, 10);
        pick(R.id.tvDuplicateTime, 0);
        pick(R.id.tvPauseTime, 31);
        reopenHome();
        // Sleep 10 shows 10:00 mins, duplicate 0 shows Off, and pause 31 shows 00:30 sec.
        assertEquals("10:00 mins", text(R.id.tvDeviceSleepTime));
        assertEquals("Off", text(R.id.tvDuplicateTime));
        assertEquals("00:30 sec", text(R.id.tvPauseTime));

        pick(R.id.tvPauseTime, 1);
        reopenHome();
        // A pause value of 1 shows Off.
        assertEquals("Off", text(R.id.tvPauseTime));
    }

    @Test
    public void switchesStoreTheirChoiceAndTakeEffect() throws Exception {
        openHome();
        // Each switch touch stores "false" under its own preference key. The haptic switch only
        // shows a toast.
        touch(home.findViewById(R.id.switchBeep));
        assertEquals("false", PrefsHelper.getString("isCheckedBeepSound", app()));
        touch(home.findViewById(R.id.switchStats));
        assertEquals("false", PrefsHelper.getString("showvariale", app()));
        // Turning the stats switch off hides the total-seat text right away.
        assertFalse(home.findViewById(R.id.tvTotalSeatScan).isShown());
        touch(home.findViewById(R.id.switchTour));
        assertEquals("false", PrefsHelper.getString("SwitchTourKey", app()));
        touch(home.findViewById(R.id.tvAutoFlashTime));
        assertEquals("false", PrefsHelper.getString("AutoFlashTimeCheck", app()));
        touch(home.findViewById(R.id.switchHaptic));
        assertEquals("Currently Haptic feedback feature is not available.", ShadowToast.getTextOfLatestToast());

        // The latest popup is recorded before reopening. It is still the same popup afterwards, so
        // the reopened home, with the tour switched off, opens no new popup.
        Object tour = shadowOf(app()).getLatestPopupWindow();
        reopenHome();
        assertSame(tour, shadowOf(app()).getLatestPopupWindow());
        // With stats off, the reopened home leaves the total-seat text empty.
        assertEquals("", text(R.id.tvTotalSeatScan));
    }

    @Test
    public void offlineModeIsRemindedOnReturningToTheFront() throws Exception {
        app().getEditablePrefs().putBoolean("offline_mode", true).commit();
        ActivityController<HomeActivity> controller = openHome();
        // A full trip to the background and back, while offline, shows an Alert dialog again.
        controller.pause().stop().restart().start().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Alert", ((TextView) dialog.findViewById(R.id.tvTitleDialog)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    /**
     * reopenHome calls this again within a test, so the server is started only on the first call.
     * saveShow runs on every call and saves the show and counts afresh.
     */
    private ActivityController<HomeActivity> openHome() throws Exception {
        if (server() == null) {
            startServer();
        }
        saveShow();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Runs the work that home posted while starting, so tests begin from a settled screen.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Shows the go-offline dialog fragment over home, as a screen that offers it would.
     */
    private DialogFragment showGoOfflineDialog() {
        Bundle args = new Bundle();
        // The listener travels in the arguments as a Serializable under "listener". onPositive
        // counts the stored seats into seatsOnPositive. The other two callbacks do nothing.
        args.putSerializable("listener", new GoOfflineFragment.OfflineActionListener() {
            public void onPositive(int switchId, Bundle extras) {
                app().getDb().openDb();
                seatsOnPositive = DbManager.SeatTable.querySeats("1 = 1").size();
                app().getDb().closeDb();
            }

            public void onNegative(int switchId, Bundle extras) {}
            public void onNeutral(int switchId, Bundle extras) {}
        });
        GoOfflineFragment offline = new GoOfflineFragment();
        offline.setArguments(args);
        offline.show(home.getSupportFragmentManager(), GoOfflineFragment.TAG);
        // Executing the transaction at once gives the fragment its view, which the tests read
        // straight away.
        home.getSupportFragmentManager().executePendingTransactions();
        return offline;
    }

    private void reopenHome() throws Exception {
        home.finish();
        openHome();
    }

    /**
     * Opens the setting's picker dialog, sets the picker's raw value and presses setTime. The
     * value is an index into the picker, not a number of seconds.
     */
    private void pick(int setting, int value) {
        touch(home.findViewById(setting));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(value);
        dialog.findViewById(R.id.setTime).performClick();
    }

    private static void confirmLatestDialog() {
        // button1 is the positive button of a platform AlertDialog. The looper then runs whatever
        // the click posted.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pending transactions are run first so an alert shown just before is found and has a view.
     * The alert must already be showing.
     */
    private String alertText(int id) {
        home.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(CustomAlertDialog.TAG);
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}

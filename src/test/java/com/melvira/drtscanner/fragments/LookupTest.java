/*
 * Robolectric tests that drive HomeActivity's look-up screens end to end against a test server:
 * each test first calls openHome, then taps keypad keys, list rows and icons and reads the
 * fragments that appear. current() gives the fragment in flContent and shown() gives the top child
 * fragment inside it, and both are read again after each step because taps replace screens. The
 * main looper is idled after taps so transactions and posted work run before views are read.
 * Answers that come later are awaited with waitFor, which polls a condition.
 */
package com.melvira.drtscanner.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvira.drtscanner.AppTestCase;
import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LookupTest extends AppTestCase {

    /**
     * Kept so tests can pause, stop, restart and recreate the activity; home must be read from it
     * again after a recreate.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Test
    public void orderNumberTypedOnTheKeypadOpensThatOrder() throws Exception {
        openHome();
        touch(home.findViewById(R.id.trOrderNumber));
        Fragment keypad = shown();
        // OK stays disabled until at least one digit is entered.
        assertFalse(view(keypad, R.id.tvOkDigits).isEnabled());
        press(keypad, R.id.tv1, R.id.tv0, R.id.tv0, R.id.tv3);
        assertTrue(view(keypad, R.id.tvOkDigits).isEnabled());
        press(keypad, R.id.tvOkDigits);
        OrderDetailFragment order = shownOrder();
        assertEquals("PRIYA RAMAN", text(order, R.id.tvBuyerName));
        assertEquals("CC 8832", text(order, R.id.tvCc));
        // Order 1003 lists three ticket rows.
        assertEquals(3, rows(order).getAdapter().getItemCount());
    }

    @Test
    public void nameSearchListsTheOrdersAndARowOpensItsOrder() throws Exception {
        openHome();
        touch(home.findViewById(R.id.trName));
        Fragment keypad = shown();
        assertTrue(view(keypad, R.id.flAlphabets).isShown());
        press(keypad, R.id.tvA, R.id.tvN, R.id.tvOkAlphabets);
        Fragment results = shown();
        // The list fills only once the search is answered, so its size is polled rather than
        // asserted at once.
        waitFor(() -> rows(results).getAdapter().getItemCount() == 2);
        assertEquals("Showing 2 of 2", text(results, R.id.etInputValue));
        // The second row is order 1003, as the buyer name and order number asserted next show.
        rows(results).getChildAt(1).performClick();
        OrderDetailFragment order = shownOrder();
        assertEquals("PRIYA RAMAN", text(order, R.id.tvBuyerName));
        assertEquals("Order 1003", text(order, R.id.tvOrder));
        assertTrue(view(order, R.id.tvOrder).isShown());
    }

    @Test
    public void cardAndPhoneSearchUseDigitsAndSayWhenNothingMatches() throws Exception {
        openHome();
        touch(home.findViewById(R.id.trCreditCard));
        Fragment keypad = shown();
        assertTrue(view(keypad, R.id.flDigits).isShown());
        press(keypad, R.id.tv4, R.id.tv4, R.id.tv1, R.id.tv7, R.id.tvOkDigits);
        Fragment results = shown();
        waitFor(() -> rows(results).getAdapter().getItemCount() == 1);
        // The card search heads its list "Total results", while the name search above uses
        // "Showing 2 of 2".
        assertEquals("Total results 1", text(results, R.id.etInputValue));
        // The card number, sent and answered, stays out of the device log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The log text doubles as the failure message, so a failure shows the offending line;
            // String.valueOf turns a null message into "null" instead of throwing.
            assertFalse(item.msg, String.valueOf(item.msg).contains("4417"));
        }

        press(results, R.id.ivBack);
        // Back returns to the same keypad, which still holds 4417, so one more 9 searches for
        // 44179.
        press(keypad, R.id.tv9, R.id.tvOkDigits);
        Fragment none = shown();
        waitFor(() -> !text(none, R.id.etInputValue).isEmpty());
        assertEquals("No orders match \"44179\".", text(none, R.id.etInputValue));
    }

    @Test
    public void seatLeadsThroughSectionRowAndSeatToItsOrder() throws Exception {
        openHome();
        touch(home.findViewById(R.id.trSeat));
        Fragment hub = shown();
        // Row cannot be chosen before a section is picked.
        assertFalse(view(hub, R.id.tvRow).isEnabled());
        view(hub, R.id.tvSection).performClick();
        pick("ORCH");
        // Each pick list takes flContent's place, so the seat screen is fetched again after a pick
        // rather than reusing hub.
        view(current(), R.id.tvRow).performClick();
        pick("A");
        view(current(), R.id.tvSeat).performClick();
        pick("2");
        assertEquals("Seat: 2", text(current(), R.id.tvSeat));
        view(current(), R.id.tvFindOrder).performClick();
        ShadowLooper.idleMainLooper();
        OrderDetailFragment order = (OrderDetailFragment) current();
        waitFor(() -> text(order, R.id.tvBuyerName).equals("MARGARET OKAFOR"));

        // The back icon gets a raw ACTION_DOWN touch at (1,1) instead of performClick.
        view(order, R.id.ivBack).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof SearchOrderBySeatFragment);

        view(current(), R.id.tvSection).performClick();
        pick("BALC");
        view(current(), R.id.tvRow).performClick();
        pick("B");
        view(current(), R.id.tvSeat).performClick();
        pick("2");
        view(current(), R.id.tvFindOrder).performClick();
        ShadowLooper.idleMainLooper();
        OrderDetailFragment none = (OrderDetailFragment) current();
        // A seat with no order puts the not-found sentence in the buyer name field.
        waitFor(() -> text(none, R.id.tvBuyerName).equals("No order holds section BALC row B seat 2."));
    }

    @Test
    public void seatLookupAnsweredAfterTheUserLeftDoesNotCrash() throws Exception {
        openHome();
        touch(home.findViewById(R.id.trSeat));
        pickSeat("BALC", "B", "2");
        // The server answers only once the user has switched to another app.
        synchronized (server()) {
            // The click, the idle and the pause and stop all run while the server object's lock is
            // held, so the activity is stopped before that lock is released.
            view(current(), R.id.tvFindOrder).performClick();
            ShadowLooper.idleMainLooper();
            controller.pause().stop();
        }
        // The order screen stays in flContent after the stop and still receives the late answer.
        OrderDetailFragment order = (OrderDetailFragment) current();
        waitFor(() -> text(order, R.id.tvBuyerName).startsWith("No order"));
        assertEquals("No order holds section BALC row B seat 2.", text(order, R.id.tvBuyerName));

        // Back in the app, the phone is turned before the screen's new look-up is answered; the
        // server answers that look-up before the lists of the user's next one.
        synchronized (server()) {
            controller.restart().start().resume();
            // The restart and the recreate both happen before the lock is released.
            controller.recreate();
        }
        // recreate builds a new HomeActivity, so the old reference would point at a destroyed
        // activity.
        home = controller.get();
        touch(home.findViewById(R.id.trSeat));
        pickSeat("BALC", "B", "2");
        view(current(), R.id.tvFindOrder).performClick();
        ShadowLooper.idleMainLooper();
        OrderDetailFragment again = (OrderDetailFragment) current();
        waitFor(() -> text(again, R.id.tvBuyerName).startsWith("No order"));
        assertEquals("No order holds section BALC row B seat 2.", text(again, R.id.tvBuyerName));
    }

    @Test
    public void seatLookupThatTheServerFailsEndsItsProgress() throws Exception {
        openHome();
        touch(home.findViewById(R.id.trSeat));
        pickSeat("ORCH", "A", "2");
        int port = server().port();
        server().stop();
        // The failing server binds the port the test server held, so the seat look-up reaches it.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            // A 500 status with length -1 sends headers and no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            view(current(), R.id.tvFindOrder).performClick();
            ShadowLooper.idleMainLooper();
            // The progress dialog opened by Find Order is the latest dialog shown.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals(app().getString(R.string.txt_loading), shadowOf(progress).getMessage().toString());
            waitFor(() -> !progress.isShowing());
            assertFalse(progress.isShowing());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            failing.stop(0);
        }
    }

    @Test
    public void ticketIconChecksTicketsInAndOut() throws Exception {
        openHome();
        OrderDetailFragment order = openOrder("1001");
        // Icons are compared by the drawable resource they were created from, read through
        // Robolectric's shadow.
        assertEquals(R.drawable.scan_now, icon(order, 0));
        rows(order).getChildAt(0).findViewById(R.id.ivScanNow).performClick();
        // The device's scan count is kept as a string in shared preferences, so "1" means one
        // ticket checked in.
        waitFor(() -> app().getReadablePrefs().getString("TOTAL_SCANNED_BYDEVICE", "").equals("1"));
        assertEquals(R.drawable.green_check_icon, icon(order, 0));

        // In scan-out mode the same icon tap checks the ticket out, taking the count from "1" back
        // to "0".
        touch(home.findViewById(R.id.tvScanOut));
        rows(order).getChildAt(0).findViewById(R.id.ivScanNow).performClick();
        waitFor(() -> app().getReadablePrefs().getString("TOTAL_SCANNED_BYDEVICE", "").equals("0"));
        assertEquals(R.drawable.scan_now, icon(order, 0));
    }

    @Test
    public void lookUpsWorkOfflineOnTheDownloadedDatabase() throws Exception {
        openHome();
        goOffline(home);
        // With the app offline and the server gone, every answer below must come from the
        // downloaded database.
        server().stop();
        OrderDetailFragment order = openOrder("1004");
        assertEquals("THOMAS O'NEILL", text(order, R.id.tvBuyerName));
        rows(order).getChildAt(2).findViewById(R.id.ivScanNow).performClick();
        ShadowLooper.idleMainLooper();
        // Offline, one idle is enough for the scan to be counted, so no polling is needed.
        assertEquals("1", app().getReadablePrefs().getString("TOTAL_SCANNED_BYDEVICE", ""));
        press(order, R.id.ivBack);

        touch(home.findViewById(R.id.trName));
        Fragment keypad = shown();
        press(keypad, R.id.tvT, R.id.tvH, R.id.tvOkAlphabets);
        ShadowLooper.idleMainLooper();
        // The name search for "TH" finds one order in the local data.
        assertEquals(1, rows(shown()).getAdapter().getItemCount());
    }

    @Test
    public void backReturnsToTheScreenBeforeAndTheKeypadToTheScanner() throws Exception {
        openHome();
        touch(home.findViewById(R.id.trPhoneNumber));
        Fragment keypad = shown();
        press(keypad, R.id.tv5, R.id.tv5, R.id.tv5, R.id.tvOkDigits);
        Fragment results = shown();
        // The phone search for 555 lists four orders.
        waitFor(() -> rows(results).getAdapter().getItemCount() == 4);
        rows(results).getChildAt(0).performClick();
        OrderDetailFragment order = shownOrder();
        press(order, R.id.ivBack);
        // Identity checks show back restores the same fragment instances rather than new ones.
        assertTrue(shown() == results);
        press(results, R.id.ivBack);
        assertTrue(shown() == keypad);
        press(keypad, R.id.ivBack);
        ShadowLooper.idleMainLooper();
        // Back on the keypad leaves the search screens, so the home rows show again.
        assertTrue(home.findViewById(R.id.trOrderNumber).isShown());
    }

    private void openHome() throws Exception {
        // The server and the saved show are set up before setup(), so they are in place when the
        // activity is created, started and resumed.
        startServer();
        saveShow();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private OrderDetailFragment openOrder(String number) throws Exception {
        touch(home.findViewById(R.id.trOrderNumber));
        Fragment keypad = shown();
        for (char digit : number.toCharArray()) {
            // Digit keys are found by resource name, so "1001" presses tv1, tv0, tv0, tv1.
            press(keypad, home.getResources().getIdentifier("tv" + digit, "id", home.getPackageName()));
        }
        press(keypad, R.id.tvOkDigits);
        return shownOrder();
    }

    private OrderDetailFragment shownOrder() throws Exception {
        OrderDetailFragment order = (OrderDetailFragment) shown();
        // The buyer name stays empty until the order is loaded, so its text marks the screen as
        // ready.
        waitFor(() -> !text(order, R.id.tvBuyerName).isEmpty());
        return order;
    }

    /**
     * The screen on top of the home navigator.
     */
    private Fragment shown() {
        // Idling first applies pending commits; the last child fragment in the list is taken as
        // the top screen.
        ShadowLooper.idleMainLooper();
        List<Fragment> screens = current().getChildFragmentManager().getFragments();
        return screens.get(screens.size() - 1);
    }

    private Fragment current() {
        // A replacement that was just committed would not yet be found without executing pending
        // transactions.
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * Chooses the section, row and seat on the seat screen, ready for Find Order.
     */
    private void pickSeat(String section, String row, String seat) throws Exception {
        view(shown(), R.id.tvSection).performClick();
        pick(section);
        view(current(), R.id.tvRow).performClick();
        pick(row);
        view(current(), R.id.tvSeat).performClick();
        pick(seat);
    }

    /**
     * Picks an entry of the section, row or seat list on screen.
     */
    private void pick(String entry) throws Exception {
        ShadowLooper.idleMainLooper();
        Fragment list = current();
        // Rows appear only after the list loads and is laid out by rows().
        waitFor(() -> rows(list).getChildCount() > 0);
        for (int i = 0; i < rows(list).getChildCount(); i++) {
            View row = rows(list).getChildAt(i);
            // Every row whose title equals the entry is clicked; the loop does not stop at the
            // first match.
            if (text(row, R.id.tvTitle).equals(entry)) {
                row.findViewById(R.id.llRoot).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private void press(Fragment screen, int... keys) {
        for (int key : keys) {
            touch(view(screen, key));
        }
        // One idle after all keys lets their effects run before the caller reads the screen.
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView rows(Fragment screen) {
        RecyclerView rows = (RecyclerView) view(screen, R.id.rvData);
        // Measuring and laying out at 1000 by 2000 pixels makes the RecyclerView create its child
        // views, which getChildCount and getChildAt rely on.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    private static int icon(Fragment order, int row) {
        ShadowLooper.idleMainLooper();
        ImageView icon = (ImageView) rows(order).getChildAt(row).findViewById(R.id.ivScanNow);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static View view(Fragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    private static String text(Fragment screen, int id) {
        return text(screen.getView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

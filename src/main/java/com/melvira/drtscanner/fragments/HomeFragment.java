/*
 * Drives the ticket-scanning home screen. It runs a camera barcode detector and also reads
 * 18-character codes typed into a text field, then checks each code against the local database in
 * offline mode or against the server otherwise, and shows the result for four seconds. Results
 * travel as DrawerStateData events on EventBus: processBarcode builds a ScanResponse,
 * handleScanResult posts it as visible and schedules a hidden post, and handleEvent draws it, but
 * only while the fragment is registered between onResume and onPause. Camera starts and releases
 * are queued on the single cameraThread, while view changes stay on the UI thread. Many fields are
 * static so the activity can call the static flash, frame and totals methods, and those methods
 * need onCreateView to have run first. Scan counters are kept as strings in prefs: they go up on
 * scan-in and down on scan-out.
 */
package com.melvira.drtscanner.fragments;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiDetector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.snackbar.Snackbar;
import app.network.ApiClient;
import app.response.ScanResponse;
import app.navigation.FragmentNavigator;
import com.scanner.core.coachmark.Coachmark;
import app.ui.drawer.state.AppEvent;
import app.ui.drawer.state.DrawerStateData;
import app.ui.drawer.state.DrawerStateEnabled;
import app.ui.drawer.state.DrawerStateFlagged;
import app.model.OrderBuyer;
import app.model.TicketScan;
import app.util.AppUtils;
import app.util.DevicePrefs;
import app.util.SeatConstants;
import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.DbManager;
import com.melvira.drtscanner.app.Prefs;
import com.melvira.drtscanner.app.PrefsHelper;
import com.melvira.drtscanner.app.TicketStrings;
import com.melvira.drtscanner.vision.BarcodeCallbacks;
import com.melvira.drtscanner.vision.BarcodeProcessor;
import com.melvira.drtscanner.vision.CameraSource;
import com.melvira.drtscanner.vision.CameraSourcePreview;
import com.melvira.drtscanner.vision.GraphicOverlay;
import com.melvira.drtscanner.widgets.FTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two scanner panels share the screen: rlScanner for the normal layout and rlScanner2 for
 * fullscreen. Each has its own moving line, fullscreen icon and external-scanner frame, and
 * methods ending in 2 act on the fullscreen one. The external-scanner frame doubles as the paused
 * state. Showing it stops the camera, and touching it starts the camera again.
 */
public class HomeFragment extends Fragment {

    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * These static view references are copied from the inflated layout in onCreateView, so the
     * static methods below can reach them without an instance. Each new view creation overwrites
     * them with the newest views.
     */
    static TableLayout tableFilter;
    static View scannerLineView2;
    static View scannerLineView;
    /**
     * Holds the last camera permission check result. checkCameraAndStart and the touch handler
     * write it on devices below API 33, and turnOnFlash and turnOffFlash read it before they touch
     * the camera.
     */
    static int cameraPermissionResult;
    /**
     * Counter texts read from the app's editable prefs in onCreateView and again after each valid
     * result. They hold "---" when the pref is missing, and showTotals writes them into the static
     * total views.
     */
    static String scannableOverall;
    static String scannedByDevice;
    public static CameraSourcePreview cameraPreview;
    static HomeActivity homeActivity;
    static FrameLayout externalScannerFrame;
    static FrameLayout externalScannerFrame2;
    static FTextView scanOutText;
    static FTextView scanOutLabel;
    static FTextView scannedByDeviceView;
    static FTextView ticketTotalTextView;
    static TableRow scanOutRow;
    /**
     * Scratch holder for the camera parameters that the flash methods read, change and write back.
     */
    static Camera.Parameters cameraParameters;
    @BindView(R.id.preview)
    public CameraSourcePreview mPreview;
    @BindView(R.id.graphicOverlay)
    public GraphicOverlay mGraphicOverlay;
    @BindView(R.id.ivExternalScanner)
    ImageView ivExternalScanner;
    @BindView(R.id.ivFullscreen)
    ImageView ivFullscreen;
    @BindView(R.id.ivFullscreen2)
    ImageView ivFullscreen2;
    @BindView(R.id.flScanner)
    FrameLayout flScanner;
    @BindView(R.id.vScannerLine)
    View vScannerLine;
    @BindView(R.id.vScannerLine2)
    View vScannerLine2;
    @BindView(R.id.flExternalScanner)
    FrameLayout flExternalScanner;
    @BindView(R.id.flExternalScanner2)
    FrameLayout flExternalScanner2;
    @BindView(R.id.rlScanner)
    RelativeLayout rlScanner;
    @BindView(R.id.rlScanner2)
    RelativeLayout rlScanner2;
    @BindView(R.id.rlBottomPanel)
    RelativeLayout rlBottomPanel;
    @BindView(R.id.PuasetxtTv)
    FTextView PuasetxtTv;
    @BindView(R.id.tvTotalSeatScan)
    TextView tvTotalSeatScan;
    @BindView(R.id.tvTotalSeatScan2)
    TextView tvTotalSeatScan2;
    @BindView(R.id.tvTotalTicket)
    TextView tvTotalTicket;
    @BindView(R.id.tvTotalTicket2)
    TextView tvTotalTicket2;
    @BindView(R.id.tvBarcode)
    FTextView tvBarcode;
    @BindView(R.id.tvBuyerName)
    FTextView tvBuyerName;
    @BindView(R.id.tvInfo1)
    FTextView tvInfo1;
    @BindView(R.id.tvInfo2)
    FTextView tvInfo2;
    @BindView(R.id.vSep1)
    View vSep1;
    @BindView(R.id.vRespTicket)
    View vRespTicket;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.trOrderNumber)
    TableRow trOrderNumber;
    @BindView(R.id.trName)
    TableRow trName;
    @BindView(R.id.trPhoneNumber)
    TableRow trPhoneNumber;
    @BindView(R.id.trCreditCard)
    TableRow trCreditCard;
    @BindView(R.id.trSeat)
    TableRow trSeat;
    @BindView(R.id.stopScannerimg)
    ImageView stopScannerimg;
    @BindView(R.id.apptourstopscanning)
    FrameLayout apptourstopscanning;
    @BindView(R.id.txt__order)
    FTextView txt__order;
    @BindView(R.id.txt_name)
    FTextView txt_name;
    @BindView(R.id.txt_phone)
    FTextView txt_phone;
    @BindView(R.id.txt_card)
    FTextView txt_card;
    @BindView(R.id.txt_seat)
    FTextView txt_seat;
    @BindView(R.id.txt_look_by_order)
    FTextView txt_look_by_order;
    @BindView(R.id.txt_look_by_name)
    FTextView txt_look_by_name;
    @BindView(R.id.txt_look_by_phone)
    FTextView txt_look_by_phone;
    @BindView(R.id.txt_look_by_card)
    FTextView txt_look_by_card;
    @BindView(R.id.txt_look_by_seat)
    FTextView txt_look_by_seat;
    @BindView(R.id.linearLayoutMain)
    LinearLayout linearLayoutMain;
    @BindView(R.id.etTicketNumber)
    EditText etTicketNumber;
    @BindView(R.id.volumebutton)
    RelativeLayout volumebutton;
    @BindView(R.id.relativeimagview)
    RelativeLayout relativeimagview;
    @BindView(R.id.scannerlaout)
    RelativeLayout scannerlaout;
    Prefs prefs;
    Context context;
    String headerColor;
    String textColor;
    String accentColor;
    ObjectAnimator scannerAnimator;
    String pauseTime;
    String pauseTime2;
    /**
     * Tells which scanner panel is current: the fullscreen icon sets it true and the second
     * panel's icon sets it false. releaseCamera, hideExternalFrame, the resume taps and
     * handleEvent read it to pick a panel. The parameter of the same name in setFullscreen shadows
     * it and does not write it.
     */
    static boolean isFullscreen = false;
    /**
     * True while the external-scanner frame is shown and the camera is stopped. pauseScanning
     * skips stopping when it is already true. updateScannerState replays it, so a resume keeps
     * whichever of the paused or running states was in force.
     */
    public boolean isScannerVisible = false;
    /**
     * The single live camera source, kept static so the flash methods and releaseCamera can reach
     * it. The release runnables on cameraThread set it back to null after releasing it.
     */
    public static CameraSource cameraSource = null;
    /**
     * Camera starts and releases run here one at a time, in the order they were asked for, so a
     * release never overtakes the start before it nor clears the source of the start after it.
     */
    private static final ExecutorService cameraThread = Executors.newSingleThreadExecutor();
    DRTApp app;
    private Coachmark.CoachmarkBuilder coachMarkScanner;
    private Coachmark.CoachmarkBuilder coachMarkVolume;
    private Coachmark.CoachmarkBuilder coachMarkFullscreen;
    private Coachmark currentCoachMark;
    private ProgressDialog progressDialog;
    /**
     * Gates barcode handling, because the detector listener ignores codes while this is false.
     * Both animation starters set it true and stopAnimation sets it false, so the two-second pause
     * after each accepted code also blocks new codes.
     */
    private boolean isAnimating = false;
    /**
     * lastResult is the response now on screen, and resultRunnable and stopResultTimer repost it
     * as hidden. lastBarcode and lastScanTime record the latest submitted code and when it was
     * sent. textChanged uses them to drop a repeat, and handleEvent shows lastBarcode in the
     * result panel.
     */
    private ScanResponse lastResult;
    private String lastBarcode = "";
    private long lastScanTime = 0;
    /**
     * Set on the UI thread when an 18-character camera code is taken up. The listener returns it,
     * and it decides whether the line pauses for two seconds.
     */
    private boolean barcodeDetected = false;
    String scannedByDeviceText;
    String scannableOverallText;
    /**
     * Set by the external-scanner icon just before setScannerActive(true). That call then swaps
     * the pause text for the stop image and clears the flag.
     */
    boolean wasPaused = false;
    /**
     * A Handler built with no looper binds to the thread that creates the fragment. resultRunnable
     * is posted to it and cancelled on it.
     */
    private Handler handler = new Handler();
    /**
     * Posts lastResult as a hidden DrawerStateData, which makes handleEvent remove the result
     * panel. handleScanResult schedules it four seconds after each result.
     */
    private Runnable resultRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new DrawerStateData(lastResult, false));
        }
    };

    /**
     * Returns the screen y of the normal panel's top edge. getScannerOffset subtracts it from the
     * icon bottom to get how far the line travels.
     */
    private int getScannerTop() {
        int[] location = new int[2];
        rlScanner.getLocationOnScreen(location);
        return location[1];
    }

    private int getScanner2Top() {
        int[] location = new int[2];
        rlScanner2.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * With true, this enters the paused state: the normal panel gets a highlight background, its
     * icons and totals are hidden, the external frame covers the preview and the camera is
     * stopped. With false, it restores the panel, turns fullscreen off, stores ScannerImageIcon as
     * "false" and builds a fresh camera source through checkCameraAndStart. updateScannerState
     * calls it on every resume with the current isScannerVisible.
     */
    private void setScannerActive(boolean isActive) {
        if (isActive) {
            rlScanner.setBackgroundColor(Color.parseColor("#fecd6b"));
            ivExternalScanner.setVisibility(View.GONE);
            ivFullscreen.setVisibility(View.GONE);
            flExternalScanner.setVisibility(View.VISIBLE);
            etTicketNumber.setPressed(true);
            tvTotalSeatScan.setVisibility(View.GONE);
            tvTotalTicket.setVisibility(View.GONE);
            // Only a pause from the external-scanner icon sets wasPaused. In that case the pause
            // text gives way to the stop image once, and the flag is reset so later calls leave
            // those views alone.
            if (wasPaused) {
                PuasetxtTv.setVisibility(View.GONE);
                stopScannerimg.setVisibility(View.VISIBLE);
                wasPaused = false;
            }
            // stopScanning queues the release on cameraThread behind any start asked for just
            // before. A start in flight is therefore undone rather than left running behind the
            // frame.
            stopScanning();
            flScanner.setVisibility(View.GONE);
            isScannerVisible = true;
        } else {
            PuasetxtTv.setVisibility(View.VISIBLE);
            stopScannerimg.setVisibility(View.GONE);
            flExternalScanner.setVisibility(View.GONE);
            ivExternalScanner.setVisibility(View.VISIBLE);
            ivFullscreen.setVisibility(View.VISIBLE);
            // setFullscreen(false) also sets HomeActivity.headerHidden to false. This brings back
            // the fullscreen icon image, the external-scanner icon and the bottom panel.
            setFullscreen(false);
            rlScanner.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            flScanner.setVisibility(View.VISIBLE);
            isScannerVisible = false;
            ivExternalScanner.setVisibility(View.VISIBLE);
            rlBottomPanel.setVisibility(View.VISIBLE);
            PrefsHelper.putString("ScannerImageIcon", "false", getContext());
            // The start goes through the permission check on cameraThread. With a permission
            // missing, the camera starts only later, from onRequestPermissionsResult.
            checkCameraAndStart();
        }
    }

    /**
     * Counterpart used when the fullscreen panel is current. Its true branch changes the normal
     * panel's views and stops the camera just as setScannerActive(true) does. Its false branch
     * restores the second panel, queues a camera start and then leaves fullscreen.
     */
    private void setScanner2Active(boolean isActive) {
        if (isActive) {
            rlScanner.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orange_light));
            ivExternalScanner.setVisibility(View.GONE);
            ivFullscreen.setVisibility(View.GONE);
            flExternalScanner.setVisibility(View.VISIBLE);
            etTicketNumber.setPressed(true);
            tvTotalSeatScan.setVisibility(View.GONE);
            tvTotalTicket.setVisibility(View.GONE);
            stopScanning();
            flScanner.setVisibility(View.GONE);
            isScannerVisible = true;
        } else {
            flExternalScanner2.setVisibility(View.GONE);
            ivExternalScanner.setVisibility(View.VISIBLE);
            ivFullscreen2.setVisibility(View.VISIBLE);
            rlScanner2.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            flScanner.setVisibility(View.VISIBLE);
            isScannerVisible = false;

            checkCameraAndStart();
            PrefsHelper.putString("ScannerImageIcon", "false", getContext());
            setFullscreen(false);
        }
    }

    /**
     * Shows a result and schedules its removal. The visible event reaches handleEvent at once, and
     * the pending hide is cancelled and posted again, so the panel stays for four seconds after
     * the latest result. Example: results at 0 s and 3 s hide the panel at 7 s, not at 4 s. With
     * restart, which camera scans pass, the panels are set again from HomeActivity.headerHidden,
     * keeping the current fullscreen choice.
     */
    private void handleScanResult(ScanResponse result, boolean restart) {

        lastResult = result;
        Log.v("okhttp", "" + result.toString());
        EventBus.getDefault().post(new DrawerStateData(result, true));
        if (restart) setFullscreen(HomeActivity.headerHidden);
        handler.removeCallbacks(resultRunnable);
        handler.postDelayed(resultRunnable, 4 * 1000);
    }

    /**
     * Safe to call when the dialog was never built or is already closed; both the offline and
     * online paths call it before showing a result.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request. The request goes through this fragment, so its result comes back here.
     */
    private void requestCameraPermission(final String[] permissions, final int requestCode) {
        Log.w(TAG, "Camera permission is not granted. Requesting permission");

        // Without a rationale to show, the system dialog is requested at once. Otherwise a
        // Snackbar that stays until acted on explains why and sends the request from its OK
        // action. Both paths use the given request code, which the permission result handler
        // acts on.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
            requestPermissions(permissions, requestCode);
            return;
        }

        final Activity activity = getActivity();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissions(permissions, requestCode);
            }
        };

        Snackbar.make(mGraphicOverlay, R.string.permission_camera_rationale,
                        Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.txt_ok, listener)
                .show();
    }

    /**
     * Checks one code and ends in handleScanResult, or ends without a result when there is no
     * network, the call fails or the reply has no body. It first restarts the activity's duplicate
     * timer, records lastBarcode and lastScanTime for the repeat check in textChanged, and shows
     * the blocking progress dialog. Offline mode answers synchronously from the local database,
     * while online mode enqueues a call and answers in its callback.
     */
    private void processBarcode(String barcodeData, final boolean restart) {
        Log.e("QQQQQQQQ", "  api runnnnnnnnnnnnn ");
        ((HomeActivity) getActivity()).restartDuplicateTimer();
        lastBarcode = barcodeData;
        lastScanTime = System.currentTimeMillis();
        System.out.println("scannedBarcodeTimestamp:" + lastScanTime);
        showProgress();
        if (app.isOfflineMode()) {
            Log.e(TAG, "handleEvent: 11");
            // The database is opened for the lookup and closed once the response is built,
            // whichever branch below is taken.
            app.getDb().openDb();

            // sqlEscapeString quotes the barcode and the order id as SQL string literals, so a
            // code that holds a quote cannot break the where clause. Only the first matching seat
            // is used, and only the first order for its order id.
            List<TicketScan> matchingSeats = DbManager.SeatTable.querySeats(DbManager.SeatTable.barcode + " == " + DatabaseUtils.sqlEscapeString(barcodeData));
            OrderBuyer orderBuyer = null;
            TicketScan seat = null;

            if (matchingSeats.size() > 0) {

                seat = matchingSeats.get(0);
                List<OrderBuyer> queryOrders = DbManager.OrderTable.queryOrders(DbManager.OrderTable.orderId + " == " + DatabaseUtils.sqlEscapeString(String.valueOf(seat.getOrderId())));
                if (queryOrders.size() > 0) {
                    orderBuyer = queryOrders.get(0);
                }
            }
            // If no seat or no order is found, the response is passed on as constructed, with none
            // of the fields below filled in.
            ScanResponse response = new ScanResponse();

            if (orderBuyer != null && seat != null) {
                Log.e(TAG, "handleEvent: 12");
                response.buyerName = orderBuyer.getBuyerName();
                response.cc = orderBuyer.getCreditCard();
                response.orderId = orderBuyer.getOrderId();
                seat.getSection();
                seat.getRow();
                seat.getSeat();
                response.seatInfo = seat.getSeatInfo();
                response.dateScanned = String.valueOf(seat.getDateScanned());

                // Scan-out accepts only a seat that already has a scan date. It lowers both
                // counters by one and clears the seat's date so the seat can be scanned in again.
                // Example: a TOTAL_SCANNED_SEATS of "42" is parsed, lowered and stored as "41". A
                // seat with no date is answered as invalid and left unchanged.
                if (app.isScanOutMode()) {
                    if (response.dateScanned.trim().length() > 0) {
                        response.valid = true;

                        // Both counters are written in one edit and committed together. They are
                        // stored as strings and parsed with Integer.parseInt, using "0" when the
                        // key is missing.
                        prefs.beginEdit();

                        prefs.putString("TOTAL_SCANNED_SEATS", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_SEATS", "0")) - 1));
                        prefs.putString("TOTAL_SCANNED_BYDEVICE", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_BYDEVICE", "0")) - 1));
                        prefs.commit();

                    } else {
                        response.valid = false;
                    }

                    if (response.valid) {
                        Log.e(TAG, "handleEvent: 13");
                        ((HomeActivity) getActivity()).restoreTimers();
                        seat.dateScanned = "";
                        Log.d(TAG, "Update seat");
                        DbManager.SeatTable.updateSeat(seat, System.currentTimeMillis());
                        Log.d(TAG, "Update seat");
                    }
                } else {
                    // Scan-in is the reverse. A seat with a date is already scanned and answered
                    // as invalid. A seat without one is accepted: both counters go up by one and
                    // the seat gets the current time in milliseconds as its date.
                    Log.e(TAG, "handleEvent: 14");
                    if (response.dateScanned.trim().length() > 0) {
                        Log.e(TAG, "handleEvent: 15");
                        response.valid = false;
                    } else {
                        Log.e(TAG, "handleEvent: 16");
                        response.valid = true;

                        prefs.beginEdit();
                        prefs.putString("TOTAL_SCANNED_SEATS", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_SEATS", "0")) + 1));
                        prefs.putString("TOTAL_SCANNED_BYDEVICE", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_BYDEVICE", "0")) + 1));
                        prefs.commit();
                    }

                    if (response.valid) {
                        Log.e(TAG, "handleEvent: 17");
                        seat.dateScanned = String.valueOf(System.currentTimeMillis());
                        DbManager.SeatTable.updateSeat(seat, System.currentTimeMillis());
                    }
                }
            }
            app.getDb().closeDb();
            dismissProgress();
            handleScanResult(response, restart);
        } else {
            // Without a network the call is skipped and lastBarcode is cleared. textChanged will
            // then not treat the same code as a repeat when it is entered again.
            if (!AppUtils.isNetworkAvailable(getActivity(), true)) {
                dismissProgress();
                lastBarcode = "";
                return;
            }

            retrofit2.Call<ScanResponse> req;
            retrofit2.Callback<ScanResponse> callback;
            // Both modes send the current event's show id, the barcode and the value DevicePrefs
            // holds under cachedValue. They differ in the endpoint, in which way the counters
            // move, and in that only scan-in clears the previous result first through
            // stopResultTimer.
            if (app.isScanOutMode()) {
                Log.e(TAG, "handleEvent: 18");
                pauseTime2 = PrefsHelper.getString("PauseTimeStore", getContext());
                ((HomeActivity) getActivity()).restoreTimers();
                req = ApiClient.getApiService().submitTicketOut(
                        String.valueOf(app.getCurrentEvent().getShowId()),
                        lastBarcode,
                        DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity())
                );

                callback = new retrofit2.Callback<ScanResponse>() {

                    @Override
                    public void onResponse(retrofit2.Call<ScanResponse> call, Response<ScanResponse> response) {
                        // The dialog is dismissed first on every reply. A reply with no body shows
                        // nothing and changes no counter.
                        dismissProgress();
                        if (response != null && response.body() != null) {
                            ScanResponse result = response.body();

                            // Server-supplied message text and colours overwrite the stored
                            // invalid-ticket strings whenever a message is present. When it is
                            // absent, earlier values stay in place.
                            if (result.displayMessage != null) {
                                prefs.beginEdit();
                                prefs.putString(TicketStrings.invalidTicketText, "" + result.displayMessage.text);
                                prefs.putString(TicketStrings.invalidTicketColor, "" + result.displayMessage.color);
                                prefs.putString(TicketStrings.invalidTicketBackground, "" + result.displayMessage.bgColor);
                                prefs.commit();
                            }
                            // A valid scan-out lowers both local counters by one, just as the
                            // offline path does.
                            if (result.valid) {

                                prefs.beginEdit();

                                prefs.putString("TOTAL_SCANNED_SEATS", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_SEATS", "0")) - 1));
                                prefs.putString("TOTAL_SCANNED_BYDEVICE", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_BYDEVICE", "0")) - 1));

                                prefs.commit();

                            }
                            handleScanResult(result, restart);
                        }
                    }

                    // A failed call only closes the dialog, so no result is shown. lastBarcode
                    // keeps the code, so the same typed code entered within two seconds is still
                    // dropped.
                    @Override
                    public void onFailure(retrofit2.Call<ScanResponse> call, Throwable t) {
                        dismissProgress();
                    }
                };
            } else {
                Log.e(TAG, "handleEvent: 20");
                ((HomeActivity) getActivity()).restoreTimers();
                req = ApiClient.getApiService().submitTicket(
                        String.valueOf(app.getCurrentEvent().getShowId()),
                        lastBarcode,
                        DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity())
                );

                callback = new retrofit2.Callback<ScanResponse>() {

                    @Override
                    public void onResponse(retrofit2.Call<ScanResponse> call, Response<ScanResponse> response) {
                        dismissProgress();
                        if (response != null && response.body() != null) {


                            ScanResponse result = response.body();

                            // stopResultTimer hides any result still on screen and cancels its
                            // pending hide before the new result appears. After that, the server
                            // message overwrites the stored invalid-ticket text and colours, just
                            // as in the scan-out callback.
                            if (result.displayMessage != null) {
                                stopResultTimer();
                                prefs.beginEdit();
                                prefs.putString(TicketStrings.invalidTicketText, "" + result.displayMessage.text);
                                prefs.putString(TicketStrings.invalidTicketColor, "" + result.displayMessage.color);
                                prefs.putString(TicketStrings.invalidTicketBackground, "" + result.displayMessage.bgColor);
                                prefs.commit();
                            }
                            // A valid scan-in raises both local counters by one and also clears
                            // any result still showing.
                            if (result.valid) {
                                stopResultTimer();

                                prefs.beginEdit();
                                prefs.putString("TOTAL_SCANNED_SEATS", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_SEATS", "0")) + 1));
                                prefs.putString("TOTAL_SCANNED_BYDEVICE", String.valueOf(Integer.parseInt(prefs.getString("TOTAL_SCANNED_BYDEVICE", "0")) + 1));
                                prefs.commit();
                            }
                            handleScanResult(result, restart);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ScanResponse> call, Throwable t) {
                        dismissProgress();
                    }
                };
            }
            // Retrofit's enqueue runs the call off the main thread, and on Android it delivers
            // onResponse and onFailure on the main thread, where the views and prefs above are
            // used.
            req.enqueue(callback);
        }
    }

    /**
     * Builds the dialog once and reuses it afterwards. The user cannot cancel it, so it stays
     * until dismissProgress runs after a result, a failure or the no-network exit.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.txt_searching));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Hides the scan-out row and its texts, then resets the activity's scan-out label to the
     * default string. It needs onCreateView to have set the static views and homeActivity.
     */
    public static void hideScanOutRow() {
        scanOutRow.setVisibility(View.GONE);
        scanOutLabel.setVisibility(View.GONE);
        scanOutText.setVisibility(View.GONE);
        homeActivity.tvScanOut.setText(homeActivity.getString(R.string.scan_out));
    }

    /**
     * Shows the row alone; its label and text stay hidden.
     */
    public static void showScanOutRow() {
        scanOutRow.setVisibility(View.VISIBLE);
        scanOutLabel.setVisibility(View.GONE);
        scanOutText.setVisibility(View.GONE);
    }


    /**
     * Moves the normal panel's line from its start up by offset pixels and back again, 6000 ms
     * each way, with no end. The offset is the distance from the panel's top to the bottom of the
     * fullscreen icon. Example: an icon bottom at 900 and a panel top at 300 give 600 px of
     * travel. An offset below 1, as when the views are not placed yet, is retried every 2000 ms.
     */
    private void startScannerAnimation() {
        final int offset = getScannerOffset();
        System.out.println(TAG + " startAnimScanner " + offset + " " + new Date().toString());
        if (offset < 1) {
            // The retry and the animator setup are posted to the main thread explicitly. This
            // method is also reached from startCameraSource while that runs on cameraThread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScannerAnimation();
                }
            }, 2000);
        } else {
            homeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vScannerLine.setBackgroundColor(Color.parseColor("#bd272b"));
                    scannerAnimator = ObjectAnimator.ofFloat(vScannerLine,
                            "translationY", 0, -offset);
                    scannerAnimator.setDuration(6000);
                    scannerAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    scannerAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    scannerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    scannerAnimator.start();

                }
            });


        }

        // isAnimating becomes true even when only a retry was scheduled, so detections are
        // accepted before the line moves. The overlay's drawn boxes are cleared for the new pass.
        isAnimating = true;

        if (mPreview != null) {
            GraphicOverlay graphicOverlay = mPreview.overlay;
            if (graphicOverlay != null) graphicOverlay.clear();
        }
    }


    /**
     * Returns true only when all four permissions are granted: the three media-read permissions
     * and the camera. On API 33 and up it replaces the single camera check.
     */
    private boolean checkMediaPermissions() {

        int permMediaImages = ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES");
        int permMediaVideo = ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO");
        int permMediaAudio = ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO");
        int permCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (permMediaImages == PackageManager.PERMISSION_GRANTED && permMediaVideo == PackageManager.PERMISSION_GRANTED && permMediaAudio == PackageManager.PERMISSION_GRANTED && permCamera == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works like startScannerAnimation for the fullscreen panel, measuring from the second panel's
     * top to the bottom of its own fullscreen icon. It writes the same scannerAnimator field, so
     * stopAnimation can end only the most recent of the two animators.
     */
    private void startScanner2Animation() {
        final int offset = getScanner2Offset();
        System.out.println(TAG + " startAnimScanner " + offset + " " + new Date().toString());
        if (offset < 1) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScanner2Animation();
                }
            }, 2000);
        } else {
            homeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vScannerLine2.setBackgroundColor(Color.parseColor("#bd272b"));
                    scannerAnimator = ObjectAnimator.ofFloat(vScannerLine2,
                            "translationY", 0, -offset);
                    scannerAnimator.setDuration(6000);
                    scannerAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    scannerAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    scannerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    scannerAnimator.start();
                }
            });


        }

        isAnimating = true;

        if (mPreview != null) {
            GraphicOverlay graphicOverlay = mPreview.overlay;
            if (graphicOverlay != null) graphicOverlay.clear();
        }
    }

    /**
     * Static pause entry point. It shows the current panel's external frame at once, hides both
     * scanner lines, and queues the preview stop and source release on cameraThread behind any
     * pending start. It uses the static cameraPreview, so onCreateView must have run first.
     */
    public static void releaseCamera() {
        FrameLayout view = isFullscreen ? externalScannerFrame2 : externalScannerFrame;
        view.setVisibility(View.VISIBLE);
        cameraThread.execute(new Runnable() {
            @Override
            public void run() {
                cameraPreview.stop();
                if (cameraSource != null) {
                    cameraSource.release();
                    cameraSource = null;
                }
            }
        });
        scannerLineView2.setVisibility(View.GONE);
        scannerLineView.setVisibility(View.GONE);
    }

    /**
     * Starts the existing source and attaches it to the preview and overlay, and does nothing when
     * there is no source. On an IOException, the half-started preview and source are torn down and
     * startCameraSource builds a new source, which calls this method again.
     */
    private void startCameraPreview() {
        if (cameraSource != null) {
            try {
                cameraSource.start(new CameraSource.AutoFocusMoveCallback() {
                    @Override
                    public void onAutoFocusMove(boolean start) {
                        System.out.println(TAG + " onAutoFocusMoveCallback");
                    }
                });
                mPreview.start(cameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                mPreview.stop();
                if (cameraSource != null) {
                    cameraSource.release();
                    cameraSource = null;
                }
                startCameraSource(true, false);
            }
        }
    }

    /**
     * Asks for the three media permissions and the camera together under request code 105. The
     * order used here is the order of grantResults in onRequestPermissionsResult.
     */
    private void requestMediaPermissions() {
        String[] PERMISSIONS = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO", Manifest.permission.CAMERA};

        requestCameraPermission(PERMISSIONS, 105);
    }

    /**
     * Runs both the permission check and the start on cameraThread, so it waits behind any pending
     * release. If a permission is missing, it asks for it and returns, and the grant handler
     * starts the camera later. API 33 and up check the media permissions and the camera; older
     * versions check only the camera and record that result for the flash methods.
     */
    private void checkCameraAndStart() {
        cameraThread.execute(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    if (!checkMediaPermissions()) {
                        requestMediaPermissions();
                        return;
                    }

                } else {
                    cameraPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (cameraPermissionResult != PackageManager.PERMISSION_GRANTED) {
                        requestCameraPermission(new String[]{Manifest.permission.CAMERA}, 2);
                        return;
                    }
                }
                startCameraSource(true, false);
            }
        });
    }

    /**
     * Reads the three stored colours, kept as hex without a leading hash, and paints the totals,
     * the search rows' backgrounds, the filter table and the row labels. A colour that
     * Color.parseColor rejects throws, which is caught, so the views after the failing one keep
     * their earlier colours. It does not use the defaults that onCreateView picks when a colour is
     * missing.
     */
    private void applyColors() {
        try {
            headerColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getContext());

            tvTotalSeatScan.setTextColor(Color.parseColor(headerColor));
            tvTotalTicket.setTextColor(Color.parseColor(headerColor));
            trOrderNumber.setBackgroundColor(Color.parseColor(headerColor));
            trName.setBackgroundColor(Color.parseColor(headerColor));
            trPhoneNumber.setBackgroundColor(Color.parseColor(headerColor));
            trCreditCard.setBackgroundColor(Color.parseColor(headerColor));
            trSeat.setBackgroundColor(Color.parseColor(headerColor));

            textColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getContext());
            tableFilter.setBackgroundColor(Color.parseColor(textColor));

            txt__order.setTextColor(Color.parseColor(textColor));
            txt_name.setTextColor(Color.parseColor(textColor));
            txt_phone.setTextColor(Color.parseColor(textColor));
            txt_card.setTextColor(Color.parseColor(textColor));
            txt_seat.setTextColor(Color.parseColor(textColor));

            accentColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getContext());

            txt_look_by_order.setTextColor(Color.parseColor(accentColor));
            txt_look_by_name.setTextColor(Color.parseColor(accentColor));
            txt_look_by_phone.setTextColor(Color.parseColor(accentColor));
            txt_look_by_card.setTextColor(Color.parseColor(accentColor));
            txt_look_by_seat.setTextColor(Color.parseColor(accentColor));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isAnimating goes false even when no animator is running, so detections stop at once. The
     * second line's background is cleared only when an animator was running.
     */
    private void stopAnimation() {
        isAnimating = false;
        if (scannerAnimator != null && scannerAnimator.isStarted()) {
            scannerAnimator.end();
            vScannerLine2.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        }
    }

    /**
     * Hides the fullscreen total views; needs onCreateView to have set them.
     */
    public static void hideTotals() {
        scannedByDeviceView.setVisibility(View.GONE);
        ticketTotalTextView.setVisibility(View.GONE);
    }

    /**
     * Fills the fullscreen total views from the static counter texts before showing them, so they
     * show the values read at the last view creation or valid result.
     */
    public static void showTotals() {
        scannedByDeviceView.setText("Scanned by Device: " + scannedByDevice);
        ticketTotalTextView.setText("Scannable Overall: " + scannableOverall);
        scannedByDeviceView.setVisibility(View.VISIBLE);
        ticketTotalTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Only false has an effect, and it hides the current panel's external frame; true leaves the
     * frame as it is.
     */
    public static void hideExternalFrame(boolean visible) {
        if (!visible) {
            FrameLayout externalFrame = isFullscreen ? externalScannerFrame2 : externalScannerFrame;
            externalFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and starts a new camera pipeline. Any old source is released first, so only one
     * source holds the camera. Frames go from the CameraSource into a MultiDetector that wraps one
     * BarcodeDetector. Its MultiProcessor hands each tracked code to a BarcodeProcessor, which
     * calls the listener below. Every caller passes true for autofocus and false for flash.
     */
    private void startCameraSource(final boolean autoFocus, final boolean useFlash) {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
        startScannerAnimation();
        Context context = getActivity().getApplicationContext();
        Detector<Barcode> barcodeDetector =
                new BarcodeDetector.Builder(context).build();
        BarcodeProcessor barcodeProcessor = new BarcodeProcessor(mGraphicOverlay, new BarcodeCallbacks.BarcodeListener() {
            @Override
            public boolean onBarcodeDetected(final String barcode) {
                // Handling moves to the UI thread because it touches views and prefs and may start
                // the scan request.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Log.e("QQQQQQQQ", "run:Barcode line 1 " + barcode);

                        barcodeDetected = false;
                        // A code counts only when it is not empty, isAnimating is true and it is
                        // exactly 18 characters long; codes of other lengths are logged and
                        // dropped.
                        if (barcode.length() > 0 && isAnimating) {
                            int duplicateTime = Integer.parseInt(PrefsHelper.getString("DuplicateTime", getContext()));
                            Log.e("QQQQQQQQ", "Remaining time 1 first " + duplicateTime);
                            Log.e("QQQQQQQQ", "run:Barcode new " + barcode + " old " + PrefsHelper.getString("BarcodeNumber", getContext()));
                            Boolean displayresult = true;
                            if (barcode.length() == 18) {

                            } else {
                                Log.e("QQQQQQQQ", "run:Barcode SAME");

                                displayresult = false;
                            }

                            if (displayresult) {
                                barcodeDetected = true;
                                if (barcode.length() == 18) {
                                    ((HomeActivity) getActivity()).restoreTimers();


                                    // A code equal to the stored BarcodeNumber is submitted only
                                    // when the DuplicateTime pref parses to 0, and is otherwise
                                    // only logged. A new code is stored as BarcodeNumber and
                                    // submitted at once with restart set to true. Integer.parseInt
                                    // throws if DuplicateTime holds no number.
                                    if (barcode.equalsIgnoreCase(PrefsHelper.getString("BarcodeNumber", getContext()))) {


                                        if (duplicateTime != 0) {
                                            Log.e("QQQQQQQQ", "Remaining time " + duplicateTime);
                                        } else {
                                            PrefsHelper.putString("BarcodeNumber ", "" + barcode, getContext());
                                            processBarcode(barcode, true);
                                        }
                                    } else {
                                        PrefsHelper.putString("BarcodeNumber", "" + barcode, getContext());
                                        processBarcode(barcode, true);
                                    }
                                }
                            }
                            // After any 18-character code is taken up, the line stops, which also
                            // blocks detections through isAnimating, and restarts 2000 ms later.
                            // Example: a code accepted at t=0 causes every code, the same or
                            // another, to be ignored until about t=2 s.
                            if (barcodeDetected) {
                                stopAnimation();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startScannerAnimation();
                                    }
                                }, 2000);
                            }
                        }
                    }
                });
                return barcodeDetected;
            }
        });
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeProcessor).build());
        MultiDetector.Builder detectorBuilder = new MultiDetector.Builder();
        detectorBuilder.add(barcodeDetector);
        MultiDetector detector = detectorBuilder.build();
        // When the detector reports it is not operational, the sticky low-storage broadcast is
        // checked. registerReceiver with a null receiver returns that intent only while it is
        // sticky, and the user is then told. The camera source is built either way.
        if (!detector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");
            System.out.println(TAG + " not operational");
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            boolean hasLowStorage = getActivity().registerReceiver(null, lowStorageFilter) != null;
            if (hasLowStorage) {
                // This may run on cameraThread, which has no looper for a toast.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                    }
                });
                Log.w(TAG, getString(R.string.low_storage_error));
            }
        }
        // Sets the back camera at a requested 15 fps. Continuous-video focus is used when
        // autoFocus is true and torch mode when useFlash is true; otherwise each setting gets
        // null.
        CameraSource.CameraSourceBuilder builder =
                new CameraSource.CameraSourceBuilder(getActivity(), detector);
        builder.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        builder.setRequestedFps(15.0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            builder.setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : null);
        }
        builder.setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null);
        cameraSource = builder.build();
        startCameraPreview();
    }

    /**
     * Hides the current result now rather than after the four-second delay: the pending hide is
     * cancelled and its event posted directly.
     */
    private void stopResultTimer() {
        handler.removeCallbacks(resultRunnable);
        EventBus.getDefault().post(new DrawerStateData(lastResult, false));
    }

    /**
     * Changes the flash on the running camera in place: the parameters are read, the flash mode is
     * set and written back, and the preview is restarted. It does nothing without a recorded
     * camera grant or an open camera. Any exception from the camera is swallowed, leaving the
     * flash as it was.
     */
    public static void turnOffFlash() {
        if (cameraPermissionResult == PackageManager.PERMISSION_GRANTED) {
            if (cameraSource != null && cameraSource.camera != null) {
                try {
                    cameraParameters = cameraSource.camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    cameraSource.camera.setParameters(cameraParameters);
                    cameraSource.camera.startPreview();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Works like turnOffFlash but selects torch mode, with the same guards and the same silent
     * failure.
     */
    public static void turnOnFlash() {
        if (cameraPermissionResult == PackageManager.PERMISSION_GRANTED) {
            if (cameraSource != null && cameraSource.camera != null) {
                try {
                    cameraParameters = cameraSource.camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    cameraSource.camera.setParameters(cameraParameters);
                    cameraSource.camera.startPreview();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns the screen y of the fullscreen icon's bottom edge, which is where the normal line's
     * upward travel ends.
     */
    private int getFullscreenBottom() {
        int[] location = new int[2];
        ivFullscreen.getLocationOnScreen(location);
        return location[1] + ivFullscreen.getHeight();
    }

    private int getFullscreen2Bottom() {
        final int[] location = new int[2];
        ivFullscreen2.getLocationOnScreen(location);
        return location[1] + ivFullscreen2.getHeight();
    }

    /**
     * Gives the number of pixels the line travels. It can be zero or negative when the views are
     * not placed, and the animation methods treat that as not ready and retry.
     */
    private int getScannerOffset() {
        return getFullscreenBottom() - getScannerTop();
    }

    private int getScanner2Offset() {
        return getFullscreen2Bottom() - getScanner2Top();
    }

    /**
     * Builds the screen in a fixed order: choose colours, bind views and set static references,
     * apply labels and colours, wire the coachmark chain, show the counters, set the scan-out row
     * for the mode, attach touch-to-focus, and open prefs last. handleEvent reads prefs but runs
     * only after onResume registers it, so prefs are open by then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        System.out.println("onCreateView");

        // The stored colours are used only when all three are set. If any one is empty, all three
        // fall back to fixed defaults.
        if (!(PrefsHelper.getString(SeatConstants.colorWhite, getActivity()).equalsIgnoreCase("")) &&
                !(PrefsHelper.getString(SeatConstants.colorPrimary, getActivity()).equalsIgnoreCase("")) &&
                !(PrefsHelper.getString(SeatConstants.colorAccent, getActivity()).equalsIgnoreCase(""))
        ) {
            Log.e("loggoing", "onCreate: 1");
            headerColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getActivity());
            textColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getActivity());
            accentColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getActivity());

        } else {
            Log.e("loggoing", "onCreate: 2");
            headerColor = "#FFFFFF";
            textColor = "#ffce62";
            accentColor = "#74b8ae";

        }


        // Stored statically so hideScanOutRow and the animation methods can reach the activity
        // without an instance.
        homeActivity = (HomeActivity) getActivity();

        ButterKnife.bind(this, view);


        scannerLineView2 = view.findViewById(R.id.vScannerLine2);
        scannerLineView = view.findViewById(R.id.vScannerLine);


        externalScannerFrame = (FrameLayout) view.findViewById(R.id.flExternalScanner);
        externalScannerFrame2 = (FrameLayout) view.findViewById(R.id.flExternalScanner2);
        tableFilter = (TableLayout) view.findViewById(R.id.tlFilter);
        scanOutRow = (TableRow) view.findViewById(R.id.trScanOut);
        scanOutText = (FTextView) view.findViewById(R.id.txt_scan_out_text);
        scannedByDeviceView = (FTextView) view.findViewById(R.id.tvTotalSeatScan);
        ticketTotalTextView = (FTextView) view.findViewById(R.id.tvTotalTicket);

        scanOutLabel = (FTextView) view.findViewById(R.id.txt_scan_out);
        app = (DRTApp) getActivity().getApplication();

        // The search row labels come from the activity's loaded config, so appConfig.home must be
        // set before this view is created.
        txt_look_by_order.setText("" + HomeActivity.appConfig.home.lookUpBy);
        txt_look_by_card.setText("" + HomeActivity.appConfig.home.lookUpBy);
        txt_look_by_name.setText("" + HomeActivity.appConfig.home.lookUpBy);
        txt_look_by_phone.setText("" + HomeActivity.appConfig.home.lookUpBy);
        txt_look_by_seat.setText("" + HomeActivity.appConfig.home.lookUpBy);

        txt__order.setText("" + HomeActivity.appConfig.home.orderNumber);
        txt_card.setText("" + HomeActivity.appConfig.home.creditCard);
        txt_name.setText("" + HomeActivity.appConfig.home.name);
        txt_phone.setText("" + HomeActivity.appConfig.home.phoneNumber);
        txt_seat.setText("" + HomeActivity.appConfig.home.seat);

        applyColors();

        ((HomeActivity) getActivity()).setDismissListener(new ActionCallback() {
            @Override
            public void perform() {
                Log.e("Interfaceeeeee", "onDismiss: frag");
                Coachmark.CoachmarkBuilder scannerBuilder = new Coachmark.CoachmarkBuilder(getActivity());
                scannerBuilder.setPosition(Coachmark.CoachmarkPosition.bottom);
                scannerBuilder.setAlignment(Coachmark.CoachmarkAlignment.anywhere);
                scannerBuilder.setAnchor(scannerlaout);
                scannerBuilder.setText("Stop toggle camera here. | Ok!");
                scannerBuilder.setBackground(R.drawable.buttondraw);
                scannerBuilder.setClickListener(new Coachmark.CoachmarkClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.scannerlaout) {

                            coachMarkVolume.setAnchor(volumebutton);
                            coachMarkVolume.build();
                            // PauseTimeStore restarts the activity's pause timer only when it is
                            // not empty; Integer.parseInt throws if it holds no number.
                            pauseTime = (PrefsHelper.getString("PauseTimeStore", getContext()));
                            if (!pauseTime.equalsIgnoreCase("")) {
                                ((HomeActivity) getActivity()).restartPauseTimer(Integer.parseInt(pauseTime));
                            }
                            PrefsHelper.putString("coachmarkDisplay", "No", getContext());

                        }
                    }
                });
                coachMarkScanner = scannerBuilder;

                currentCoachMark = coachMarkVolume.build();
                volumebutton.setVisibility(View.VISIBLE);
                currentCoachMark.show();
            }
        });

        Coachmark.CoachmarkBuilder volumeBuilder = new Coachmark.CoachmarkBuilder(getActivity());
        volumeBuilder.setPosition(Coachmark.CoachmarkPosition.bottom);
        volumeBuilder.setAlignment(Coachmark.CoachmarkAlignment.anywhere);
        volumeBuilder.setAnchor(volumebutton);
        volumeBuilder.setText("Flashlight control | volume button");
        volumeBuilder.setBackground(R.drawable.buttondraw);
        volumeBuilder.setClickListener(new Coachmark.CoachmarkClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.volumebutton) {

                    coachMarkFullscreen.setAnchor(relativeimagview);
                    coachMarkFullscreen.build();
                    volumebutton.setVisibility(View.GONE);
                }


                currentCoachMark = coachMarkFullscreen.build();
                currentCoachMark.show();

            }
        });
        coachMarkVolume = volumeBuilder;

        Coachmark.CoachmarkBuilder fullscreenBuilder = new Coachmark.CoachmarkBuilder(getActivity());
        fullscreenBuilder.setPosition(Coachmark.CoachmarkPosition.bottom);
        fullscreenBuilder.setAlignment(Coachmark.CoachmarkAlignment.anywhere);
        fullscreenBuilder.setAnchor(relativeimagview);
        fullscreenBuilder.setText("Fullscreen scanner here");
        fullscreenBuilder.setBackground(R.drawable.buttondraw);
        fullscreenBuilder.setClickListener(new Coachmark.CoachmarkClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.relativeimagview) {

                    volumebutton.setVisibility(View.GONE);

                }
                volumebutton.setVisibility(View.GONE);

                currentCoachMark = coachMarkScanner.build();
                volumebutton.setVisibility(View.GONE);
                currentCoachMark.show();
            }
        });
        coachMarkFullscreen = fullscreenBuilder;

        // The volume anchor stays hidden until the tour needs it. The dismiss callback shows it,
        // and the next two steps hide it again.
        volumebutton.setVisibility(View.GONE);
        cameraPreview = (CameraSourcePreview) view.findViewById(R.id.preview);

        // Counters come from the app's editable prefs, shown as "---" when unset, and fill the
        // total views of both panels.
        scannedByDeviceText = String.valueOf(app.getEditablePrefs().getString("TOTAL_SCANNED_BYDEVICE", "---"));
        scannableOverallText = String.valueOf(app.getEditablePrefs().getString("TOTAL_SCANNABLE_BYDEVICE", "---"));

        scannableOverall = String.valueOf(app.getEditablePrefs().getString("TOTAL_SCANNABLE_BYDEVICE", "---"));
        scannedByDevice = String.valueOf(app.getEditablePrefs().getString("TOTAL_SCANNED_BYDEVICE", "---"));

        tvTotalTicket.setText("Scannable Overall: " + scannableOverallText);
        tvTotalSeatScan.setText("Scanned by Device: " + scannedByDeviceText);

        tvTotalTicket2.setText("Scannable Overall: " + scannableOverallText);
        tvTotalSeatScan2.setText("Scanned by Device: " + scannedByDeviceText);

        // The scan-out row appears only in scan-out mode; hideScanOutRow also resets the
        // activity's scan-out label.
        if (app.isScanOutMode()) {
            showScanOutRow();
        } else {
            hideScanOutRow();
        }

        // This is the totals switch. An empty value means a first run: it is stored as "true" and
        // the views are left unchanged. "false" blanks the normal totals' text, and "true" makes
        // them visible. Later taps and setFullscreen show or hide the totals from the same value.
        String isShowVariable = PrefsHelper.getString("showvariale", getContext());
        if (isShowVariable.equalsIgnoreCase("")) {
            PrefsHelper.putString("showvariale", "true", getContext());
        } else if (isShowVariable.equalsIgnoreCase("false")) {
            tvTotalSeatScan.setText("");
            tvTotalTicket.setText("");
        } else if (isShowVariable.equalsIgnoreCase("true")) {
            tvTotalSeatScan.setVisibility(View.VISIBLE);
            tvTotalTicket.setVisibility(View.VISIBLE);

        }

        System.out.println(TAG + " onCreateView ");

        // Tap to focus on the touched area, then return to continuous focus
        mPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                // API 33 and up require all four permissions, while older versions require only
                // the camera permission. A missing grant shows a dialog that points the user to
                // Settings. Both branches then run the same focus sequence and consume the touch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    if (!checkMediaPermissions()) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setMessage("Please go to Settings to find DRT Scanner and enable permissions.");
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        return true;
                    }
                    // A tap with no source or no open camera is consumed and has no effect.
                    if (cameraSource == null) return true;
                    Camera camera = cameraSource.camera;
                    if (camera == null) return true;
                    // The focus sequence first cancels any running focus. Where the device
                    // supports focus areas, it switches to auto focus with one area at the touch
                    // point at the top weight of 1000. It then restarts the preview and focuses
                    // once. When that finishes, the callback returns to continuous-picture focus
                    // and clears the areas.
                    camera.cancelAutoFocus();
                    Rect focusRect = mPreview.getFocusRect(event.getX(), event.getY());
                    Camera.Parameters parameters = cameraSource.camera.getParameters();
                    if (parameters.getFocusMode() != Camera.Parameters.FOCUS_MODE_AUTO) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    if (parameters.getMaxNumFocusAreas() > 0) {
                        List<Camera.Area> mylist = new ArrayList<Camera.Area>();
                        mylist.add(new Camera.Area(focusRect, 1000));
                        parameters.setFocusAreas(mylist);
                    }
                    try {
                        cameraSource.camera.cancelAutoFocus();
                        cameraSource.camera.setParameters(parameters);
                        cameraSource.camera.startPreview();
                        cameraSource.camera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                // The source may have been released by the time focus finishes, so
                                // the callback checks again before touching the camera.
                                if (cameraSource == null || cameraSource.camera == null) return;
                                Camera.Parameters params = camera.getParameters();
                                if (params.getFocusMode() != Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) {
                                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                                    if (params.getMaxNumFocusAreas() > 0) {
                                        params.setFocusAreas(null);
                                    }
                                    camera.setParameters(params);
                                    camera.startPreview();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;

                } else {
                    cameraPermissionResult = ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.CAMERA);
                    if (cameraPermissionResult == PackageManager.PERMISSION_GRANTED) {
                        if (cameraSource == null) return true;
                        Camera camera = cameraSource.camera;
                        if (camera == null) return true;
                        camera.cancelAutoFocus();
                        Rect focusRect = mPreview.getFocusRect(event.getX(), event.getY());
                        Camera.Parameters parameters = cameraSource.camera.getParameters();
                        if (parameters.getFocusMode() != Camera.Parameters.FOCUS_MODE_AUTO) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        }
                        if (parameters.getMaxNumFocusAreas() > 0) {
                            List<Camera.Area> mylist = new ArrayList<Camera.Area>();
                            mylist.add(new Camera.Area(focusRect, 1000));
                            parameters.setFocusAreas(mylist);
                        }
                        try {
                            cameraSource.camera.cancelAutoFocus();
                            cameraSource.camera.setParameters(parameters);
                            cameraSource.camera.startPreview();
                            cameraSource.camera.autoFocus(new Camera.AutoFocusCallback() {
                                @Override
                                public void onAutoFocus(boolean success, Camera camera) {
                                    if (cameraSource == null || cameraSource.camera == null) return;
                                    Camera.Parameters params = camera.getParameters();
                                    if (params.getFocusMode() != Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) {
                                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                                        if (params.getMaxNumFocusAreas() > 0) {
                                            params.setFocusAreas(null);
                                        }
                                        camera.setParameters(params);
                                        camera.startPreview();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;

                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setMessage("Please go to Settings to find DRT Scanner and enable permissions.");
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        return true;

                    }


                }
            }
        });

        // Initialize a Prefs object to read/write local data
        prefs = new Prefs();
        prefs.open(getContext());


        return view;
    }

    /**
     * Releases the static source when one exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cameraSource != null) {
            cameraSource.release();
        }
        System.out.println(TAG + " onStop ");
    }

    /**
     * A single handler serves all the tappable views. Actions run on ACTION_DOWN, which also marks
     * the view pressed, and ACTION_UP only clears the pressed state. Both return true so the view
     * keeps receiving the gesture; other actions return false. Most cases first call restoreTimers
     * on the activity.
     */
    @OnTouch({
            R.id.ivExternalScanner, R.id.ivFullscreen, R.id.ivFullscreen2,
            R.id.trName, R.id.trOrderNumber, R.id.trPhoneNumber,
            R.id.trCreditCard, R.id.trSeat, R.id.vRespTicket, R.id.trScanOut,
            R.id.flExternalScanner, R.id.flExternalScanner2
    })
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
            switch (v.getId()) {
                // For a pause, ScannerImageIcon is stored as "true" and wasPaused is set before
                // setScannerActive(true), so the stop image replaces the pause text.
                case R.id.ivExternalScanner:
                    ((HomeActivity) getActivity()).restoreTimers();
                    wasPaused = true;
                    PrefsHelper.putString("ScannerImageIcon", "true", getContext());
                    setScannerActive(true);
                    break;
                // Entering fullscreen hides the activity title and sets the static flag before
                // setFullscreen swaps to the second panel.
                case R.id.ivFullscreen:
                    ((HomeActivity) getActivity()).hideTitle();
                    ((HomeActivity) getActivity()).restoreTimers();

                    isFullscreen = true;

                    setFullscreen(true);
                    break;
                // Leaving fullscreen brings back the title, the normal panel, its icon and the
                // bottom panel. It then shows or hides the totals according to showvariale and
                // restarts the normal line.
                case R.id.ivFullscreen2:
                    ((HomeActivity) getActivity()).showTitle();
                    ((HomeActivity) getActivity()).restoreTimers();

                    isFullscreen = false;
                    setFullscreen(false);
                    rlScanner2.setVisibility(View.GONE);
                    rlScanner.setVisibility(View.VISIBLE);
                    ivExternalScanner.setVisibility(View.VISIBLE);
                    rlBottomPanel.setVisibility(View.VISIBLE);

                    if (PrefsHelper.getString("showvariale", getContext()).equalsIgnoreCase("false")) {
                        tvTotalSeatScan.setVisibility(View.GONE);
                        tvTotalTicket.setVisibility(View.GONE);
                    } else {
                        tvTotalSeatScan.setVisibility(View.VISIBLE);
                        tvTotalTicket.setVisibility(View.VISIBLE);

                    }
                    startScannerAnimation();
                    break;
                // Resuming from the normal frame shows the lines, starts any existing source, and
                // restarts the pause timer from PauseTimeStore when that is set. It shows the
                // current panel's totals according to showvariale. Finally it makes the current
                // mode's panel active again, which queues a fresh source start on cameraThread.
                case R.id.flExternalScanner:
                    ((HomeActivity) getActivity()).restoreTimers();
                    scannerLineView2.setVisibility(View.VISIBLE);
                    scannerLineView.setVisibility(View.VISIBLE);
                    startCameraPreview();
                    pauseTime = (PrefsHelper.getString("PauseTimeStore", getContext()));
                    if (!pauseTime.equalsIgnoreCase("")) {
                        ((HomeActivity) getActivity()).restartPauseTimer(Integer.parseInt(pauseTime));
                    }
                    if (!isFullscreen) {
                        if (!PrefsHelper.getString("showvariale", getContext()).equalsIgnoreCase("false")) {
                            tvTotalSeatScan.setVisibility(View.VISIBLE);
                            tvTotalTicket.setVisibility(View.VISIBLE);
                        } else {
                            tvTotalSeatScan.setVisibility(View.GONE);
                            tvTotalTicket.setVisibility(View.GONE);

                        }
                    } else {
                        if (!PrefsHelper.getString("showvariale", getContext()).equalsIgnoreCase("false")) {
                            scannedByDeviceView.setVisibility(View.VISIBLE);
                            ticketTotalTextView.setVisibility(View.VISIBLE);
                        } else {
                            scannedByDeviceView.setVisibility(View.GONE);
                            ticketTotalTextView.setVisibility(View.GONE);

                        }
                    }
                    if (!isFullscreen) setScannerActive(false);
                    else setScanner2Active(false);
                    break;
                // This resumes from the fullscreen frame in the same way, except that the preview
                // is started before the lines are shown.
                case R.id.flExternalScanner2:
                    ((HomeActivity) getActivity()).restoreTimers();
                    startCameraPreview();
                    scannerLineView2.setVisibility(View.VISIBLE);
                    scannerLineView.setVisibility(View.VISIBLE);
                    pauseTime2 = (PrefsHelper.getString("PauseTimeStore", getContext()));
                    if (!pauseTime2.equalsIgnoreCase("")) {
                        ((HomeActivity) getActivity()).restartPauseTimer(Integer.parseInt(pauseTime2));
                    }
                    if (!isFullscreen) {
                        if (!PrefsHelper.getString("showvariale", getContext()).equalsIgnoreCase("false")) {
                            tvTotalSeatScan.setVisibility(View.VISIBLE);
                            tvTotalTicket.setVisibility(View.VISIBLE);
                        } else {
                            tvTotalSeatScan.setVisibility(View.GONE);
                            tvTotalTicket.setVisibility(View.GONE);

                        }
                    } else {
                        if (!PrefsHelper.getString("showvariale", getContext()).equalsIgnoreCase("false")) {
                            scannedByDeviceView.setVisibility(View.VISIBLE);
                            ticketTotalTextView.setVisibility(View.VISIBLE);
                        } else {
                            scannedByDeviceView.setVisibility(View.GONE);
                            ticketTotalTextView.setVisibility(View.GONE);

                        }
                    }
                    if (!isFullscreen) setScannerActive(false);
                    else setScanner2Active(false);
                    break;
                // Each search row clears the stored seat number, row and data and sets the section
                // and row names its search expects; the order-number row sets no names. The parent
                // fragment must implement FragmentNavigator, because the search screen is shown
                // through it.
                case R.id.trOrderNumber:
                    ((HomeActivity) getActivity()).restoreTimers();
                    PrefsHelper.putString(SeatConstants.seatNumberKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.seatRowKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.seatDataKey, "", getContext());
                    ((FragmentNavigator) getParentFragment()).showFragment(SearchOrderFragment.newInstance("Order Number"), true);
                    break;
                case R.id.trName:
                    ((HomeActivity) getActivity()).restoreTimers();

                    PrefsHelper.putString(SeatConstants.seatNumberKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.seatRowKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.seatDataKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.sectionName, "Name", getContext());
                    PrefsHelper.putString(SeatConstants.rowName, "name", getContext());

                    ((FragmentNavigator) getParentFragment()).showFragment(SearchOrderFragment.newInstance("Name"), true);
                    break;
                case R.id.trPhoneNumber:
                    ((HomeActivity) getActivity()).restoreTimers();
                    PrefsHelper.putString(SeatConstants.seatNumberKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.seatRowKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.seatDataKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.rowName, "phone", getContext());
                    PrefsHelper.putString(SeatConstants.sectionName, "phone", getContext());


                    ((FragmentNavigator) getParentFragment()).showFragment(SearchOrderFragment.newInstance("phone"), true);
                    break;
                case R.id.trCreditCard:
                    ((HomeActivity) getActivity()).restoreTimers();
                    PrefsHelper.putString(SeatConstants.seatNumberKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.seatRowKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.seatDataKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.rowName, "Credit Card", getContext());
                    PrefsHelper.putString(SeatConstants.sectionName, "Credit Card", getContext());

                    ((FragmentNavigator) getParentFragment()).showFragment(SearchOrderFragment.newInstance("Credit Card"), true);
                    break;
                case R.id.trSeat:
                    ((HomeActivity) getActivity()).restoreTimers();
                    PrefsHelper.putString(SeatConstants.seatNumberKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.seatRowKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.seatDataKey, "", getContext());
                    PrefsHelper.putString(SeatConstants.sectionName, "", getContext());

                    ((FragmentNavigator) getParentFragment()).showFragment(SearchOrderBySeatFragment.newInstance(), true);
                    break;
                // Leaves scan-out mode by storing scanout_mode as false in the app's editable
                // prefs and hiding the row.
                case R.id.trScanOut:
                    ((HomeActivity) getActivity()).restoreTimers();
                    Prefs prefs = app.getEditablePrefs();
                    prefs.putBoolean("scanout_mode", false);
                    prefs.commit();
                    hideScanOutRow();
                    break;
                // Tapping the result hides it at once and clears the repeat check, so the same
                // code can be entered again without waiting two seconds.
                case R.id.vRespTicket:
                    stopResultTimer();
                    lastBarcode = "";
                    lastScanTime = 0;
                    break;
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            return true;
        }
        return false;
    }

    /**
     * Sets HomeActivity.headerHidden to the given state. With true, this also swaps to the second
     * scanner panel; either way the icons and panels follow the header flag.
     */
    public void setFullscreen(boolean isFullscreen) {
        HomeActivity.headerHidden = isFullscreen;
        if (isFullscreen) {
            rlScanner.setVisibility(View.GONE);
            rlScanner2.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new DrawerStateFlagged(HomeActivity.headerHidden));
            // The second panel's line can be measured only after the next layout pass. Its
            // animation therefore restarts from a global layout listener that removes itself
            // first, so it runs once. The removal method was renamed at API 16, which is why there
            // are two branches.
            rlBottomPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        rlBottomPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        rlBottomPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    stopAnimation();
                    startScanner2Animation();
                }
            });
        }
        // These lines follow the header flag whether it was set true or false. The second icon
        // switches its image, and the normal icon and bottom panel are shown only outside
        // fullscreen.
        ivFullscreen2.setVisibility(View.VISIBLE);
        ivFullscreen2.setImageResource(!HomeActivity.headerHidden ? R.drawable.full_screen_icon : R.drawable.defult_screen_icon);
        ivExternalScanner.setVisibility(!HomeActivity.headerHidden ? View.VISIBLE : View.GONE);
        rlBottomPanel.setVisibility(!HomeActivity.headerHidden ? View.VISIBLE : View.GONE);

        // The second panel's totals follow the same showvariale switch: "false" hides them and any
        // other value shows them.
        if (PrefsHelper.getString("showvariale", getContext()).equalsIgnoreCase("false")) {
            tvTotalSeatScan2.setVisibility(View.GONE);
            tvTotalTicket2.setVisibility(View.GONE);
        } else {
            tvTotalSeatScan2.setVisibility(View.VISIBLE);
            tvTotalTicket2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println(TAG + " onHiddenChanged " + hidden);
    }

    /**
     * Stops the camera only while it is running; in the paused state it is already stopped.
     */
    public void pauseScanning() {
        if (!isScannerVisible) {
            stopScanning();
        }
    }

    /**
     * Replays the stored state: a paused screen stays paused, and a running one gets a fresh
     * camera source.
     */
    public void updateScannerState() {
        setScannerActive(isScannerVisible);
    }

    /**
     * Unregistering from EventBus means result and drawer events posted while paused are not
     * delivered. Prefs.sIsPaused is then marked, and the camera is stopped unless the screen is
     * already paused.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();

        Prefs.sIsPaused = true;
        System.out.println(TAG + " onPause " + getTag());
        pauseScanning();
    }

    /**
     * Only code 2 (camera alone) and code 105 (media permissions and camera) are handled here;
     * other codes go to super. Code 2 starts the camera when its single result is granted. Code
     * 105 starts it when the first, second and fourth results are granted, which in
     * requestMediaPermissions order are images, video and camera; the audio result is not checked.
     * The start runs on the calling thread rather than on cameraThread. Any other outcome shows a
     * dialog whose OK only closes it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode != 2 && requestCode != 105) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (requestCode == 2 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera permission granted - initialize the camera source");
            startCameraSource(true, false);
            return;
        }
        if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                startCameraSource(true, false);
                return;
            }
        }

        Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Multitracker sample");
        builder.setMessage(R.string.no_camera_permission);
        builder.setPositiveButton(R.string.txt_ok, listener);
        builder.show();
    }

    /**
     * Registers for events, clears Prefs.sIsPaused and replays the stored scanner state, which
     * restarts the camera unless the screen is paused. The colour fields are then chosen again by
     * the same rule as in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        Prefs.sIsPaused = false;
        EventBus.getDefault().register(this);
        System.out.println(TAG + " onResume " + getTag());
        updateScannerState();

        if (!(PrefsHelper.getString(SeatConstants.colorWhite, getActivity()).equalsIgnoreCase("")) &&
                !(PrefsHelper.getString(SeatConstants.colorPrimary, getActivity()).equalsIgnoreCase("")) &&
                !(PrefsHelper.getString(SeatConstants.colorAccent, getActivity()).equalsIgnoreCase(""))
        ) {
            Log.e("loggoing", "onCreate: 1");
            headerColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getActivity());
            textColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getActivity());
            accentColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getActivity());

        } else {
            Log.e("loggoing", "onCreate: 2");
            headerColor = "#FFFFFF";
            textColor = "#ffce62";
            accentColor = "#74b8ae";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println(TAG + " onStart ");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The preview is stopped and the camera released on cameraThread, so the UI thread does
     * not wait on the camera. The animation is stopped at once on the calling thread.
     */
    public void stopScanning() {
        cameraThread.execute(new Runnable() {
            @Override
            public void run() {
                mPreview.stop();
                if (cameraSource != null) {
                    cameraSource.release();
                    cameraSource = null;
                }
            }
        });
        // stopAnimation runs right away, so detections are ignored even before the queued release
        // has finished.
        stopAnimation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Receives drawer events on the main thread. Every event shows both scanner lines and restarts
     * the activity timers. DrawerStateEnabled pauses or resumes the camera. DrawerStateData shows
     * or hides the result panel and picks the already-scanned, invalid or valid layout from the
     * response's valid flag and dateScanned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AppEvent event) {
        System.out.println(TAG + " handleEvent");
        scannerLineView2.setVisibility(View.VISIBLE);
        scannerLineView.setVisibility(View.VISIBLE);

        ((HomeActivity) getActivity()).restoreTimers();
        if (event instanceof DrawerStateEnabled) {
            DrawerStateEnabled enabledEvent = (DrawerStateEnabled) event;
            System.out.println(TAG + " homeFragStatus " + enabledEvent.isEnabled());
            if (enabledEvent.isEnabled()) {
                updateScannerState();
            } else {
                pauseScanning();
            }
        } else if (event instanceof DrawerStateData) {
            DrawerStateData data = (DrawerStateData) event;
            if (data.isVisible()) {
                Log.e(TAG, "handleEvent: 1");

                // The background starts from the response's own display colour. It is replaced by
                // the stored invalid-ticket background when that holds more than five characters,
                // adding a # if it is missing; for example, "ff0000" becomes "#ff0000". A value
                // that Color.parseColor rejects is logged and the response colour stays.
                vRespTicket.setBackgroundColor(ContextCompat.getColor(getActivity(), data.getState().getDisplayColor()));
                if (prefs.getString(TicketStrings.invalidTicketBackground, "").length() > 5) {
                    try {
                        if (prefs.getString(TicketStrings.invalidTicketBackground, "").startsWith("#")) {
                            vRespTicket.setBackgroundColor(Color.parseColor(prefs.getString(TicketStrings.invalidTicketBackground, "")));
                        } else {
                            vRespTicket.setBackgroundColor(Color.parseColor("#" + prefs.getString(TicketStrings.invalidTicketBackground, "")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                vRespTicket.setVisibility(View.VISIBLE);
                ScanResponse result = data.getState();

                String isBeepSound = PrefsHelper.getString("isCheckedBeepSound", getContext());
                String isVibrationSound = PrefsHelper.getString("isCheckedHapticVivration", getContext());
                // Already scanned means invalid but with a scan date. The fail sound and a 500 ms
                // vibration at amplitude 15 follow their two settings. Scan-out mode shows only
                // lastResult's message. Scan-in shows the code, the buyer and the earlier scan
                // date.
                if (!result.valid && result.dateScanned.trim().length() > 0) {

                    Log.e(TAG, "handleEvent: 2");
                    if (isBeepSound.equalsIgnoreCase("true")) {
                        AppUtils.playSound(getActivity(), "sounds/fail.wav");
                    }
                    if (isVibrationSound.equalsIgnoreCase("true")) {
                        Vibrator v = (android.os.Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(VibrationEffect.createOneShot(500, 15));
                    }

                    if (app.isScanOutMode()) {
                        Log.e(TAG, "handleEvent: 3");
                        tvBarcode.setVisibility(View.INVISIBLE);
                        vSep1.setVisibility(View.INVISIBLE);
                        tvBuyerName.setVisibility(View.VISIBLE);
                        tvInfo1.setVisibility(View.INVISIBLE);
                        tvBuyerName.setText(lastResult.message);
                        tvInfo2.setVisibility(View.INVISIBLE);
                        ivIcon.setImageResource(R.drawable.info_circle_icon);
                    } else {
                        // In fullscreen, the second scanner panel is hidden while the result shows
                        // and comes back 2000 ms later with its line restarted.
                        if (isFullscreen) {
                            rlScanner2.setVisibility(View.GONE);
                        }
                        tvBarcode.setVisibility(View.VISIBLE);
                        vSep1.setVisibility(View.VISIBLE);
                        tvBuyerName.setVisibility(View.VISIBLE);
                        tvInfo1.setVisibility(View.VISIBLE);
                        tvInfo2.setVisibility(View.VISIBLE);
                        ivIcon.setImageResource(R.drawable.info_circle_icon);
                        tvBarcode.setText(lastBarcode);
                        tvBuyerName.setText(result.buyerName);
                        tvInfo1.setText("Already scanned at");
                        tvInfo2.setText(result.dateScanned);
                        if (isFullscreen) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlScanner2.setVisibility(View.VISIBLE);
                                    startScanner2Animation();
                                }
                            }, 2000);
                        }
                    }
                } else if (!(result.valid)) {
                    Log.e(TAG, "handleEvent: 4");
                    if (isBeepSound.equalsIgnoreCase("true")) {
                        AppUtils.playSound(getActivity(), "sounds/fail.wav");
                    }
                    if (isVibrationSound.equalsIgnoreCase("true")) {
                        Vibrator v = (android.os.Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(VibrationEffect.createOneShot(500, 15));
                    }
                    if (!app.isScanOutMode()) {
                        Log.e(TAG, "handleEvent: 5");
                        if (isFullscreen) {
                            rlScanner2.setVisibility(View.GONE);
                        }
                        tvBarcode.setVisibility(View.INVISIBLE);
                        vSep1.setVisibility(View.INVISIBLE);
                        tvBuyerName.setVisibility(View.VISIBLE);
                        tvInfo1.setVisibility(View.INVISIBLE);
                        tvInfo2.setVisibility(View.INVISIBLE);
                        ivIcon.setImageResource(R.drawable.cross_circle_icon);
                        tvBuyerName.setText(result.message);

                        if (isFullscreen) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlScanner2.setVisibility(View.VISIBLE);
                                    startScanner2Animation();
                                }
                            }, 2000);
                        }
                    } else {
                        Log.e(TAG, "handleEvent: 6");
                        tvBarcode.setVisibility(View.INVISIBLE);
                        vSep1.setVisibility(View.INVISIBLE);
                        tvBuyerName.setVisibility(View.VISIBLE);
                        tvInfo1.setVisibility(View.INVISIBLE);
                        tvBuyerName.setText(result.message);
                        tvInfo2.setVisibility(View.INVISIBLE);
                        tvInfo1.setVisibility(View.INVISIBLE);
                        ivIcon.setImageResource(R.drawable.info_circle_icon);
                    }

                    if (!prefs.getString(TicketStrings.invalidTicketText, "").equals("")) {
                        tvBuyerName.setText("" + prefs.getString(TicketStrings.invalidTicketText, ""));
                    }
                    if (prefs.getString(TicketStrings.invalidTicketColor, "").length() > 5) {
                        try {
                            if (prefs.getString(TicketStrings.invalidTicketColor, "").startsWith("#")) {
                                tvInfo1.setTextColor(Color.parseColor(prefs.getString(TicketStrings.invalidTicketColor, "")));
                            } else {
                                tvInfo1.setTextColor(Color.parseColor("#" + prefs.getString(TicketStrings.invalidTicketColor, "")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                } else if (result.valid) {
                    Log.e(TAG, "handleEvent: 7");
                    scannedByDeviceText = String.valueOf(app.getEditablePrefs().getString("TOTAL_SCANNED_BYDEVICE", "---"));
                    scannableOverallText = String.valueOf(app.getEditablePrefs().getString("TOTAL_SCANNABLE_BYDEVICE", "---"));


                    scannableOverall = String.valueOf(app.getEditablePrefs().getString("TOTAL_SCANNABLE_BYDEVICE", "---"));
                    scannedByDevice = String.valueOf(app.getEditablePrefs().getString("TOTAL_SCANNED_BYDEVICE", "---"));

                    tvTotalTicket.setText("Scannable Overall: " + scannableOverallText);
                    tvTotalSeatScan.setText("Scanned by Device: " + scannedByDeviceText);

                    tvTotalTicket2.setText("Scannable Overall: " + scannableOverallText);
                    tvTotalSeatScan2.setText("Scanned by Device: " + scannedByDeviceText);

                    if (isBeepSound.equalsIgnoreCase("true")) {
                        AppUtils.playSound(getActivity(), "sounds/scan.wav");
                    }
                    if (isVibrationSound.equalsIgnoreCase("true")) {
                        Vibrator v = (android.os.Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(VibrationEffect.createOneShot(500, 15));
                    }

                    if (app.isScanOutMode()) {
                        Log.e(TAG, "handleEvent: 9");
                        tvBarcode.setVisibility(View.INVISIBLE);
                        vSep1.setVisibility(View.INVISIBLE);
                        if (result.dateScanned.length() > 0) {
                            tvBuyerName.setVisibility(View.VISIBLE);
                        } else {
                            tvBuyerName.setVisibility(View.INVISIBLE);
                        }
                        tvInfo1.setVisibility(View.INVISIBLE);
                        tvBuyerName.setText(result.message);
                        tvInfo2.setVisibility(View.INVISIBLE);
                        tvInfo1.setVisibility(View.INVISIBLE);
                        ivIcon.setImageResource(R.drawable.check_circle_icon);
                    } else {
                        Log.e(TAG, "handleEvent: 8");
                        if (isFullscreen) {
                            rlScanner2.setVisibility(View.GONE);
                        }
                        tvBarcode.setVisibility(View.VISIBLE);
                        vSep1.setVisibility(View.VISIBLE);
                        tvBuyerName.setVisibility(View.VISIBLE);
                        tvInfo1.setVisibility(View.VISIBLE);
                        tvInfo2.setVisibility(View.VISIBLE);
                        ivIcon.setImageResource(R.drawable.check_circle_icon);
                        tvBarcode.setText(lastBarcode);
                        tvBuyerName.setText(result.buyerName);
                        tvInfo1.setText("ORDER: " + result.orderId);
                        tvInfo2.setText("CC: " + result.cc);
                        if (isFullscreen) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlScanner2.setVisibility(View.VISIBLE);
                                    startScanner2Animation();
                                }
                            }, 2000);
                        }
                    }
                }
            } else {
                // A hidden event, posted by resultRunnable or stopResultTimer, removes the result
                // panel.
                Log.e(TAG, "handleEvent: 10");
                vRespTicket.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only when the trimmed text is exactly 18 characters. Shorter input waits for more
     * characters, and longer input is left in the field with nothing done. Typed codes are
     * submitted with restart set to false, so the panels keep their current state.
     */
    @OnTextChanged(R.id.etTicketNumber)
    public void textChanged(CharSequence s) {

        String barcode = etTicketNumber.getText().toString().trim();

        if (barcode.length() > 0) {
            if (barcode.length() == 18) {


                boolean goAhead = true;
                // Ignore the same barcode entered again within two seconds
                if (barcode.equals(lastBarcode)) {

                    long scannedBarcodeTimestamp = System.currentTimeMillis();
                    long diff = scannedBarcodeTimestamp - lastScanTime;
                    System.out.println("diff " + diff);


                    // Example: the same code 1500 ms after lastScanTime gives a diff of 1500 and
                    // is dropped, while at 2500 ms it is submitted. A different code is never
                    // dropped here.
                    if (diff <= (2 * 1000)) {
                        goAhead = false;
                    }
                }
                // The field is cleared, a dropped repeat too, so the next ticket starts from
                // empty. The clear fires this handler again with empty text, and the length check
                // above skips it.
                etTicketNumber.setText("");
                if (goAhead) {
                    processBarcode(barcode, false);
                }

            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Runs the ticket-scanning home screen. Barcodes come either from the camera, through a barcode
 * detector, or from an external scanner that types into a text field, and each accepted barcode
 * goes to lookUpBarcode. In offline mode, lookUpBarcode checks the ticket in the local database
 * and marks it scanned; in online mode, it submits the ticket to the server. The result is then
 * posted as a DrawerStateData event, which handleEvent draws in a result panel that hides again
 * after four seconds. Camera creation and release run in order on one background executor. The
 * scan-line animation and the scanEnabled flag decide which camera detections count, while
 * lifecycle callbacks and drawer events pause and resume the scanner.
 */
package com.melvira.drtscanner.fragments;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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
import app.navigation.FragmentNavigator;
import app.ui.drawer.state.AppEvent;
import app.ui.drawer.state.DrawerStateData;
import app.ui.drawer.state.DrawerStateEnabled;
import app.ui.drawer.state.DrawerStateFlagged;
import app.model.OrderBuyer;
import app.model.TicketScan;
import app.network.ApiClient;
import app.response.ScanResponse;
import app.util.AppUtils;
import app.util.DevicePrefs;
import app.util.SeatConstants;
import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.DbManager;
import com.melvira.drtscanner.app.PrefsHelper;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment1 extends Fragment {
    public static final String TAG = HomeFragment1.class.getSimpleName();

    /**
     * Request code for the camera permission; onRequestPermissionsResult handles only this code
     * and passes any other code to super.
     */
    private static final int RC_HANDLE_CAMERA_PERMISSION = 2;

    @BindView(R.id.etTicketNumber)
    EditText etTicketNumber;
    @BindView(R.id.flExternalScanner)
    FrameLayout flExternalScanner;
    @BindView(R.id.flScanner)
    FrameLayout flScanner;
    @BindView(R.id.ivExternalScanner)
    ImageView ivExternalScanner;
    @BindView(R.id.ivFullscreen)
    ImageView ivFullscreen;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.mGraphicOverlay)
    public GraphicOverlay mGraphicOverlay;
    @BindView(R.id.mPreview)
    public CameraSourcePreview mPreview;
    @BindView(R.id.rlBottomPanel)
    RelativeLayout rlBottomPanel;
    @BindView(R.id.rlScanner)
    RelativeLayout rlScanner;
    @BindView(R.id.tlFilter)
    TableLayout tlFilter;
    @BindView(R.id.trCreditCard)
    TableRow trCreditCard;
    @BindView(R.id.trName)
    TableRow trName;
    @BindView(R.id.trOrderNumber)
    TableRow trOrderNumber;
    @BindView(R.id.trPhoneNumber)
    TableRow trPhoneNumber;
    @BindView(R.id.trSeat)
    TableRow trSeat;
    @BindView(R.id.tvBarcode)
    FTextView tvBarcode;
    @BindView(R.id.tvBuyerName)
    FTextView tvBuyerName;
    @BindView(R.id.tvInfo1)
    FTextView tvInfo1;
    @BindView(R.id.tvInfo2)
    FTextView tvInfo2;
    @BindView(R.id.tvTotalSeatScan)
    TextView tvTotalSeatScan;
    @BindView(R.id.tvTotalTicket)
    TextView tvTotalTicket;
    @BindView(R.id.txt__order)
    FTextView txt__order;
    @BindView(R.id.txt_card)
    FTextView txt_card;
    @BindView(R.id.txt_look_by_card)
    FTextView txt_look_by_card;
    @BindView(R.id.txt_look_by_name)
    FTextView txt_look_by_name;
    @BindView(R.id.txt_look_by_order)
    FTextView txt_look_by_order;
    @BindView(R.id.txt_look_by_phone)
    FTextView txt_look_by_phone;
    @BindView(R.id.txt_look_by_seat)
    FTextView txt_look_by_seat;
    @BindView(R.id.txt_name)
    FTextView txt_name;
    @BindView(R.id.txt_phone)
    FTextView txt_phone;
    @BindView(R.id.txt_seat)
    FTextView txt_seat;
    @BindView(R.id.vRespTicket)
    View vRespTicket;
    @BindView(R.id.vScannerLine)
    View vScannerLine;
    @BindView(R.id.vSep1)
    View vSep1;

    /**
     * While true, the camera stays released and the text field takes input. pauseScanner then does
     * nothing, and resumeScanner restores this mode instead of the camera.
     */
    public boolean externalScannerOn = false;
    private ProgressDialog progressDialog;
    /**
     * Set true by startScanAnimation and false by stopScanAnimation. Camera detections are acted
     * on only while it is true.
     */
    private boolean scanEnabled = false;
    /**
     * Together with lastScanTime, this holds back repeat reads of one barcode. Both are written by
     * lookUpBarcode and cleared when the result panel is touched.
     */
    private String lastBarcode = "";
    private long lastScanTime = 0;
    /**
     * Set in the UI-thread part of each detection, true only when that detection started a lookup.
     */
    private boolean barcodeDetected = false;

    /**
     * Moves vScannerLine up and down across the scanner area; kept so stopScanAnimation can end
     * it.
     */
    ObjectAnimator scannerAnimator;
    private CameraSource cameraSource = null;
    /**
     * Camera creations and releases run here one at a time, in the order they were asked for, so a
     * release never runs before the creation asked for ahead of it.
     */
    private static final ExecutorService cameraThread = Executors.newSingleThreadExecutor();

    /**
     * The response last shown, so that a hide can repost it with visible set to false.
     */
    private ScanResponse currentResponse;

    /**
     * Bound to the looper of the thread that builds the fragment; hideResponseTask is posted and
     * removed through it.
     */
    private Handler handler = new Handler();

    /**
     * Full color strings with a leading '#', ready for Color.parseColor in applyColors.
     */
    String rowColor, filterColor, labelColor;

    /**
     * Stored colors are hex without '#', e.g. "ffce62" becomes "#ffce62". Color.parseColor throws
     * on an empty or malformed value. The catch then stops at the first bad color, and every view
     * after it keeps its layout color. Unless all three are stored, the fixed colors that
     * onCreateView sets as fallback are applied.
     */
    private void applyColors() {
        try {
            boolean colorsStored = !PrefsHelper.getString(SeatConstants.colorWhite, getContext()).isEmpty() && !PrefsHelper.getString(SeatConstants.colorAccent, getContext()).isEmpty() && !PrefsHelper.getString(SeatConstants.colorPrimary, getContext()).isEmpty();
            if (colorsStored) rowColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getContext());
            tvTotalSeatScan.setTextColor(Color.parseColor(rowColor));
            tvTotalTicket.setTextColor(Color.parseColor(rowColor));
            trOrderNumber.setBackgroundColor(Color.parseColor(rowColor));
            trName.setBackgroundColor(Color.parseColor(rowColor));
            trPhoneNumber.setBackgroundColor(Color.parseColor(rowColor));
            trCreditCard.setBackgroundColor(Color.parseColor(rowColor));
            trSeat.setBackgroundColor(Color.parseColor(rowColor));

            if (colorsStored) filterColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getContext());
            tlFilter.setBackgroundColor(Color.parseColor(filterColor));
            txt__order.setTextColor(Color.parseColor(filterColor));
            txt_name.setTextColor(Color.parseColor(filterColor));
            txt_phone.setTextColor(Color.parseColor(filterColor));
            txt_card.setTextColor(Color.parseColor(filterColor));
            txt_seat.setTextColor(Color.parseColor(filterColor));

            if (colorsStored) labelColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getContext());
            txt_look_by_order.setTextColor(Color.parseColor(labelColor));
            txt_look_by_name.setTextColor(Color.parseColor(labelColor));
            txt_look_by_phone.setTextColor(Color.parseColor(labelColor));
            txt_look_by_card.setTextColor(Color.parseColor(labelColor));
            txt_look_by_seat.setTextColor(Color.parseColor(labelColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a camera source that feeds frames to a barcode detector and starts its preview.
     * Detections come back through the listener below, which decides whether to look the barcode
     * up.
     */
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        // The old source is released first, so that the new one can open the camera.
        if (this.cameraSource != null) {
            this.cameraSource.release();
            this.cameraSource = null;
        }

        // Turns scanEnabled on, so detections count as soon as frames arrive.
        this.startScanAnimation();

        Context context = this.getActivity().getApplicationContext();

        Detector<Barcode> barcodeDetector = new BarcodeDetector.Builder(context).build();
        BarcodeProcessor barcodeProcessor = new BarcodeProcessor(mGraphicOverlay, new BarcodeCallbacks.BarcodeListener() {
            @Override
            public boolean onBarcodeDetected(final String result) {
                // The listener is called off the UI thread; the checks and lookups below touch
                // views and fields, so they run on the UI thread.
                HomeFragment1.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment1.this.barcodeDetected = false;
                        // Empty results are skipped, as is anything seen while scanEnabled is
                        // false, which covers the 2-second pause after each hit.
                        if (result.length() > 0 && HomeFragment1.this.scanEnabled) {
                            boolean read = false;
                            // Same code twice: a first read at 0 ms sets lastScanTime; a second at
                            // 3000 ms gives diff 3000, which is not over 5000, so it is skipped;
                            // one at 6000 ms is read again. Any different code is read at once.
                            if (result.equals(HomeFragment1.this.lastBarcode)) {
                                long diff = System.currentTimeMillis() - HomeFragment1.this.lastScanTime;
                                System.out.println("diff " + diff);
                                if (diff > 5000) { // delay time of 5 second after previous barcode is scanned
                                    read = true;
                                }
                            } else {
                                read = true;
                            }
                            if (read) {
                                HomeFragment1.this.barcodeDetected = true;
                                HomeFragment1.this.lookUpBarcode(result, true);
                            }

                            // After a hit, stopScanAnimation clears scanEnabled and
                            // startScanAnimation sets it again 2000 ms later, so no barcode is
                            // read in between.
                            if (HomeFragment1.this.barcodeDetected) {
                                HomeFragment1.this.stopScanAnimation();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        HomeFragment1.this.startScanAnimation();
                                    }
                                }, 2000);
                            }
                        }
                    }
                });
                return HomeFragment1.this.barcodeDetected;
            }
        });

        // The MultiProcessor routes each tracked barcode to barcodeProcessor, which calls the
        // listener above.
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeProcessor).build());

        MultiDetector.Builder builder = new MultiDetector.Builder();
        builder.add(barcodeDetector);

        MultiDetector detector = builder.build();

        // isOperational is false while the detector's native parts are not yet available on the
        // device. The camera is still built, and a low-storage notice is shown if storage is
        // short.
        if (!detector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");
            System.out.println(TAG + " not operational");

            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // ACTION_DEVICE_STORAGE_LOW is a sticky broadcast. Registering a null receiver returns
            // the sticky intent if storage is low now, and null otherwise.
            boolean hasLowStorage = HomeFragment1.this.getActivity().registerReceiver(null, lowStorageFilter) != null;

            if (hasLowStorage) {
                // This may run on cameraThread, which has no looper for a toast.
                HomeFragment1.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                    }
                });
                Log.w(TAG, HomeFragment1.this.getString(R.string.low_storage_error));
            }
        }

        CameraSource.CameraSourceBuilder cameraBuilder = new CameraSource.CameraSourceBuilder(this.getActivity(), detector);
        cameraBuilder.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        // Asks for 15 frames per second.
        cameraBuilder.setRequestedFps(15.0f);

        // make sure that auto focus is an available option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // With autoFocus false, the mode is null, so the builder's default is used.
            cameraBuilder.setFocusMode(
                    autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : null);
        }

        // Torch keeps the flash lit during preview; null leaves the flash setting alone.
        cameraBuilder.setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null);
        this.cameraSource = cameraBuilder.build();
        this.startPreview();
    }

    /**
     * Cancels the pending hide, then hides the result panel at once by reposting the current
     * response as not visible.
     */
    private void stopHideResponse() {
        handler.removeCallbacks(hideResponseTask);
        EventBus.getDefault().post(new DrawerStateData(currentResponse, false));
    }

    /**
     * Screen y of the bottom edge of the fullscreen icon.
     */
    private int getFullscreenBottom() {
        int[] loc = new int[2];
        ivFullscreen.getLocationOnScreen(loc);
        return loc[1] + ivFullscreen.getHeight();
    }

    /**
     * Distance the scan line travels. Example: scanner top at y=200 and icon top at y=900 with
     * height 60 gives 960 - 200 = 760 pixels. Before layout, both views report zero size and the
     * same place, so the offset is below 1.
     */
    private int getScannerOffset() {
        return getFullscreenBottom() - getScannerTop();
    }

    /**
     * Screen y of the top edge of the scanner area.
     */
    private int getScannerTop() {
        int[] loc = new int[2];
        rlScanner.getLocationOnScreen(loc);
        return loc[1];
    }

    /**
     * Switches between the external scanner, where the camera is released and hidden and the text
     * field shown, and the camera, which is restarted if permission allows. Both branches also set
     * externalScannerOn.
     */
    private void setExternalScannerMode(boolean on) {
        if (on) {
            rlScanner.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orange_light));
            ivExternalScanner.setVisibility(View.GONE);
            ivFullscreen.setVisibility(View.GONE);

            flExternalScanner.setVisibility(View.VISIBLE);
            // Marks the text field pressed so it looks active for the external scanner.
            etTicketNumber.setPressed(true);

            this.releaseCamera();
            this.flScanner.setVisibility(View.GONE);

            externalScannerOn = true;
        } else {
            flExternalScanner.setVisibility(View.GONE);
            rlScanner.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            this.flScanner.setVisibility(View.VISIBLE);

            externalScannerOn = false;

            startCameraIfPermitted();

            // false refreshes the icons and bottom panel for the current header state without
            // toggling it.
            this.applyFullscreen(false);
        }
    }

    /**
     * Posts a not-visible event, which handleEvent turns into hiding vRespTicket.
     */
    private Runnable hideResponseTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new DrawerStateData(currentResponse, false));
        }
    };

    /**
     * Each call schedules one hide after 4000 ms. lookUpBarcode calls stopHideResponse before
     * it gets here, so that path leaves at most one hide pending.
     */
    private void showScanResult(ScanResponse response, boolean applyFullscreen) {
        currentResponse = response;
        EventBus.getDefault().post(new DrawerStateData(response, true));

        if (applyFullscreen) {
            // Passing headerHidden as the flag toggles the header only when it is hidden. A camera
            // hit in fullscreen therefore brings the bottom panel back, and otherwise only
            // refreshes the icons.
            applyFullscreen(HomeActivity.headerHidden);
        }

        handler.postDelayed(hideResponseTask, 4000);
    }

    /**
     * Guards against dismissing a dialog never created or already closed.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asks for the camera permission. If the system says no rationale is needed, it asks directly;
     * otherwise an indefinite snackbar explains why, and its OK button asks.
     */
    private void requestCameraPermission() {
        Log.w(TAG, "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this.getActivity(), permissions, RC_HANDLE_CAMERA_PERMISSION);
            return;
        }

        final Activity thisActivity = this.getActivity();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        RC_HANDLE_CAMERA_PERMISSION);
            }
        };

        Snackbar.make(mGraphicOverlay, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.txt_ok, listener)
                .show();
    }

    /**
     * Checks one barcode and shows the result. In offline mode, the seat and order tables are read
     * and the seat is marked scanned, all on the calling thread. In online mode, the barcode goes
     * to the server and the result arrives later in a callback.
     */
    private void lookUpBarcode(String barcode, boolean applyFullscreen) {
        // Hides the previous result and cancels its timer, so the new result gets a full four
        // seconds.
        this.stopHideResponse();

        // The barcode and time are recorded before the lookup, so repeat reads are held back even
        // if the lookup fails or returns nothing.
        this.lastBarcode = barcode;
        System.out.println("barcode : " + this.lastBarcode);

        this.lastScanTime = System.currentTimeMillis();
        System.out.println("scannedBarcodeTimestamp:" + this.lastScanTime);

        DRTApp app = (DRTApp) getActivity().getApplication();

        showProgress();

        if (app.isOfflineMode()) { // offline mode
            app.getDb().openDb();

            // single quotes are doubled so the barcode stays inside the quoted literal
            List<TicketScan> seatList = DbManager.SeatTable.querySeats(DbManager.SeatTable.barcode + " == '" + barcode.replace("'", "''") + "'");
            OrderBuyer orderBuyer = null;
            TicketScan seats = null;
            // The first matching seat is used, and through its order id the first matching order.
            if (seatList.size() > 0) {
                seats = seatList.get(0);
                String orderId = seats.getOrderId();
                List<OrderBuyer> orders = DbManager.OrderTable.queryOrders(DbManager.OrderTable.orderId + " == '" + orderId + "'");
                if (orders.size() > 0) {
                    orderBuyer = orders.get(0);
                }
            }

            ScanResponse scanResponse = new ScanResponse();

            // A result is valid only if both the seat and its order were found. A missing order
            // counts the same as an unknown barcode.
            if (orderBuyer != null && seats != null) {
                scanResponse.buyerName = orderBuyer.getBuyerName();
                scanResponse.cc = orderBuyer.getCreditCard();
                scanResponse.orderId = orderBuyer.getOrderId();

                String section = seats.getSection();
                String row = seats.getRow();
                String seat = seats.getSeat();
                scanResponse.barcode = seats.getBarcode();
                scanResponse.dateScanned = String.valueOf(seats.getDateScanned()); // dateScanned is "" if not scanned yet. It is
                // filled with a date string if ticket is scanned

                scanResponse.valid = scanResponse.dateScanned.trim().length() > 0 ? false : true;
            } else {
                scanResponse.valid = false;
                scanResponse.message = "Invalid barcode";
            }

            // Marks the seat scanned now, so the next scan of this ticket is reported as already
            // scanned.
            if (scanResponse.valid) {
                seats.dateScanned = String.valueOf(System.currentTimeMillis());
                DbManager.SeatTable.updateSeat(seats, System.currentTimeMillis());
            }

            // The database is opened and closed around each lookup.
            app.getDb().closeDb();

            dismissProgress();

            showScanResult(scanResponse, applyFullscreen);
        } else { // online mode
            // Without a network, the lookup ends with no result shown; the progress dialog is
            // still dismissed.
            boolean isNetworkAvailable = AppUtils.isNetworkAvailable(HomeFragment1.this.getActivity(), true);
            if (!isNetworkAvailable) {
                dismissProgress();
                return;
            }

            // The server is told which show is being scanned.
            String eventId = String.valueOf(app.getCurrentEvent().getShowId());

            retrofit2.Call<ScanResponse> call = ApiClient.getApiService().submitTicket(eventId, barcode, DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()));
            // Retrofit runs the request in the background and delivers these callbacks on the main
            // thread on Android, so views can be updated directly.
            call.enqueue(new retrofit2.Callback<ScanResponse>() {
                       @Override
                       public void onResponse(retrofit2.Call<ScanResponse> call, retrofit2.Response<ScanResponse> response) {
                           dismissProgress();

                           // A response without a body, such as an error status, shows nothing.
                           if (response != null && response.body() != null) {
                               ScanResponse scanResponse = response.body();

                               showScanResult(scanResponse, applyFullscreen);
                           }
                       }

                       @Override
                       public void onFailure(retrofit2.Call<ScanResponse> call, Throwable t) {
                           // On a network failure, the dialog closes and nothing is shown.
                           dismissProgress();
                       }
                   }
            );
        }
    }

    /**
     * One dialog is made lazily and reused. It cannot be cancelled by the user, so only
     * dismissProgress closes it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.getActivity());
            progressDialog.setMessage(getString(R.string.txt_searching));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Starts the scan line and turns scanning on. When the views are not laid out yet, it retries
     * every 2000 ms on the main looper until the offset is at least 1.
     */
    private void startScanAnimation() {
        int offset = getScannerOffset();

        System.out.println(TAG + " startAnimScanner " + offset + " " + new Date().toString());

        if (offset < 1) {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    startScanAnimation();
                }
            };
            mainHandler.postDelayed(myRunnable, 2000);
        } else {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vScannerLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_darkest));
                    // The line moves from its place up by offset pixels over 3000 ms, then
                    // reverses, forever. With an offset of 760, it travels between translationY 0
                    // and -760.
                    scannerAnimator = ObjectAnimator.ofFloat(vScannerLine, "translationY", 0.0f, -offset);
                    scannerAnimator.setDuration(3000);
                    scannerAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    scannerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    scannerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    scannerAnimator.start();
                }
            });
        }

        // Set even when the animation is only scheduled, so detections count during the layout
        // wait.
        this.scanEnabled = true;

        // Removes graphics from earlier detections.
        if (this.mPreview != null && this.mPreview.overlay != null) {
            this.mPreview.overlay.clear();
        }
    }

    /**
     * Starts showing the current source in mPreview. If the start throws, it stops the preview,
     * drops the source and builds a new one with autofocus and no flash.
     */
    private void startPreview() {
        if (this.cameraSource != null) {
            try {
                this.cameraSource.setAutoFocusMoveCallback(new CameraSource.AutoFocusMoveCallback() {
                    @Override
                    public void onAutoFocusMove(boolean start) {
                        System.out.println(TAG + " onAutoFocusMoveCallback");
                    }
                });

                this.mPreview.start(this.cameraSource, this.mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);

                this.mPreview.stop();

                if (this.cameraSource != null) {
                    this.cameraSource.release();
                    this.cameraSource = null;
                }

                this.createCameraSource(true, false);
            }
        }
    }

    /**
     * The permission check and camera creation run on cameraThread, not the caller's.
     */
    private void startCameraIfPermitted() {
        cameraThread.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on cameraThread; the result decides between building the camera and asking
                // for permission.
                int cameraPermission = ContextCompat.checkSelfPermission(HomeFragment1.this.getActivity(), Manifest.permission.CAMERA);
                if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    HomeFragment1.this.createCameraSource(true, false);
                } else {
                    HomeFragment1.this.requestCameraPermission();
                }
            }
        });
    }

    /**
     * Clearing scanEnabled first means camera results are ignored from here on.
     */
    private void stopScanAnimation() {
        this.scanEnabled = false;

        // end() jumps the animator to its final value; the line is then made transparent so it no
        // longer shows.
        if (scannerAnimator != null && scannerAnimator.isStarted()) {
            scannerAnimator.end();
            vScannerLine.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        }
    }

    /**
     * The preview is stopped and the camera released on cameraThread. The animation stops on the
     * caller's thread, so camera results are ignored before the release finishes.
     */
    private void releaseCamera() {
        cameraThread.execute(new Runnable() {
            @Override
            public void run() {
                // Runs after any creation queued before it on the same executor, so the source it
                // releases is the one that creation made.
                mPreview.stop();
                if (cameraSource != null) {
                    cameraSource.release();
                    cameraSource = null;
                }
            }
        });

        this.stopScanAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, binds the views, sets the colors and installs tap-to-focus on the
     * preview.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        System.out.println("onCreateView");


        // Must run before any bound view is used; the fields above are null until then.
        ButterKnife.bind(this, view);

        System.out.println(TAG + " onCreateView ");

        // If any of the three stored colors is empty, all three fall back to fixed values;
        // otherwise, all three come from storage.
        if (PrefsHelper.getString(SeatConstants.colorWhite, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorPrimary, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorAccent, getActivity()).equalsIgnoreCase("")) {
            Log.e("loggoing", "onCreate: 2");
            rowColor = "#FFFFFF";
            filterColor = "#ffce62";
            labelColor = "#74b8ae";
        } else {
            Log.e("loggoing", "onCreate: 1");
            rowColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getActivity());
            filterColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getActivity());
            labelColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getActivity());
        }
        // After the fallback, so that the fixed colors reach the views when a stored one is empty.
        applyColors();

        // Tap-to-focus: the touch point becomes a focus rectangle, and the camera switches to a
        // single autofocus pass on that area. When the pass ends, it returns to continuous focus
        // with no areas. The touch is always consumed.
        mPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    // No camera is open yet, so there is nothing to focus; the touch is still
                    // consumed.
                    if (cameraSource.camera == null) {
                        return true;
                    }
                    cameraSource.camera.cancelAutoFocus();
                    Rect focusRect = mPreview.getFocusRect(event.getX(), event.getY());

                    Camera.Parameters parameters = cameraSource.camera.getParameters();
                    if (parameters.getFocusMode() != Camera.Parameters.FOCUS_MODE_AUTO) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    // Focus areas are set only when the camera supports at least one; 1000 is the
                    // largest weight Camera.Area accepts.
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
                                // The source may have been released while the focus pass ran.
                                if (cameraSource == null || cameraSource.camera == null) {
                                    return;
                                }
                                // Switching back to continuous focus and clearing the areas lets
                                // the camera refocus on its own after the tapped point.
                                if (camera.getParameters().getFocusMode() != Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) {
                                    Camera.Parameters parameters = camera.getParameters();
                                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                                    if (parameters.getMaxNumFocusAreas() > 0) {
                                        parameters.setFocusAreas(null);
                                    }
                                    camera.setParameters(parameters);
                                    camera.startPreview();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        return view;
    }

    /**
     * Releases on the main thread, not through cameraThread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println(TAG + " onHiddenChanged " + hidden);
    }

    /**
     * Unregistering first stops drawer events from restarting the scanner while paused; the camera
     * is then released unless external mode is on.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);

        super.onPause();

        System.out.println(TAG + " onPause " + getTag());

        pauseScanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes go to the default handling.
        if (requestCode != RC_HANDLE_CAMERA_PERMISSION) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, as when the request is interrupted, counts as a refusal.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera permission granted - initialize the camera source");
            // We have permission, so create the camerasource
            boolean autoFocus = true;
            boolean useFlash = false;
            // Here the source is built on the calling thread, not on cameraThread.
            createCameraSource(autoFocus, useFlash);
            return;
        }

        Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        // The OK button only closes the dialog; the camera stays off until permission is granted
        // some other way.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Multitracker sample")
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.txt_ok, listener)
                .show();
    }

    /**
     * Registers for events, then restores the scanner in its current mode: the camera is restarted
     * unless external mode is on.
     */
    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);

        System.out.println(TAG + " onResume " + getTag());

        resumeScanner();


        // Refreshes rowColor, filterColor and labelColor with the same fallback rule as
        // onCreateView.
        if (PrefsHelper.getString(SeatConstants.colorWhite, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorPrimary, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorAccent, getActivity()).equalsIgnoreCase("")) {
            Log.e("loggoing", "onCreate: 2");
            rowColor = "#FFFFFF";
            filterColor = "#ffce62";
            labelColor = "#74b8ae";
        } else {
            Log.e("loggoing", "onCreate: 1");
            rowColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getActivity());
            filterColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getActivity());
            labelColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getActivity());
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

        System.out.println(TAG + " onStop ");
    }

    /**
     * Delivered on the main thread. DrawerStateEnabled pauses or resumes the scanner.
     * DrawerStateData shows or hides the result panel and picks the layout from the response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(final AppEvent event) {
        System.out.println(TAG + " handleEvent");

        if (event instanceof DrawerStateEnabled) {
            DrawerStateEnabled state = (DrawerStateEnabled) event;

            System.out.println(TAG + " homeFragStatus " + state.isEnabled());

            if (state.isEnabled()) {
                this.resumeScanner();
            } else {
                this.pauseScanner();
            }
        } else if (event instanceof DrawerStateData) {
            DrawerStateData data = (DrawerStateData) event;

            if (data.isVisible()) {
                // The panel color comes from the response's own display color.
                vRespTicket.setBackgroundColor(ContextCompat.getColor(getActivity(), data.getState().getDisplayColor()));
                vRespTicket.setVisibility(View.VISIBLE);

                ScanResponse response = data.getState();
                // The beep preference is stored as a string; only "true", in any case, plays
                // sounds.
                String isChecked = PrefsHelper.getString("isCheckedBeepSound", getContext());

               // Invalid with a non-blank scan date means the ticket was already used: the
               // barcode, buyer and earlier scan time are shown with an info icon.
               if(response.valid  == false && response.dateScanned.trim().length() > 0){

                   if (isChecked.equalsIgnoreCase("true")) {
                       AppUtils.playSound(getActivity(), "sounds/fail.wav");
                   }

                    tvBarcode.setVisibility(View.VISIBLE);
                    vSep1.setVisibility(View.VISIBLE);
                    tvBuyerName.setVisibility(View.VISIBLE);
                    tvInfo1.setVisibility(View.VISIBLE);
                    tvInfo2.setVisibility(View.VISIBLE);

                    ivIcon.setImageResource(R.drawable.info_circle_icon);
                    tvBarcode.setText(response.barcode);
                    tvBuyerName.setText(response.buyerName);
                    tvInfo1.setText("Already scanned at");
                    tvInfo2.setText(response.dateScanned);

                }
                else if (response.valid == false) {
                   if (isChecked.equalsIgnoreCase("true")) {
                       AppUtils.playSound(getActivity(), "sounds/fail.wav");
                   }

                    tvBarcode.setVisibility(View.INVISIBLE);
                    vSep1.setVisibility(View.INVISIBLE);
                    tvBuyerName.setVisibility(View.VISIBLE);
                    tvInfo1.setVisibility(View.INVISIBLE);
                    tvInfo2.setVisibility(View.INVISIBLE);

                    ivIcon.setImageResource(R.drawable.cross_circle_icon);
                    tvBuyerName.setText(response.message);

                } else if (response.valid == true) {
                   if (isChecked.equalsIgnoreCase("true")) {
                       AppUtils.playSound(getActivity(), "sounds/scan.wav");
                   }

                    tvBarcode.setVisibility(View.VISIBLE);
                    vSep1.setVisibility(View.VISIBLE);
                    tvBuyerName.setVisibility(View.VISIBLE);
                    tvInfo1.setVisibility(View.VISIBLE);
                    tvInfo2.setVisibility(View.VISIBLE);

                    ivIcon.setImageResource(R.drawable.check_circle_icon);
                    tvBarcode.setText(response.barcode);
                    tvBuyerName.setText(response.buyerName);
                    tvInfo1.setText("ORDER: " + response.orderId);
                    tvInfo2.setText("CC: " + response.cc);
                }
            } else {
                vRespTicket.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With withTransition, toggles the shared HomeActivity.headerHidden flag, tells listeners, and
     * restarts the scan line after the next layout, because hiding the bottom panel changes the
     * line's travel distance. Either way, the icons and the bottom panel are set to match the
     * flag.
     */
    public void applyFullscreen(boolean withTransition) {
        if (withTransition) {
            HomeActivity.headerHidden = !HomeActivity.headerHidden;
            EventBus.getDefault().post(new DrawerStateFlagged(HomeActivity.headerHidden));

            // observe as layout moves from one place to another
            ViewTreeObserver vto = rlBottomPanel.getViewTreeObserver();
            // The listener removes itself, so it fires only once per toggle; before Jelly Bean the
            // removal method had a different name.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        rlBottomPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        rlBottomPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    stopScanAnimation();
                    startScanAnimation();
                }
            });
        }

        ivFullscreen.setVisibility(View.VISIBLE);
        // Not hidden shows the enter-fullscreen icon; hidden shows the icon for going back.
        ivFullscreen.setImageResource(!HomeActivity.headerHidden ? R.drawable.full_screen_icon : R.drawable.defult_screen_icon);
        ivExternalScanner.setVisibility(HomeActivity.headerHidden ? View.GONE : View.VISIBLE);

        rlBottomPanel.setVisibility(HomeActivity.headerHidden ? View.GONE : View.VISIBLE);
        // The scanner area fills its parent in both states.
        rlScanner.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
    }

    // region ButterKnife handlers
    @OnTouch({R.id.flExternalScanner, R.id.ivExternalScanner, R.id.ivFullscreen, R.id.trCreditCard, R.id.trName,
            R.id.trOrderNumber, R.id.trPhoneNumber, R.id.trSeat, R.id.vRespTicket})
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on ACTION_DOWN and returns true, so the same view also gets ACTION_UP, which clears
        // the pressed look. Other actions return false. A NullPointerException from a missing view
        // or context is caught and printed.
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
                switch (v.getId()) {
                    case R.id.ivExternalScanner:
                        // Tapping the external-scanner icon switches to text-field input; tapping
                        // the external panel switches back to the camera.
                        setExternalScannerMode(true);
                        break;

                    case R.id.flExternalScanner:
                        setExternalScannerMode(false);
                        break;

                    case R.id.ivFullscreen:
                        applyFullscreen(true);
                        break;

                    case R.id.trName:
                        // Each search row stores its category under sectionName before opening the
                        // search screen; the parent fragment must implement FragmentNavigator.
                        PrefsHelper.putString(SeatConstants.sectionName, "Namer", getContext());
                        PrefsHelper.putString(SeatConstants.rowName, "name", getContext());
                        ((FragmentNavigator) getParentFragment()).showFragment(
                                SearchOrderFragment.newInstance("Name"), true);
                        break;

                    case R.id.trPhoneNumber:
                        PrefsHelper.putString(SeatConstants.sectionName, "Phone Number", getContext());
                        ((FragmentNavigator) getParentFragment()).showFragment(
                                SearchOrderFragment.newInstance("Phone Number"), true);

                        break;

                    case R.id.trCreditCard:
                        PrefsHelper.putString(SeatConstants.sectionName, "Credit Card", getContext());
                        ((FragmentNavigator) getParentFragment()).showFragment(
                                SearchOrderFragment.newInstance("Credit Card"), true);

                        break;

                    case R.id.trSeat:
                        // The seat search gets an empty category and its own fragment.
                        PrefsHelper.putString(SeatConstants.sectionName, "", getContext());
                        ((FragmentNavigator) getParentFragment()).showFragment(SearchOrderBySeatFragment.newInstance(), true);
                        break;

                    case R.id.trOrderNumber:
                        PrefsHelper.putString(SeatConstants.sectionName, "Order Number", getContext());
                        ((FragmentNavigator) getParentFragment()).showFragment(
                                SearchOrderFragment.newInstance("Order Number"), true);
                        break;

                    case R.id.vRespTicket:
                        // Tapping the result hides it at once.
                        stopHideResponse();

                        // reset last scanned barcode, so the API can be called again
                        lastBarcode = "";
                        lastScanTime = 0;
                        break;
                }
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setPressed(false);
                return true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * In external mode there is no camera to release.
     */
    public void pauseScanner() {
        if (!externalScannerOn) {
            this.releaseCamera();
        }
    }

    /**
     * Reapplies the current mode; for the camera, this restarts it when permission allows.
     */
    public void resumeScanner() {
        setExternalScannerMode(externalScannerOn);
    }

    /**
     * The external scanner types into etTicketNumber, so this runs on every change. Only text of
     * exactly 18 characters after trimming is looked up; shorter partial input waits.
     */
    @OnTextChanged(R.id.etTicketNumber)
    public void textChanged(CharSequence text) {

        String barcode = etTicketNumber.getText().toString().trim();
        if (barcode.length() > 0 && barcode.length() == 18) {
            boolean read = false;
            // Repeats of the same code are held back for 2000 ms. Read at 0 ms, it is skipped at
            // 1500 ms and read again at 2500 ms.
            if (barcode.equals(lastBarcode)) {
                long diff = System.currentTimeMillis() - lastScanTime;
                System.out.println("diff " + diff);
                if (diff > 2000) { // delay time of 2 second after previous barcode is scanned, we will scan again
                    read = true;
                }
            } else {
                read = true;
            }
            if (read) {
                // Clearing the field fires this handler again with empty text, which is ignored,
                // leaving the field ready for the next ticket. The lookup does not change
                // fullscreen.
                etTicketNumber.setText("");
                this.lookUpBarcode(barcode, false);
            }
        }
    }
    // endregion
}

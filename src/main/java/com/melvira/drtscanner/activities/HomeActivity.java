/*
 * Main scanning screen: it hosts the scanning fragments in flContent, a right-hand drawer that
 * swaps between a menu pane and a settings pane, and three CountDownTimers for screen keep-awake,
 * pause and duplicate windows. onCreate loads the dynamic strings and colors, binds the views,
 * fills the drawer labels, shows HomeRedirectFragment, then starts the timers and sets the
 * switches from string values kept through PrefsHelper. Drawer taps reach onTouch on ACTION_DOWN,
 * which stores each changed setting and calls static HomeFragment methods so the change shows at
 * once. Resume, activity-level touches and restoreTimers restart the sleep and pause timers from
 * the stored values. Those restarts cancel sleepTimer and pauseTimer, so onCreate must have
 * created them first.
 */
package com.melvira.drtscanner.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.scanner.core.coachmark.Coachmark;
import app.ui.drawer.state.DrawerStateEnabled;
import app.response.DynamicStrings;
import app.util.AppUtils;
import app.util.SeatConstants;
import com.shawnlin.numberpicker.NumberPicker;
import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.Prefs;
import com.melvira.drtscanner.app.PrefsHelper;
import com.melvira.drtscanner.app.TicketStrings;
import com.melvira.drtscanner.fragments.ActionCallback;
import com.melvira.drtscanner.fragments.GoOnlineFragment;
import com.melvira.drtscanner.fragments.HomeFragment;
import com.melvira.drtscanner.fragments.HomeRedirectFragment;
import com.melvira.drtscanner.fragments.OrderDetailFragment;
import com.melvira.drtscanner.fragments.RowFragment;
import com.melvira.drtscanner.fragments.SearchOrderBySeatFragment;
import com.melvira.drtscanner.fragments.SeatFragment;
import com.melvira.drtscanner.fragments.SectionFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class HomeActivity extends AppCompatActivity {

    /**
     * Static holder of the dynamic strings, reloaded in onCreate and on every onResume. Dialog
     * texts, menu labels and the service link are all read from it.
     */
    public static DynamicStrings appConfig;

    /**
     * Application object, cast in onCreate and again in onResume; it supplies the editable prefs
     * and the offline and scan-out mode flags.
     */
    DRTApp app;

    /**
     * The coachmark on screen: step one at first, then replaced by step two when step one is
     * clicked.
     */
    private Coachmark coachmark;

    /**
     * Builder for tour step one, aimed at relativenavidrawer.
     */
    private Coachmark.CoachmarkBuilder firstCoachmarkBuilder;

    /**
     * Builder for tour step two, aimed at title_ray; step one's click listener builds it.
     */
    private Coachmark.CoachmarkBuilder secondCoachmarkBuilder;

    @BindView(R.id.switchBeep)
    SwitchCompat switchBeep;

    @BindView(R.id.switchHaptic)
    SwitchCompat switchHaptic;

    @BindView(R.id.switchStats)
    SwitchCompat switchStats;

    @BindView(R.id.switchTour)
    SwitchCompat switchTour;

    @BindView(R.id.ivNavDrawer)
    ImageView ivNavDrawer;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.dlDrawer)
    DrawerLayout dlDrawer;

    @BindView(R.id.tvAbout)
    TextView tvAbout;

    @BindView(R.id.tvStatistics)
    TextView tvStatistics;

    @BindView(R.id.tvStopScanning)
    TextView tvStopScanning;

    @BindView(R.id.flContent)
    FrameLayout flContent;

    @BindView(R.id.tvSetting)
    TextView tvSetting;

    @BindView(R.id.tvScanOut)
    public TextView tvScanOut;

    @BindView(R.id.tvShowDate)
    TextView tvShowDate;

    @BindView(R.id.tvTour)
    TextView tvTour;

    @BindView(R.id.tvGoOffline)
    TextView tvGoOffline;

    @BindView(R.id.tvBeep)
    TextView tvBeep;

    @BindView(R.id.logoutlayout)
    RelativeLayout logoutlayout;

    @BindView(R.id.ivCloseDrawer)
    RelativeLayout ivCloseDrawer;

    @BindView(R.id.ivCloseDrawerSetting)
    RelativeLayout ivCloseDrawerSetting;

    @BindView(R.id.mainlayoutDrawer)
    LinearLayout mainlayoutDrawer;

    @BindView(R.id.ivLogout)
    ImageView ivLogout;

    @BindView(R.id.tvPauseText)
    TextView tvPauseText;

    @BindView(R.id.tvAutoFlashText)
    TextView tvAutoFlashText;

    @BindView(R.id.tvPauseTime)
    TextView tvPauseTime;

    @BindView(R.id.relativenavidrawer)
    RelativeLayout relativenavidrawer;

    @BindView(R.id.title_ray)
    RelativeLayout title_ray;
    @BindView(R.id.titleView)
    RelativeLayout titleView;

    @BindView(R.id.vHeader)
    View vHeader;

    @BindView(R.id.navi_drawer_lay)
    LinearLayout navi_drawer_lay;

    @BindView(R.id.navi_drawer_setting_lay)
    LinearLayout navi_drawer_setting_lay;


    @BindView(R.id.tvTtile)
    TextView tvTtile;

    @BindView(R.id.tvTourStartup)
    TextView tvTourStartup;

    @BindView(R.id.tvDuplicateText)
    TextView tvDuplicateText;

    @BindView(R.id.tvDeviceSleep)
    TextView tvDeviceSleep;

    @BindView(R.id.tvDeviceSleepTime)
    TextView tvDeviceSleepTime;

    @BindView(R.id.tvDuplicateTime)
    TextView tvDuplicateTime;

    /**
     * Bound as a SwitchCompat; its checked state holds the auto-flash setting stored under
     * "AutoFlashTimeCheck".
     */
    @BindView(R.id.tvAutoFlashTime)
    SwitchCompat tvAutoFlashTime;

    @BindView(R.id.tvScanText)
    TextView tvScanText;

    @BindView(R.id.tvDrtWebsite)
    TextView tvDrtWebsite;


    /**
     * Written on ImageLoadTask's background thread: the decoded logo, or null when the download or
     * decode fails.
     */
    Bitmap logoBitmap;

    /**
     * Handed to ImageLoadTask's constructor.
     */
    ImageView logoView;

    /**
     * The next four fields are copied from appConfig by loadShowInfo and shown as the title and
     * drawer labels; a null value shows as empty text.
     */
    String showTitle;

    String stopScanningText;

    String websiteText;

    String aboutText;

    /**
     * Show date of the current event, taken from app.getCurrentEvent() in loadShowInfo.
     */
    String showDate;
    String extraText;
    // Progress of the go-offline dialog's bar, 0 to 100.
    int pendingValue;


    /**
     * Color strings in "#RRGGBB" form for Color.parseColor: either "#" plus a stored value or the
     * built-in defaults set in onCreate and onResume.
     */
    String textColor;

    String backgroundColor;

    String accentColor;

    /**
     * Sleep window in milliseconds picked in the settings dialog; 0 when the picker is set to Off.
     */
    int sleepTimeout;


    /**
     * Keeps the screen on while it runs and clears that flag when it finishes; every restart
     * builds a new instance.
     */
    CountDownTimer sleepTimer;

    /**
     * Counts down the duplicate window and writes the remaining seconds under "DuplicateTime".
     */
    CountDownTimer duplicateTimer;

    /**
     * Null until the first startPauseTimer call. Several paths call cancel() on it without a null
     * check, so they rely on a timer having been started already.
     */
    CountDownTimer pauseTimer;


    /**
     * Static flag read by loadShowInfo: true hides vHeader, false shows it.
     */
    public static boolean headerHidden;

    /**
     * Set to "noAlert" in onCreate when no value is held yet.
     */
    private String alertMode;

    /**
     * Callback run when tour step two's target is clicked; null until setDismissListener is
     * called.
     */
    ActionCallback dismissListener;
    /**
     * Prefs store opened anew in onCreate and onResume to seed and commit the dynamic strings
     * JSON.
     */
    Prefs preferenceStore;
    /**
     * Duplicate window in milliseconds: 30000 at start, then replaced by the picker value (0 for
     * Off).
     */
    int duplicateTimeout = 30000;

    /**
     * Each toggle sets this to the opposite of the switch's new checked state and uses it only to
     * choose the string stored. The next three flags work the same way for their switches.
     */
    boolean beepEnabled = true;

    boolean hapticEnabled = true;

    boolean statsEnabled = true;

    boolean tourEnabled = true;

    /**
     * Starts a countdown of millsec with 1 s ticks. It does not cancel an earlier duplicateTimer;
     * the callers cancel it first.
     */
    private void startDuplicateTimer(int millsec) {
        duplicateTimer = new CountDownTimer(millsec, 1000) {
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                // Only the seconds field is stored; for windows of up to 30 s that is the whole
                // remaining time. For example, 12,400 ms left stores "12".
                PrefsHelper.putString("DuplicateTime", String.valueOf(sec), HomeActivity.this);


            }

            public void onFinish() {
                // A 0 ms timer goes straight to onFinish on start, so choosing Off stores "0" at
                // once.
                PrefsHelper.putString("DuplicateTime", String.valueOf(0), HomeActivity.this);
            }
        }.start();
    }

    /**
     * Same pattern as beepEnabled, for the auto-flash switch: the opposite of its new checked
     * state.
     */
    boolean autoFlashEnabled=true;

    /**
     * Single touch handler for the drawer items and settings rows. It acts on ACTION_DOWN, so each
     * press fires once, as the finger lands and before it lifts. It clears the pressed look on
     * ACTION_UP.
     */
    @OnTouch
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Returning true here keeps the rest of the gesture coming to this handler, so the matching
        // up event can clear the pressed state.
        if (action == MotionEvent.ACTION_DOWN) {
            // Set the pressed state of the touched view
            v.setPressed(true);

            // Dispatch by the touched view's id; ids with no case only get the pressed state.
            switch (v.getId()) {
                case R.id.ivCloseDrawer:
                    // Closes every open drawer through dlDrawer.closeDrawers().
                    setNavDrawerOpen(false);
                    break;

                // Leaving settings does not close the drawer: setSettingsDrawerOpen(false) shows
                // the menu pane again and calls openDrawer on the right edge.
                case R.id.ivCloseDrawerSetting:
                    setSettingsDrawerOpen(false);
                    break;
                case R.id.ivNavDrawer:
                    // Opens the drawer on the right with the menu pane visible and the settings
                    // pane hidden.
                    setNavDrawerOpen(true);
                    break;

                case R.id.tvTour:
                    // The drawer is closed first, then the two-step tour starts; startCoachmarks
                    // also sets "coachmarkDisplay" to "Yes".
                    setNavDrawerOpen(false);

                    startCoachmarks();
                    break;

                case R.id.tvPauseTime:
                    // The name passed selects the picker's range and labels; it must match one of
                    // the equalsIgnoreCase checks in showTimePicker.
                    String paring = "tvPauseTime";
                    showTimePicker(paring);
                    break;
                case R.id.tvDuplicateTime:
                    String paringDuplicate = "tvDuplicateTime";
                    showTimePicker(paringDuplicate);
                    break;
                case R.id.tvDeviceSleepTime:
                    String paringDeviceSleep = "tvDeviceSleepTime";
                    showTimePicker(paringDeviceSleep);
                    break;


                // The switch is flipped by hand, then its new checked state is stored as text. For
                // example, checked becomes unchecked, autoFlashEnabled becomes true and "false" is
                // stored; onCreate later reads "false" back as unchecked.
                case R.id.tvAutoFlashTime:
                    if (tvAutoFlashTime.isChecked()) {
                        tvAutoFlashTime.setChecked(false);
                        autoFlashEnabled = true;
                    } else {
                        tvAutoFlashTime.setChecked(true);
                        autoFlashEnabled = false;
                    }
                    if (autoFlashEnabled) {
                        PrefsHelper.putString("AutoFlashTimeCheck","false",HomeActivity.this);
                    } else {
                        PrefsHelper.putString("AutoFlashTimeCheck","true",HomeActivity.this);


                    }

                    break;

                // Asks before leaving the app. Continue opens appConfig.serviceHref through
                // AppUtils.openUrl; the cancel button has a null listener, so it only closes the
                // alert.
                case R.id.tvDrtWebsite:
                    setNavDrawerOpen(false);
                    //opening website
                    AlertDialog.Builder builderdrt = new AlertDialog.Builder(HomeActivity.this);
                    // The "" + prefix turns each config value into a String; a null field shows as
                    // the text "null".
                    builderdrt.setMessage("" + appConfig.dialogOpenBrowser.description);
                    builderdrt.setPositiveButton("" + appConfig.dialogOpenBrowser.continueButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.openUrl(HomeActivity.this, appConfig.serviceHref + "");
                        }
                    });
                    builderdrt.setNegativeButton("" + appConfig.dialogOpenBrowser.cancelButton, null);
                    builderdrt.create();
                    builderdrt.show();

                    break;

                // Same prompt as the logout icon: logout confirmation when online, or an offline
                // notice.
                case R.id.tvStopScanning:
                    setNavDrawerOpen(false);
                    showScanPrompt();
                    break;

                // Shows four scanning counters in an animated dialog; a counter that is not stored
                // shows "---".
                case R.id.tvStatistics:
                    setNavDrawerOpen(false);
                    Log.e("Jordan", "Statusclicked");

                    // The counters are read at tap time, before the 200 ms delay, so the dialog
                    // shows the values as of the tap.
                    String ToalseatsString = (app.getEditablePrefs().getString("TOTAL_SEATS", "---"));
                    String TotalScannedbyDeviceString = (app.getEditablePrefs().getString("TOTAL_SCANNED_BYDEVICE", "---"));
                    String TotalScannedString = (app.getEditablePrefs().getString("TOTAL_SCANNED_SEATS", "---"));
                    String TotalScannableBydeviceString = (app.getEditablePrefs().getString("TOTAL_SCANNABLE_BYDEVICE", "---"));

                    // The dialog is posted 200 ms after the drawer close is requested instead of
                    // being shown in the same call.
                    Handler statsHandler = new Handler();
                    Runnable showStatsDialog = new Runnable() {
                        @Override
                        public void run() {
                            final Dialog dialog2 = new Dialog(HomeActivity.this, R.style.PauseDialogAnimation);
                            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // Not cancelable: Back and outside taps do nothing, and only ivClose
                            // dismisses it.
                            dialog2.setCancelable(false);
                            dialog2.setTitle(scanPromptText);
                            dialog2.setContentView(R.layout.dialog_statview_app_restart);
                            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            LinearLayout imageview5 = (LinearLayout) dialog2.findViewById(R.id.imageview);

                            final LinearLayout liLayoutContainer = imageview5;
                            final TextView tvTitleDialog = (TextView) dialog2.findViewById(R.id.tvTitleDialog);
                            ImageView ivClose = (ImageView) dialog2.findViewById(R.id.ivClose);
                            TextView tvTotalSeat = (TextView) dialog2.findViewById(R.id.tvTotalSeat);
                            TextView tvTotalTicketScannedByDevice = (TextView) dialog2.findViewById(R.id.tvTotalTicketScannedByDeviceStatic);
                            TextView tvTotalScannedSeats = (TextView) dialog2.findViewById(R.id.tvTotalScannedSeats);
                            TextView tvTotalSeatScannable = (TextView) dialog2.findViewById(R.id.tvTotalSeatScannable);
                            tvTotalSeatScannable.setText(TotalScannableBydeviceString);
                            tvTotalScannedSeats.setText(TotalScannedString);
                            tvTotalTicketScannedByDevice.setText(TotalScannedbyDeviceString);
                            tvTotalSeat.setText(ToalseatsString);
                            tvTitleDialog.setText("Scanning Stats");

                            // slide_down starts before show(). Both follow-ups use 400 ms and run
                            // in the order posted, so up_move starts and then the container is set
                            // to GONE in the same pass.
                            liLayoutContainer.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.slide_down));


                            dialog2.show();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    liLayoutContainer.clearAnimation();
                                    Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_move);
                                    liLayoutContainer.startAnimation(animation);


                                }
                            }, 400);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    liLayoutContainer.setVisibility(View.GONE);


                                }
                            }, 400);

                            // The only way to close this dialog, because setCancelable(false) was
                            // called above.
                            ivClose.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {

                                    dialog2.dismiss();

                                }
                            });


                        }
                    };
                    statsHandler.postDelayed(showStatsDialog, 200);
                    break;

                // Offline: with a network, GoOnlineFragment syncs and then clears offline mode.
                // Online: a go-offline confirmation is shown after a delay.
                case R.id.tvGoOffline:
                    setNavDrawerOpen(false);


                    if (app.isOfflineMode()) {
                        // With no network this tap does nothing more in this class.
                        if (AppUtils.isNetworkAvailable(HomeActivity.this, true)) {
                            GoOnlineFragment.newInstance(appConfig.menu.goOnline + "", new GoOnlineFragment.OnlineSyncListener() {
                                @Override
                                public void onSyncComplete(int resultCode, Bundle resultData) {
                                    // On sync completion the offline flag is cleared whatever
                                    // resultCode holds, and the menu label is refreshed.
                                    Prefs prefs = app.getEditablePrefs();
                                    prefs.putBoolean("offline_mode", false);
                                    prefs.commit();
                                    updateGoOfflineText();
                                }
                            }).show(getSupportFragmentManager(), GoOnlineFragment.TAG);

                        }

                    } else {
                        // Going offline is confirmed through GoOfflineDialogRunnable, posted 200 ms after
                        // the drawer close call. Here `this` is the activity, because this code is
                        // not inside an anonymous class.
                        Handler goOfflineHandler = new Handler();
                        Runnable showGoOfflineDialog = new GoOfflineDialogRunnable(this);
                        goOfflineHandler.postDelayed(showGoOfflineDialog, 200);

                    }


                    break;

                // Flips "scanout_mode", shows or hides HomeFragment's scan-out row to match, then
                // relabels the menu item with the opposite action.
                case R.id.tvScanOut:

                    setNavDrawerOpen(false);
                    if (app.isScanOutMode()) {
                        Prefs prefs = app.getEditablePrefs();
                        prefs.putBoolean("scanout_mode", false);
                        prefs.commit();
                        // Static call: the change reaches HomeFragment without a reference to its
                        // instance.
                        HomeFragment.hideScanOutRow();

                    } else {
                        Prefs prefs = app.getEditablePrefs();
                        prefs.putBoolean("scanout_mode", true);
                        prefs.commit();
                        HomeFragment.showScanOutRow();
                    }
                    updateScanOutText();

                    break;
                case R.id.tvAbout:
                    setNavDrawerOpen(false);

                    final Dialog dialog2 = new Dialog(HomeActivity.this, R.style.PauseDialogAnimation2);
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setCancelable(false);
                    dialog2.setTitle(scanPromptText);
                    dialog2.setContentView(R.layout.about_new);


                    final ImageView ivClose = (ImageView) dialog2.findViewById(R.id.ivClose);
                    final TextView tvCopyright = (TextView) dialog2.findViewById(R.id.tvCopyright);
                    final TextView tvTitle1 = (TextView) dialog2.findViewById(R.id.tvDrtWebsite);
                    final TextView tvTitle2 = (TextView) dialog2.findViewById(R.id.tvAppName);
                    final TextView tvTitle = (TextView) dialog2.findViewById(R.id.tvTitle);

                    // textColor is set in onCreate; a stored color that is not valid hex makes
                    // Color.parseColor throw an IllegalArgumentException here.
                    tvTitle.setTextColor(Color.parseColor(textColor));
                    tvTitle2.setTextColor(Color.parseColor(textColor));
                    tvCopyright.setTextColor(Color.parseColor(textColor));
                    tvTitle1.setTextColor(Color.parseColor(textColor));

                    tvCopyright.setText("" + appConfig.copyright);

                    tvTitle2.setText("" + appConfig.serviceName);

                    dialog2.show();

                    ivClose.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            dialog2.dismiss();

                        }
                    });

                    // Same confirm-then-open flow as the drawer's website item, without the "" +
                    // conversion on the texts.
                    tvTitle1.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            AlertDialog.Builder builderdrt = new AlertDialog.Builder(HomeActivity.this);
                            builderdrt.setMessage(appConfig.dialogOpenBrowser.description);
                            builderdrt.setPositiveButton(appConfig.dialogOpenBrowser.continueButton, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtils.openUrl(HomeActivity.this, appConfig.serviceHref + "");
                                }
                            });
                            builderdrt.setNegativeButton(appConfig.dialogOpenBrowser.cancelButton, null);
                            builderdrt.create();
                            builderdrt.show();


                        }
                    });


                    break;

                // Swaps to the settings pane; the drawer stays open.
                case R.id.tvSetting:
                    setSettingsDrawerOpen(true);
                    break;

                // Same toggle pattern as auto flash; the stored "true" or "false" always equals
                // the switch's new checked state, under "isCheckedBeepSound".
                case R.id.switchBeep:
                    if (switchBeep.isChecked()) {
                        switchBeep.setChecked(false);
                        beepEnabled = true;
                    } else {
                        switchBeep.setChecked(true);
                        beepEnabled = false;
                    }
                    if (beepEnabled) {
                        PrefsHelper.putString("isCheckedBeepSound","false",HomeActivity.this);
                    } else {
                        PrefsHelper.putString("isCheckedBeepSound","true",HomeActivity.this);


                    }

                    break;
                // Both branches leave the switch unchecked and hapticEnabled false, so "false" is
                // stored on every tap and the toast is shown each time.
                case R.id.switchHaptic:

                    if (switchHaptic.isChecked()) {
                        switchHaptic.setChecked(false);
                        hapticEnabled = false;
                    } else {
                        switchHaptic.setChecked(false);
                        hapticEnabled = false;
                    }
                    Toast.makeText(HomeActivity.this, "Currently Haptic feedback feature is not available.", Toast.LENGTH_SHORT).show();
                    if (hapticEnabled) {
                        PrefsHelper.putString("isCheckedHapticVivration","false",HomeActivity.this);


                    } else {
                        PrefsHelper.putString("isCheckedHapticVivration","false",HomeActivity.this);


                    }

                    break;
                // Stores the new checked state under "showvariale" and at once hides or shows
                // HomeFragment's totals, so no restart is needed.
                case R.id.switchStats:
                    if (switchStats.isChecked()) {
                        switchStats.setChecked(false);
                        statsEnabled = true;
                    } else {
                        switchStats.setChecked(true);
                        statsEnabled = false;
                    }
                    if (statsEnabled) {
                        PrefsHelper.putString("showvariale", "false", HomeActivity.this);
                        HomeFragment.hideTotals();
                    } else {
                        PrefsHelper.putString("showvariale", "true", HomeActivity.this);
                        HomeFragment.showTotals();
                    }

                    break;

                // Stores the new checked state under "SwitchTourKey". It only takes effect in the
                // next onCreate, which decides both the start-up tour and "coachmarkDisplay".
                case R.id.switchTour:
                    if (switchTour.isChecked()) {
                        switchTour.setChecked(false);
                        tourEnabled = true;
                    } else {
                        switchTour.setChecked(true);
                        tourEnabled = false;
                    }
                    if (tourEnabled) {
                        PrefsHelper.putString("SwitchTourKey", "false", HomeActivity.this);
                    } else {
                        PrefsHelper.putString("SwitchTourKey", "true", HomeActivity.this);

                    }

                    break;


                case R.id.ivLogout:
                    // Logout icon: same prompt as Stop Scanning.
                    showScanPrompt();
                    break;
            }

            // Consuming ACTION_DOWN keeps the rest of the gesture coming to this handler.
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            // Unset the pressed state of the touched view
            v.setPressed(false);
            return true;
        } else {
            // Other actions, such as MOVE and CANCEL, are not consumed and leave the pressed state
            // as it is.
            return false;
        }
    }


    /**
     * Applies textColor to every drawer and settings label. It needs ButterKnife.bind and
     * textColor set first, as onCreate does; each view parses the string separately.
     */
    private void applyTextColors() {
        tvTitle.setTextColor(Color.parseColor(textColor));
        tvShowDate.setTextColor(Color.parseColor(textColor));
        tvTourStartup.setTextColor(Color.parseColor(textColor));
        tvBeep.setTextColor(Color.parseColor(textColor));
        switchBeep.setTextColor(Color.parseColor(textColor));
        tvPauseText.setTextColor(Color.parseColor(textColor));
        tvDeviceSleep.setTextColor(Color.parseColor(textColor));
        tvDuplicateText.setTextColor(Color.parseColor(textColor));
        tvScanText.setTextColor(Color.parseColor(textColor));
        tvAutoFlashText.setTextColor(Color.parseColor(textColor));
        tvDeviceSleepTime.setTextColor(Color.parseColor(textColor));
        tvPauseTime.setTextColor(Color.parseColor(textColor));
        tvDuplicateTime.setTextColor(Color.parseColor(textColor));
        tvAutoFlashTime.setTextColor(Color.parseColor(textColor));
        tvTtile.setTextColor(Color.parseColor(textColor));
        tvGoOffline.setTextColor(Color.parseColor(textColor));
        tvStatistics.setTextColor(Color.parseColor(textColor));
        tvAbout.setTextColor(Color.parseColor(textColor));
        tvStopScanning.setTextColor(Color.parseColor(textColor));
        tvDrtWebsite.setTextColor(Color.parseColor(textColor));
        tvSetting.setTextColor(Color.parseColor(textColor));
    }


    /**
     * Keeps the screen awake for millis after the latest restart. Ticks re-add FLAG_KEEP_SCREEN_ON
     * and onFinish clears it, so the system's own screen timeout applies after that. For example,
     * 300000 ms holds the screen on for 5 minutes, and 0 clears the flag at once.
     */
    private void startSleepTimer(int millis) {
        sleepTimer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }

            public void onFinish() {
                // Once cleared, the flag stays off until the next tick of a new timer or an add in
                // onTouchEvent or restoreTimers.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }
        }.start();
    }


    /**
     * Always false, so onBackPressed always finishes the activity.
     */
    public boolean isBackHandled() {
        return false;
    }

    /**
     * Marks the activity as stopped. onResume checks this "true" to decide whether to show the
     * offline alert, and onCreate writes "false" back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        String stop = "true";
        Log.e("HomeActivty", "onStop: ");

        PrefsHelper.putString("onStop", stop, HomeActivity.this);

    }


    /**
     * Passed to setTitle on the custom dialogs; their visible title and text come from appConfig
     * and the layout views.
     */
    String scanPromptText = "Do you want to keep scanning the same show\n Example Stage Company Sat, Dec 21st, 11am or\n Scan a different event?";

    /**
     * Body text of the offline alert that onResume shows after a stop.
     */
    private String offlineWarningText = "You are currently scanning Example Stage Company\n Sat, Dec 21st, 11am in offine mode. If you want to\n scan then go online and logout";

    /**
     * Two dialogs on the same layout. Offline: an information notice with only the close icon, so
     * offline mode cannot be left through logout here. Online: a logout confirmation whose
     * continue button clears the prefs and returns to MainActivity.
     */
    private void showScanPrompt() {
        if (app.isOfflineMode()) {

            final Dialog dialog2 = new Dialog(HomeActivity.this, R.style.PauseDialogAnimation);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setCancelable(false);
            dialog2.setTitle(scanPromptText);
            dialog2.setContentView(R.layout.dialog_app_restart);
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LinearLayout imageview = (LinearLayout) dialog2.findViewById(R.id.imageview2);
            final LinearLayout imageview5 = (LinearLayout) dialog2.findViewById(R.id.imageview);

            final Button BTNmove = (Button) dialog2.findViewById(R.id.BTNmove);

            final ImageView ivClose = (ImageView) dialog2.findViewById(R.id.ivClose);
            final TextView tvPositive = (TextView) dialog2.findViewById(R.id.tvPositive);
            final TextView tvNegative = (TextView) dialog2.findViewById(R.id.tvNegative);
            final TextView tvTitle = (TextView) dialog2.findViewById(R.id.tvTitleDialog);
            final TextView tvDescription = (TextView) dialog2.findViewById(R.id.tvDescriptionDialog);

            // Both text buttons are hidden and ivClose is shown, so the close icon is the only way
            // out of the offline notice.
            tvNegative.setVisibility(View.GONE);
            tvPositive.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);

            tvTitle.setText("" + appConfig.dialogLogout.whenOfflineTitle);
            tvDescription.setText("" + appConfig.dialogLogout.whenOfflineDescription);
            // The button texts are still set, though hidden, so both branches fill the layout the
            // same way.
            tvPositive.setText("" + appConfig.dialogLogout.continueButton);
            tvNegative.setText("" + appConfig.dialogLogout.cancelButton);

            tvTitle.setTextColor(Color.parseColor(textColor));
            tvDescription.setTextColor(Color.parseColor(textColor));
            imageview5.setBackgroundColor(Color.parseColor(backgroundColor));
            imageview.setBackgroundColor(Color.parseColor(backgroundColor));
            tvPositive.setTextColor(Color.parseColor(accentColor));
            tvNegative.setTextColor(Color.parseColor(accentColor));
            imageview5.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));


            dialog2.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    imageview5.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_move);
                    imageview5.startAnimation(animation);


                }
            }, 400);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    imageview5.setVisibility(View.GONE);


                }
            }, 400);

            ivClose.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    dialog2.dismiss();
                }
            });

        } else {


            final Dialog dialog2 = new Dialog(HomeActivity.this, R.style.PauseDialogAnimation);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setCancelable(false);
            dialog2.setTitle(scanPromptText);
            dialog2.setContentView(R.layout.dialog_app_restart);
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LinearLayout imageview = (LinearLayout) dialog2.findViewById(R.id.imageview2);
            final LinearLayout imageview5 = (LinearLayout) dialog2.findViewById(R.id.imageview);


            final Button BTNmove = (Button) dialog2.findViewById(R.id.BTNmove);

            final ImageView ivClose = (ImageView) dialog2.findViewById(R.id.ivClose);
            final TextView tvPositive = (TextView) dialog2.findViewById(R.id.tvPositive);
            final TextView tvNegative = (TextView) dialog2.findViewById(R.id.tvNegative);
            final TextView tvTitle = (TextView) dialog2.findViewById(R.id.tvTitleDialog);
            final TextView tvDescription = (TextView) dialog2.findViewById(R.id.tvDescriptionDialog);

            // Online logout texts: the confirm title and "are you sure" description from
            // appConfig.dialogLogout.
            tvTitle.setText("" + appConfig.dialogLogout.confirm);
            tvDescription.setText("" + appConfig.dialogLogout.areYouSure);
            tvPositive.setText("" + appConfig.dialogLogout.continueButton);
            tvNegative.setText("" + appConfig.dialogLogout.cancelButton);

            tvTitle.setTextColor(Color.parseColor(textColor));
            tvDescription.setTextColor(Color.parseColor(textColor));
            imageview5.setBackgroundColor(Color.parseColor(backgroundColor));
            imageview.setBackgroundColor(Color.parseColor(backgroundColor));
            tvPositive.setTextColor(Color.parseColor(accentColor));
            tvNegative.setTextColor(Color.parseColor(accentColor));
            imageview5.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));


            dialog2.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    imageview5.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_move);
                    imageview5.startAnimation(animation);


                }
            }, 400);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    imageview5.setVisibility(View.GONE);


                }
            }, 400);

            tvPositive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Clear preferences on logout
                    Prefs prefs = app.getEditablePrefs();
                    // Clearing the editable Prefs removes every key stored there, including the
                    // offline and scan-out flags, before MainActivity starts.
                    prefs.clear();
                    prefs.commit();
                    Intent ii = new Intent(HomeActivity.this, MainActivity.class);
                    startActivity(ii);
                    // The dialog is dismissed before finish() so its window closes together with
                    // the activity.
                    dialog2.dismiss();
                    finish();


                }
            });


            // Cancel and the close icon both just dismiss, leaving the session as it was.
            tvNegative.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog2.dismiss();

                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    dialog2.dismiss();

                }
            });

        }


    }

    /**
     * Two-step tour. Step one points at relativenavidrawer; its click listener builds and shows
     * step two on title_ray. Setting "coachmarkDisplay" to "Yes" stops startPauseTimer from
     * calling HomeFragment.releaseCamera while the tour is up.
     */
    private void startCoachmarks() {
        String CoachMarkStat = "Yes";
        // Held in the application context store so startPauseTimer's tick check sees it.
        PrefsHelper.putString("coachmarkDisplay", CoachMarkStat, getApplicationContext());


        firstCoachmarkBuilder = new Coachmark.CoachmarkBuilder(this);
        firstCoachmarkBuilder.setPosition(Coachmark.CoachmarkPosition.bottom);
        firstCoachmarkBuilder.setAlignment(Coachmark.CoachmarkAlignment.anywhere);
        firstCoachmarkBuilder.setTarget(relativenavidrawer);

        // The message text and the button text are joined with " | " in one string handed to the
        // builder.
        String CoachmarkMessageNavDrawer = "Side Menu open Here." + " | " + "Ok!";
        firstCoachmarkBuilder.setText(CoachmarkMessageNavDrawer);
        firstCoachmarkBuilder.setBackgroundResource(R.drawable.buttondraw);

        firstCoachmarkBuilder.setClickListener(new Coachmark.CoachmarkClickListener() {
            @Override
            public void onClick(View v) {

                // Only a click whose view id is ivNavDrawer re-aims step two. Every click then
                // builds and shows step two.
                switch (v.getId()) {
                    case R.id.ivNavDrawer:
                        secondCoachmarkBuilder.setTarget(title_ray);
                        secondCoachmarkBuilder.build();
                }
                coachmark = secondCoachmarkBuilder.build();
                coachmark.show();
            }
        });

        // Step two's builder is created before step one is shown, so step one's listener already
        // finds it set when the user clicks.
        secondCoachmarkBuilder = new Coachmark.CoachmarkBuilder(this);
        secondCoachmarkBuilder.setPosition(Coachmark.CoachmarkPosition.bottom);
        secondCoachmarkBuilder.setAlignment(Coachmark.CoachmarkAlignment.anywhere);
        secondCoachmarkBuilder.setTarget(title_ray);

        String CoachmarkMessageOk = "This is current scanned show name." + " | " + "Ok!";
        secondCoachmarkBuilder.setText(CoachmarkMessageOk);
        secondCoachmarkBuilder.setBackgroundResource(R.drawable.buttondraw);

        secondCoachmarkBuilder.setClickListener(new Coachmark.CoachmarkClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.title_ray:
                        // Needs setDismissListener to have been called before the tour reaches
                        // step two; the field is null until then.
                        dismissListener.perform();
                }

            }
        });

        // Start the first step.
        coachmark = firstCoachmarkBuilder.build();
        coachmark.show();
    }

    /**
     * One picker dialog serves three settings, chosen by timePickerName. Device sleep: index n
     * means n minutes, and 0 is Off. Duplicate: index n means 5·n seconds, and 0 is Off. Pause:
     * index 1 is Off, stored as "0", and index v from 2 to 31 shows and stores v − 1 seconds.
     */
    private void showTimePicker(String timePickerName) {
        // Only ArrayIndexOutOfBoundsException is caught; if it is thrown before d.show(), no
        // dialog appears.
        try {

            final Dialog d = new Dialog(HomeActivity.this);

            d.setTitle("NumberPicker");
            d.setContentView(R.layout.dialog_number_picker);
            Button b1 = (Button) d.findViewById(R.id.setTime);
            Button b2 = (Button) d.findViewById(R.id.cancelTime);
            final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker);
            // Each displayed-values array has max − min + 1 entries: 11 for sleep, 7 for duplicate
            // and 31 for pause. Changing a range needs the array changed to match.
            if (timePickerName.equalsIgnoreCase("tvDeviceSleepTime")) {
                np.setMinValue(0);
                np.setMaxValue(10);
                String[] nums = new String[]{"00:00 mins", "1:00 mins", "2:00 mins", "3:00 mins", "4:00 mins", "5:00 mins", "6:00 mins", "7:00 mins", "8:00 mins", "9:00 mins", "10:00 mins"};
                np.setDisplayedValues(nums);
            } else if (timePickerName.equalsIgnoreCase("tvDuplicateTime")) {
                np.setMinValue(0);
                np.setMaxValue(6);
                String[] nums = new String[]{"00:00 sec", "5:00 sec", "10:00 sec", "15:00 sec", "20:00 sec", "25:00 sec", "30:00 sec"};
                np.setDisplayedValues(nums);
            } else if (timePickerName.equalsIgnoreCase("tvPauseTime")) {
                np.setMinValue(1);
                np.setMaxValue(31);
                String[] nums = new String[]{"00:00 sec", "00:01 sec", "00:02 sec", "00:03 sec", "00:04 sec", "00:05 sec", "00:06 sec", "00:07 sec", "00:08 sec", "00:09 sec", "00:10 sec", "00:11 sec", "00:12 sec", "00:13 sec", "00:14 sec", "00:15 sec", "00:16 sec", "00:17 sec", "00:18 sec", "00:19 sec", "00:20 sec", "00:21 sec", "00:22 sec", "00:23 sec", "00:24 sec", "00:25 sec", "00:26 sec", "00:27 sec", "00:28 sec", "00:29 sec", "00:30 sec"};
                np.setDisplayedValues(nums);
            }

            b1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker value is read when Set is pressed, not when it scrolls.
                    if (timePickerName.equalsIgnoreCase("tvDeviceSleepTime")) {

                        if (np.getValue() == 0) {
                            tvDeviceSleepTime.setText("Off");
                        } else {
                            tvDeviceSleepTime.setText(String.valueOf(np.getValue()) + ":00 mins");
                        }

                        // Index n runs the sleep timer for n × 60,000 ms and stores that number
                        // under "defaulttimeout". For example, index 3 gives 180,000 ms, stored as
                        // "180000", which onCreate later labels "3:00 mins".
                        String baseValue;
                        switch (np.getValue()) {
                            case 0:
                                // Each case cancels the running sleepTimer first. That relies on
                                // onCreate having started one.
                                sleepTimer.cancel();
                                // Off runs a 100 ms timer, which clears the keep-screen-on flag
                                // almost at once, but stores "0"; the next start reads "0" and
                                // runs a 0 ms timer instead.
                                startSleepTimer(100);
                                sleepTimeout = 0;

                                baseValue = String.valueOf(0);
                                break;
                            case 1:
                                sleepTimer.cancel();
                                startSleepTimer(1000 * 60);
                                sleepTimeout = 1000 * 60;

                                baseValue = String.valueOf(1000 * 60);
                                break;
                            case 2:
                                sleepTimer.cancel();
                                startSleepTimer(1000 * 120);
                                sleepTimeout = 1000 * 120;
                                baseValue = String.valueOf(1000 * 120);
                                break;
                            case 3:
                                sleepTimer.cancel();
                                startSleepTimer(1000 * 180);
                                sleepTimeout = 1000 * 180;
                                baseValue = String.valueOf(1000 * 180);
                                break;
                            case 4:
                                sleepTimer.cancel();
                                startSleepTimer(1000 * 240);
                                sleepTimeout = 1000 * 240;
                                baseValue = String.valueOf(1000 * 240);
                                break;

                            case 5:
                                sleepTimer.cancel();
                                startSleepTimer(1000 * 300);
                                sleepTimeout = 1000 * 300;
                                baseValue = String.valueOf(1000 * 300);
                                break;
                            case 6:
                                sleepTimer.cancel();
                                startSleepTimer(1000 * 360);
                                sleepTimeout = 1000 * 360;
                                baseValue = String.valueOf(1000 * 360);
                                break;
                            case 7:
                                sleepTimer.cancel();
                                startSleepTimer(1000 * 420);
                                sleepTimeout = 1000 * 420;
                                baseValue = String.valueOf(1000 * 420);
                                break;
                            case 8:
                                sleepTimer.cancel();
                                startSleepTimer(1000 * 480);
                                sleepTimeout = 1000 * 480;
                                baseValue = String.valueOf(1000 * 480);
                                break;
                            case 9:
                                sleepTimer.cancel();
                                startSleepTimer(1000 * 540);
                                sleepTimeout = 1000 * 540;
                                baseValue = String.valueOf(1000 * 540);
                                break;
                            case 10:
                                sleepTimer.cancel();
                                startSleepTimer(1000 * 600);
                                sleepTimeout = 1000 * 600;
                                baseValue = String.valueOf(1000 * 600);
                                break;
                            // Any value outside 0 to 10 closes the dialog without storing
                            // anything.
                            default:
                                d.dismiss();
                                return;
                        }

                        PrefsHelper.putString("defaulttimeout", baseValue, getApplicationContext());

                    } else if (timePickerName.equalsIgnoreCase("tvDuplicateTime")) {

                        // Index n gives 5n seconds: the timer restarts, duplicateTimeout is set
                        // and the milliseconds are stored under "defaultdeuplicatetimeout". For
                        // example, index 4 gives 20,000 ms and the label "00:20 sec".
                        String baseValue;
                        switch (np.getValue()) {
                            case 0:
                                duplicateTimer.cancel();
                                startDuplicateTimer(0);
                                duplicateTimeout = 0;
                                baseValue = String.valueOf(0);
                                // Off stores "0", sets its label and returns early, skipping the
                                // shared store below and the final dismiss.
                                PrefsHelper.putString("defaultdeuplicatetimeout", baseValue, getApplicationContext());

                                tvDuplicateTime.setText("Off");
                                d.dismiss();
                                return;
                            case 1:
                                duplicateTimer.cancel();
                                startDuplicateTimer(1000 * 5);
                                duplicateTimeout = 1000 * 5;
                                baseValue = String.valueOf(1000 * 5);
                                tvDuplicateTime.setText("00:05 sec");

                                break;
                            case 2:
                                duplicateTimer.cancel();
                                startDuplicateTimer(1000 * 10);
                                duplicateTimeout = 1000 * 10;
                                baseValue = String.valueOf(1000 * 10);
                                tvDuplicateTime.setText("00:10 sec");
                                break;
                            case 3:
                                duplicateTimer.cancel();
                                startDuplicateTimer(1000 * 15);
                                duplicateTimeout = 1000 * 15;
                                baseValue = String.valueOf(1000 * 15);
                                tvDuplicateTime.setText("00:15 sec");
                                break;
                            case 4:
                                duplicateTimer.cancel();
                                startDuplicateTimer(1000 * 20);
                                duplicateTimeout = 1000 * 20;
                                baseValue = String.valueOf(1000 * 20);
                                tvDuplicateTime.setText("00:20 sec");
                                break;

                            case 5:
                                duplicateTimer.cancel();
                                startDuplicateTimer(1000 * 25);
                                duplicateTimeout = 1000 * 25;
                                baseValue = String.valueOf(1000 * 25);
                                tvDuplicateTime.setText("00:25 sec");
                                break;
                            case 6:
                                duplicateTimer.cancel();
                                startDuplicateTimer(1000 * 30);
                                duplicateTimeout = 1000 * 30;
                                baseValue = String.valueOf(1000 * 30);
                                tvDuplicateTime.setText("00:30 sec");
                                break;

                            default:
                                d.dismiss();
                                return;
                        }

                        PrefsHelper.putString("defaultdeuplicatetimeout", baseValue, getApplicationContext());


                    } else if (timePickerName.equalsIgnoreCase("tvPauseTime")) {


                        // Before the pause value is applied, HomeFragment's external frame is set
                        // from "ScannerImageIcon"; an empty value leaves the frame as it is.
                        String scannerImageState = PrefsHelper.getString("ScannerImageIcon", HomeActivity.this.getApplicationContext());
                        if (!scannerImageState.equalsIgnoreCase("")) {
                            if (scannerImageState.equalsIgnoreCase("false")) {
                                HomeFragment.hideExternalFrame(false);
                            } else if (scannerImageState.equalsIgnoreCase("true")) {
                                HomeFragment.hideExternalFrame(true);
                            }
                        }

                        {
                            // Exactly "0" marks Off. In that state onCreate started no pause
                            // timer, so cancel is skipped to avoid calling it on a missing timer.
                            if (np.getValue() != 1) {
                                String duplicateTimeStore = PrefsHelper.getString("PauseTimeStore", HomeActivity.this.getApplicationContext());

                                if (!duplicateTimeStore.equalsIgnoreCase("0")) {
                                    pauseTimer.cancel();


                                }

                                // The timer receives the seconds chosen, the index minus one, as the
                                // branches below store them.
                                startPauseTimer(np.getValue() - 1);
                            }

                            // Off cancels any timer, stores "0" and calls
                            // hideExternalFrame(false), which overrides the frame state applied
                            // above.
                            if (np.getValue() == 1) {
                                if (pauseTimer != null) pauseTimer.cancel();
                                tvPauseTime.setText("Off");
                                PrefsHelper.putString("PauseTimeStore", "0", HomeActivity.this.getApplicationContext());
                                HomeFragment.hideExternalFrame(false);
                            } else if (np.getValue() == 2) {
                                tvPauseTime.setText("00:01 sec");
                                PrefsHelper.putString("PauseTimeStore", "01", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 3) {
                                tvPauseTime.setText("00:02 sec");
                                PrefsHelper.putString("PauseTimeStore", "02", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 4) {
                                tvPauseTime.setText("00:03 sec");
                                PrefsHelper.putString("PauseTimeStore", "03", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 5) {
                                tvPauseTime.setText("00:04 sec");
                                PrefsHelper.putString("PauseTimeStore", "04", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 6) {
                                tvPauseTime.setText("00:05 sec");
                                PrefsHelper.putString("PauseTimeStore", "05", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 7) {
                                tvPauseTime.setText("00:06 sec");
                                PrefsHelper.putString("PauseTimeStore", "06", HomeActivity.this.getApplicationContext());
                            } else if (np.getValue() == 8) {
                                tvPauseTime.setText("00:07 sec");
                                PrefsHelper.putString("PauseTimeStore", "07", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 9) {
                                tvPauseTime.setText("00:08 sec");
                                PrefsHelper.putString("PauseTimeStore", "08", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 10) {
                                tvPauseTime.setText("00:09 sec");
                                PrefsHelper.putString("PauseTimeStore", "09", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 11) {
                                tvPauseTime.setText("00:10 sec");
                                PrefsHelper.putString("PauseTimeStore", "10", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 12) {
                                tvPauseTime.setText("00:11 sec");
                                PrefsHelper.putString("PauseTimeStore", "11", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 13) {
                                tvPauseTime.setText("00:12 sec");
                                PrefsHelper.putString("PauseTimeStore", "12", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 14) {
                                tvPauseTime.setText("00:13 sec");
                                PrefsHelper.putString("PauseTimeStore", "13", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 15) {
                                tvPauseTime.setText("00:14 sec");
                                PrefsHelper.putString("PauseTimeStore", "14", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 16) {
                                tvPauseTime.setText("00:15 sec");
                                PrefsHelper.putString("PauseTimeStore", "15", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 17) {
                                tvPauseTime.setText("00:16 sec");
                                PrefsHelper.putString("PauseTimeStore", "16", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 18) {
                                tvPauseTime.setText("00:17 sec");
                                PrefsHelper.putString("PauseTimeStore", "17", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 19) {
                                tvPauseTime.setText("00:18 sec");
                                PrefsHelper.putString("PauseTimeStore", "18", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 20) {
                                tvPauseTime.setText("00:19 sec");
                                PrefsHelper.putString("PauseTimeStore", "19", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 21) {
                                tvPauseTime.setText("00:20 sec");
                                PrefsHelper.putString("PauseTimeStore", "20", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 22) {
                                tvPauseTime.setText("00:21 sec");
                                PrefsHelper.putString("PauseTimeStore", "21", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 23) {
                                tvPauseTime.setText("00:22 sec");
                                PrefsHelper.putString("PauseTimeStore", "22", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 24) {
                                tvPauseTime.setText("00:23 sec");
                                PrefsHelper.putString("PauseTimeStore", "23", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 25) {
                                tvPauseTime.setText("00:24 sec");
                                PrefsHelper.putString("PauseTimeStore", "24", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 26) {
                                tvPauseTime.setText("00:25 sec");
                                PrefsHelper.putString("PauseTimeStore", "25", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 27) {
                                tvPauseTime.setText("00:26 sec");
                                PrefsHelper.putString("PauseTimeStore", "26", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 28) {
                                tvPauseTime.setText("00:27 sec");
                                PrefsHelper.putString("PauseTimeStore", "27", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 29) {
                                tvPauseTime.setText("00:28 sec");
                                PrefsHelper.putString("PauseTimeStore", "28", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 30) {
                                tvPauseTime.setText("00:29 sec");
                                PrefsHelper.putString("PauseTimeStore", "29", HomeActivity.this.getApplicationContext());

                            } else if (np.getValue() == 31) {
                                tvPauseTime.setText("00:30 sec");
                                PrefsHelper.putString("PauseTimeStore", "30", HomeActivity.this.getApplicationContext());

                            }


                        }
                    } else if (timePickerName.equalsIgnoreCase("tvAutoFlashTime")) {
                        tvAutoFlashTime.setText(String.valueOf(np.getValue()) + ":00 sec");
                    }
                    // Reached for every choice except the early returns, which dismiss on their
                    // own.
                    d.dismiss();


                }
            });
            // Cancel leaves the stored values and the running timers unchanged.
            b2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();
        } catch (ArrayIndexOutOfBoundsException e) {
            String str = e.toString();
        }

    }

    /**
     * Finishes directly instead of calling super. Back therefore closes the activity instead of
     * popping the entries added by replaceFragment.
     */
    @Override
    public void onBackPressed() {
        if (!isBackHandled()) {
            this.finish();
        }
    }

    /**
     * The label names the action available: while offline it offers going online, and otherwise
     * going offline.
     */
    final void updateGoOfflineText() {
        tvGoOffline.setText(app.isOfflineMode() ? "" + appConfig.menu.goOnline :
                "" + appConfig.menu.goOffline);
    }

    /**
     * Copies the title and menu strings from appConfig and the show date from the current event,
     * using empty text for nulls. It also sets up the drawer shadow, the drawer listener and the
     * header visibility. If any step throws, for example when appConfig.menu is null, the five
     * labels are blanked and the later steps, the listener included, are skipped.
     */
    private void loadShowInfo() {
        try {

            showTitle = appConfig.serviceName;
            stopScanningText = appConfig.menu.stopScanning;
            websiteText = appConfig.menu.website;
            aboutText = appConfig.menu.about;
            showDate = app.getCurrentEvent().getShowDt();

            if (showTitle != null) {
                tvTitle.setText(showTitle);

            } else {
                tvTitle.setText("");

            }
            if (stopScanningText != null) {
                tvStopScanning.setText(stopScanningText);

            } else {
                tvStopScanning.setText("");

            }
            if (websiteText != null) {
                tvDrtWebsite.setText(websiteText);

            } else {
                tvDrtWebsite.setText("");

            }
            if (aboutText != null) {
                tvAbout.setText(aboutText);

            } else {
                tvAbout.setText("");

            }
            if (showDate != null) {
                tvShowDate.setText(showDate);

            } else {
                tvShowDate.setText("");

            }


            // The shadow sits on the right edge, the same side the open calls use.
            dlDrawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.RIGHT);

            dlDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                public void onDrawerStateChanged(int NewState) {

                }

                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                // Opening the drawer posts DrawerStateEnabled(false) on the default EventBus, and
                // closing it posts true, so subscribers follow the drawer state without a
                // reference to this activity.
                public void onDrawerOpened(View drawerView) {
                    DrawerStateEnabled drawerStateMessage = new DrawerStateEnabled(false);
                    EventBus.getDefault().post(drawerStateMessage);
                }

                public void onDrawerClosed(View drawerView) {
                    DrawerStateEnabled drawerStateMessage = new DrawerStateEnabled(true);
                    EventBus.getDefault().post(drawerStateMessage);
                }
            });

            // Set from the static headerHidden flag each time this runs.
            if (headerHidden) {
                vHeader.setVisibility(View.GONE);
            } else {
                vHeader.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tvTitle.setText("");
            tvStopScanning.setText("");
            tvDrtWebsite.setText("");
            tvAbout.setText("");
            tvShowDate.setText("");
        }


    }


    /**
     * In scan-out mode the label shows scan_in, so it always names the other mode.
     * OrderDetailFragment's static adapter is refreshed, when one exists, so its rows reflect the
     * change.
     */
    private void updateScanOutText() {
        tvScanOut.setText((app.isScanOutMode() ? getString(R.string.scan_in) :
                getString(R.string.scan_out)));
        if (OrderDetailFragment.seatAdapter != null) {

            OrderDetailFragment.seatAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Order matters: the layout is set and the strings and colors are loaded before
     * ButterKnife.bind. Every step that touches a bound view comes after the bind, and the timers
     * are started before any path that cancels them can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Log.e("HomeActivty", "onCreate: ");
        // The application object is needed for the prefs and the mode flags used below.
        app = (DRTApp) getApplication();

        View decorView = getWindow().getDecorView();
        preferenceStore = new Prefs();
        preferenceStore.open(this);
        preferenceStore.beginEdit();

        // Seed the dynamic strings from the bundled asset the first time
        String dynamicStringsJson = preferenceStore.getString(TicketStrings.dynamicStringsJsonKey, null);
        // The bundled JSON is seeded only when no strings are stored yet. loadStringsJson returns
        // null when the asset cannot be read.
        if (dynamicStringsJson == null) {
            preferenceStore.putString(TicketStrings.dynamicStringsJsonKey, loadStringsJson());
        }
        preferenceStore.commit();
        dynamicStringsJson = preferenceStore.getString(TicketStrings.dynamicStringsJsonKey, null);
        // appConfig must be set before loadShowInfo and the dialogs read it.
        appConfig = TicketStrings.getDynamicStrings(this);
        // These flags let the layout draw under the status bar while the bars stay visible.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Stored colors are used only when all three are non-empty; otherwise the three defaults
        // apply together. Stored values have no "#", so for example "1A1A1A" becomes "#1A1A1A".
        // colorWhite gives the text color, colorAccent the background and colorPrimary the accent.
        if (!PrefsHelper.getString(SeatConstants.colorWhite, HomeActivity.this).equalsIgnoreCase("") && !PrefsHelper.getString(SeatConstants.colorPrimary, HomeActivity.this).equalsIgnoreCase("") && !PrefsHelper.getString(SeatConstants.colorAccent, HomeActivity.this).equalsIgnoreCase("")) {
            textColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, HomeActivity.this.getApplicationContext());
            backgroundColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, HomeActivity.this.getApplicationContext());
            accentColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, HomeActivity.this.getApplicationContext());
        } else {
            textColor = "#FFFFFF";
            backgroundColor = "#ffce62";
            accentColor = "#74b8ae";
        }

        String stop = "false";
        // A fresh start resets the stop flag, so onResume shows no offline alert until a stop has
        // happened.
        PrefsHelper.putString("onStop", stop, HomeActivity.this);

        ButterKnife.bind(this);
        String duplicatetime = String.valueOf(30000);
        // This seed is replaced at once by startDuplicateTimer below, which writes whole seconds.
        PrefsHelper.putString("DuplicateTime", duplicatetime, getApplicationContext());

        String imagUrl = PrefsHelper.getString(SeatConstants.logoUrl, getApplicationContext());
        // Starts the logo download in the background. An empty or malformed URL throws
        // MalformedURLException, which is an IOException, so the task catches it and logoBitmap
        // stays null.
        new ImageLoadTask(logoView).execute(imagUrl);
        String coachmarkStat = "Yes";
        // "Yes" holds back the pause timer's camera release. The tour-switch block near the end
        // may change it to "No".
        PrefsHelper.putString("coachmarkDisplay", coachmarkStat, getApplicationContext());


        loadShowInfo();

        // Adds HomeRedirectFragment on the back stack; navigateHome relies on that first entry.
        showHomeFragment();


        updateGoOfflineText();

        updateScanOutText();
        Intent intent = getIntent();

        applyTextColors();

        // The tour runs unless the key is exactly "false"; on first launch the key is empty, so
        // the tour runs.
        if (!PrefsHelper.getString("SwitchTourKey", HomeActivity.this).equalsIgnoreCase("false")) {
            startCoachmarks();

        }

        // No stored pause means a 30-second pause with the label "00:30 sec". Stored "0" means
        // Off: only the label is set and no pause timer starts, so pauseTimer stays null.
        if (PrefsHelper.getString("PauseTimeStore", HomeActivity.this.getApplicationContext()).equalsIgnoreCase("")) {

            startPauseTimer(30);
            tvPauseTime.setText("00:30 sec");
        } else {
            int i = Integer.parseInt(PrefsHelper.getString("PauseTimeStore", HomeActivity.this.getApplicationContext()));
            if (i == 0) {
                tvPauseTime.setText("Off");
            } else {
                // Values 1 to 9 are written back in two-digit form; 10 to 30 are labeled "00:"
                // plus the number, such as "00:12 sec".
                if (i == 1) {
                    tvPauseTime.setText("00:01 sec");
                    PrefsHelper.putString("PauseTimeStore", "01", HomeActivity.this.getApplicationContext());
                } else if (i == 2) {
                    tvPauseTime.setText("00:02 sec");
                    PrefsHelper.putString("PauseTimeStore", "02", HomeActivity.this.getApplicationContext());
                } else if (i == 3) {
                    tvPauseTime.setText("00:03 sec");
                    PrefsHelper.putString("PauseTimeStore", "03", HomeActivity.this.getApplicationContext());
                } else if (i == 4) {
                    tvPauseTime.setText("00:04 sec");
                    PrefsHelper.putString("PauseTimeStore", "04", HomeActivity.this.getApplicationContext());

                } else if (i == 5) {
                    tvPauseTime.setText("00:05 sec");
                    PrefsHelper.putString("PauseTimeStore", "05", HomeActivity.this.getApplicationContext());

                } else if (i == 6) {
                    tvPauseTime.setText("00:06 sec");
                    PrefsHelper.putString("PauseTimeStore", "06", HomeActivity.this.getApplicationContext());

                } else if (i == 7) {
                    tvPauseTime.setText("00:07 sec");
                    PrefsHelper.putString("PauseTimeStore", "07", HomeActivity.this.getApplicationContext());

                } else if (i == 8) {
                    tvPauseTime.setText("00:08 sec");
                    PrefsHelper.putString("PauseTimeStore", "08", HomeActivity.this.getApplicationContext());

                } else if (i == 9) {
                    tvPauseTime.setText("00:09 sec");
                    PrefsHelper.putString("PauseTimeStore", "09", HomeActivity.this.getApplicationContext());

                } else {
                    tvPauseTime.setText("00:" + i + " sec");

                }
                startPauseTimer(i);

            }

        }
        int timeout;
        // No stored sleep value means 300,000 ms (5 minutes), which is then stored. Otherwise the
        // stored milliseconds are parsed and used.
        if (PrefsHelper.getString("defaulttimeout", HomeActivity.this.getApplicationContext()).equalsIgnoreCase("")) {
            timeout = 1000 * 300;
            tvDeviceSleepTime.setText("5:00 mins");
            startSleepTimer(timeout); // Timeout
            PrefsHelper.putString("defaulttimeout", String.valueOf(timeout), getApplicationContext());


        } else {
            timeout = Integer.parseInt(PrefsHelper.getString("defaulttimeout", HomeActivity.this.getApplicationContext()));
            startSleepTimer(timeout); // Timeout

        }
        // The label is derived from the milliseconds; a value not in this table is labeled "Off"
        // while the timer still runs for that long.
        if (timeout == 0) {
            tvDeviceSleepTime.setText("Off");
        } else if (timeout == 1000 * 60) {
            tvDeviceSleepTime.setText("1:00 mins");
        } else if (timeout == 1000 * 120) {
            tvDeviceSleepTime.setText("2:00 mins");
        } else if (timeout == 1000 * 180) {
            tvDeviceSleepTime.setText("3:00 mins");
        } else if (timeout == 1000 * 240) {
            tvDeviceSleepTime.setText("4:00 mins");
        } else if (timeout == 1000 * 300) {
            tvDeviceSleepTime.setText("5:00 mins");
        } else if (timeout == 1000 * 360) {
            tvDeviceSleepTime.setText("6:00 mins");
        } else if (timeout == 1000 * 420) {
            tvDeviceSleepTime.setText("7:00 mins");
        } else if (timeout == 1000 * 480) {
            tvDeviceSleepTime.setText("8:00 mins");
        } else if (timeout == 1000 * 540) {
            tvDeviceSleepTime.setText("9:00 mins");
        } else if (timeout == 1000 * 600) {
            tvDeviceSleepTime.setText("10:00 mins");
        } else {
            tvDeviceSleepTime.setText("Off");
        }


        int duplicate;
        // No stored duplicate value means 0, a timer that finishes at once and writes "0" under
        // "DuplicateTime".
        if (PrefsHelper.getString("defaultdeuplicatetimeout", HomeActivity.this.getApplicationContext()).equalsIgnoreCase("")) {
            duplicate = 0;
            startDuplicateTimer(duplicate); // Timeout
            tvDuplicateTime.setText("Off");

        } else {
            duplicate = Integer.parseInt(PrefsHelper.getString("defaultdeuplicatetimeout", HomeActivity.this.getApplicationContext()));
            startDuplicateTimer(duplicate); // Timeout

        }


        // Each multiple of 5,000 ms up to 30,000 gets its "00:ss sec" label; any other value keeps
        // the label set above, or the layout's own text.
        if (duplicate == 1000 * 5) {
            tvDuplicateTime.setText("00:05 sec");
        } else if (duplicate == 1000 * 10) {
            tvDuplicateTime.setText("00:10 sec");
        } else if (duplicate == 1000 * 15) {
            tvDuplicateTime.setText("00:15 sec");
        } else if (duplicate == 1000 * 20) {
            tvDuplicateTime.setText("00:20 sec");
        } else if (duplicate == 1000 * 25) {
            tvDuplicateTime.setText("00:25 sec");
        } else if (duplicate == 1000 * 30) {
            tvDuplicateTime.setText("00:30 sec");
        } else if (duplicate == 0) {
            tvDuplicateTime.setText("Off");
        }

        if (alertMode == null)
            alertMode = "noAlert";


        String beepSoundStat = PrefsHelper.getString("isCheckedBeepSound", getApplicationContext());

        // When the value is empty, "true" is stored but the switch keeps its layout default until
        // the next start reads the value back.
        if (beepSoundStat.equalsIgnoreCase("")) {
            PrefsHelper.putString("isCheckedBeepSound", "true", getApplicationContext());
        } else {

            if (beepSoundStat.equalsIgnoreCase("false")) {
                switchBeep.setChecked(false);
            } else if (beepSoundStat.equalsIgnoreCase("true")) {
                switchBeep.setChecked(true);

            }
        }
        //Haptic vibration

        String isCheckedHapticVivration = PrefsHelper.getString("isCheckedHapticVivration", getApplicationContext());

        // Same seeding as beep. Since the toggle only ever stores "false", this key reads "true"
        // only until the first tap.
        if (isCheckedHapticVivration.equalsIgnoreCase("")) {
            PrefsHelper.putString("isCheckedHapticVivration", "true", getApplicationContext());
        } else {

            if (isCheckedHapticVivration.equalsIgnoreCase("false")) {
                switchHaptic.setChecked(false);
            } else if (isCheckedHapticVivration.equalsIgnoreCase("true")) {
                switchHaptic.setChecked(true);

            }
        }

        // Only the switch is set here; HomeFragment's totals change only when the switch is
        // tapped.
        String state = PrefsHelper.getString("showvariale", HomeActivity.this.getApplicationContext());

        if (state.equalsIgnoreCase("")) {
            PrefsHelper.putString("showvariale", "true", getApplicationContext());
        } else {
            if (state.equalsIgnoreCase("false")) {
                switchStats.setChecked(false);
            } else if (state.equalsIgnoreCase("true")) {
                switchStats.setChecked(true);
            }
        }
        //switch tour
        String stateTour = PrefsHelper.getString("SwitchTourKey", HomeActivity.this.getApplicationContext());
        if (stateTour.equalsIgnoreCase("")) {
            PrefsHelper.putString("SwitchTourKey", "true", getApplicationContext());
        } else {
            // The tour switch also decides "coachmarkDisplay". "No" lets startPauseTimer reach
            // HomeFragment.releaseCamera; "Yes" holds it back.
            if (stateTour.equalsIgnoreCase("false")) {
                PrefsHelper.putString("coachmarkDisplay", "No", this);


                switchTour.setChecked(false);
            } else if (stateTour.equalsIgnoreCase("true")) {
                switchTour.setChecked(true);
                PrefsHelper.putString("coachmarkDisplay", "Yes", this);
            }
        }


        String autoFlashTimeState = PrefsHelper.getString("AutoFlashTimeCheck", HomeActivity.this.getApplicationContext());
        // Empty means "true" is stored; otherwise the switch follows the stored text.
        if (autoFlashTimeState.equalsIgnoreCase("")) {
            PrefsHelper.putString("AutoFlashTimeCheck", "true", getApplicationContext());
        } else {
            if (autoFlashTimeState.equalsIgnoreCase("false")) {
                tvAutoFlashTime.setChecked(false);
            } else if (autoFlashTimeState.equalsIgnoreCase("true")) {
                tvAutoFlashTime.setChecked(true);

            }
        }


    }


    /**
     * Pops the back stack down to and including its first entry, runs the pops at once, then adds
     * a fresh HomeRedirectFragment. It needs at least one back-stack entry, since
     * getBackStackEntryAt(0) throws on an empty stack.
     */
    public void navigateHome() {
        FragmentManager.BackStackEntry first = getSupportFragmentManager().getBackStackEntryAt(0);
        getSupportFragmentManager().popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().executePendingTransactions();

        showHomeFragment();
    }

    /**
     * Hides the title bar row; showTitle makes it visible again.
     */
    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * Replaces the content without a back-stack entry, as do the other show methods below except
     * showHomeFragment.
     */
    public void showSearchOrderBySeat() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flContent, new SearchOrderBySeatFragment(), "");
        ft.commit();
    }

    /**
     * Runs the same transaction as showSearchOrderBySeat.
     */
    public void showSearchOrderBySeatAlt() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flContent, new SearchOrderBySeatFragment(), "");
        ft.commit();
    }

    public void showOrderDetail() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flContent, new OrderDetailFragment(), "");
        ft.commit();
    }

    public void showRowList() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flContent, new RowFragment(), "");
        ft.commit();
    }

    public void showSeatList() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flContent, new SeatFragment(), "");
        ft.commit();
    }

    public void showSectionList() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flContent, new SectionFragment(), "");
        ft.commit();
    }

    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts both screen timers from the stored values, the same steps onPostResume takes, and
     * adds the keep-screen-on flag at once. A non-Off stored pause value needs an existing
     * pauseTimer, because cancel() is called on it without a null check.
     */
    public void restoreTimers() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int timeout;
        if (PrefsHelper.getString("defaulttimeout", HomeActivity.this.getApplicationContext()).equalsIgnoreCase("")) {
            // 60 × 5000 = 300,000 ms, the same 5-minute default onCreate uses.
            timeout = 60 * 5000;
            startSleepTimer(timeout); // Timeout

        } else {
            // Needs the sleepTimer started in onCreate.
            sleepTimer.cancel();
            timeout = Integer.parseInt(PrefsHelper.getString("defaulttimeout", HomeActivity.this.getApplicationContext()));
            startSleepTimer(timeout); // Timeout

        }

        if (PrefsHelper.getString("PauseTimeStore", HomeActivity.this.getApplicationContext()).equalsIgnoreCase("")) {
            startPauseTimer(30);
            tvPauseTime.setText("00:30 sec");
        } else {
            int i = Integer.parseInt(PrefsHelper.getString("PauseTimeStore", HomeActivity.this.getApplicationContext()));
            // Off ("0"): only the label changes and no pause timer is restarted.
            if (i == 0) {

                tvPauseTime.setText("Off");
            } else {
                if (i != 0) {
                    pauseTimer.cancel();
                }


                if (i == 1) {
                    tvPauseTime.setText("00:01 sec");
                    PrefsHelper.putString("PauseTimeStore", "01", HomeActivity.this.getApplicationContext());
                } else if (i == 2) {
                    tvPauseTime.setText("00:02 sec");
                    PrefsHelper.putString("PauseTimeStore", "02", HomeActivity.this.getApplicationContext());
                } else if (i == 3) {
                    tvPauseTime.setText("00:03 sec");
                    PrefsHelper.putString("PauseTimeStore", "03", HomeActivity.this.getApplicationContext());
                } else if (i == 4) {
                    tvPauseTime.setText("00:04 sec");
                    PrefsHelper.putString("PauseTimeStore", "04", HomeActivity.this.getApplicationContext());

                } else if (i == 5) {
                    tvPauseTime.setText("00:05 sec");
                    PrefsHelper.putString("PauseTimeStore", "05", HomeActivity.this.getApplicationContext());

                } else if (i == 6) {
                    tvPauseTime.setText("00:06 sec");
                    PrefsHelper.putString("PauseTimeStore", "06", HomeActivity.this.getApplicationContext());

                } else if (i == 7) {
                    tvPauseTime.setText("00:07 sec");
                    PrefsHelper.putString("PauseTimeStore", "07", HomeActivity.this.getApplicationContext());

                } else if (i == 8) {
                    tvPauseTime.setText("00:08 sec");
                    PrefsHelper.putString("PauseTimeStore", "08", HomeActivity.this.getApplicationContext());

                } else if (i == 9) {
                    tvPauseTime.setText("00:09 sec");
                    PrefsHelper.putString("PauseTimeStore", "09", HomeActivity.this.getApplicationContext());

                } else {
                    tvPauseTime.setText("00:" + i + " sec");

                }
                startPauseTimer(i);
            }
        }

    }

    /**
     * Stores the callback that tour step two runs; it must be called before the tour reaches that
     * step.
     */
    public void setDismissListener(ActionCallback callback) {
        Log.e("Interfaceeeeee", "onDismiss: 3");
        this.dismissListener = callback;
    }

    /**
     * Opening always starts on the menu pane; closing closes every drawer in dlDrawer.
     */
    public void setNavDrawerOpen(boolean open) {
        if (open) {
            navi_drawer_lay.setVisibility(View.VISIBLE);
            navi_drawer_setting_lay.setVisibility(View.GONE);
            dlDrawer.openDrawer(Gravity.RIGHT);
        } else {
            dlDrawer.closeDrawers();

        }
    }

    /**
     * Both branches end with openDrawer on the right, so this method only switches panes and never
     * closes the drawer.
     */
    public void setSettingsDrawerOpen(boolean open) {
        if (open) {
            navi_drawer_lay.setVisibility(View.GONE);
            navi_drawer_setting_lay.setVisibility(View.VISIBLE);
        } else {
            navi_drawer_lay.setVisibility(View.VISIBLE);
            navi_drawer_setting_lay.setVisibility(View.GONE);


        }
        dlDrawer.openDrawer(Gravity.RIGHT);
    }

    /**
     * Goes through replaceFragment with a back-stack entry, which navigateHome later pops.
     */
    public void showHomeFragment() {
        HomeRedirectFragment fragment = new HomeRedirectFragment();
        replaceFragment(fragment, true);

    }

    /**
     * Always counts down 30 s in 1 s ticks, whatever the argument. The argument only picks the
     * remaining second at which HomeFragment.releaseCamera fires, and only while
     * "coachmarkDisplay" is "No". onFinish does nothing, so the timer runs once until touch,
     * resume or restoreTimers starts another.
     */
    public void startPauseTimer(int timerCancel) {
        // Copied into a final local so the anonymous timer can read it on each tick.
        final int i1 = timerCancel;
        // A new pause timer replaces the running one, so the pause counts from the latest start.
        if (pauseTimer != null) pauseTimer.cancel();
        pauseTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long l) {
                // The remaining seconds, unpadded, are compared with TimerPause1.
                NumberFormat f = new DecimalFormat("00");
                long hour = (l / 3600000) % 24;
                long min = (l / 60000) % 60;
                // The remaining whole seconds; for example, l = 19,600 gives 19, compared as "19".
                long sec = (l / 1000) % 60;

                // Countdown second at which the chosen pause value triggers
                String TimerPause1 = String.valueOf(i1);
                // The target is 30 − i1. For example, i1 = 10 targets "20", which matches 10 s after
                // start.
                if (i1 == 0)
                    TimerPause1 = "30";
                else if (i1 == 1)
                    TimerPause1 = "29";
                else if (i1 == 2)
                    TimerPause1 = "28";
                else if (i1 == 3)
                    TimerPause1 = "27";
                else if (i1 == 4)
                    TimerPause1 = "26";
                else if (i1 == 5)
                    TimerPause1 = "25";
                else if (i1 == 6)
                    TimerPause1 = "24";
                else if (i1 == 7)
                    TimerPause1 = "23";
                else if (i1 == 8)
                    TimerPause1 = "22";
                else if (i1 == 9)
                    TimerPause1 = "21";
                else if (i1 == 10)
                    TimerPause1 = "20";
                else if (i1 == 11)
                    TimerPause1 = "19";
                else if (i1 == 12)
                    TimerPause1 = "18";
                else if (i1 == 13)
                    TimerPause1 = "17";
                else if (i1 == 14)
                    TimerPause1 = "16";
                else if (i1 == 15)
                    TimerPause1 = "15";
                else if (i1 == 16)
                    TimerPause1 = "14";
                else if (i1 == 17)
                    TimerPause1 = "13";
                else if (i1 == 18)
                    TimerPause1 = "12";
                else if (i1 == 19)
                    TimerPause1 = "11";
                else if (i1 == 20)
                    TimerPause1 = "10";
                else if (i1 == 21)
                    TimerPause1 = "9";
                else if (i1 == 22)
                    TimerPause1 = "8";
                else if (i1 == 23)
                    TimerPause1 = "7";
                else if (i1 == 24)
                    TimerPause1 = "6";
                else if (i1 == 25)
                    TimerPause1 = "5";
                else if (i1 == 26)
                    TimerPause1 = "4";
                else if (i1 == 27)
                    TimerPause1 = "3";
                else if (i1 == 28)
                    TimerPause1 = "2";
                else if (i1 == 29)
                    TimerPause1 = "1";
                else if (i1 == 30)
                    TimerPause1 = "0";

                // Both conditions are checked on every tick, and "coachmarkDisplay" is read again
                // each time, so a change to it takes effect during a running countdown. A timer
                // with no matching tick never releases the camera.
                if (String.valueOf(sec).equalsIgnoreCase(TimerPause1)
                        && PrefsHelper.getString("coachmarkDisplay", HomeActivity.this).equalsIgnoreCase("No")) {
                    HomeFragment.releaseCamera();
                }
            }

            public void onFinish() {
            }

        }.start();
    }

    /**
     * Reads the bundled strings.json asset into a String as UTF-8, or returns null when the asset
     * cannot be opened or read.
     */
    public String loadStringsJson() {
        try {
            InputStream inputStream = getAssets().open("strings.json");
            // The buffer size comes from available(), and one read() call is made into it.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Commits and then runs the pending transactions at once, so the fragment is attached before
     * this returns. The back-stack entry has no name.
     */
    public void replaceFragment(HomeRedirectFragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flContent, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Downloads the image at the given URL on a background thread and stores it in the activity's
     * logoBitmap.
     */
    public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        public ImageLoadTask(ImageView logoView) {
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url1 = params[0];
            // Reset first, so a failed download leaves null instead of an older logo.
            logoBitmap = null;
            try {
                URL url = new URL(url1);
                InputStream inputStream = url.openStream();
                logoBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return logoBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The result is only written to the log.
            Log.e("drawbackground", "onPostExecute: " + new BitmapDrawable(result));

        }

    }

    /**
     * Consumes the volume keys, which are forwarded to HomeFragment only on devices with a camera
     * flash; every other key goes to the framework, so Back reaches the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        boolean hasFlash = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        if (hasFlash) {
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                Log.e("Volume down", "Volume down");
                // Flash goes on as the volume key goes down and off in onKeyUp as it comes up, so
                // it stays lit while the key is held.
                HomeFragment.turnOnFlash();


            }
        }
        // Volume keys return true even without a flash, so they never change the volume on this
        // screen.
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || super.onKeyDown(keyCode, e);
    }

    /**
     * Pairs with onKeyDown: volume key releases are consumed here as well.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean hasFlash = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        if (hasFlash) {
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                Log.e("Volume down", "Volume down");
                HomeFragment.turnOffFlash();
            }
        }

        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || super.onKeyUp(keyCode, event);

    }

    /**
     * Runs on every resume. It restarts the sleep countdown (300,000 ms when nothing is stored)
     * and, unless pause is Off ("0"), replaces the pause timer.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        int timeout;
        if (PrefsHelper.getString("defaulttimeout", HomeActivity.this.getApplicationContext()).equalsIgnoreCase("")) {
            // 60 × 5000 = 300,000 ms, the same 5-minute default as onCreate.
            timeout = 60 * 5000;
            startSleepTimer(timeout); // Timeout

        } else {
            // Needs the sleepTimer started in onCreate.
            sleepTimer.cancel();
            timeout = Integer.parseInt(PrefsHelper.getString("defaulttimeout", HomeActivity.this.getApplicationContext()));
            startSleepTimer(timeout); // Timeout

        }

        if (PrefsHelper.getString("PauseTimeStore", HomeActivity.this.getApplicationContext()).equalsIgnoreCase("")) {
            startPauseTimer(30);
            tvPauseTime.setText("00:30 sec");
        } else {
            int i = Integer.parseInt(PrefsHelper.getString("PauseTimeStore", HomeActivity.this.getApplicationContext()));
            if (i == 0) {

                tvPauseTime.setText("Off");
            } else {
                // Needs an existing pauseTimer; it exists unless the stored value was "0" at start
                // and nothing has started one since.
                pauseTimer.cancel();

                if (i == 1) {
                    tvPauseTime.setText("00:01 sec");
                    PrefsHelper.putString("PauseTimeStore", "01", HomeActivity.this.getApplicationContext());
                } else if (i == 2) {
                    tvPauseTime.setText("00:02 sec");
                    PrefsHelper.putString("PauseTimeStore", "02", HomeActivity.this.getApplicationContext());
                } else if (i == 3) {
                    tvPauseTime.setText("00:03 sec");
                    PrefsHelper.putString("PauseTimeStore", "03", HomeActivity.this.getApplicationContext());
                } else if (i == 4) {
                    tvPauseTime.setText("00:04 sec");
                    PrefsHelper.putString("PauseTimeStore", "04", HomeActivity.this.getApplicationContext());

                } else if (i == 5) {
                    tvPauseTime.setText("00:05 sec");
                    PrefsHelper.putString("PauseTimeStore", "05", HomeActivity.this.getApplicationContext());

                } else if (i == 6) {
                    tvPauseTime.setText("00:06 sec");
                    PrefsHelper.putString("PauseTimeStore", "06", HomeActivity.this.getApplicationContext());

                } else if (i == 7) {
                    tvPauseTime.setText("00:07 sec");
                    PrefsHelper.putString("PauseTimeStore", "07", HomeActivity.this.getApplicationContext());

                } else if (i == 8) {
                    tvPauseTime.setText("00:08 sec");
                    PrefsHelper.putString("PauseTimeStore", "08", HomeActivity.this.getApplicationContext());

                } else if (i == 9) {
                    tvPauseTime.setText("00:09 sec");
                    PrefsHelper.putString("PauseTimeStore", "09", HomeActivity.this.getApplicationContext());

                } else {
                    tvPauseTime.setText("00:" + i + " sec");

                }
                startPauseTimer(i);
            }
        }
    }


    /**
     * Reloads the dynamic strings on every resume, seeding them from the asset if they are
     * missing. After a stop while offline, it reloads the logo and colors and shows an offline
     * alert. Only onCreate sets the stop flag back to "false", so after the first stop every
     * offline resume shows the alert.
     */
    @Override
    protected void onResume() {
        super.onResume();
        app = (DRTApp) getApplication();
        Log.e("HomeActivty", "onResume: ");

        preferenceStore = new Prefs();
        preferenceStore.open(this);
        preferenceStore.beginEdit();

        String dynamicStringsJson = preferenceStore.getString(TicketStrings.dynamicStringsJsonKey, null);
        if (dynamicStringsJson == null) {
            preferenceStore.putString(TicketStrings.dynamicStringsJsonKey, loadStringsJson());
        }
        preferenceStore.commit();
        dynamicStringsJson = preferenceStore.getString(TicketStrings.dynamicStringsJsonKey, null);
        appConfig = TicketStrings.getDynamicStrings(this);

        // Set to "true" by onStop, so a return from the background can be told apart from a first
        // start.
        if (PrefsHelper.getString("onStop", this).equalsIgnoreCase("true")) {


            if (app.isOfflineMode()) {
                String imagUrl = PrefsHelper.getString(SeatConstants.logoUrl, getApplicationContext());
                new ImageLoadTask(logoView).execute(imagUrl);
                if (!PrefsHelper.getString(SeatConstants.colorWhite, HomeActivity.this).equalsIgnoreCase("") && !PrefsHelper.getString(SeatConstants.colorPrimary, HomeActivity.this).equalsIgnoreCase("") && !PrefsHelper.getString(SeatConstants.colorAccent, HomeActivity.this).equalsIgnoreCase("")) {
                    textColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, HomeActivity.this.getApplicationContext());
                    backgroundColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, HomeActivity.this.getApplicationContext());
                    accentColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, HomeActivity.this.getApplicationContext());
                } else {
                    textColor = "#FFFFFF";
                    backgroundColor = "#ffce62";
                    accentColor = "#74b8ae";
                }

                // Same animated dialog layout as showScanPrompt, with a fixed title and the
                // offline warning as its text.
                final Dialog dialog2 = new Dialog(HomeActivity.this, R.style.PauseDialogAnimation);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setCancelable(false);
                dialog2.setTitle(offlineWarningText);
                dialog2.setContentView(R.layout.dialog_app_restart);
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LinearLayout imageview = (LinearLayout) dialog2.findViewById(R.id.imageview2);
                final LinearLayout imageview5 = (LinearLayout) dialog2.findViewById(R.id.imageview);


                final Button BTNmove = (Button) dialog2.findViewById(R.id.BTNmove);

                final ImageView ivClose = (ImageView) dialog2.findViewById(R.id.ivClose);
                final TextView tvPositive = (TextView) dialog2.findViewById(R.id.tvPositive);
                final TextView tvNegative = (TextView) dialog2.findViewById(R.id.tvNegative);
                final TextView tvTitle = (TextView) dialog2.findViewById(R.id.tvTitleDialog);
                final TextView tvDescription = (TextView) dialog2.findViewById(R.id.tvDescriptionDialog);

                // Only the negative button is hidden; the positive button keeps its layout text
                // and, like the close icon, just dismisses.
                tvNegative.setVisibility(View.GONE);
                tvTitle.setText("Alert");
                tvDescription.setText(offlineWarningText);


                tvTitle.setTextColor(Color.parseColor(textColor));
                tvDescription.setTextColor(Color.parseColor(textColor));
                imageview5.setBackgroundColor(Color.parseColor(backgroundColor));
                imageview.setBackgroundColor(Color.parseColor(backgroundColor));


                tvPositive.setTextColor(Color.parseColor(accentColor));
                tvNegative.setTextColor(Color.parseColor(accentColor));
                imageview5.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));


                dialog2.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        imageview5.clearAnimation();
                        Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_move);
                        imageview5.startAnimation(animation);


                    }
                }, 400);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        imageview5.setVisibility(View.GONE);


                    }
                }, 400);

                tvPositive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog2.dismiss();

                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        dialog2.dismiss();

                    }
                });


            }


        }
    }

    /**
     * Every touch that reaches the activity itself restarts the sleep countdown and the pause
     * timer, so activity stretches both windows. The event still goes on to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        int timeout;
        if (PrefsHelper.getString("defaulttimeout", HomeActivity.this).equalsIgnoreCase("")) {

            timeout = 60 * 5000;
            startSleepTimer(timeout); // Timeout

        } else {
            // Needs the sleepTimer started in onCreate.
            sleepTimer.cancel();
            timeout = Integer.parseInt(PrefsHelper.getString("defaulttimeout", HomeActivity.this));
            startSleepTimer(timeout); // Timeout

        }
        if (PrefsHelper.getString("PauseTimeStore", HomeActivity.this).equalsIgnoreCase("")) {
            startPauseTimer(30);
            tvPauseTime.setText("00:30 sec");
        } else {

            int i = Integer.parseInt(PrefsHelper.getString("PauseTimeStore", HomeActivity.this));

            // Non-Off values restart the pause timer from that number of seconds; Off only sets
            // the label.
            if (i != 0) {
                pauseTimer.cancel();
                startPauseTimer(i);
            } else {
                tvPauseTime.setText("Off");
            }

        }

        return super.onTouchEvent(event);

    }
    /**
     * 0 means Off and leaves everything alone. Any other value needs an existing pauseTimer to
     * cancel.
     */
    public void restartPauseTimer(int t) {
        if (t == 0) {

        } else {
            pauseTimer.cancel();
            startPauseTimer(t);

        }
    }

    /**
     * Cancels the duplicate countdown and starts it again from the stored milliseconds. With no
     * stored value it runs a 0 ms timer, which writes "0" at once. It needs the duplicateTimer
     * started in onCreate.
     */
    public void restartDuplicateTimer() {
        duplicateTimer.cancel();
        int duplicate = 30000;

        String duplicateTimeStore = PrefsHelper.getString("defaultdeuplicatetimeout", getApplicationContext());
        if (duplicateTimeStore.equalsIgnoreCase("")) {

            startDuplicateTimer(0);

        } else {
            duplicate = Integer.parseInt(PrefsHelper.getString("defaultdeuplicatetimeout", getApplicationContext()));
            startDuplicateTimer(duplicate);

        }
    }

}

/*
 * Binds the views of the navigation_drawer layout to typed fields so callers reach them without
 * repeated lookups. Both inflate methods build the layout from XML and hand its root to bind. bind
 * looks up every required ID under that root in a fixed order, then either builds the binding or
 * throws NullPointerException naming the first ID it could not find. The constructor is private
 * and receives only views that bind has already checked, so every public field is non-null once an
 * instance exists. Beyond these final view references, an instance holds no state.
 */
package app.ui.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.widgets.FTextView;

public final class NavigationDrawerBinding {

    /**
     * The inflated root of the layout; bind requires it to be a LinearLayout, and getRoot hands it
     * back to callers.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Returns the same LinearLayout that was inflated or passed to bind.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each public view field is final and assigned once in the constructor from a view bind has
     * already found.
     */
    @NonNull
    public final RelativeLayout closeDrawerSettingButton;
    @NonNull
    public final FTextView autoFlashText;
    /**
     * Filled from the view with ID tvAutoFlashTime, which must be a SwitchCompat in the layout, or
     * the cast in bind throws ClassCastException.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat autoFlashTimeSwitch;
    /**
     * Filled from the view with ID tvBeep.
     */
    @NonNull
    public final FTextView beepLabel;
    @NonNull
    public final FTextView deviceSleepLabel;
    @NonNull
    public final FTextView deviceSleepTimeLabel;
    @NonNull
    public final FTextView duplicateTextLabel;
    @NonNull
    public final FTextView duplicateTimeLabel;
    @NonNull
    public final FTextView hapticLabel;
    @NonNull
    public final FTextView pauseTextLabel;
    @NonNull
    public final FTextView pauseTimeLabel;
    @NonNull
    public final FTextView scanTextLabel;
    @NonNull
    public final FTextView tourStartupLabel;
    /**
     * Filled from the view with ID tvTtile.
     */
    @NonNull
    public final FTextView titleLabel;

    /**
     * Receives the thirty-one arguments that bind builds, where rootView and root are the same
     * view. Because it is private, it is reached only through bind, which has null-checked every
     * argument.
     */
    private NavigationDrawerBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout closeDrawerButton,
                                    @NonNull RelativeLayout closeDrawerSettingButton, @NonNull LinearLayout root,
                                    @NonNull LinearLayout naviDrawerLay, @NonNull LinearLayout naviDrawerSettingLay,
                                    @NonNull SwitchCompat switchBeep, @NonNull SwitchCompat switchHaptic, @NonNull SwitchCompat switchStats,
                                    @NonNull SwitchCompat switchTour, @NonNull FTextView tvAbout, @NonNull FTextView autoFlashText,
                                    @NonNull SwitchCompat autoFlashTimeSwitch, @NonNull FTextView tvBeep, @NonNull FTextView deviceSleepLabel,
                                    @NonNull FTextView deviceSleepTimeLabel, @NonNull FTextView tvDrtWebsite,
                                    @NonNull FTextView duplicateTextLabel, @NonNull FTextView duplicateTimeLabel, @NonNull FTextView tvGoOffline,
                                    @NonNull FTextView hapticLabel, @NonNull FTextView pauseTextLabel, @NonNull FTextView pauseTimeLabel,
                                    @NonNull FTextView tvScanOut, @NonNull FTextView scanTextLabel, @NonNull FTextView tvSetting,
                                    @NonNull FTextView tvStatistics, @NonNull FTextView tvStopScanning, @NonNull FTextView tvTour,
                                    @NonNull FTextView tourStartupLabel, @NonNull FTextView titleLabel) {
        // Only references are stored; the views themselves stay in the inflated hierarchy.
        this.rootView = rootView;
        this.closeDrawerSettingButton = closeDrawerSettingButton;
        this.autoFlashText = autoFlashText;
        this.autoFlashTimeSwitch = autoFlashTimeSwitch;
        this.beepLabel = tvBeep;
        this.deviceSleepLabel = deviceSleepLabel;
        this.deviceSleepTimeLabel = deviceSleepTimeLabel;
        this.duplicateTextLabel = duplicateTextLabel;
        this.duplicateTimeLabel = duplicateTimeLabel;
        this.hapticLabel = hapticLabel;
        this.pauseTextLabel = pauseTextLabel;
        this.pauseTimeLabel = pauseTimeLabel;
        this.scanTextLabel = scanTextLabel;
        this.tourStartupLabel = tourStartupLabel;
        this.titleLabel = titleLabel;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes produce no LayoutParams until
     * the view is added to a container.
     */
    @NonNull
    public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, a combination for which the three-argument
        // form never calls addView.
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, it supplies the LayoutParams type for the root's layout_ attributes,
     * and attachToParent decides whether the root is then added to it. Passing true with a null
     * parent throws NullPointerException at addView.
     */
    @NonNull
    public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root rather than
        // parent; attaching happens separately below.
        View root = inflater.inflate(R.layout.navigation_drawer, parent, false);
        // addView with a single argument appends the root as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing, bind throws while the root is
        // already inside parent.
        return bind(root);
    }

    /**
     * Checks the views in a fixed order with one nested if per lookup, so control reaches the
     * constructor only when all of them are present. Any null lookup skips every inner block and
     * falls through to the throw at the end, with id still holding the ID just searched for.
     */
    @NonNull
    public static NavigationDrawerBinding bind(@NonNull View rootView) {
        // Seeded with the first ID so that a missing close button is reported by name.
        int id = R.id.ivCloseDrawer;

        // findViewById searches rootView and all its descendants and returns null when no view has
        // the ID. A view of another class under that ID makes the cast throw ClassCastException
        // instead.
        RelativeLayout closeDrawerButton = (RelativeLayout) rootView.findViewById(R.id.ivCloseDrawer);
        if (closeDrawerButton != null) {
            // Each id assignment comes before its lookup; if that lookup returns null, this is the
            // ID the error message reports.
            id = R.id.ivCloseDrawerSetting;

            RelativeLayout closeDrawerSettingButton = (RelativeLayout) rootView.findViewById(R.id.ivCloseDrawerSetting);
            if (closeDrawerSettingButton != null) {
                // The root must itself be a LinearLayout, or this cast throws ClassCastException
                // after both close buttons were found. No lookup is needed because rootView is
                // that view.
                LinearLayout root = (LinearLayout) rootView;
                id = R.id.navi_drawer_lay;

                LinearLayout naviDrawerLay = (LinearLayout) rootView.findViewById(R.id.navi_drawer_lay);
                if (naviDrawerLay != null) {
                    id = R.id.navi_drawer_setting_lay;

                    LinearLayout naviDrawerSettingLay = (LinearLayout) rootView.findViewById(R.id.navi_drawer_setting_lay);
                    if (naviDrawerSettingLay != null) {
                        id = R.id.switchBeep;

                        // The switch lookups cast to SwitchCompat, so each of these IDs must be
                        // declared with that class or a subclass of it in the layout.
                        SwitchCompat switchBeep = (SwitchCompat) rootView.findViewById(R.id.switchBeep);
                        if (switchBeep != null) {
                            id = R.id.switchHaptic;

                            SwitchCompat switchHaptic = (SwitchCompat) rootView.findViewById(R.id.switchHaptic);
                            if (switchHaptic != null) {
                                id = R.id.switchStats;

                                SwitchCompat switchStats = (SwitchCompat) rootView.findViewById(R.id.switchStats);
                                if (switchStats != null) {
                                    id = R.id.switchTour;

                                    SwitchCompat switchTour = (SwitchCompat) rootView.findViewById(R.id.switchTour);
                                    if (switchTour != null) {
                                        id = R.id.tvAbout;

                                        // Most lookups from here on cast to FTextView; a view of
                                        // any other class under one of these IDs fails the cast
                                        // with ClassCastException.
                                        FTextView tvAbout = (FTextView) rootView.findViewById(R.id.tvAbout);
                                        if (tvAbout != null) {
                                            id = R.id.tvAutoFlashText;

                                            FTextView autoFlashText = (FTextView) rootView.findViewById(R.id.tvAutoFlashText);
                                            if (autoFlashText != null) {
                                                id = R.id.tvAutoFlashTime;

                                                SwitchCompat autoFlashTimeSwitch = (SwitchCompat) rootView.findViewById(R.id.tvAutoFlashTime);
                                                if (autoFlashTimeSwitch != null) {
                                                    id = R.id.tvBeep;

                                                    FTextView tvBeep = (FTextView) rootView.findViewById(R.id.tvBeep);
                                                    if (tvBeep != null) {
                                                        id = R.id.tvDeviceSleep;

                                                        FTextView deviceSleepLabel = (FTextView) rootView.findViewById(R.id.tvDeviceSleep);
                                                        if (deviceSleepLabel != null) {
                                                            id = R.id.tvDeviceSleepTime;

                                                            FTextView deviceSleepTimeLabel = (FTextView) rootView.findViewById(R.id.tvDeviceSleepTime);
                                                            if (deviceSleepTimeLabel != null) {
                                                                id = R.id.tvDrtWebsite;

                                                                FTextView tvDrtWebsite = (FTextView) rootView.findViewById(R.id.tvDrtWebsite);
                                                                if (tvDrtWebsite != null) {
                                                                    id = R.id.tvDuplicateText;

                                                                    FTextView duplicateTextLabel = (FTextView) rootView.findViewById(R.id.tvDuplicateText);
                                                                    if (duplicateTextLabel != null) {
                                                                        id = R.id.tvDuplicateTime;

                                                                        FTextView duplicateTimeLabel = (FTextView) rootView.findViewById(R.id.tvDuplicateTime);
                                                                        if (duplicateTimeLabel != null) {
                                                                            id = R.id.tvGoOffline;

                                                                            FTextView tvGoOffline = (FTextView) rootView.findViewById(R.id.tvGoOffline);
                                                                            if (tvGoOffline != null) {
                                                                                // Example: if the layout lacks tvHaptic, every
                                                                                // earlier lookup succeeds, id is set to tvHaptic
                                                                                // here, hapticLabel comes back null, and the method
                                                                                // ends by throwing a message that names tvHaptic.
                                                                                id = R.id.tvHaptic;

                                                                                FTextView hapticLabel = (FTextView) rootView.findViewById(R.id.tvHaptic);
                                                                                if (hapticLabel != null) {
                                                                                    id = R.id.tvPauseText;

                                                                                    FTextView pauseTextLabel = (FTextView) rootView.findViewById(R.id.tvPauseText);
                                                                                    if (pauseTextLabel != null) {
                                                                                        id = R.id.tvPauseTime;

                                                                                        FTextView pauseTimeLabel = (FTextView) rootView.findViewById(R.id.tvPauseTime);
                                                                                        if (pauseTimeLabel != null) {
                                                                                            id = R.id.tvScanOut;

                                                                                            FTextView tvScanOut = (FTextView) rootView.findViewById(R.id.tvScanOut);
                                                                                            if (tvScanOut != null) {
                                                                                                id = R.id.tvScanText;

                                                                                                FTextView scanTextLabel = (FTextView) rootView.findViewById(R.id.tvScanText);
                                                                                                if (scanTextLabel != null) {
                                                                                                    id = R.id.tvSetting;

                                                                                                    FTextView tvSetting = (FTextView) rootView.findViewById(R.id.tvSetting);
                                                                                                    if (tvSetting != null) {
                                                                                                        id = R.id.tvStatistics;

                                                                                                        FTextView tvStatistics = (FTextView) rootView.findViewById(R.id.tvStatistics);
                                                                                                        if (tvStatistics != null) {
                                                                                                            id = R.id.tvStopScanning;

                                                                                                            FTextView tvStopScanning = (FTextView) rootView.findViewById(R.id.tvStopScanning);
                                                                                                            if (tvStopScanning != null) {
                                                                                                                id = R.id.tvTour;

                                                                                                                FTextView tvTour = (FTextView) rootView.findViewById(R.id.tvTour);
                                                                                                                if (tvTour != null) {
                                                                                                                    id = R.id.tvTourStartup;

                                                                                                                    FTextView tourStartupLabel = (FTextView) rootView.findViewById(R.id.tvTourStartup);
                                                                                                                    if (tourStartupLabel != null) {
                                                                                                                        id = R.id.tvTtile;

                                                                                                                        FTextView titleLabel = (FTextView) rootView.findViewById(R.id.tvTtile);
                                                                                                                        // Last check; reaching this block means all
                                                                                                                        // twenty-nine ID lookups succeeded.
                                                                                                                        if (titleLabel != null) {
                                                                                                                            // root fills both the rootView and root parameters.
                                                                                                                            // Argument order must match the constructor exactly,
                                                                                                                            // because many neighbouring parameters share a type,
                                                                                                                            // and a swap would still compile but bind the wrong
                                                                                                                            // view.
                                                                                                                            return new NavigationDrawerBinding(root, closeDrawerButton, closeDrawerSettingButton, root, naviDrawerLay, naviDrawerSettingLay, switchBeep, switchHaptic, switchStats, switchTour, tvAbout, autoFlashText, autoFlashTimeSwitch, tvBeep, deviceSleepLabel, deviceSleepTimeLabel, tvDrtWebsite, duplicateTextLabel, duplicateTimeLabel, tvGoOffline, hapticLabel, pauseTextLabel, pauseTimeLabel, tvScanOut, scanTextLabel, tvSetting, tvStatistics, tvStopScanning, tvTour, tourStartupLabel, titleLabel);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its package:id/name form, so the message names
        // the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views fail here at bind time, so none of the @NonNull fields can be null later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

/*
 * Shows scan statistics in a top-anchored dialog and reports button presses and dismissal to a
 * listener supplied by the caller. The caller passes everything through the fragment arguments: a
 * request id, an extras bundle with optional colors, a title, four statistic strings, button
 * labels and a Serializable listener. onCreateView inflates and binds the views. onStart then
 * applies the stored theme colors and the window layout, and onResume, which runs after onStart,
 * fills in the arguments, so colors from extras win over theme colors. A touch on a button calls
 * the matching listener method and then dismisses, which in turn fires onDismissed with the same
 * request id and extras.
 */
package com.melvira.drtscanner.dialogbox;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import app.util.SeatConstants;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.PrefsHelper;
import com.melvira.drtscanner.widgets.FTextView;

import java.io.Serializable;

/**
 * CustomStatAlertDialog.java
 *
 * @purpose Alert dialog showing scan statistics
 */

public class CustomStatAlertDialog extends DialogFragment {

    /**
     * Identifies this dialog to the listener; stays 0 when the arguments carry no request_id.
     */
    private int requestId;
    /**
     * Handed back unchanged to every listener callback; null unless the arguments carry an extras
     * bundle.
     */
    private Bundle extras;
    /**
     * Read from the arguments in onResume, so it is null until then and stays null if none was
     * passed.
     */
    private CustomStatAlertDialog.StatAlertListener listener;

    /**
     * Extends Serializable so an implementation can be stored in the arguments bundle with
     * putSerializable and read back in onResume.
     */
    public interface StatAlertListener extends Serializable {

        void onPositiveClick(int requestId, Bundle extras);

        void onNegativeClick(int requestId, Bundle extras);

        void onNeutralClick(int requestId, Bundle extras);

        /**
         * Called from onDismiss, so it follows each button callback as well as a close or any
         * other dismissal.
         */
        void onDismissed(int requestId, Bundle extras);
    }

    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.llActions)
    LinearLayout llActions;
    @BindView(R.id.llNonNeutral)
    LinearLayout llNonNeutral;
    @BindView(R.id.btnPositive)
    TextView btnPositive;
    @BindView(R.id.btnNegative)
    TextView btnNegative;
    @BindView(R.id.btnNeutral)
    TextView btnNeutral;

    @BindView(R.id.imageview)
    LinearLayout imageview;

    /**
     * The statistic fields are bound to ids without the Value suffix; tvTotalSeatValue, for
     * example, is bound to R.id.tvTotalSeat.
     */
    @BindView(R.id.tvTotalSeat)
    FTextView tvTotalSeatValue;
    @BindView(R.id.tvTotalSeatScannable)
    FTextView tvTotalSeatScannableValue;
    @BindView(R.id.tvTotalScannedSeats)
    FTextView tvTotalScannedSeatsValue;
    @BindView(R.id.tvTotalTicketScannedByDevice)
    FTextView tvTotalTicketScannedByDeviceValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.diafrag_stat__customalert, null, false);

        // Window.requestFeature works only before the window content is set, and DialogFragment
        // sets it after this method returns, so the title bar must be removed here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Fills every @BindView field and attaches the touch listeners; the fields used in
        // onResume and styleWindow are null before this runs.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetch arguments from bundle and set title, message, etc of the dialog/fragment
        Bundle bundle = getArguments();
        // With no arguments nothing is filled in, the listener stays null and the layout keeps its
        // defaults.
        if (bundle != null) {

            if (bundle.containsKey("request_id"))
                this.requestId = bundle.getInt("request_id");

            if (bundle.containsKey("extras")) {

                // bg_color and btn_color hold color resource ids, not color values, which
                // ContextCompat.getColor resolves against the activity.
                this.extras = bundle.getBundle("extras");

                // set non-default background color
                if (this.extras.containsKey("bg_color"))
                    rlRoot.setBackgroundColor(ContextCompat.getColor(getActivity(), this.extras.getInt("bg_color")));

                // set non-default button text-color
                if (this.extras.containsKey("btn_color")) {
                    // Runs after styleWindow has set the button colors from the stored theme, so
                    // btn_color overrides them.
                    btnPositive.setTextColor(ContextCompat.getColor(getActivity(), this.extras.getInt("btn_color")));
                    btnNegative.setTextColor(ContextCompat.getColor(getActivity(), this.extras.getInt("btn_color")));
                    btnNeutral.setTextColor(ContextCompat.getColor(getActivity(), this.extras.getInt("btn_color")));
                }

            }

            if (bundle.containsKey("title"))
                tvTitle.setText(bundle.getString("title"));

            // The default "---" shows only when the key is present with a null or non-String
            // value; an absent key leaves the layout text as it is.
            if (bundle.containsKey("tvTotalSeat"))
                tvTotalSeatValue.setText(bundle.getString("tvTotalSeat", "---"));

            if (bundle.containsKey("tvTotalTicketScannedByDevice"))
                tvTotalTicketScannedByDeviceValue.setText(bundle.getString("tvTotalTicketScannedByDevice", "---"));

            if (bundle.containsKey("tvTotalScannedSeats"))
                tvTotalScannedSeatsValue.setText(bundle.getString("tvTotalScannedSeats", "---"));

            if (bundle.containsKey("tvTotalSeatScannable"))
                tvTotalSeatScannableValue.setText(bundle.getString("tvTotalSeatScannable", "---"));

            // Both labels must be present to show the positive/negative pair; a lone positive or
            // negative label changes nothing.
            if ((bundle.containsKey("positive")) && bundle.containsKey("negative")) {
                llActions.setVisibility(View.VISIBLE);
                btnNeutral.setVisibility(View.GONE);
                llNonNeutral.setVisibility(View.VISIBLE);
                btnPositive.setText(bundle.getString("positive"));
                btnNegative.setText(bundle.getString("negative"));
            }

            // Checked after the pair, so when neutral is also given it wins: the pair row is
            // hidden and only the neutral button shows.
            if (bundle.containsKey("neutral")) {
                llActions.setVisibility(View.VISIBLE);
                llNonNeutral.setVisibility(View.GONE);
                btnNeutral.setVisibility(View.VISIBLE);
                btnNeutral.setText(bundle.getString("neutral"));
            }

            // Without a listener, dismissal and the buttons notify no one.
            if (bundle.containsKey("listener")) {
                // The cast throws ClassCastException if the stored object is not a
                // StatAlertListener.
                this.listener = (StatAlertListener) bundle.getSerializable("listener");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the theme colors and window layout are reapplied each time the
        // dialog comes back to the foreground.
        styleWindow();
    }

    /**
     * style window before displaying it
     * like position, width, height, animation, background (transparency), etc
     */
    public void styleWindow() {

        // Theme colors are applied only when all three stored values are non-empty; otherwise the
        // layout's own colors stay. Each value is stored without the leading '#', which is
        // prepended before Color.parseColor, and parseColor throws IllegalArgumentException on a
        // string it cannot read.
        if (!PrefsHelper.getString(SeatConstants.colorWhite, getContext()).equalsIgnoreCase("")
                && !PrefsHelper.getString(SeatConstants.colorPrimary, getContext()).equalsIgnoreCase("")
                && !PrefsHelper.getString(SeatConstants.colorAccent, getContext()).equalsIgnoreCase("")){
            tvTitle.setTextColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorWhite, getContext())));
            llContent.setBackgroundColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorAccent, getContext())));

            llActions.setBackgroundColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorAccent, getContext())));
            imageview.setBackgroundColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorAccent, getContext())));

            btnPositive.setTextColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorPrimary, getContext())));
            btnNegative.setTextColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorPrimary, getContext())));
            btnNeutral.setTextColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorPrimary, getContext())));
        }

        Window window = getDialog().getWindow();

        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Animation style used for the window's enter and exit transitions.
        windowParams.windowAnimations = R.style.slideFromTopAnimation2;

        // Full width, content height and top gravity together make the dialog a strip across the
        // top of the screen.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
       int gravity = Gravity.TOP;

        window.setLayout(width, height);
        window.setGravity(gravity);
        // Drops the default dialog background so only the layout's own backgrounds show.
        window.setBackgroundDrawable(null);
}

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        System.out.println("inside onDismisslistener");
        // Null when onResume found no listener argument, in which case dismissal notifies no one.
        if (listener != null) {
            System.out.println("inside onDismisslistene -- callback");
            listener.onDismissed(requestId, extras);
        }
    }

    @OnTouch
    public boolean onTouch(View view, MotionEvent event) {
        // Actions fire on ACTION_DOWN rather than on release, so a press is handled as soon as the
        // finger lands; ACTION_UP only clears the pressed state, and other actions such as MOVE
        // return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            view.setPressed(true);
            switch (view.getId()) {

                // Example: a press on btnPositive calls onPositiveClick(requestId, extras), then
                // dismiss() leads to onDismiss and onDismissed with the same two values.
                case R.id.btnPositive:
                    if (listener != null)
                        listener.onPositiveClick(requestId, extras);
                    dismiss();
                    return true;

                case R.id.btnNegative:
                    if (listener != null)
                        listener.onNegativeClick(requestId, extras);
                    dismiss();
                    return true;

                case R.id.btnNeutral:
                    if (listener != null)
                        listener.onNeutralClick(requestId, extras);
                    dismiss();
                    return true;

                // The close icon calls no button method; the listener hears only onDismissed.
                case R.id.ivClose:
                    dismiss();
                    return true;

                // Consumes the down event of any other view without acting on it.
                default:
                    return true;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            view.setPressed(false);
            return true;

        }

        return false;
    }

}

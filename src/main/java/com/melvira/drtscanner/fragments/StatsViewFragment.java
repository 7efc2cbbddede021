/*
 * A top-aligned dialog showing four seat and scan totals. The totals are read once from the app's
 * editable preferences when the view is created, and show "---" for any missing key. Text,
 * background and button colours come from hex strings stored through PrefsHelper and are applied
 * on each onStart, together with the window layout. Both the negative button and the close image
 * dismiss the dialog as soon as they are pressed down.
 */
package com.melvira.drtscanner.fragments;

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

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.PrefsHelper;
import app.util.SeatConstants;

public class StatsViewFragment  extends DialogFragment {

    public static final String TAG = StatsViewFragment.class.getSimpleName();

    @BindView(R.id.tvTitle)
    TextView tvTitle;


    @BindView(R.id.tvTotalSeatStatic)
    TextView tvTotalSeatStatic;

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvTotalSeat)
    TextView tvTotalSeat;
    @BindView(R.id.tvTotalScannedSeatsStatic)
    TextView tvTotalScannedSeatsStatic;
    @BindView(R.id.btnNegative)
    TextView btnNegative;
    @BindView(R.id.tvTotalScannedSeats)
    TextView tvTotalScannedSeats;
    @BindView(R.id.tvTotalTicketScannedByDeviceStatic)
    TextView tvTotalTicketScannedByDeviceStatic;
    @BindView(R.id.tvTotalTicketScannedByDevice)
    TextView tvTotalTicketScannedByDevice;

    @BindView(R.id.tvTotalSeatScannableStatic)
    TextView tvTotalSeatScannableStatic;
    @BindView(R.id.tvTotalSeatScannable)
    TextView tvTotalSeatScannable;

    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.imageview)
    LinearLayout imageview;


    private DRTApp app;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so size and position come from the window settings in
        // updateColors.
        View view = inflater.inflate(R.layout.diafrag_stats,null,false);
        // Requested before the DialogFragment places this view in the dialog, because window
        // features cannot be requested once content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        // Binding must come before the setText calls below, which use the bound fields.
        ButterKnife.bind(this,view);
        app = (DRTApp)getActivity().getApplication();

        ImageView close = (ImageView)view.findViewById(R.id.ivClose);

        // Read only at creation, so the numbers do not refresh while the dialog is open. If
        // TOTAL_SEATS was never stored, the field shows "---".
        tvTotalSeat.setText(app.getEditablePrefs().getString("TOTAL_SEATS", "---"));
        tvTotalTicketScannedByDevice.setText(app.getEditablePrefs().getString("TOTAL_SCANNED_BYDEVICE", "---"));
        tvTotalScannedSeats.setText(app.getEditablePrefs().getString("TOTAL_SCANNED_SEATS", "---"));
        tvTotalSeatScannable.setText(app.getEditablePrefs().getString("TOTAL_SCANNABLE_BYDEVICE", "---"));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        System.out.println(TAG + "onResume");

    }

    /**
     * onStart runs after onCreateView, so the bound views and the dialog window both exist by the
     * time updateColors runs.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Colours and window layout are reapplied on every onStart call, so changed colour prefs show
        // the next time it runs.
        updateColors();
    }

    /**
     * Each preference must hold hex digits without the leading '#'. A stored "FF0000", for
     * example, becomes "#FF0000" and parses to red. A value Color.parseColor cannot read makes it
     * throw.
     */
    public void updateColors() {

        // Text View
        String textColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getContext());
        tvTitle.setTextColor(Color.parseColor(textColor));

        tvTotalSeatScannableStatic.setTextColor(Color.parseColor(textColor));
        tvTotalSeatScannable.setTextColor(Color.parseColor(textColor));
        tvTotalScannedSeatsStatic.setTextColor(Color.parseColor(textColor));
        tvTotalTicketScannedByDeviceStatic.setTextColor(Color.parseColor(textColor));
        tvTotalScannedSeats.setTextColor(Color.parseColor(textColor));
        tvTotalTicketScannedByDevice.setTextColor(Color.parseColor(textColor));
        tvTotalSeatStatic.setTextColor(Color.parseColor(textColor));
        tvTotalSeat.setTextColor(Color.parseColor(textColor));

        String colorAccent = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getContext());
        // The accent colour fills both the root layout and the inner container.
        rlRoot.setBackgroundColor(Color.parseColor(colorAccent));
        imageview.setBackgroundColor(Color.parseColor(colorAccent));

        // Button View
        String btnColor = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getContext());
        // Only the text of the negative button is tinted, using the primary colour.
        btnNegative.setTextColor(Color.parseColor(btnColor));

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.slideFromTopAnimation2;
        // The window spans the full width, and its height wraps the content.
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Removing the background drawable drops the default dialog frame, so only rlRoot's colour
        // shows.
        window.setBackgroundDrawable(null);
        // Pins the dialog to the top edge of the screen.
        window.setGravity(Gravity.TOP);


    }

    @OnTouch({R.id.btnNegative})
    public boolean onTouch(View v, MotionEvent event) {
        // dismiss() runs on press-down. ACTION_UP only clears the pressed state.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);

            switch (v.getId()) {
                case R.id.btnNegative:
                    dismiss();
                    break;
                default:
                    break;
            }


            // Returning true on down keeps the gesture here, so the matching ACTION_UP clears the
            // pressed state.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            return true;
        }
        // Other actions, such as move or cancel, are not consumed.
        return false;
    }

    /**
     * Same handling as onTouch, bound to ivClose instead, so both controls lead to dismiss().
     */
    @OnTouch({R.id.ivClose})
    public boolean onTouchPressed(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);

            switch (v.getId()) {
                case R.id.ivClose:
                    dismiss();
                    break;
                default:
                    break;
            }


            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            return true;
        }
        return false;
    }

}

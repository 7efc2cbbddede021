package com.melvira.drtscanner.fragments;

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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import app.util.AppUtils;
import app.util.SeatConstants;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.PrefsHelper;

import java.util.Calendar;

/**
 * AboutFragment.java
 * @purpose to display a short description of the app
 */

public class AboutFragment extends DialogFragment {

    @BindView(R.id.tvAppName)
    TextView tvAppName;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvCopyright)
    TextView tvCopyright;

    @BindView(R.id.tvDrtWebsite)
    TextView tvDrtWebsite;

    @BindView(R.id.ivClose)
    ImageView ivClose;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.diafrag_about, null, false);
        // Must run before the window content is set, which happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // HomeActivity.appConfig is read statically, so it must be loaded before this dialog
        // resumes.
        tvCopyright.setText(HomeActivity.appConfig.copyright);
        tvAppName.setText(HomeActivity.appConfig.serviceName);

        Calendar c = Calendar.getInstance();

        c.get(Calendar.YEAR);



    }

    @Override
    public void onStart() {
        super.onStart();
        styleWindow();

    }

    /**
     * style window before displaying it
     * like position, width, height, animation, background (transparency), etc
     */
    public void styleWindow() {

        // All four texts take the stored primary color; the stored value has no '#', which is
        // prepended before parsing.
        tvTitle.setTextColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorPrimary, getContext())));

        tvAppName.setTextColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorPrimary, getContext())));
        tvCopyright.setTextColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorPrimary, getContext())));
        tvDrtWebsite.setTextColor(Color.parseColor("#"+PrefsHelper.getString(SeatConstants.colorPrimary, getContext())));

        Color.parseColor("#"+PrefsHelper.getString("color_2_bg", getContext()));
        Color.parseColor("#"+PrefsHelper.getString("color_1_bg", getContext()));

        Window window = getDialog().getWindow();

        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Uses a different animation style from the stats dialog, which uses
        // slideFromTopAnimation2.
        windowParams.windowAnimations = R.style.slideFromTopAnimation;

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int gravity = Gravity.TOP;

        // Full width, content height and top gravity, with the default dialog background removed.
        window.setLayout(width, height);
        window.setGravity(gravity);
        window.setBackgroundDrawable(null);
    }

    @OnTouch
    public boolean onTouch(View view, MotionEvent event) {

        // Acts on ACTION_DOWN; ACTION_UP only clears the pressed state, and other actions return
        // false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            view.setPressed(true);
            switch (view.getId()) {

                // Asks before leaving the app: the message and both button labels come from
                // appConfig.dialogOpenBrowser.
                case R.id.tvDrtWebsite:

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(HomeActivity.appConfig.dialogOpenBrowser.description);

                    // The continue action runs in the confirmation's click callback, where the
                    // address is turned into a String by concatenation and passed to
                    // AppUtils.openUrl.
                    builder.setPositiveButton(HomeActivity.appConfig.dialogOpenBrowser.continueButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                            AppUtils.openUrl(getActivity(), "" + HomeActivity.appConfig.serviceHref);
                        }
                    });


                    // A null listener means cancel only closes the confirmation, and this about
                    // dialog stays open.
                    builder.setNegativeButton(HomeActivity.appConfig.dialogOpenBrowser.cancelButton, null);

                    builder.create();
                    builder.show();
                    return true;

                case R.id.ivClose:
                    dismiss();
                    return true;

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

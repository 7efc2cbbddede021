/*
 * Builds and shows HomeActivity's go-offline dialog, which cannot be cancelled. It fills the
 * description from the app config and slides the top panel down. After 400 ms, SlideUpRunnable
 * slides the panel up, and a second post with the same delay hides it. The positive button is
 * enabled only while the trimmed name is non-empty. Its click goes to ButtonClickListener, along
 * with the dialog's views, the dialog itself and a handler used for progress updates. The close
 * icon and the negative button only dismiss the dialog.
 */
package com.melvira.drtscanner.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvira.drtscanner.R;

class GoOfflineDialogRunnable implements Runnable {
    /**
     * This activity is shared by the listener, progress and callback classes, which reach its app,
     * prefs and pendingValue through it.
     */
    final HomeActivity activity;

    GoOfflineDialogRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(this.activity, R.style.PauseDialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, Back and outside touches do not close the dialog. Only the close
        // icon, the negative button or a successful download do.
        dialog.setCancelable(false);
        dialog.setTitle(this.activity.scanPromptText);
        dialog.setContentView(R.layout.dialog_gooffline_app_restart);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final LinearLayout imageView = (LinearLayout) dialog.findViewById(R.id.imageview);
        TextView tv=(TextView)dialog.findViewById(R.id.tvDescription);
        final EditText etName=(EditText)dialog.findViewById(R.id.etName);
        final TextView btnPositive=(TextView)dialog.findViewById(R.id.btnPositiveOffline);
        final TextView btnNegative=(TextView)dialog.findViewById(R.id.btnNegativeOffline);
        final LinearLayout llProgress=(LinearLayout)dialog.findViewById(R.id.llProgress);
        LinearLayout llTotlaSeats=(LinearLayout)dialog.findViewById(R.id.llTotlaSeats);
        final TextView tvTitleDialog=(TextView)dialog.findViewById(R.id.tvTitleDialog);
        LinearLayout llTotlaSeatsScannable=(LinearLayout)dialog.findViewById(R.id.llTotlaSeatsScannable);
        LinearLayout llTotalScannedSeats=(LinearLayout)dialog.findViewById(R.id.llTotalScannedSeats);
        final ProgressBar pbLinear=(ProgressBar)dialog.findViewById(R.id.pbLinear);
        ImageView ivCloseOflline=(ImageView)dialog.findViewById(R.id.ivCloseOflline2);
        final RelativeLayout rootLay=(RelativeLayout)dialog.findViewById(R.id.rootLay);
        HomeActivity homeActivity = this.activity;
        // The description is kept on the activity as extraText, and a null value is shown as an
        // empty text.
        homeActivity.extraText = HomeActivity.appConfig.dialogGoOffline.description;
        TextView textView = tv;

        textView.setText(homeActivity.extraText == null ? "" : homeActivity.extraText);
        imageView.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.slide_down));
        dialog.show();
        // new Handler() binds to the looper of the thread running run(), so the delayed slide-up
        // runs on that same thread.
        new Handler().postDelayed(new SlideUpRunnable(this,imageView),400);

        // The handler is also handed on for progress updates, so those run on the thread that created
        // it.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                imageView.setVisibility(View.GONE);
            }
        }, 400);



        ivCloseOflline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootLay.animate();
                dialog.dismiss();
            }
        });
        etName.addTextChangedListener(new TextWatcher()
        {

            public void afterTextChanged(Editable s)
            {
                // A name made only of spaces keeps the button disabled. The click handler
                // additionally requires at least 5 characters.
                if (!etName.getText().toString().trim().isEmpty())
                {
                    btnPositive.setEnabled(true);
                }
                else
                {
                    btnPositive.setEnabled(false);

                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count)
            {
                // The same rule is applied on every change as well as after it, so the button
                // state follows each keystroke.
                if (!etName.getText().toString().trim().isEmpty())
                {
                    btnPositive.setEnabled(true);
                }
                else
                {
                    btnPositive.setEnabled(false);

                }
            }
        });
        // the positive button checks the name and starts the offline setup
        btnPositive.setOnClickListener(new ButtonClickListener(this, etName, llProgress, llTotlaSeats, tvTitleDialog, llTotlaSeatsScannable, llTotalScannedSeats, handler, pbLinear, dialog));



    }
}

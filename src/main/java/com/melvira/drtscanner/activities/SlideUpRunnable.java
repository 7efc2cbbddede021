package com.melvira.drtscanner.activities;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.melvira.drtscanner.R;

/**
 * Runs 400 ms after the dialog is shown.
 */
class SlideUpRunnable implements Runnable{

    final GoOfflineDialogRunnable dialogRunnable;
    final LinearLayout l;


    SlideUpRunnable(GoOfflineDialogRunnable dialogRunnable, LinearLayout l) {
        this.dialogRunnable = dialogRunnable;
        this.l=l;
    }

    @Override
    public void run() {
        // Any animation still attached to the view is cancelled before up_move starts.
        l.clearAnimation();
        Animation slideUp = AnimationUtils.loadAnimation(dialogRunnable.activity, R.anim.up_move);
        l.startAnimation(slideUp);
    }
}

/*
 * Posted 400 ms after the go-offline dialog shows. It stops the panel's slide-down animation and
 * then starts the up_move animation, loaded with the activity as context.
 */
package com.melvira.drtscanner.activities;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.melvira.drtscanner.R;

class SlideUpRunnable implements Runnable{

    final GoOfflineDialogRunnable dialogRunnable;
    final LinearLayout panel;


    SlideUpRunnable(GoOfflineDialogRunnable dialogRunnable, LinearLayout panel) {
        this.dialogRunnable = dialogRunnable;
        this.panel=panel;
    }

    @Override
    public void run() {
        // Clearing first stops any slide-down still running, so the two animations do not overlap
        // on the panel.
        panel.clearAnimation();
        Animation slideUp = AnimationUtils.loadAnimation(dialogRunnable.activity, R.anim.up_move);
        panel.startAnimation(slideUp);
    }
}

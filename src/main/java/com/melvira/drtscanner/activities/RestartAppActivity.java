/*
 * Shows a no-close alert at creation that asks whether to keep scanning the same show or scan a
 * different event, with Yes and No buttons.
 */
package com.melvira.drtscanner.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.CustomAlertDialogNoCross;

public class RestartAppActivity extends AppCompatActivity {
    /**
     * A fixed prompt, with the show name and time written into the text instead of read from
     * stored values.
     */
    private String dialogMessage = "Do you want to keep scanning the same show\n Stagelight Events Sat, Dec 21st, 11am or\n Scan a different event?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restart_app);
        // The arguments give the title, the message, and the Yes and No button labels; the
        // listener is the last argument.
        CustomAlertDialogNoCross.newInstance("Alert", "" + dialogMessage, "Yes", "No",
                null, new CustomAlertDialogNoCross.CustomAlertDialogNoCrossListener() {
                    @Override
                    public void onNeutralClick(int requestId, Bundle extras) {

                    }

                    @Override
                    public void onDismissed(int requestId, Bundle extras) {

                    }



                })
                .show(getSupportFragmentManager(), CustomAlertDialogNoCross.TAG);
    }
}

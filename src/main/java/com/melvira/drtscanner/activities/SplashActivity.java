package com.melvira.drtscanner.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.PrefsHelper;

public class SplashActivity extends androidx.appcompat.app.AppCompatActivity {
    TextView enterShowCodeText,errorText,copyrightText;
    // Holds the delayed start of MainActivity, dropped when the splash goes first.
    private final Handler handler = new Handler();

    private void openMainActivity() {
        Intent i = new Intent();
        i.setClass(SplashActivity.this, MainActivity.class);
        startActivity(i);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // check if the activity was launched properly
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            // A launcher tap on an already running task starts a second copy that is not the task
            // root. Finishing it brings the existing task forward instead of starting the app
            // over.
            Log.v("dana","on method");
            // activity was not launched properly, finish and return
            finish();
            return;
        }

        // activity was launched properly, continue
        setContentView(R.layout.activity_splash);
        enterShowCodeText = findViewById(R.id.tvEnterShowCode);
        errorText = findViewById(R.id.tvError);
        copyrightText = findViewById(R.id. tvCopyright);

        // Colors are stored as hex digits without '#'. parseColor here accepts only RRGGBB or
        // AARRGGBB and throws IllegalArgumentException on anything else. A fresh install has none
        // stored yet, and the layout's colours stay.
        if (!PrefsHelper.getString("color_1_text", getApplicationContext()).isEmpty()) {
        int fontColor= Color.parseColor("#"+ PrefsHelper.getString("color_1_text", getApplicationContext()));
        enterShowCodeText.setTextColor(fontColor);
        errorText.setTextColor(fontColor);
        copyrightText.setTextColor(fontColor);

        int bgColor=Color.parseColor("#"+PrefsHelper.getString("color_2_bg", getApplicationContext()));
        enterShowCodeText.setBackgroundColor(bgColor);
        Color.parseColor("#"+PrefsHelper.getString("color_1_bg", getApplicationContext()));
        }

        // open the main screen after five seconds
        handler.postDelayed(new Runnable() {
            public void run() {
                openMainActivity();
            }
        }, 5000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}

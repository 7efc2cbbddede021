/*
 * Shows a prompt that asks whether to keep scanning the show stored under "ShowDate" or to pick
 * another event, with a background image loaded off the main thread. Tapping No clears every
 * editable preference, opens MainActivity and finishes this screen. Tapping Yes resets
 * "BarcodeNumber" to "0" and opens HomeActivity without finishing, so this screen stays beneath
 * it. BackgroundImageTask downloads the URL stored under "background_href", writes the result into
 * the shared backgroundBitmap field and then shows it in ivMain.
 */
package com.melvira.drtscanner.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.Prefs;
import com.melvira.drtscanner.app.PrefsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AskSameEventActivity extends androidx.appcompat.app.AppCompatActivity {
    TextView yesButton,noButton,titleView ;
    ImageView ivMain;
    Bitmap backgroundBitmap;
    private  DRTApp app;
    String showDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_same_event);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_LAYOUT_NO_LIMITS lets the window draw beyond the screen bounds, under the system
        // bars, and is set only from KitKat up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        noButton = findViewById(R.id.tvNo);
        yesButton = findViewById(R.id.tvYes);
        RelativeLayout mainlayout = (RelativeLayout)findViewById(R.id.mainlayout);
        ivMain = findViewById(R.id.iMageView);
        ImageView ivlogo = findViewById(R.id.ivLogo);
        titleView = findViewById(R.id.title);

        // The stored show date is placed inside the question text, so an absent value shows up
        // directly in the sentence.
        showDate = PrefsHelper.getString("ShowDate",getApplicationContext());
        String str = "Do you want to keep scanning the same show Showline Admissions "+showDate+" or Scan a different event?";
        titleView.setText(str);
        noButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The app field is assigned only here, so it stays unset until No is tapped.
                app = (DRTApp) getApplication();
                // clear the stored preferences
                Prefs editablePrefs = app.getEditablePrefs();
                // The clear is committed before the next screen starts, so MainActivity reads
                // empty preferences. Finishing afterwards means Back does not return to this
                // prompt.
                editablePrefs.clear();
                editablePrefs.commit();
                Intent intent = new Intent(AskSameEventActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The barcode counter is stored as the string "0", not a number, before scanning
                // resumes on HomeActivity.
                PrefsHelper.putString("BarcodeNumber","0",getApplicationContext());
                Intent i = new Intent(AskSameEventActivity.this, HomeActivity.class);
                startActivity(i);
            }
        });

        String bgImageHRef = PrefsHelper.getString("background_href",getApplicationContext());
        BackgroundImageTask backgroundImageTask = new BackgroundImageTask(ivMain);
        // The task downloads and decodes in doInBackground on a worker thread and applies the
        // image in onPostExecute on the UI thread.
        backgroundImageTask.execute(bgImageHRef);

        PrefsHelper.getString("logo_href",getApplicationContext());

    }


    public class BackgroundImageTask extends AsyncTask<String, Void, Bitmap> {
        public BackgroundImageTask(ImageView ivBackground) {
        }

        /**
         * Only the first URL is used. A malformed URL or a read error is caught as IOException and
         * logged, and null is returned. An undecodable stream also yields null.
         */
        protected Bitmap doInBackground(String... urls) {
            String url = urls[0];
            backgroundBitmap = null;
            try {
                InputStream inputStream = new URL(url).openStream();
                backgroundBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return backgroundBitmap;
        }

        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The bitmap handed in here is the value returned by doInBackground, which may be null
            // after a failed download.
            ivMain.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }



}

/*
 * Runs the launch screen. It builds a device identifier once, checks Google Play Services, and
 * loads the text strings. After a two-second delay it either sends the user to HomeActivity, if an
 * event is already chosen, or shows the error text and the show-code button. Touching that button
 * opens LoginActivity, and the returned code is checked with the server. For a valid show, the
 * event, seat counts and skin settings are stored, then the strings are fetched again and
 * HomeActivity opens. The prefs field opened in initialize is shared by fetchStrings and
 * validateShowCode, so both must run after initialize.
 */
package com.melvira.drtscanner.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import app.model.CurrentEvent;
import app.network.ApiClient;
import app.response.DynamicStrings;
import app.response.LoginResponse;
import app.util.AppUtils;
import app.util.DevicePrefs;
import app.util.SeatConstants;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.CustomAlertDialog;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.PrefsHelper;
import com.melvira.drtscanner.app.Prefs;
import com.melvira.drtscanner.app.TicketStrings;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.tvCopyright)
    TextView tvCopyright;

    /**
     * Cleared on resume and after a valid show code, set to the server's message for an invalid
     * one, and made visible when no event is chosen after the launch delay.
     */
    @BindView(R.id.tvError)
    TextView tvError;

    /**
     * Touch target that opens LoginActivity; it is made visible only when no current event exists.
     */
    @BindView(R.id.tvEnterShowCode)
    TextView tvEnterShowCode;

    /**
     * Made visible while a server request is in flight and hidden again on both success and
     * failure.
     */
    @BindView(R.id.pbCircular)
    ProgressBar pbCircular;
    /**
     * Opened and given its first edit in initialize; fetchStrings and validateShowCode write into
     * it and commit.
     */
    Prefs prefs;
    ImageView logoView;

    /**
     * Its background is replaced by the downloaded venue logo in offline mode.
     */
    @BindView(R.id.dlDrawer)
    RelativeLayout dlDrawer;
    /**
     * Text copies of the per-device and total scanned counts from a valid show response, also
     * stored under scanByDevice and totalTicket.
     */
    String  deviceScanCount;

    String totalScannedSeats;


    /**
     * The application object, cast to DRTApp in onCreate; it holds the current event, the offline
     * flag and its own editable Prefs.
     */
    private DRTApp app;
    /**
     * Shared source for randomString, used for the random parts of the device identifier.
     */
    public Random random = new Random();

    // Downloads the venue logo and uses it as the drawer background
    public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        public ImageLoadTask(ImageView view) {
        }

        /**
         * Runs off the main thread: it opens the first URL, decodes the stream into a bitmap and
         * returns it. On an IOException the stack trace is printed and null is returned.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            String urlDisplay = urls[0];
            // Reset first, so that a failed load returns null rather than a bitmap from an earlier
            // run.
            logoBitmap = null;
            try {
                InputStream in = new URL(urlDisplay).openStream();
                logoBitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return logoBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(result);

            dlDrawer.setBackgroundDrawable(bitmapDrawable);
        }
    }

    /**
     * Written by ImageLoadTask on its background thread as well as returned from it.
     */
    Bitmap logoBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Log.e("loggoing", "onCreate:111 "+PrefsHelper.getString(SeatConstants.colorWhite, getApplicationContext()));
        // The colour reads below happen only when all three skin colours are stored; each is kept
        // without the leading "#", which readers add.
        if (PrefsHelper.getString(SeatConstants.colorWhite, this).equalsIgnoreCase("") ||
                PrefsHelper.getString(SeatConstants.colorPrimary, this).equalsIgnoreCase("") ||
                PrefsHelper.getString(SeatConstants.colorAccent, this).equalsIgnoreCase("")
        ) {
            Log.e("loggoing", "onCreate: 2");
        }else {
            Log.e("loggoing", "onCreate: 1");
            String colorWhite="#" + PrefsHelper.getString(SeatConstants.colorWhite, getApplicationContext());
            String colorYellow="#" + PrefsHelper.getString(SeatConstants.colorAccent, getApplicationContext());
            String colorBlue="#" + PrefsHelper.getString(SeatConstants.colorPrimary, getApplicationContext());

        }



        TextView btnYes = findViewById(R.id.tvYes);
        TextView btnNo = findViewById(R.id.tvNo);
        // Stable, full-screen layout flags let the content draw behind the system bars.
        int flags =View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        String alerts = PrefsHelper.getString("ShowDate", getApplicationContext());

        String p1 ="You are currently scanning Stagelight Events\n "+alerts+" Sat, Dec 21st, 11am in offine mode. If you want to\n scan then go online and logout";
        String p2 = "Do you want to keep scanning the same show\n Stagelight Events " + alerts +" or\n Scan a different event?";


        // Build a device identifier from brand and model once, padded with random characters
        if (DevicePrefs.readPref(DevicePrefs.cachedValue,MainActivity.this).equalsIgnoreCase("")) {
            String deviceInfo="";
            String brand = Build.BRAND;
            String model = Build.MODEL;

            if (brand == null || brand.isEmpty()){
                brand="";
            }
            if (model==null || model.isEmpty()){
                model="";
            }
            if (brand.equalsIgnoreCase("") && model.equalsIgnoreCase("")){
                deviceInfo=randomString(35);
            }else {


                if (!brand.equalsIgnoreCase("")) {
                    deviceInfo = deviceInfo + brand + "-";
                }
                if (!model.equalsIgnoreCase("")) {
                    deviceInfo = deviceInfo + model;
                }
            }

            String value =""+deviceInfo;
            // A 35-character value (the all-random case) is kept as it is. Anything else gets "-"
            // plus eight random characters, and the listed symbols, underscores and spaces turn
            // into hyphens. For example, brand "Google" and model "Pixel 7" give "Google-Pixel
            // 7-aB3dE9fG", then "Google-Pixel-7-aB3dE9fG".
            if (deviceInfo.length()!=35) {
                value = value+"-"+randomString(8);
                value = value.replaceAll("[;\\/:*?\"<>|&'@#^%!$()_ ]", "\\-");

                // Repeats until no "--" is left, since each pass turns every "--" into one hyphen
                // and a longer run needs more passes; "a----b" takes two passes to become "a-b".
                do {
                    value = value.replaceAll("--", "\\-");
                } while (value.contains("--"));
                Log.v("DRTMain","value "+value);
            }

            DevicePrefs.writePref(DevicePrefs.cachedValue, value,MainActivity.this);
        }





        // Fills the @BindView fields through MainActivity_ViewBinding. It must come before
        // initialize, which reaches tvError, tvEnterShowCode and pbCircular.
        ButterKnife.bind(this);
        // The cast requires the manifest's application class to be DRTApp.
        app = (DRTApp) getApplication();
        // When Play Services are missing, initialize is put off; onActivityResult runs it for
        // request 9001 with RESULT_OK, or finishes the activity.
        if (checkPlayServices()) {
            initialize();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops any error text left from an earlier show-code attempt when the screen comes back.
        tvError.setText("");

        if (PrefsHelper.getString(SeatConstants.colorWhite, this).equalsIgnoreCase("") ||
                PrefsHelper.getString(SeatConstants.colorPrimary, this).equalsIgnoreCase("") ||
                PrefsHelper.getString(SeatConstants.colorAccent, this).equalsIgnoreCase("")
        ) {
            Log.e("loggoing", "onCreate: 2");
        }else {
            Log.e("loggoing", "onCreate: 1");
            String colorWhite="#" + PrefsHelper.getString(SeatConstants.colorWhite, getApplicationContext());
            String colorYellow="#" + PrefsHelper.getString(SeatConstants.colorAccent, getApplicationContext());
            String colorBlue="#" + PrefsHelper.getString(SeatConstants.colorPrimary, getApplicationContext());

        }
    }

    /**
     * Returns true when Play Services are available. Otherwise it shows Google's error dialog
     * under request code 9001, which onActivityResult handles. Cancelling the dialog finishes the
     * activity, and false is returned so that onCreate skips initialize.
     */
    public boolean checkPlayServices() {
        int status = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getApplicationContext());
        if (status != ConnectionResult.SUCCESS) {
            Dialog dialog = GoogleApiAvailability.getInstance()
                    .getErrorDialog(this, status, 9001);
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MainActivity.this.finish();
                }
            });
            return false;
        }
        return true;
    }

    public void initialize() {

        prefs = new Prefs();
        prefs.open(this);
        prefs.beginEdit();
        // Seeds the strings JSON from the bundled asset only when no copy is stored yet, so a copy
        // saved earlier from the server is not overwritten at launch.
        if (prefs.getString(TicketStrings.dynamicStringsJsonKey, null) == null) {

            String dynamicJson = readStringsJson();
            prefs.putString(TicketStrings.dynamicStringsJsonKey, dynamicJson);
        }
        prefs.commit();
        String json = prefs.getString(TicketStrings.dynamicStringsJsonKey, null);
        // Fills the static strings from what is stored now; fetchStrings replaces them once the
        // server answers.
        dynamicStrings = TicketStrings.getDynamicStrings(this);
        // The Handler is made on the main thread, so the check runs on the UI thread two seconds
        // later. Meanwhile fetchStrings, started just below, may finish before or after it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A stored current event skips the show-code step. Offline mode also starts the
                // logo download for the drawer background before HomeActivity opens.
                if (app.getCurrentEvent() != null) {
                    if (app.isOfflineMode()) {

                        String logoUrl = PrefsHelper.getString(SeatConstants.logoUrl, MainActivity.this.getApplicationContext());
                        new ImageLoadTask(logoView).execute(logoUrl);
                        // The stored barcode number is reset to "0" whenever HomeActivity is
                        // entered from here.
                        PrefsHelper.putString("BarcodeNumber", "0", MainActivity.this.getApplicationContext());
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        intent.putExtra("noAlert", "showalert");

                        startActivity(intent);


                    } else {
                        PrefsHelper.putString("BarcodeNumber", "0", MainActivity.this.getApplicationContext());
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        intent.putExtra("noAlert", "showalert");

                        startActivity(intent);
                    }
                } else {
                    tvError.setVisibility(View.VISIBLE);
                    tvEnterShowCode.setVisibility(View.VISIBLE);
                }
            }
        }, 2000);
        Log.v("jdoe", "call string");
        fetchStrings(false);
    }

    /**
     * Static, so other screens can read the strings loaded here. It is filled in initialize and
     * refreshed after each successful fetch.
     */
    public static DynamicStrings dynamicStrings;

    /**
     * Returns at once when AppUtils reports no network. Otherwise it sends the device identifier
     * and asks for the strings. With goHome set, a successful reply opens HomeActivity, resets the
     * barcode number and closes this screen; on failure only the spinner is hidden.
     */
    private void fetchStrings(final boolean goHome) {
        if (!AppUtils.isNetworkAvailable(MainActivity.this, true)) {
            return;
        }
        pbCircular.setVisibility(View.VISIBLE);
        Call<DynamicStrings> call = ApiClient.getApiService().getStrings(DevicePrefs.readPref(DevicePrefs.cachedValue, MainActivity.this));
        call.enqueue(new Callback<DynamicStrings>() {
            @Override
            public void onResponse(Call<DynamicStrings> call, Response<DynamicStrings> response) {
                // This local shadows the static field of the same name, so the static one is
                // reached below as MainActivity.dynamicStrings.
                final DynamicStrings dynamicStrings;
                pbCircular.setVisibility(View.INVISIBLE);
                if (response != null && response.body() != null) {
                    dynamicStrings = response.body();
                    System.out.println(response.body());
                    Log.e("response.body()", new Gson().toJson(response.body()));
                    tvCopyright.setText(response.body().copyright);
                    // The reply is saved as JSON under the same key seeded from the asset, then
                    // read back through TicketStrings into the static field.
                    prefs.putString(TicketStrings.dynamicStringsJsonKey, new Gson().toJson(response.body()));
                    prefs.commit();
                    Log.v("jdoe", "call string " + response.body());
                    MainActivity.dynamicStrings = TicketStrings.getDynamicStrings(MainActivity.this);
                    if (goHome) {
                        startActivity(new Intent(MainActivity.this, HomeActivity.class));

                        PrefsHelper.putString("BarcodeNumber", "0", MainActivity.this.getApplicationContext());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicStrings> call, Throwable t) {
                pbCircular.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * ACTION_DOWN marks the view pressed and opens LoginActivity for result 1001. Returning true
     * there claims the gesture, so the later ACTION_UP also arrives here and clears the pressed
     * state; other actions return false.
     */
    @OnTouch(R.id.tvEnterShowCode)
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
            Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
            startActivityForResult(loginIntent, 1001);
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setPressed(false);
        }
        return false;
    }

    /**
     * Asks the server about the show code together with the device identifier. An invalid reply
     * shows the server's message in tvError and in a dialog titled with the service name. A valid
     * reply stores the event and the show data, then calls fetchStrings(true), which opens
     * HomeActivity once the strings arrive.
     */
    private void validateShowCode(final String code) {
        if (!AppUtils.isNetworkAvailable(MainActivity.this, true)) {
            return;
        }
        pbCircular.setVisibility(View.VISIBLE);
        Call<LoginResponse> call = ApiClient.getApiService()
                .getShow(code, DevicePrefs.readPref(DevicePrefs.cachedValue, MainActivity.this));

        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                final LoginResponse loginResponse;
                pbCircular.setVisibility(View.INVISIBLE);
                if (response != null && response.body() != null) {
                    loginResponse = response.body();
                    System.out.println(loginResponse.toString());
                    if (loginResponse.valid == false) {

                        final String errorMessage = loginResponse.message;
                        tvError.setText(errorMessage);


                        PrefsHelper.putString("ShowDate", loginResponse.getShowDt(), getApplicationContext());

                        // dynamicStrings here is the static field, loaded in initialize, because
                        // this callback has no local of that name.
                        CustomAlertDialog.newInstance(""+dynamicStrings.serviceName, errorMessage)
                                .show(getSupportFragmentManager(), CustomAlertDialog.TAG);

                    } else {

                        // The returned code is kept with the event's ids and date, so the chosen
                        // show can be found again through app.getCurrentEvent().
                        CurrentEvent event = new CurrentEvent(loginResponse.showId,
                                loginResponse.studioId, loginResponse.showDt,
                                loginResponse.dbCode,code);

                        System.out.println(event.toString());

                        // This local shadows the prefs field. The event goes into the
                        // application's Prefs, while the seat counts below go into this activity's
                        // field, hence the MainActivity.this qualifier.
                        Prefs prefs = app.getEditablePrefs();
                        prefs.putObject("current_event", event);
                        prefs.commit();
                        tvError.setText("");
                        PrefsHelper.putString("ShowDate", loginResponse.getShowDt(), MainActivity.this.getApplicationContext());
                        MainActivity.this.prefs.putString("TOTAL_SEATS", String.valueOf(loginResponse.stats.totalSeats));
                        MainActivity.this.prefs.putString("TOTAL_SCANNED_SEATS", String.valueOf(loginResponse.stats.seatsScannedTotal));
                        MainActivity.this.prefs.putString("TOTAL_SCANNED_BYDEVICE", String.valueOf(loginResponse.stats.seatsScannedByDevice));
                        MainActivity.this.prefs.putString("TOTAL_SCANNABLE_BYDEVICE", String.valueOf(loginResponse.stats.seatsScannable));

                        // Each skin colour is stored twice: primary also as color_1_bg, white as
                        // color_1_text, accent as color_2_bg, and the text colour as color_2_text.
                        PrefsHelper.putString(SeatConstants.colorPrimary, loginResponse.skin.colorPrimary, MainActivity.this.getApplicationContext());
                        PrefsHelper.putString(SeatConstants.colorWhite, loginResponse.skin.colorWhite, MainActivity.this.getApplicationContext());
                        PrefsHelper.putString(SeatConstants.venueName, loginResponse.skin.colorWhite, MainActivity.this.getApplicationContext());
                        PrefsHelper.putString(SeatConstants.colorAccent, loginResponse.skin.colorAccent, MainActivity.this.getApplicationContext());
                        PrefsHelper.putString("color_2_text", loginResponse.skin.textColor, MainActivity.this.getApplicationContext());
                        PrefsHelper.putString("color_1_bg", loginResponse.skin.colorPrimary, MainActivity.this.getApplicationContext());
                        PrefsHelper.putString("color_1_text", loginResponse.skin.colorWhite, MainActivity.this.getApplicationContext());
                        PrefsHelper.putString("color_2_bg", loginResponse.skin.colorAccent, MainActivity.this.getApplicationContext());

                        PrefsHelper.putString(SeatConstants.logoUrl, loginResponse.skin.logoUrl, MainActivity.this.getApplicationContext());
                        PrefsHelper.putString(SeatConstants.svgUrl, loginResponse.skin.svgUrl, MainActivity.this.getApplicationContext());
                        PrefsHelper.putString("background_href", loginResponse.skin.svgUrl, MainActivity.this.getApplicationContext());

                        totalScannedSeats = String.valueOf(loginResponse.stats.seatsScannedTotal);
                        deviceScanCount = String.valueOf(loginResponse.stats.seatsScannedByDevice);
                        PrefsHelper.putString("scanByDevice", deviceScanCount, MainActivity.this.getApplicationContext());
                        PrefsHelper.putString("totalTicket", totalScannedSeats, MainActivity.this.getApplicationContext());
                        MainActivity.this.prefs.commit();

                        // Passes true, so the strings reply also moves on to HomeActivity and
                        // finishes this screen.
                        fetchStrings(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.v("jdoe", "onFailure " + t);
                pbCircular.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Builds len characters, each drawn from the 62 letters and digits; for example, len 8 gives
     * something like "aB3dE9fG".
     */
    public String randomString(int len) {

        final String AB = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        StringBuilder sb = new StringBuilder(len);

        for (int i = 0; i < len; i++) {
            sb.append(AB.charAt(random.nextInt(AB.length())));
        }
        return sb.toString();
    }

    /**
     * Reads the whole strings.json asset, sized by available(), and decodes it as UTF-8. If
     * opening or reading throws, the trace is printed and null is returned.
     */
    public String readStringsJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("strings.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the Play Services error dialog and 1001 is LoginActivity.
        switch (requestCode) {
            case 9001:
                if (resultCode != RESULT_OK) {
                    finish();
                } else {
                    initialize();
                }
                break;
            case 1001:
                if (resultCode != RESULT_OK) {
                    break;
                }

                // The cancel case has already left the switch, so the result's data is read only
                // for RESULT_OK.
                String eventCode = data.getStringExtra("code");
                validateShowCode(eventCode.replaceAll("-","\\-"));
                break;
        }
    }
}

package com.melvira.drtscanner.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import app.model.OrderBuyer;
import app.model.TicketScan;
import app.network.ApiClient;
import app.network.ProgressListener;
import app.response.SeatListResponse;
import app.util.AppUtils;
import app.util.DevicePrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.CustomAlertDialog;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.Prefs;
import com.melvira.drtscanner.app.DbManager.OrderTable;
import com.melvira.drtscanner.app.DbManager.SeatTable;
import com.melvira.drtscanner.widgets.FTextView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog that collects a name, downloads the current event's offline data and fills the local
 * database with it. Its title, texts, buttons, request id, extras and listener come from the
 * argument bundle read in onResume(). The listener receives onPositive, onNegative or onNeutral with
 * that request id and extras.
 */
public class GoOfflineFragment extends DialogFragment {

    public static final String TAG = GoOfflineFragment.class.getSimpleName();
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.btnPositive)
    TextView btnPositive;
    @BindView(R.id.btnNegative)
    TextView btnNegative;
    @BindView(R.id.llNonNeutral)
    LinearLayout llNonNeutral;
    @BindView(R.id.btnNeutral)
    TextView btnNeutral;
    @BindView(R.id.llActions)
    LinearLayout llActions;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvSubtitle)
    FTextView tvSubtitle;
    @BindView(R.id.pbCircular)
    ProgressBar pbCircular;
    @BindView(R.id.pbLinear)
    ProgressBar pbLinear;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.llInitial)
    LinearLayout llInitial;
    /**
     * The integer request code sent with callback responses.
     */
    private int requestId;
    /**
     * The bundle of extras to be used when sending callback response.
     */
    private Bundle extras;
    /**
     * The offline fragment's action listener.
     */
    private OfflineActionListener listener;
    private DRTApp app;
    @BindView(R.id.layBottomLayout)
    LinearLayout layBottomLayout;

    /**
     * Each value is written and committed on its own Prefs from getEditablePrefs(). The device
     * name is Build.MODEL. This method reads this.app, so app must be set before the first call.
     */
    private void saveUserPrefs() {
        Prefs background = this.app.getEditablePrefs();
        background.putString("username", this.etName.getText().toString().trim());
        background.commit();
        background = this.app.getEditablePrefs();
        background.putString("devicename", android.os.Build.MODEL);
        background.commit();
    }

    /**
     * Only the title changes when no network is available; the download is not started.
     */
    private void startGoingOffline() {
        tvTitle.setText("Going offline");
        if (!AppUtils.isNetworkAvailable(getActivity(), true))
            return;

        downloadOfflineData();
    }

    /**
     * Swaps the name form and buttons for the progress area. It then requests the data for the
     * current event with the saved username and the cached device value.
     */
    private void downloadOfflineData() {
        setActionsVisible(false);
        setSubtitleProgress(HomeActivity.appConfig.dialogGoOffline.preparing+"", 0);
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(final long bytesRead, final long contentLength, final boolean done) {
                System.out.println(TAG+ bytesRead);
                System.out.println(TAG+ contentLength);
                System.out.println(TAG+ done);
                System.out.format(TAG+"%d%% done\n", (100 * bytesRead) / contentLength);

                // A closed dialog has no activity left to show the progress on.
                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // done forces 100; otherwise this is a share of the body, e.g. 512 of 2048
                        // bytes gives 25.
                        long progress = done ? 100 : bytesRead * 100 / contentLength;
                        setSubtitleProgress(HomeActivity.appConfig.dialogGoOffline.downloading+"", progress);
                    }
                });
            }
        };

        ApiClient
                .createApiService(false, progressListener)
                .downloadDatabase(app.getCurrentEvent().getEventCode(), app.getReadablePrefs().getString("username", ""), DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ResponseBody rb = response.body();
                        handleDownloadResponse(rb);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        System.out.println(TAG+"onFailure");
                        // A failed request ends the progress and says so, as an invalid reply does;
                        // the form comes back for another try. A closed dialog shows nothing.
                        if (getActivity() == null)
                            return;
                        setActionsVisible(true);
                        CustomAlertDialog.newInstance(HomeActivity.appConfig.dialogGoOffline.failed, "").show(getChildFragmentManager(), CustomAlertDialog.TAG);
                    }
                });
    }

    /**
     * The AsyncTask worker thread can call this because the update is posted through
     * runOnUiThread. It returns without effect when getActivity() is null. Below 1 only the subtitle shows:
     * ("Downloading", 0) gives "Downloading" and ("Downloading", 42) gives "Downloading 42%".
     */
    private void setSubtitleProgress(final String subtitle, final long progress) {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String finalSubtitle;
                if (progress < 1)
                    finalSubtitle = subtitle;

                else
                    finalSubtitle = subtitle + " " + progress + "%";

                tvSubtitle.setText(finalSubtitle);
                pbLinear.setProgress((int) progress);
            }
        });
    }

    /**
     * true shows the form and buttons and hides the progress area; false does the reverse.
     */
    private void setActionsVisible(boolean visible) {
        llInitial.setVisibility(visible ? View.VISIBLE : View.GONE);
        llActions.setVisibility(visible ? View.VISIBLE : View.GONE);
        llProgress.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.diafrag_go_offline, null, false);
        ButterKnife.bind(this, mView);

        // The argument is ignored. This sets btnPositive's starting enabled state from etName, so
        // it must come after ButterKnife.bind.
        onNameChanged("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLUE);
        }


        tvDescription.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        // Must precede saveUserPrefs(), which reads this.app.
        this.app = (DRTApp)this.getActivity().getApplication();
        this.saveUserPrefs();
        setActionsVisible(true);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println(TAG+"onResume");
        // Get the bundle of arguments.
        Bundle arguments = getArguments();

        // Evaluate further initialization operations, if it is not null.
        if (arguments != null) {

            // Get the request code to be used when sending callback response.
            if (arguments.containsKey("request_id")) {
                requestId = arguments.getInt("request_id");
            }

            // Get the bundle of extra arguments.
            if (arguments.containsKey("extras")) {
                extras = arguments.getBundle("extras");
            }

            // Display the title if applicable.
            if (arguments.containsKey("title")) {
                tvTitle.setText(arguments.getString("title"));
            }

            Log.v("goOff","desc " + arguments.getString("description"));
            // Display the description if applicable.
            if (arguments.containsKey("description")) {
                tvDescription.setText(arguments.getString("description"));
            }

            // Display the positive and negative buttons if applicable.
            if (arguments.containsKey("positive") && arguments.containsKey("negative")) {
                llActions.setVisibility(View.VISIBLE);
                btnNeutral.setVisibility(View.GONE);
                llNonNeutral.setVisibility(View.VISIBLE);
                btnPositive.setText(arguments.getString("positive"));
                btnNegative.setText(arguments.getString("negative"));
            }

            if (arguments.containsKey("neutral")) {
                llActions.setVisibility(View.VISIBLE);
                llNonNeutral.setVisibility(View.GONE);
                btnNeutral.setVisibility(View.VISIBLE);
                btnNeutral.setText(arguments.getString("neutral"));
            }

            // Get the action listener callback if applicable.
            if (arguments.containsKey("listener")) {
                // The listener travels inside the arguments, which is why OfflineActionListener
                // extends Serializable.
                listener = (OfflineActionListener) arguments.getSerializable("listener");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow();
    }

    /**
     * Reads the whole body as a string and parses it with SeatListResponse.Deserializer. On a
     * valid response it stores the offline settings and refills the database. Any exception while
     * reading, parsing or storing is caught and printed, and then ends the progress and says so as
     * an invalid response does.
     */
    public void handleDownloadResponse(ResponseBody body) {
        try {
            String bodyStr = body.string();
            System.out.println(TAG+bodyStr);
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(SeatListResponse.class, new SeatListResponse.Deserializer());
            Gson gson = builder.create();
            // Response whole data is binded.
            Type srlType = new TypeToken<SeatListResponse>() {}.getType();

            SeatListResponse res = gson.fromJson(bodyStr, srlType);

            if (res.valid) {
                System.out.println("" + res.valid);

                // One timestamp is saved as "dbsetup_timestamp" and given to every inserted seat.
                // GoOnlineFragment reads it back to select the barcodes changed since setup.
                final long timestamp = System.currentTimeMillis();
                Prefs background = this.app.getEditablePrefs();
                background.putString("dbcode", res.dbCode);
                background.commit();
                background = this.app.getEditablePrefs();
                background.putLong("dbsetup_timestamp", timestamp);
                background.commit();

                final List<OrderBuyer> orders = res.orders;
                final List<TicketScan> seats = res.seats;
                // Example progress: 3 orders and 7 seats give a total of 10. Order i=2 reports
                // 20%, seat i=0 reports 30% and the last seat 90%, and then 100 is set explicitly.
                // Division by total happens only inside the loops, so total is at least 1 there.
                final int ordersCount = orders.size();
                final int seatsCount = seats.size();
                final int total = ordersCount + seatsCount;
                final String processingText = getString(R.string.txt_processing);
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        app.getDb().openDb();
                        // Clears the previous data so that the new download replaces it rather
                        // than adds to it.
                        app.getDb().clearDb();

                        for (int i = 0; i < ordersCount; i++) {
                            OrderBuyer order = orders.get(i);
                            OrderTable.insertOrder(order);
                            setSubtitleProgress(processingText, i * 100 / total);
                        }

                        for (int i = 0; i < seatsCount; i++) {
                            TicketScan seat = seats.get(i);
                            SeatTable.insertSeat(seat, timestamp);
                            setSubtitleProgress(processingText, (ordersCount + i) * 100 / total);
                        }

                        app.getDb().closeDb();
                        setSubtitleProgress(processingText, 100);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Offline mode, onPositive and dismiss() wait for the inserts above, so no
                        // scan meets a half-filled database.
                        Prefs background = app.getEditablePrefs();
                        background.putBoolean("offline_mode", true);
                        background.commit();
                        listener.onPositive(requestId, extras);
                        dismiss();
                    }
                }.execute();

            } else {
                // When valid is false, this shows offlineFailed with an empty second text, and the
                // prefs and database are left unchanged. The form comes back for another try.
                setActionsVisible(true);
                CustomAlertDialog errorDialog = CustomAlertDialog.newInstance(HomeActivity.appConfig.dialogGoOffline.failed,
                        "");
                errorDialog.show(this.getChildFragmentManager(), CustomAlertDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An error reply has no body, and a body may fail to parse. A closed dialog shows
            // nothing.
            if (getActivity() == null)
                return;
            setActionsVisible(true);
            CustomAlertDialog.newInstance(HomeActivity.appConfig.dialogGoOffline.failed, "").show(getChildFragmentManager(), CustomAlertDialog.TAG);
        }
    }

    /**
     * Configures the {@code window} that hosts this fragment: its animation, a full width, top gravity and no
     * background.
     */
    public void configureWindow() {
        // Reference the fragment's window.
        Window window = getDialog().getWindow();

        // Set the animation style
        window.getAttributes().windowAnimations = R.style.slideFromTopAnimation2;
        // Assign a preferred layout width and height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Position the fragment within the device's main window.
        window.setGravity(Gravity.TOP);

        // Remove the window's background.
        window.setBackgroundDrawable(null);

        // Hide the bottom layout.
        layBottomLayout.setVisibility(View.GONE);
        layBottomLayout.animate().alpha(0.0f);

    }

    @OnTextChanged(R.id.etName)
    public void onNameChanged(CharSequence cs)
    {
        // Enabled only when the trimmed name is non-empty. While the button is disabled its touch
        // listener is not called, so onTouch never sees a blank name.
        btnPositive.setEnabled(!etName.getText().toString().trim().isEmpty());
    }

    /**
     * Acts on ACTION_DOWN rather than on a click. Negative and neutral notify the listener and
     * then reach dismiss(). Positive returns early, so the dialog stays up while the download runs.
     * ACTION_UP only clears the pressed state, and other actions return false.
     */
    @OnTouch({R.id.btnPositive, R.id.btnNeutral, R.id.btnNegative})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);

            switch (view.getId()) {
                case R.id.btnNegative:
                    listener.onNegative(requestId, extras);
                    break;

                case R.id.btnPositive:
                    // Counts the trimmed name, as it is saved, so "  ab " is refused as "ab" is.
                    if (etName.getText().toString().trim().length() < 5)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                        builder.setMessage(""+HomeActivity.appConfig.dialogGoOffline.badInput);
                        builder.setTitle(getString(R.string.err_title_alert));
                        builder.setNeutralButton(getString(R.string.txt_ok_caps), null);
                        builder.create();
                        builder.show();
                        return true;
                    }

                    // Saves again because the name may have changed since onCreateView.
                    saveUserPrefs();
                    startGoingOffline();
                    return true;

                case R.id.btnNeutral:
                    listener.onNeutral(requestId, extras);
                    break;

                default:
                    return true;
            }

            dismiss();
        }
        // Check if the event action is up.
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setPressed(false);
        } else {

            return false;
        }

        return true;
    }

    /**
     * Only ivClose is bound here; dismiss() runs on ACTION_DOWN.
     */
    @OnTouch({R.id.ivClose})
    public boolean onTouchPressed(View view, MotionEvent motionEvent) {
        // Check if the event action is down.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);

            if (view.getId() == R.id.ivClose) {
                dismiss();
            }
        }

        // Check if the event action is up.
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setPressed(false);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Action listener of this dialog fragment.
     */
    public interface OfflineActionListener extends Serializable {

        /**
         * switchId receives the fragment's requestId.
         */
        void onPositive(int switchId, Bundle extras);

        void onNegative(int switchId, Bundle extras);

        void onNeutral(int switchId, Bundle extras);

    }
}

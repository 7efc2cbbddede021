package com.melvira.drtscanner.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import app.network.ApiClient;
import app.network.ProgressListener;
import app.util.AppUtils;
import app.util.DevicePrefs;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.Prefs;
import com.melvira.drtscanner.app.DbManager.SeatTable;
import com.melvira.drtscanner.widgets.FTextView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog that uploads the barcodes changed since offline setup and then calls onSyncComplete. dismiss()
 * runs only after both the 2-second delay from onCreateView and the sync response or failure have
 * happened, on whichever comes last.
 */
public class GoOnlineFragment extends DialogFragment {

    public static final String TAG = GoOnlineFragment.class.getSimpleName();
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubtitle)
    FTextView tvSubtitle;
    @BindView(R.id.pbCircular)
    ProgressBar pbCircular;
    @BindView(R.id.pbLinear)
    ProgressBar pbLinear;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    /**
     * The integer request code sent with callback responses.
     */
    private int requestId;
    /**
     * The bundle of extras to be used when sending callback response.
     */
    private Bundle extras;
    /**
     * The online fragment's sync listener.
     */
    private OnlineSyncListener listener;
    private DRTApp app;
    /**
     * Whichever of the two events comes first sets this flag, and the second one sees it true.
     */
    boolean ready = false;
    /**
     * Set when the upload starts, so that a later onResume() does not send it again.
     */
    private boolean syncStarted;



    private void startOnlineSync() {
        syncStarted = true;
        updateProgress(HomeActivity.appConfig.dialogGoOnline.uploading+"", 0);
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(final long bytesRead, final long contentLength, final boolean done) {
                System.out.println(TAG+bytesRead);
                System.out.println(TAG+contentLength);
                System.out.println(TAG+done);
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
                        updateProgress(HomeActivity.appConfig.dialogGoOnline.uploading+"", progress);
                    }
                });
            }
        };

        String initialAccountInfo = "028902318208041610|" + System.currentTimeMillis();

        // The database is open only for the barcode query and is closed before the request is
        // sent.
        app.getDb().openDb();
        // This is the timestamp saved when going offline, as a string, or Prefs.defaultLong if
        // none was saved.
        String setupTimestamp = String.valueOf(app.getReadablePrefs().getLong("dbsetup_timestamp", Prefs.defaultLong));
        String changedBarcodes = SeatTable.getBarcodesModifiedSince(setupTimestamp);
        app.getDb().closeDb();
        Log.e("data", "data :  "+changedBarcodes);

        // Sends the barcodes with the event code, the event id as text, and the saved dbcode and
        // username.
        ApiClient.createApiService(true, progressListener)
                .uploadDatabase(changedBarcodes, app.getCurrentEvent().getEventCode(), app.getCurrentEvent().getShowId()+"", app.getReadablePrefs().getString("dbcode", ""), app.getReadablePrefs().getString("username", ""), DevicePrefs.readPref(DevicePrefs.cachedValue, getActivity()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        System.out.println(TAG+"onResponse");
                        // Only an upload the server accepted switches back to online mode.
                        if (response.isSuccessful())
                        listener.onSyncComplete(requestId, extras);
                        // The listener is notified before the ready check, so it fires even if the
                        // delay has not yet passed.
                        if (ready) {
                            dismiss();
                        } else {
                            ready = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        System.out.println(TAG+"onFailure");
                        // A failed request ends the dialog as a refused upload does, without going
                        // online.
                        if (ready) {
                            dismiss();
                        } else {
                            ready = true;
                        }
                    }
                });
    }

    /**
     * Creates a new go-online fragment.
     *
     * @param title     The fragment's title.
     * @param listener  The fragment's sync listener.
     * @return The new fragment.
     */
    public static GoOnlineFragment newInstance(String title, OnlineSyncListener listener) {
        // Uses request id 0 and no extras.
        return newInstance(0, null, title, listener);
    }

    /**
     * Creates a new go-online fragment.
     *
     * @param requestId The unique request id used to map the fragment responses.
     * @param extras    The fragment's extra information.
     * @param title     The fragment's title.
     * @param listener  The fragment's sync listener.
     * @return The new fragment.
     */
    public static GoOnlineFragment newInstance(int requestId, Bundle extras, String title, OnlineSyncListener listener) {
        // Initialize fragment arguments.
        Bundle args = new Bundle();
        // request_id is always stored, while the other keys are stored only when their value is
        // non-null. That is why onResume() tests each key with containsKey.
        args.putInt("request_id", requestId);

        // Append optionally provided extras to fragment arguments.
        if (extras != null)
            args.putBundle("extras", extras);

        // Append optionally provided title to fragment arguments.
        if (title != null)
            args.putString("title", title);

        // Append optionally provided listener to fragment arguments.
        if (listener != null)
            args.putSerializable("listener", listener);

        // Initialize a new instance of the GoOnlineFragment with arguments.
        GoOnlineFragment fragment = new GoOnlineFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void updateProgress(String subtitle, final long progress) {
        // Example: ("Syncing", 40) shows "Syncing 40%", at 100 the text is "Completed", and below
        // 1 no percentage is shown. This method does not switch threads, so callers off the main
        // thread wrap it in runOnUiThread.
        if (progress >= 1)
            subtitle += " " + progress + "%";

        if (progress == 100) {
            tvSubtitle.setText("Completed");
        } else {
            tvSubtitle.setText(subtitle);
        }
        pbLinear.setProgress((int) progress);
    }

    private void startIfConnected() {
        if (!AppUtils.isNetworkAvailable(getActivity(), true))
            return;

        startOnlineSync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.diafrag_go_online, null, false);
        // Window.requestFeature only takes effect before the window's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, mView);

        this.app = (DRTApp)this.getActivity().getApplication();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismiss once the sync response has also arrived.
                if (ready) {
                    dismiss();
                }
                ready = true;
            }
        }, 2000);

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
                // Only the presence of "title" matters; the text shown is always "Going Online".
                tvTitle.setText("Going Online");
            }

            // Get the action listener callback if applicable.
            if (arguments.containsKey("listener")) {
                listener = (OnlineSyncListener) arguments.getSerializable("listener");
            }
        }

        // Starts the sync on the first onResume() call that finds the network available; a later
        // one, e.g. after the screen was off, does not upload again.
        if (!syncStarted)
            startIfConnected();
    }

    @Override
    public void onStart() {
        super.onStart();
        startCountdownAnimation();
    }

    /**
     * Shapes the dialog window as full-width at the top and slides imageview in. It then runs a
     * 30-second countdown on BTNmove.
     */
    public void startCountdownAnimation(){
        // Reference the fragment's window.
        Window window = getDialog().getWindow();
        // Assign a preferred layout width and height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Position the fragment within the device's main window.
        window.setGravity(Gravity.TOP);
        // Remove the window's background.
        window.setBackgroundDrawable(null);

        final Button btnMove = (Button)window.findViewById(R.id.BTNmove);
        final LinearLayout imageLayout = (LinearLayout) window.findViewById(R.id.imageview);

        final Animation moveAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move);


        final Animation slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.cus_slide_down);
        imageLayout.startAnimation(slideDown);

        final long time = 30000;
        // Counts down 30000 ms in 1000 ms steps and formats each tick as hh:mm:ss. For example,
        // 28400 ms left gives "00:00:28", which starts the move animation. At "00:00:27" the image
        // is hidden. onFinish does nothing.
        CountDownTimer downTimer = new CountDownTimer(time,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                btnMove.setText(f.format(hour)+":"+f.format(min)+":"+f.format(sec));
                if (btnMove.getText().toString().equalsIgnoreCase("00:00:28")){
                    imageLayout.clearAnimation();
                    imageLayout.startAnimation(moveAnimation);
                }
                else if (btnMove.getText().toString().equalsIgnoreCase("00:00:27")){
                    imageLayout.clearAnimation();
                    imageLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFinish() {
            }
        };
        downTimer.start();
    }


    @OnTouch({R.id.ivClose})
    public boolean onTouchPressed(View view, MotionEvent motionEvent) {
        // Check if the event action is down.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);

            if (view.getId() == R.id.ivClose) {
                // Runs on ACTION_DOWN, not on release.
                dismiss();
            }

            // Return true to consume the touch event.
            return true;

            // Check if the event action is up.
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setPressed(false);

            // Return true to consume the touch event.
            return true;

            // Return false to propagate the touch event further.
        } else {
            return false;
        }
    }

    /**
     * Listener notified when the online sync has completed.
     */
    public interface OnlineSyncListener extends Serializable {

        void onSyncComplete(int switchId, Bundle extras);

    }
}

/*
 * Shows an alert dialog pinned to the top of the screen. The positive and negative buttons act on
 * their own: they set the "LoginCome" pref and start HomeActivity or SplashActivity. Only neutral
 * clicks and dismissals reach the listener. Content comes from fragment arguments built by
 * newInstanceFull and is applied in onResume. Colours are resolved in lifecycle order:
 * onCreateView fills the colour fields from prefs or fixed defaults, onStart's configureWindow
 * paints the views from prefs when colorWhite is set, and onResume refills the fields and then
 * applies extras colours, which win.
 */
package com.melvira.drtscanner.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.util.SeatConstants;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.activities.SplashActivity;

import java.io.Serializable;
import java.text.DecimalFormat;

public class CustomAlertDialogNoCross extends DialogFragment implements Serializable {

  public static final String TAG = CustomAlertDialogNoCross.class.getSimpleName();

  /**
   * Null unless one was passed to newInstanceFull; when set, it receives neutral clicks and
   * dismissals.
   */
  private CustomAlertDialogNoCrossListener listener;
  /**
   * Null unless extras were passed; it may hold "bg_color" and "btn_color" colour resource ids and
   * is returned in every callback.
   */
  private Bundle extrasBundle;

  @BindView(R.id.rlRoot) RelativeLayout rlRoot;

  @BindView(R.id.llContent) LinearLayout llContent;

  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.tvDescription) TextView tvDescription;
  @BindView(R.id.llActions) LinearLayout llActions;
  @BindView(R.id.llNonNeutral) LinearLayout llNonNeutral;
  @BindView(R.id.btnPositive) TextView btnPositive;
  @BindView(R.id.btnNegative) TextView btnNegative;
  @BindView(R.id.btnNeutral) TextView btnNeutral;
  @BindView(R.id.ivClose) ImageView ivClose;
  @BindView(R.id.imageview) LinearLayout imageview;
  /**
   * Defaults to 0 and is echoed back to the listener together with extrasBundle.
   */
  private int requestId;
  /**
   * Hex colour strings with a leading '#'. onCreateView and onResume set them from prefs or from
   * the defaults there, and configureWindow overwrites them from prefs.
   */
  String titleColor,backgroundColor,buttonColor;

  /**
   * Only neutral clicks and dismissal are reported, because positive and negative are handled
   * inside onTouch. It is Serializable because it rides in the arguments Bundle.
   */
  public interface CustomAlertDialogNoCrossListener extends Serializable {
    public void onDismissed(int requestId, Bundle extras);
    public void onNeutralClick(int requestId, Bundle extras);
  }


  /**
   * Passes request id 0 and no extras; the same pair and neutral rules as newInstanceFull apply.
   */
  public static CustomAlertDialogNoCross newInstance(String title, String description, String positive, String negative, String neutral, CustomAlertDialogNoCrossListener listener) {
    return newInstanceFull(0, null, title, description, positive, negative, neutral, listener);
  }

  public static CustomAlertDialogNoCross newInstanceFull(int requestId, Bundle extras, String title,
                                                         String description, String btnPositiveText,
                                                         String btnNegativeText,
                                                         String btnNeutralText, CustomAlertDialogNoCrossListener listener) {
    Bundle args = new Bundle();
    args.putInt("request_id", requestId);
    if (extras != null)
      args.putBundle("extras", extras);
    if (title != null)
      args.putString("title", title);
    if (description != null)
      args.putString("description", description);
    // Positive and negative are stored only together; giving one without the other drops both.
    if (btnPositiveText != null && btnNegativeText != null) {
      args.putString("positive", btnPositiveText);
      args.putString("negative", btnNegativeText);
    }
    // If neutral is also given, onResume's neutral block runs after the pair's and hides
    // llNonNeutral, so only the neutral button is visible.
    if (btnNeutralText != null)
      args.putString("neutral", btnNeutralText);
    if (listener != null)
      args.putSerializable("listener", listener);
    CustomAlertDialogNoCross frag = new CustomAlertDialogNoCross();
    frag.setArguments(args);
    return frag;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with no parent, so sizing comes from window.setLayout in configureWindow.
    View view = inflater.inflate(R.layout.diafrag_customalertnocross, null, false);
    // Window features must be requested before the dialog's content is set, which happens only
    // after onCreateView returns, so this cannot move to onStart or later.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    ButterKnife.bind(this, view);

        // If any one of the three prefs is empty, the fixed defaults are used for all three
        // fields, so stored and default colours are never mixed here.
        if (PrefsHelper.getString(SeatConstants.colorWhite, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorPrimary, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorAccent, getActivity()).equalsIgnoreCase("")) {
            Log.e("loggoing", "onCreate: " +"2" );

            titleColor="#FFFFFF";
            backgroundColor ="#ffce62";
            buttonColor="#74b8ae";

        } else {
            Log.e("loggoing", "onCreate: " +"1" );
            titleColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getActivity());
            backgroundColor  = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getActivity());
            buttonColor  = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getActivity());
        }



    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

        // Same resolution as in onCreateView, repeated each time the dialog resumes so the fields
        // follow prefs changed in the meantime.
        if (PrefsHelper.getString(SeatConstants.colorWhite, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorPrimary, getActivity()).equalsIgnoreCase("") || PrefsHelper.getString(SeatConstants.colorAccent, getActivity()).equalsIgnoreCase("")) {
            Log.e("loggoing", "onCreate: " +"2" );

            titleColor="#FFFFFF";
            backgroundColor ="#ffce62";
            buttonColor="#74b8ae";

        } else {
            Log.e("loggoing", "onCreate: " +"1" );
            titleColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getActivity());
            backgroundColor  = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getActivity());
            buttonColor  = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getActivity());
        }

    Bundle args = getArguments();
    if (args != null)
    {
      if (args.containsKey("request_id"))
        requestId = args.getInt("request_id");
      if (args.containsKey("extras"))
      {
        extrasBundle = args.getBundle("extras");
        // Values are colour resource ids passed through ContextCompat.getColor. This runs after
        // configureWindow, so bg_color replaces the rlRoot colour from prefs and btn_color
        // replaces the button colours.
        if (extrasBundle.containsKey("bg_color"))
          rlRoot.setBackgroundColor(ContextCompat.getColor(getActivity(), extrasBundle.getInt("bg_color")));
        if (extrasBundle.containsKey("btn_color"))
        {
          btnPositive.setTextColor(ContextCompat.getColor(getActivity(), extrasBundle.getInt("btn_color")));
          btnNegative.setTextColor(ContextCompat.getColor(getActivity(), extrasBundle.getInt("btn_color")));
          btnNeutral.setTextColor(ContextCompat.getColor(getActivity(), extrasBundle.getInt("btn_color")));
        }
      }
      if (args.containsKey("title"))
        tvTitle.setText(args.getString("title"));
      if (args.containsKey("description"))
        tvDescription.setText(Html.fromHtml(args.getString("description")));
      if (args.containsKey("positive") && args.containsKey("negative")) {
        llActions.setVisibility(View.VISIBLE);
        btnNeutral.setVisibility(View.GONE);
        llNonNeutral.setVisibility(View.VISIBLE);
        btnPositive.setText(args.getString("positive"));
        btnNegative.setText(args.getString("negative"));
      }
      if (args.containsKey("neutral")) {
        llActions.setVisibility(View.VISIBLE);
        llNonNeutral.setVisibility(View.GONE);
        btnNeutral.setVisibility(View.VISIBLE);
        btnNeutral.setText(args.getString("neutral"));
      }
      if (args.containsKey("listener"))
        listener = (CustomAlertDialogNoCrossListener) args.getSerializable("listener");
    }
  }
 @Override
  public void onStart()
  {
    super.onStart();
    configureWindow();
  }



  public void configureWindow() {
    // Each chained assignment sets both the local and the field. parseColor throws
    // IllegalArgumentException if a pref is not RRGGBB or AARRGGBB hex digits. Before a show is
    // saved none are stored, and the layout's colours stay.
    if (!PrefsHelper.getString(SeatConstants.colorWhite, getContext()).isEmpty()) {
    String color= titleColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getContext());

    String bgcolor= backgroundColor = "#" +PrefsHelper.getString(SeatConstants.colorAccent, getContext());
    String color3= buttonColor = "#" +PrefsHelper.getString(SeatConstants.colorPrimary, getContext());

    tvTitle.setTextColor(Color.parseColor(color));
    tvDescription.setTextColor(Color.parseColor(color));

    // Here the accent colour goes on rlRoot and the banner; the title and description share
    // colorWhite, and all three buttons use colorPrimary.
    rlRoot.setBackgroundColor(Color.parseColor(bgcolor));
    imageview.setBackgroundColor(Color.parseColor(bgcolor));
    btnPositive.setTextColor(Color.parseColor(color3));
    btnNegative.setTextColor(Color.parseColor(color3));
    btnNeutral.setTextColor(Color.parseColor(color3));
    }





    // Full width, content height, top gravity and a null background make the layout a frameless
    // banner across the top of the screen.
    Window window = getDialog().getWindow();
      window.getAttributes().windowAnimations = R.style.slideFromTopAnimation2;
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

      window.setGravity(Gravity.TOP);
      window.setBackgroundDrawable(null);

      // Both views are found through the window; this local imageview shadows the bound field but
      // refers to the same R.id.imageview view.
      Button BTNmove = window.findViewById(R.id.BTNmove);
      LinearLayout imageview = window.findViewById(R.id.imageview);
      AnimationUtils.loadAnimation(getContext(), R.anim.move);
      AnimationUtils.loadAnimation(getContext(), R.anim.cus_slide_down);

      // show the countdown on BTNmove and hide the banner after three seconds
      new CountDownTimer(30000, 1000) {

          public void onTick(long millisUntilFinished) {
              DecimalFormat formatter = new DecimalFormat("00");
              // Example: millisUntilFinished 27300 gives 0 hours, 0 minutes and 27 seconds, so the
              // text is "00:00:27" and the banner is hidden on that tick.
              long hour = (millisUntilFinished / 3600000) % 24;
              long minute = (millisUntilFinished / 60000) % 60;
              long second = (millisUntilFinished / 1000) % 60;
              BTNmove.setText(formatter.format(hour) + ":" + formatter.format(minute) + ":" + formatter.format(second));

              // Only the tick showing "00:00:27" hides the banner; no move animation is started
              // before it.
              if (!BTNmove.getText().toString().equalsIgnoreCase("00:00:28")
                      && BTNmove.getText().toString().equalsIgnoreCase("00:00:27")) {
                  imageview.clearAnimation();
                  imageview.setVisibility(View.GONE);
              }
          }

          // Nothing runs when the 30 seconds end; BTNmove keeps the last time it showed.
          public void onFinish() {

          }
      }.start();

  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    System.out.println("inside onDismisslistener");

    // Also reached after the dismiss() in onTouch, so a neutral press reports onNeutralClick and
    // then onDismissed.
    if (listener != null)
    {
      System.out.println("inside onDismisslistene -- callback");
      listener.onDismissed(requestId, extrasBundle);
    }
  }

  @OnTouch({R.id.btnPositive, R.id.btnNegative, R.id.btnNeutral, R.id.ivClose})
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Set view state to pressed
      v.setPressed(true);

      Intent intent;

      switch (v.getId())
      {
        // Sets "LoginCome" to an empty string and opens HomeActivity with the noAlert extra set to
        // "showalert"; the listener is not called.
        case R.id.btnPositive:
          PrefsHelper.putString("LoginCome","",getContext());
          intent = new Intent(getActivity(), HomeActivity.class);
          intent.putExtra("noAlert","showalert");
          startActivity(intent);
          break;

        case R.id.btnNegative:
          // A different event: the saved show is cleared, as AskSameEventActivity's "No" does.
          ((DRTApp) getActivity().getApplication()).getEditablePrefs().clear().commit();
          // Sets "LoginCome" to "newLogin" and then opens SplashActivity; the listener is not
          // called.
          PrefsHelper.putString("LoginCome","newLogin",getContext());
          intent = new Intent(getActivity(), SplashActivity.class);
          startActivity(intent);
          break;
       case R.id.btnNeutral:
          // Without a listener passed at creation, neutral only closes the dialog.
          if (listener != null)
            listener.onNeutralClick(requestId, extrasBundle);
          break;
        case R.id.ivClose:
          break;
        default:
          return true;
      }
      // Every bound view, ivClose included, closes the dialog after its branch; any activity
      // started above is launched before the dismissal.
      dismiss();

      return true;
    }
    else if (event.getAction() == MotionEvent.ACTION_UP)
    {
      // Set view state to not pressed
      v.setPressed(false);

      return true;
    }

    // Moves and cancels are left unconsumed and do not reset the pressed state.
    return false;
  }

}

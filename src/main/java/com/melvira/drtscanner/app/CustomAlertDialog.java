/*
 * Shows an alert dialog pinned to the top of the screen. Its title, HTML description, buttons,
 * request id, extras and listener all travel in the fragment arguments built by newInstanceFull.
 * They are applied in two passes: onStart runs configureWindow, which paints stored theme colours,
 * sizes the window and animates a banner, then onResume reads the arguments. So extras colours set
 * there override the button colours taken from prefs. Button touches report to the listener and
 * dismiss, and dismissal then reports onDismissed when a listener is set, so one button press
 * yields two callbacks.
 */
package com.melvira.drtscanner.app;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.util.SeatConstants;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.melvira.drtscanner.R;

import java.io.Serializable;
import java.text.DecimalFormat;

public class CustomAlertDialog extends DialogFragment implements Serializable {

  public static final String TAG = CustomAlertDialog.class.getSimpleName();
  /**
   * Restored from the "listener" argument in onResume; it stays null when none was passed, and
   * then every button only closes the dialog.
   */
  private CustomAlertDialogListener listener;
  /**
   * Defaults to 0, is copied from the arguments in onResume, and is handed back in every callback
   * so one listener can tell several dialogs apart.
   */
  private int requestId;
  /**
   * Stays null unless extras were passed; it is the Bundle given back to the listener and may
   * carry "bg_color" and "btn_color" colour resource ids.
   */
  private Bundle extrasBundle;

  @BindView(R.id.llContent) LinearLayout llContent;
  @BindView(R.id.llActions) LinearLayout llActions;
  @BindView(R.id.llNonNeutral) LinearLayout llNonNeutral;
  @BindView(R.id.rlRoot) RelativeLayout rlRoot;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.tvDescription) TextView tvDescription;
  @BindView(R.id.btnPositive) TextView btnPositive;
  @BindView(R.id.btnNegative) TextView btnNegative;
  @BindView(R.id.btnNeutral) TextView btnNeutral;
  @BindView(R.id.ivClose) ImageView ivClose;
  @BindView(R.id.imageview) LinearLayout imageview;

  /**
   * Must be Serializable because the instance is stored in the arguments Bundle with
   * putSerializable.
   */
  public interface CustomAlertDialogListener extends Serializable {
    public void onDismissed(int requestId, Bundle extras);
    public void onPositiveClick(int requestId, Bundle extras);
    public void onNegativeClick(int requestId, Bundle extras);
    public void onNeutralClick(int requestId, Bundle extras);
  }

  /**
   * Creates the dialog with request id 0, no extras, no buttons and no listener, so among the
   * bound views only ivClose closes it.
   */
  public static CustomAlertDialog newInstance(String title, String description) {

    return newInstanceFull(0, null, title, description, null, null, null, null);
  }

  public static CustomAlertDialog newInstanceFull(int requestId, Bundle extras, String title,
                                                  String description, String btnPositiveText,
                                                  String btnNegativeText,
                                                  String btnNeutralText, CustomAlertDialogListener listener) {
    Bundle args = new Bundle();
    args.putInt("request_id", requestId);
    if (extras != null)
      args.putBundle("extras", extras);
    if (title != null)
      args.putString("title", title);
    if (description != null)
      args.putString("description", description);
    // Positive and negative are stored only as a pair; passing just one of them drops both.
    if (btnPositiveText != null && btnNegativeText != null) {
      args.putString("positive", btnPositiveText);
      args.putString("negative", btnNegativeText);
    }
    // When neutral is given alongside the pair, onResume applies the neutral block last and hides
    // llNonNeutral. Example: ("OK", "Cancel", "Close") renders just "Close".
    if (btnNeutralText != null)
      args.putString("neutral", btnNeutralText);
    if (listener != null)
      args.putSerializable("listener", listener);
    CustomAlertDialog frag = new CustomAlertDialog();
    frag.setArguments(args);
    return frag;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent, so the root's layout params are ignored; the window size comes
    // from setLayout in configureWindow instead.
    View view = inflater.inflate(R.layout.diafrag_customalert, null, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    Bundle args = getArguments();
    if (args != null)
    {
      if (args.containsKey("request_id"))
        requestId = args.getInt("request_id");
      if (args.containsKey("extras"))
      {
        extrasBundle = args.getBundle("extras");
        // The extras values are colour resource ids resolved through ContextCompat.getColor, not
        // packed ARGB ints.
        if (extrasBundle.containsKey("bg_color"))
          rlRoot.setBackgroundColor(ContextCompat.getColor(getActivity(), extrasBundle.getInt("bg_color")));
        if (extrasBundle.containsKey("btn_color"))
        {
          // Runs after configureWindow from onStart, so btn_color wins over the stored
          // colorPrimary.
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
        listener = (CustomAlertDialogListener) args.getSerializable("listener");
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
    configureWindow();
  }

  public void configureWindow() {

    // Stored colours are applied only when all three prefs are non-empty; they hold hex digits
    // without '#', which is prepended before parsing.
    if (!PrefsHelper.getString(SeatConstants.colorWhite, getContext()).equalsIgnoreCase("") && !PrefsHelper.getString(SeatConstants.colorAccent, getContext()).equalsIgnoreCase("") && !PrefsHelper.getString(SeatConstants.colorPrimary, getContext()).equalsIgnoreCase("")) {
      String textColor = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getContext());
      tvTitle.setTextColor(Color.parseColor(textColor));
      tvDescription.setTextColor(Color.parseColor(textColor));

      String bgColor = "#" + PrefsHelper.getString(SeatConstants.colorAccent, getContext());

      llContent.setBackgroundColor(Color.parseColor(bgColor));
      llActions.setBackgroundColor(Color.parseColor(bgColor));

      imageview.setBackgroundColor(Color.parseColor(bgColor));
      String color = "#" + PrefsHelper.getString(SeatConstants.colorPrimary, getContext());

      btnPositive.setTextColor(Color.parseColor(color));
      btnNegative.setTextColor(Color.parseColor(color));
      btnNeutral.setTextColor(Color.parseColor(color));

    }

    Window window = getDialog().getWindow();
    window.getAttributes().windowAnimations = R.style.slideFromTopAnimation2;

    // Clears fullscreen on the host activity's window, so its status bar shows, coloured
    // orange_dark, while the dialog is up.
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // Full width, content height and top gravity, with a null background that removes the
      // default dialog frame around the layout.
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
      window.setGravity(Gravity.TOP);
      window.setBackgroundDrawable(null);
      window.setStatusBarColor(getActivity().getResources().getColor(R.color.orange_dark));

      Button BTNmove = window.findViewById(R.id.BTNmove);
      // This local shadows the bound imageview field; it refers to the same R.id.imageview view,
      // found here through the window.
      LinearLayout imageview = window.findViewById(R.id.imageview);
      Animation mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move);
      Animation slide_down = AnimationUtils.loadAnimation(getContext(), R.anim.cus_slide_down);
      imageview.startAnimation(slide_down);

      // show the countdown on BTNmove; the banner moves away after two seconds and hides a second later
      new CountDownTimer(30000, 1000) {

          public void onTick(long millisUntilFinished) {
              DecimalFormat formatter = new DecimalFormat("00");
              // Example: millisUntilFinished 28400 gives hour 0, minute 0, second 28, formatted
              // "00:00:28"; within the 30-second span, hour and minute stay at 00.
              long hour = (millisUntilFinished / 3600000) % 24;
              long minute = (millisUntilFinished / 60000) % 60;
              long second = (millisUntilFinished / 1000) % 60;
              BTNmove.setText(formatter.format(hour) + ":" + formatter.format(minute) + ":" + formatter.format(second));

              // The banner steps are keyed on the displayed text, so each branch fires on the tick
              // whose whole-second value matches.
              if (BTNmove.getText().toString().equalsIgnoreCase("00:00:28")) {
                  imageview.clearAnimation();
                  imageview.startAnimation(mAnimation);

              } else if (BTNmove.getText().toString().equalsIgnoreCase("00:00:27")) {
                  imageview.clearAnimation();
                  imageview.setVisibility(View.GONE);
              }
          }

          // Nothing runs when the 30 seconds end; BTNmove keeps the last text it showed.
          public void onFinish() {

          }
      }.start();

  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    System.out.println("inside onDismisslistener");

    // extrasBundle is null here when no extras were passed. This also runs after the dismiss() in
    // onTouch, following the click callback.
    if (listener != null)
    {
      System.out.println("inside onDismisslistene -- callback");
      listener.onDismissed(requestId, extrasBundle);
    }
  }

  /**
   * Acts on ACTION_DOWN, so callbacks fire at the press rather than on release. Without a listener
   * passed to newInstanceFull a button only closes the dialog; ivClose runs none. Returning true
   * consumes the event.
   */
  @OnTouch({R.id.btnPositive, R.id.btnNegative, R.id.btnNeutral, R.id.ivClose})
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Set view state to pressed
      v.setPressed(true);

      switch (v.getId())
      {
        case R.id.btnPositive:
          if (listener != null)
            listener.onPositiveClick(requestId, extrasBundle);
          break;
        case R.id.btnNegative:
          if (listener != null)
            listener.onNegativeClick(requestId, extrasBundle);
          break;
        case R.id.btnNeutral:
          if (listener != null)
            listener.onNeutralClick(requestId, extrasBundle);
          break;
        case R.id.ivClose:
          break;
        default:
          // Touches from any other view are consumed without closing the dialog.
          return true;
      }
      // Reached for all four bound views, so ivClose closes the dialog too, and any button
      // callback above has already run.
      dismiss();

      return true;
    }
    else if (event.getAction() == MotionEvent.ACTION_UP)
    {
      // Set view state to not pressed
      v.setPressed(false);

      return true;
    }

    // Other actions, such as moves or a cancel, are not consumed and leave the pressed state as it
    // is.
    return false;
  }

}

/*
 * Binds the login screen's views to a LoginActivity and sends touches on most of them to the
 * activity's single onTouch method. All the work happens in the constructor, in one pass over the
 * source view. Each of 21 views is found by resource id, cast to its field's type, stored on the
 * target and given a touch listener. Six more views are found and cast in one call and get no
 * listener. Every lookup is required, so a missing id or a view of the wrong type makes the Butter
 * Knife helpers throw, and binding stops at that view.
 */
package com.melvira.drtscanner.activities;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvira.drtscanner.R;

/**
 * Keeps no fields of its own, so after the constructor returns, the only link to the target is
 * through the listeners it attached.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The target parameter is final because each anonymous listener captures it. The target's fields
   * are assigned directly, so they must be visible from this package. The source is the root whose
   * subtree is searched for every id.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // This scratch variable is reused by each find-cast-listen block. The listener must be
    // attached before the next block overwrites it, or it would land on the wrong view.
    View view;
    // The quoted description is used only to build the exception message when the id is absent or
    // the cast fails.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onTouch'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Whatever target.onTouch returns is passed back to Android. Returning true consumes the
    // touch, so that view's later handlers such as click do not see it. Returning false lets the
    // event continue.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQR, "field 'ivQR' and method 'onTouch'");
    target.ivQR = Utils.castView(view, R.id.ivQR, "field 'ivQR'", ImageView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // Finds and casts in one call with no listener, so touches on the input field reach the
    // activity only through the EditText's own handling.
    target.etInputValue = Utils.findRequiredViewAsType(source, R.id.etInputValue, "field 'etInputValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onTouch'");
    target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // From here to tvOkEventCode, each text view's listener calls the same target.onTouch. The
    // activity must tell them apart by the v argument: a touch on tv7 arrives as onTouch with
    // tv7's view and the event.
    view = Utils.findRequiredView(source, R.id.tvA, "field 'tvA' and method 'onTouch'");
    target.tvA = Utils.castView(view, R.id.tvA, "field 'tvA'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvB, "field 'tvB' and method 'onTouch'");
    target.tvB = Utils.castView(view, R.id.tvB, "field 'tvB'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvC, "field 'tvC' and method 'onTouch'");
    target.tvC = Utils.castView(view, R.id.tvC, "field 'tvC'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvD, "field 'tvD' and method 'onTouch'");
    target.tvD = Utils.castView(view, R.id.tvD, "field 'tvD'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvE, "field 'tvE' and method 'onTouch'");
    target.tvE = Utils.castView(view, R.id.tvE, "field 'tvE'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvF, "field 'tvF' and method 'onTouch'");
    target.tvF = Utils.castView(view, R.id.tvF, "field 'tvF'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onTouch'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onTouch'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onTouch'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onTouch'");
    target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onTouch'");
    target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onTouch'");
    target.tv6 = Utils.castView(view, R.id.tv6, "field 'tv6'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onTouch'");
    target.tv7 = Utils.castView(view, R.id.tv7, "field 'tv7'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv8, "field 'tv8' and method 'onTouch'");
    target.tv8 = Utils.castView(view, R.id.tv8, "field 'tv8'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv9, "field 'tv9' and method 'onTouch'");
    target.tv9 = Utils.castView(view, R.id.tv9, "field 'tv9'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // Bound in the same order as the layout fields above it. The order of blocks does not change
    // behaviour, because each block touches only its own id.
    view = Utils.findRequiredView(source, R.id.tvDash, "field 'tvDash' and method 'onTouch'");
    target.tvDash = Utils.castView(view, R.id.tvDash, "field 'tvDash'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv0, "field 'tv0' and method 'onTouch'");
    target.tv0 = Utils.castView(view, R.id.tv0, "field 'tv0'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // This is the last view that gets a listener. Everything after it is only assigned to a field.
    view = Utils.findRequiredView(source, R.id.tvOkEventCode, "field 'tvOkEventCode' and method 'onTouch'");
    target.tvOkEventCode = Utils.castView(view, R.id.tvOkEventCode, "field 'tvOkEventCode'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // These last five views are looked up and stored without listeners. The activity reads or
    // changes them itself, for example the SurfaceView and the barcode text view.
    target.QRLayout = Utils.findRequiredViewAsType(source, R.id.QRLayout, "field 'QRLayout'", LinearLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.txtBarcodeValue = Utils.findRequiredViewAsType(source, R.id.txtBarcodeValue, "field 'txtBarcodeValue'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
  }

  /**
   * Required by Unbinder but left empty. Calling it does not clear the target's view fields or
   * remove the touch listeners set above.
   */
  public void unbind() {
  }
}

/*
 * Attaches AboutFragment's bound fields and its touch handler to the inflated layout. The
 * constructor looks up each id in the source view and throws IllegalStateException when one is
 * missing or has the wrong type. It gives the close icon and the website text a touch listener
 * that forwards every event to target.onTouch; tvAppName, tvTitle and tvCopyright get no listener.
 */
package com.melvira.drtscanner.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvira.drtscanner.R;

public class AboutFragment_ViewBinding implements Unbinder {
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onTouch'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // Only these two views route touches to onTouch, so its default branch is not reached through
    // this binding.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tvCopyright, "field 'tvCopyright'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDrtWebsite, "field 'tvDrtWebsite' and method 'onTouch'");
    target.tvDrtWebsite = Utils.castView(view, R.id.tvDrtWebsite, "field 'tvDrtWebsite'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  /**
   * Does nothing, so the fields and touch listeners stay attached.
   */
  public void unbind() {
  }
}

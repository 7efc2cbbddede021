/*
 * Fills SectionFragment's view fields from the inflated layout and sends touches on the back and
 * clear images to the fragment's single onTouch handler. That handler tells the two apart by view
 * id. Each required lookup throws if its view is missing or has another type.
 */
package com.melvira.drtscanner.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melvira.drtscanner.R;

public class SectionFragment_ViewBinding implements Unbinder {
  public SectionFragment_ViewBinding(final SectionFragment target, View source) {
    View view;
    // ivBack serves as both a field and a touch source, so the view is found once and then cast.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onTouch'");
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The fragment's return value is passed back unchanged, so whether the gesture is consumed is
    // decided in SectionFragment.onTouch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0,p1);
      }
    });
    target.etInputValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etInputValue, "field 'etInputValue'", EditText.class);
    target.rvData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.llBottomPanel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llBottomPanel, "field 'llBottomPanel'", LinearLayout.class);
    target.tilInputValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tilInputValue, "field 'tilInputValue'", RelativeLayout.class);
    target.section_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.section_container, "field 'section_container'", RelativeLayout.class);
    // ivClear gets a touch listener only; the fragment has no field for it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivClear, "method 'onTouch'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0,p1);
      }
    });
  }

  /**
   * Listeners and fields are left in place.
   */
  public void unbind() {
  }
}

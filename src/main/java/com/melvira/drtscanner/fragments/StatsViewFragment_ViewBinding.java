/*
 * Fills StatsViewFragment's fields from the dialog layout and attaches touch listeners to two of
 * its views. The close image forwards to onTouchPressed, and the negative button forwards to
 * onTouch. Each handler's return value goes straight back to the view, so whether a gesture is
 * consumed is decided in the fragment. Every required lookup throws if its view is missing or has
 * another type. Nothing else is wired, so the labels and value fields only receive references.
 */
package com.melvira.drtscanner.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melvira.drtscanner.R;

public class StatsViewFragment_ViewBinding implements Unbinder {
  public StatsViewFragment_ViewBinding(final StatsViewFragment target, View source) {
    View view;
    // The same findRequiredViewAsType call fills each plain field and names that field in its
    // error message.
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTotalSeatStatic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTotalSeatStatic, "field 'tvTotalSeatStatic'", TextView.class);
    // ivClose serves as both a field and a touch source. It is looked up once, cast for the field,
    // and then given its listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onTouchPressed'");
    // castView is used here because the view was already found above.
    target.ivClose = butterknife.internal.Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The close image goes to onTouchPressed rather than onTouch, whose switch checks only
        // btnNegative.
        return target.onTouchPressed(p0,p1);
      }
    });
    target.tvTotalSeat = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTotalSeat, "field 'tvTotalSeat'", TextView.class);
    target.tvTotalScannedSeatsStatic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTotalScannedSeatsStatic, "field 'tvTotalScannedSeatsStatic'", TextView.class);
    // The shared local view is reassigned, so each listener below attaches to the view found just
    // before it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onTouch'");
    target.btnNegative = butterknife.internal.Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The negative button goes to onTouch, which dismisses the dialog on press-down.
        return target.onTouch(p0,p1);
      }
    });
    target.tvTotalScannedSeats = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTotalScannedSeats, "field 'tvTotalScannedSeats'", TextView.class);
    target.tvTotalTicketScannedByDeviceStatic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTotalTicketScannedByDeviceStatic, "field 'tvTotalTicketScannedByDeviceStatic'", TextView.class);
    target.tvTotalTicketScannedByDevice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTotalTicketScannedByDevice, "field 'tvTotalTicketScannedByDevice'", TextView.class);
    target.tvTotalSeatScannableStatic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTotalSeatScannableStatic, "field 'tvTotalSeatScannableStatic'", TextView.class);
    target.tvTotalSeatScannable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTotalSeatScannable, "field 'tvTotalSeatScannable'", TextView.class);
    target.rlRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.imageview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", LinearLayout.class);
  }

  /**
   * Neither the fields nor the touch listeners are cleared.
   */
  public void unbind() {
  }
}

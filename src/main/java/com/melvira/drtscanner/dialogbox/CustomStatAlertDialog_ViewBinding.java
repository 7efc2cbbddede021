/*
 * Connects CustomStatAlertDialog's @BindView fields and its @OnTouch method to the inflated
 * layout. ButterKnife.bind finds this class by the target class name plus the _ViewBinding suffix
 * and runs the constructor. The constructor looks up each id in the source view and assigns the
 * view to the matching field. The close icon and the three buttons also get a touch listener that
 * forwards every event to target.onTouch, so one method handles all four views and tells them
 * apart by id.
 */
package com.melvira.drtscanner.dialogbox;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.widgets.FTextView;

public class CustomStatAlertDialog_ViewBinding implements Unbinder {
  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException, quoting the given
   * description, when the id is missing from the layout or the view has another type.
   */
  public CustomStatAlertDialog_ViewBinding(final CustomStatAlertDialog target, View source) {
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Reused for each view that needs both a field and a touch listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onTouch'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // Returns whatever the dialog's onTouch returns, so a true result consumes the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onTouch'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onTouch'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.llNonNeutral = Utils.findRequiredViewAsType(source, R.id.llNonNeutral, "field 'llNonNeutral'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNeutral, "field 'btnNeutral' and method 'onTouch'");
    target.btnNeutral = Utils.castView(view, R.id.btnNeutral, "field 'btnNeutral'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.llActions = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'llActions'", LinearLayout.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", LinearLayout.class);
    // Field names differ from ids here: tvTotalSeatValue takes R.id.tvTotalSeat, and the three
    // fields after it follow the same pattern.
    target.tvTotalSeatValue = Utils.findRequiredViewAsType(source, R.id.tvTotalSeat, "field 'tvTotalSeatValue'", FTextView.class);
    target.tvTotalSeatScannableValue = Utils.findRequiredViewAsType(source, R.id.tvTotalSeatScannable, "field 'tvTotalSeatScannableValue'", FTextView.class);
    target.tvTotalScannedSeatsValue = Utils.findRequiredViewAsType(source, R.id.tvTotalScannedSeats, "field 'tvTotalScannedSeatsValue'", FTextView.class);
    target.tvTotalTicketScannedByDeviceValue = Utils.findRequiredViewAsType(source, R.id.tvTotalTicketScannedByDevice, "field 'tvTotalTicketScannedByDeviceValue'", FTextView.class);
  }

  /**
   * Does nothing, so the fields and touch listeners stay in place after it is called.
   */
  public void unbind() {
  }
}

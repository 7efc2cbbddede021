/*
 * Binds a CustomAlertDialogNoCross to its inflated layout. The constructor finds each required
 * child view by resource id, casts it to the widget type the field expects and stores it on the
 * dialog. The close image and the positive, negative and neutral buttons also get touch listeners
 * that pass every event to the dialog's one onTouch method. The lookups run once, so the view
 * passed in must already contain every id, or the helper throws with the quoted field description
 * in its message.
 */
package com.melvira.drtscanner.app;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvira.drtscanner.R;

public class CustomAlertDialogNoCross_ViewBinding implements Unbinder {
  public CustomAlertDialogNoCross_ViewBinding(final CustomAlertDialogNoCross target, View view) {
    target.rlRoot = Utils.findRequiredViewAsType(view, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(view, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    // The view is kept in view1 so that the same instance can be cast for the field and can also
    // receive the touch listener.
    View view1 = Utils.findRequiredView(view, R.id.ivClose, "field 'ivClose' and method 'onTouch'");
    target.ivClose = Utils.castView(view1, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // The listener returns the dialog's own result, so when onTouch returns false the touch is not
    // consumed and other handlers on the view still see it.
    view1.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            return target.onTouch(v, event);
          }
        });
    target.llContent = Utils.findRequiredViewAsType(view, R.id.llContent, "field 'llContent'", LinearLayout.class);
    // view1 is reused for each button; the listener set above stays on the close view, so
    // overwriting the local variable does not remove it.
    view1 = Utils.findRequiredView(view, R.id.btnPositive, "field 'btnPositive' and method 'onTouch'");
    target.btnPositive = Utils.castView(view1, R.id.btnPositive, "field 'btnPositive'", TextView.class);
    view1.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            return target.onTouch(v, event);
          }
        });
    view1 = Utils.findRequiredView(view, R.id.btnNegative, "field 'btnNegative' and method 'onTouch'");
    target.btnNegative = Utils.castView(view1, R.id.btnNegative, "field 'btnNegative'", TextView.class);
    view1.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            return target.onTouch(v, event);
          }
        });
    target.llNonNeutral = Utils.findRequiredViewAsType(view, R.id.llNonNeutral, "field 'llNonNeutral'", LinearLayout.class);
    view1 = Utils.findRequiredView(view, R.id.btnNeutral, "field 'btnNeutral' and method 'onTouch'");
    target.btnNeutral = Utils.castView(view1, R.id.btnNeutral, "field 'btnNeutral'", TextView.class);
    view1.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            return target.onTouch(v, event);
          }
        });
    target.llActions = Utils.findRequiredViewAsType(view, R.id.llActions, "field 'llActions'", LinearLayout.class);
    // imageview is bound as a LinearLayout, so the view with this id in the layout must be a
    // LinearLayout or the cast fails.
    target.imageview = Utils.findRequiredViewAsType(view, R.id.imageview, "field 'imageview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {}
}

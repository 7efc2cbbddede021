/*
 * Binds each MainActivity view field to its view by id and routes touches on the show-code view to
 * MainActivity.onTouch. The description strings name the field and method in the error raised when
 * an id is not found in the layout. unbind is empty, so the fields keep their views afterwards.
 */
package com.melvira.drtscanner.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvira.drtscanner.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tvCopyright, "field 'tvCopyright'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    View view;
    // The show-code view is looked up once, then cast for the field and given the touch listener.
    view = Utils.findRequiredView(source, R.id.tvEnterShowCode, "field 'tvEnterShowCode' and method 'onTouch'");
    target.tvEnterShowCode = Utils.castView(view, R.id.tvEnterShowCode, "field 'tvEnterShowCode'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, final MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.pbCircular = Utils.findRequiredViewAsType(source, R.id.pbCircular, "field 'pbCircular'", ProgressBar.class);
    target.dlDrawer = Utils.findRequiredViewAsType(source, R.id.dlDrawer, "field 'dlDrawer'", RelativeLayout.class);
  }
  
  @Override
  public void unbind() {
  }
}

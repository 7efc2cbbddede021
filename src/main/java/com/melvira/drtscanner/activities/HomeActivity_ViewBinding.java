/*
 * Looks up every view a home screen uses inside a given root view, casts each one to its expected
 * widget type and stores it in a field of the HomeActivity passed in. Views that respond to
 * touches also get a touch listener that forwards each event to the same target.onTouch, so one
 * method on the activity handles them all and tells them apart by view. The constructor does all
 * of this in one pass, so the target's fields are filled only after it returns. unbind leaves
 * those fields and listeners as they are.
 */
package com.melvira.drtscanner.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvira.drtscanner.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup searches source, so source must be the inflated root that contains every listed
   * id. Otherwise the first missing id stops binding with an exception from Utils, and the fields
   * after it are not assigned here.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    View view;
    // findRequiredView throws if the id is absent. The description string only feeds that error
    // message, naming both the field and the onTouch method that depend on this view.
    view = Utils.findRequiredView(source, R.id.ivLogout, "field 'ivLogout' and method 'onTouch'");
    // castView checks the found view against ImageView and throws on a mismatch. A change of this
    // widget's type in the layout therefore fails here rather than later in the activity.
    target.ivLogout = Utils.castView(view, R.id.ivLogout, "field 'ivLogout'", ImageView.class);
    // The same view variable is reused for every view that gets a listener. Each listener must be
    // attached before view is reassigned at the next lookup.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The listener's return value goes straight back to the framework. True from
        // target.onTouch marks the event consumed; false lets the view's own touch handling run.
        return target.onTouch(v, event);
      }
    });
    // Views with no touch handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and needs no local variable.
    target.title_ray = Utils.findRequiredViewAsType(source, R.id.title_ray, "field 'title_ray'", RelativeLayout.class);
    target.logoutlayout = Utils.findRequiredViewAsType(source, R.id.logoutlayout, "field 'logoutlayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvShowDate = Utils.findRequiredViewAsType(source, R.id.tvShowDate, "field 'tvShowDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivNavDrawer, "field 'ivNavDrawer' and method 'onTouch'");
    target.ivNavDrawer = Utils.castView(view, R.id.ivNavDrawer, "field 'ivNavDrawer'", ImageView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
    // Bound as a DrawerLayout, so the layout must use that class or a subclass at this id.
    target.dlDrawer = Utils.findRequiredViewAsType(source, R.id.dlDrawer, "field 'dlDrawer'", DrawerLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCloseDrawer, "field 'ivCloseDrawer' and method 'onTouch'");
    // The widget at this id is cast to RelativeLayout, not ImageView. castView throws if the
    // layout declares another type there.
    target.ivCloseDrawer = Utils.castView(view, R.id.ivCloseDrawer, "field 'ivCloseDrawer'", RelativeLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseDrawerSetting, "field 'ivCloseDrawerSetting' and method 'onTouch'");
    target.ivCloseDrawerSetting = Utils.castView(view, R.id.ivCloseDrawerSetting, "field 'ivCloseDrawerSetting'", RelativeLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.relativenavidrawer = Utils.findRequiredViewAsType(source, R.id.relativenavidrawer, "field 'relativenavidrawer'", RelativeLayout.class);
    target.navi_drawer_lay = Utils.findRequiredViewAsType(source, R.id.navi_drawer_lay, "field 'navi_drawer_lay'", LinearLayout.class);
    target.navi_drawer_setting_lay = Utils.findRequiredViewAsType(source, R.id.navi_drawer_setting_lay, "field 'navi_drawer_setting_lay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGoOffline, "field 'tvGoOffline' and method 'onTouch'");
    target.tvGoOffline = Utils.castView(view, R.id.tvGoOffline, "field 'tvGoOffline'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStatistics, "field 'tvStatistics' and method 'onTouch'");
    target.tvStatistics = Utils.castView(view, R.id.tvStatistics, "field 'tvStatistics'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAbout, "field 'tvAbout' and method 'onTouch'");
    target.tvAbout = Utils.castView(view, R.id.tvAbout, "field 'tvAbout'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStopScanning, "field 'tvStopScanning' and method 'onTouch'");
    target.tvStopScanning = Utils.castView(view, R.id.tvStopScanning, "field 'tvStopScanning'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDrtWebsite, "field 'tvDrtWebsite' and method 'onTouch'");
    target.tvDrtWebsite = Utils.castView(view, R.id.tvDrtWebsite, "field 'tvDrtWebsite'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScanOut, "field 'tvScanOut' and method 'onTouch'");
    target.tvScanOut = Utils.castView(view, R.id.tvScanOut, "field 'tvScanOut'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // vHeader is stored as a plain View, so no type check is made and any widget class at this id
    // is accepted.
    target.vHeader = Utils.findRequiredView(source, R.id.vHeader, "field 'vHeader'");
    view = Utils.findRequiredView(source, R.id.switchTour, "field 'switchTour' and method 'onTouch'");
    target.switchTour = Utils.castView(view, R.id.switchTour, "field 'switchTour'", SwitchCompat.class);
    // For a SwitchCompat, a true return from target.onTouch consumes the event before the switch's
    // own touch handling runs. In that case the switch does not toggle from the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchBeep, "field 'switchBeep' and method 'onTouch'");
    target.switchBeep = Utils.castView(view, R.id.switchBeep, "field 'switchBeep'", SwitchCompat.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchHaptic, "field 'switchHaptic' and method 'onTouch'");
    target.switchHaptic = Utils.castView(view, R.id.switchHaptic, "field 'switchHaptic'", SwitchCompat.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchStats, "field 'switchStats' and method 'onTouch'");
    target.switchStats = Utils.castView(view, R.id.switchStats, "field 'switchStats'", SwitchCompat.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeviceSleepTime, "field 'tvDeviceSleepTime' and method 'onTouch'");
    target.tvDeviceSleepTime = Utils.castView(view, R.id.tvDeviceSleepTime, "field 'tvDeviceSleepTime'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPauseTime, "field 'tvPauseTime' and method 'onTouch'");
    target.tvPauseTime = Utils.castView(view, R.id.tvPauseTime, "field 'tvPauseTime'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDuplicateTime, "field 'tvDuplicateTime' and method 'onTouch'");
    target.tvDuplicateTime = Utils.castView(view, R.id.tvDuplicateTime, "field 'tvDuplicateTime'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAutoFlashTime, "field 'tvAutoFlashTime' and method 'onTouch'");
    // Bound as a SwitchCompat, like the switches above, while the neighbouring time entries are
    // TextViews. The layout must match, or castView throws.
    target.tvAutoFlashTime = Utils.castView(view, R.id.tvAutoFlashTime, "field 'tvAutoFlashTime'", SwitchCompat.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // These labels get fields but no listener, so touches on them never reach target.onTouch.
    target.tvTourStartup = Utils.findRequiredViewAsType(source, R.id.tvTourStartup, "field 'tvTourStartup'", TextView.class);
    target.tvBeep = Utils.findRequiredViewAsType(source, R.id.tvBeep, "field 'tvBeep'", TextView.class);
    target.tvDeviceSleep = Utils.findRequiredViewAsType(source, R.id.tvDeviceSleep, "field 'tvDeviceSleep'", TextView.class);
    target.tvPauseText = Utils.findRequiredViewAsType(source, R.id.tvPauseText, "field 'tvPauseText'", TextView.class);
    target.tvDuplicateText = Utils.findRequiredViewAsType(source, R.id.tvDuplicateText, "field 'tvDuplicateText'", TextView.class);
    target.tvScanText = Utils.findRequiredViewAsType(source, R.id.tvScanText, "field 'tvScanText'", TextView.class);
    target.tvAutoFlashText = Utils.findRequiredViewAsType(source, R.id.tvAutoFlashText, "field 'tvAutoFlashText'", TextView.class);
    target.tvTtile = Utils.findRequiredViewAsType(source, R.id.tvTtile, "field 'tvTtile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSetting, "field 'tvSetting' and method 'onTouch'");
    target.tvSetting = Utils.castView(view, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTour, "field 'tvTour' and method 'onTouch'");
    target.tvTour = Utils.castView(view, R.id.tvTour, "field 'tvTour'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // Last binding. Once it returns, every field listed above is non-null, since each required
    // lookup either succeeds or throws.
    target.mainlayoutDrawer = Utils.findRequiredViewAsType(source, R.id.mainlayoutDrawer, "field 'mainlayoutDrawer'", LinearLayout.class);
  }

  /**
   * unbind clears neither the fields nor the listeners, so the target keeps references to its
   * views after this call.
   */
  @Override
  public void unbind() {
  }
}

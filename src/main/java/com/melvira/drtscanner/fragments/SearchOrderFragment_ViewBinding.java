/*
 * Binds a SearchOrderFragment to the views of its inflated layout. Each widget is looked up by
 * resource id inside source, checked against its expected widget class and stored in the matching
 * target field. The two ImageViews and the TextViews from tvA through tvOkDigits also get a touch
 * listener that forwards each event to the one target.onTouch method. That method must therefore
 * tell the views apart by the View it receives. The containers, the input field and tbHintcenter
 * are stored without listeners. All of this work happens in the constructor, so the target's
 * fields stay unset until the constructor has run against a layout that holds every id listed
 * here.
 */
package com.melvira.drtscanner.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melvira.drtscanner.R;

/**
 * Implements the Unbinder contract, so a caller can keep this object and later call unbind, which
 * here does no work. The object keeps no fields of its own: the target and the views it finds live
 * only in the constructor and in the listeners it creates.
 */
public class SearchOrderFragment_ViewBinding implements Unbinder {
  /**
   * Precondition: source must be the root, or an ancestor, of a layout that contains every id
   * bound below with the class stated for it. The lookups run top to bottom, and the first missing
   * or mistyped view throws. Fields assigned before that point stay set and later ones stay
   * unassigned, so the target is left half bound. target is declared final so the anonymous
   * listeners can capture it, and each listener then keeps the fragment reachable for as long as
   * its view holds it.
   */
  public SearchOrderFragment_ViewBinding(final SearchOrderFragment target, View source) {
    // One local is reused for every view that needs both a field and a listener, so the same
    // object can be cast into the field and then given its listener without a second lookup.
    View view;
    // findRequiredView searches source for the id and throws an IllegalStateException when it is
    // absent. The quoted description names both the field and the method, so the message tells
    // which binding failed.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onTouch'");
    // castView checks the found view against ImageView and throws when the class does not match.
    // Because this comes before setOnTouchListener, a mistyped view never gets a listener
    // attached.
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // A separate anonymous listener is created for each view, but every one has the same body.
    // Adding a key to the layout therefore means repeating this block with the new id and field.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The boolean from target.onTouch is returned unchanged to the framework. True marks the
        // event as consumed, so the view's own onTouchEvent is not called for it. False lets
        // Android fall through to onTouchEvent, and whether the view then receives the rest of the
        // gesture depends on that call.
        return target.onTouch(v, event);
      }
    });
    // findRequiredViewAsType combines the lookup and the class check in one call, which is enough
    // here because no listener is attached and the view does not need to be held in the shared
    // local. The field type in the target must match RelativeLayout, or the assignment fails to
    // compile.
    target.tilInputValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tilInputValue, "field 'tilInputValue'", RelativeLayout.class);
    // Bound with no listener of its own, so any typing or clearing of this EditText is handled in
    // the target through the stored field and not from here.
    target.etInputValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etInputValue, "field 'etInputValue'", EditText.class);
    // ivClear goes through the same find, cast and listen steps as ivBack, and its events arrive
    // at the same target.onTouch. For example, a touch on ivClear calls target.onTouch with the
    // ivClear view as v.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onTouch'");
    target.ivClear = butterknife.internal.Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // llKeyboard, flAlphabets and flDigits are only stored, with no listener. Touches that land on
    // them outside a bound child reach no code in this class.
    target.llKeyboard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
    target.flAlphabets = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flAlphabets, "field 'flAlphabets'", FrameLayout.class);
    target.flDigits = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flDigits, "field 'flDigits'", FrameLayout.class);
    // The letter keys start here. Each of the TextViews tvA through tvZ repeats the pattern of
    // lookup, cast to TextView, store in the field of the same name, then attach a forwarding
    // touch listener. Twenty-six letters plus tvDot and tvOkAlphabets make twenty-eight TextViews
    // bound in a row before the digit group.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvA, "field 'tvA' and method 'onTouch'");
    target.tvA = butterknife.internal.Utils.castView(view, R.id.tvA, "field 'tvA'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // target.onTouch receives the tvA view as v. Because the letter keys share this one
        // method, the target has to tell them apart by the view object or its id rather than by
        // which listener fired.
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvB, "field 'tvB' and method 'onTouch'");
    target.tvB = butterknife.internal.Utils.castView(view, R.id.tvB, "field 'tvB'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvC, "field 'tvC' and method 'onTouch'");
    target.tvC = butterknife.internal.Utils.castView(view, R.id.tvC, "field 'tvC'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvD, "field 'tvD' and method 'onTouch'");
    target.tvD = butterknife.internal.Utils.castView(view, R.id.tvD, "field 'tvD'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvE, "field 'tvE' and method 'onTouch'");
    target.tvE = butterknife.internal.Utils.castView(view, R.id.tvE, "field 'tvE'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvF, "field 'tvF' and method 'onTouch'");
    target.tvF = butterknife.internal.Utils.castView(view, R.id.tvF, "field 'tvF'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvG, "field 'tvG' and method 'onTouch'");
    target.tvG = butterknife.internal.Utils.castView(view, R.id.tvG, "field 'tvG'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvH, "field 'tvH' and method 'onTouch'");
    target.tvH = butterknife.internal.Utils.castView(view, R.id.tvH, "field 'tvH'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvI, "field 'tvI' and method 'onTouch'");
    target.tvI = butterknife.internal.Utils.castView(view, R.id.tvI, "field 'tvI'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvJ, "field 'tvJ' and method 'onTouch'");
    target.tvJ = butterknife.internal.Utils.castView(view, R.id.tvJ, "field 'tvJ'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvK, "field 'tvK' and method 'onTouch'");
    target.tvK = butterknife.internal.Utils.castView(view, R.id.tvK, "field 'tvK'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvL, "field 'tvL' and method 'onTouch'");
    target.tvL = butterknife.internal.Utils.castView(view, R.id.tvL, "field 'tvL'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvM, "field 'tvM' and method 'onTouch'");
    target.tvM = butterknife.internal.Utils.castView(view, R.id.tvM, "field 'tvM'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvN, "field 'tvN' and method 'onTouch'");
    target.tvN = butterknife.internal.Utils.castView(view, R.id.tvN, "field 'tvN'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvO, "field 'tvO' and method 'onTouch'");
    target.tvO = butterknife.internal.Utils.castView(view, R.id.tvO, "field 'tvO'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvP, "field 'tvP' and method 'onTouch'");
    target.tvP = butterknife.internal.Utils.castView(view, R.id.tvP, "field 'tvP'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvQ, "field 'tvQ' and method 'onTouch'");
    target.tvQ = butterknife.internal.Utils.castView(view, R.id.tvQ, "field 'tvQ'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvR, "field 'tvR' and method 'onTouch'");
    target.tvR = butterknife.internal.Utils.castView(view, R.id.tvR, "field 'tvR'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvS, "field 'tvS' and method 'onTouch'");
    target.tvS = butterknife.internal.Utils.castView(view, R.id.tvS, "field 'tvS'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvT, "field 'tvT' and method 'onTouch'");
    target.tvT = butterknife.internal.Utils.castView(view, R.id.tvT, "field 'tvT'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvU, "field 'tvU' and method 'onTouch'");
    target.tvU = butterknife.internal.Utils.castView(view, R.id.tvU, "field 'tvU'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvV, "field 'tvV' and method 'onTouch'");
    target.tvV = butterknife.internal.Utils.castView(view, R.id.tvV, "field 'tvV'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvW, "field 'tvW' and method 'onTouch'");
    target.tvW = butterknife.internal.Utils.castView(view, R.id.tvW, "field 'tvW'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvX, "field 'tvX' and method 'onTouch'");
    target.tvX = butterknife.internal.Utils.castView(view, R.id.tvX, "field 'tvX'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvY, "field 'tvY' and method 'onTouch'");
    target.tvY = butterknife.internal.Utils.castView(view, R.id.tvY, "field 'tvY'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvZ, "field 'tvZ' and method 'onTouch'");
    target.tvZ = butterknife.internal.Utils.castView(view, R.id.tvZ, "field 'tvZ'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // tvDot is bound between tvZ and tvOkAlphabets and follows the same rule: a missing or
    // mistyped view here aborts the constructor before any digit key is bound.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvDot, "field 'tvDot' and method 'onTouch'");
    target.tvDot = butterknife.internal.Utils.castView(view, R.id.tvDot, "field 'tvDot'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // tvOkAlphabets closes the letter group. Its events go to the same target.onTouch as every
    // letter, so any difference in handling between an OK key and a character key has to be made
    // inside that method.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvOkAlphabets, "field 'tvOkAlphabets' and method 'onTouch'");
    target.tvOkAlphabets = butterknife.internal.Utils.castView(view, R.id.tvOkAlphabets, "field 'tvOkAlphabets'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // The digit keys start here with tv1 and run through tv9, then tvDash, tv0 and tvOkDigits.
    // They use the same pattern as the letter keys, and their events also reach target.onTouch.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onTouch'");
    target.tv1 = butterknife.internal.Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onTouch'");
    target.tv2 = butterknife.internal.Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onTouch'");
    target.tv3 = butterknife.internal.Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onTouch'");
    target.tv4 = butterknife.internal.Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onTouch'");
    target.tv5 = butterknife.internal.Utils.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onTouch'");
    target.tv6 = butterknife.internal.Utils.castView(view, R.id.tv6, "field 'tv6'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onTouch'");
    target.tv7 = butterknife.internal.Utils.castView(view, R.id.tv7, "field 'tv7'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv8, "field 'tv8' and method 'onTouch'");
    target.tv8 = butterknife.internal.Utils.castView(view, R.id.tv8, "field 'tv8'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv9, "field 'tv9' and method 'onTouch'");
    target.tv9 = butterknife.internal.Utils.castView(view, R.id.tv9, "field 'tv9'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // tvDash is bound between tv9 and tv0, so the lookup order here differs from numeric order.
    // This only affects which of these fields are already set if a later lookup throws.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvDash, "field 'tvDash' and method 'onTouch'");
    target.tvDash = butterknife.internal.Utils.castView(view, R.id.tvDash, "field 'tvDash'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // tv0 is the last plain digit key bound. Like the others, it passes its own view to
    // target.onTouch, so handling of this key depends on the target matching the view or its id.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv0, "field 'tv0' and method 'onTouch'");
    target.tv0 = butterknife.internal.Utils.castView(view, R.id.tv0, "field 'tv0'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // tvOkDigits is a separate view from tvOkAlphabets, with its own id and field, but both
    // forward to the same method. The target receives two different views for what the names
    // suggest are two OK keys.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvOkDigits, "field 'tvOkDigits' and method 'onTouch'");
    target.tvOkDigits = butterknife.internal.Utils.castView(view, R.id.tvOkDigits, "field 'tvOkDigits'", TextView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // tbHintcenter is the last lookup, stored as a plain TextView with no listener. If any earlier
    // binding threw, this field is never assigned.
    target.tbHintcenter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tbHintcenter, "field 'tbHintcenter'", TextView.class);
  }

  /**
   * No fields are cleared and no listeners are removed here, so after this call the target still
   * holds every view and each view still holds its listener.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Binds GoOfflineFragment's fields to views in its inflated layout and routes touch and text
 * events from those views to the fragment's handlers. The constructor finds each view in source by
 * id, stores it in the fragment's field, and attaches listeners. The close icon goes to
 * onTouchPressed, the three buttons go to onTouch, and name edits go to onNameChanged. unbind()
 * undoes this: it nulls the fields, detaches the touch listeners through source and removes the
 * saved name watcher.
 */
package com.melvira.drtscanner.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.widgets.FTextView;

public class GoOfflineFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind() can remove this same watcher instance from etName; a fresh instance
   * would not match it.
   */
  private TextWatcher nameTextWatcher;
  private GoOfflineFragment target;
  /**
   * The inflated root, kept until unbind() so that it can look the listener views up again by id.
   */
  private View source;

  public GoOfflineFragment_ViewBinding(final GoOfflineFragment target, View source) {
    this.target = target;
    this.source = source;
    // findRequiredViewAsType throws if source lacks the id or the view has another type; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    View view;
    // One lookup serves both the field and the listener, which is why the text names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onTouchPressed'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returns the handler's result, so ACTION_DOWN and ACTION_UP are consumed and any other
        // action is passed on.
        return target.onTouchPressed(p0, p1);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onTouch'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", TextView.class);
    // The three buttons share onTouch, which tells them apart by the id of the touched view.
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onTouch'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", TextView.class);
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.llNonNeutral = Utils.findRequiredViewAsType(source, R.id.llNonNeutral, "field 'llNonNeutral'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNeutral, "field 'btnNeutral' and method 'onTouch'");
    target.btnNeutral = Utils.castView(view, R.id.btnNeutral, "field 'btnNeutral'", TextView.class);
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.llActions = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'llActions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.etName, "field 'etName' and method 'onNameChanged'");
    target.etName = Utils.castView(view, R.id.etName, "field 'etName'", EditText.class);
    // Only onTextChanged forwards. onNameChanged ignores its argument and rereads etName, so
    // target.etName must be assigned before this watcher is added.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }

    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", FTextView.class);
    target.pbCircular = Utils.findRequiredViewAsType(source, R.id.pbCircular, "field 'pbCircular'", ProgressBar.class);
    target.pbLinear = Utils.findRequiredViewAsType(source, R.id.pbLinear, "field 'pbLinear'", ProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.llInitial = Utils.findRequiredViewAsType(source, R.id.llInitial, "field 'llInitial'", LinearLayout.class);
    // configureWindow() hides this layout in onStart(), after this binding has run in
    // onCreateView().
    target.layBottomLayout = Utils.findRequiredViewAsType(source, R.id.layBottomLayout, "field 'layBottomLayout'", LinearLayout.class);
  }

  /**
   * Clears the fragment's bound fields, the touch listeners and the name watcher.
   */
  public void unbind() {
    // The local copy lets the fields still be cleared after this.target is nulled; unbind()
    // therefore runs once per binding.
    GoOfflineFragment target = this.target;
    this.target = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivClose = null;
    target.llContent = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.llNonNeutral = null;
    target.btnNeutral = null;
    target.llActions = null;
    target.etName = null;
    target.tvSubtitle = null;
    target.pbCircular = null;
    target.pbLinear = null;
    target.llProgress = null;
    target.llInitial = null;
    target.layBottomLayout = null;
    // These are the same four ids that got touch listeners in the constructor; clearing them drops
    // the listeners that hold target.
    for (int id : new int[] {R.id.ivClose, R.id.btnPositive, R.id.btnNegative, R.id.btnNeutral}) {
      source.findViewById(id).setOnTouchListener(null);
    }
    ((TextView) source.findViewById(R.id.etName)).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    source = null;
  }
}

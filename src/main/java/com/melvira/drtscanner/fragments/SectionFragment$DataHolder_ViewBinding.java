/*
 * Fills a SectionFragment.DataHolder's title text and root layout fields from the row view passed
 * in. Each lookup requires a view with that id and type, and throws if either is missing.
 */
package com.melvira.drtscanner.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melvira.drtscanner.R;

public class SectionFragment$DataHolder_ViewBinding implements Unbinder {
  public SectionFragment$DataHolder_ViewBinding(SectionFragment.DataHolder target, View source) {
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
  }

  /**
   * Nothing is released here, so the holder keeps its view references after unbind.
   */
  public void unbind() {
  }
}

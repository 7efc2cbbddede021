/*
 * Fills the six view fields of an OrderDetailFragment.DataHolder from one inflated seat row,
 * looking each one up by id and requiring the expected view type; ButterKnife.bind in the
 * DataHolder constructor reaches this class by its name.
 */
package com.melvira.drtscanner.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.widgets.FTextView;

public class OrderDetailFragment$DataHolder_ViewBinding implements Unbinder {
  /**
   * Each findRequiredViewAsType call fails with an error naming the field if the id is missing
   * from source or the view has another type, so a row layout lacking any of these ids cannot be
   * bound.
   */
  public OrderDetailFragment$DataHolder_ViewBinding(OrderDetailFragment.DataHolder target,
      View source) {
    target.tvBarcode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'tvBarcode'", FTextView.class);
    target.tvSect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSect, "field 'tvSect'", FTextView.class);
    target.tvRow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvRow, "field 'tvRow'", FTextView.class);
    target.tvSeat = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSeat, "field 'tvSeat'", FTextView.class);
    target.ivScanNow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivScanNow, "field 'ivScanNow'", ImageView.class);
    target.llRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
  }

  /**
   * Leaves the target's fields as they are; nothing is cleared or released here.
   */
  public void unbind() {
  }
}

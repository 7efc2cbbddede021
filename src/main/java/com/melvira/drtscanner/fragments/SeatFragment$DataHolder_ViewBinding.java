/*
 * Assigns the title text and root layout of a seat row holder from its row view; each lookup
 * throws if the id is missing or the widget has another type.
 */
package com.melvira.drtscanner.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melvira.drtscanner.R;

public class SeatFragment$DataHolder_ViewBinding implements Unbinder {
    public SeatFragment$DataHolder_ViewBinding(final SeatFragment.DataHolder dataHolder, final View view) {
        dataHolder.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        dataHolder.llRoot = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    }

    public void unbind() {
    }
}

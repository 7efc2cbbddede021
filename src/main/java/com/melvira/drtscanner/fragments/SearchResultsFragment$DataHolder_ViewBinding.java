/*
 * Fills the view fields of a search-result row holder from that row's view. Each
 * findRequiredViewAsType call finds one id inside the row and casts it to the stated widget type,
 * throwing with the quoted field name if the id is missing or the type differs.
 */
package com.melvira.drtscanner.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melvira.drtscanner.R;

public class SearchResultsFragment$DataHolder_ViewBinding implements Unbinder {
    /**
     * The holder's fields are package-private, so this class in the same package can assign them
     * directly; ButterKnife.bind in the DataHolder constructor reaches it by the holder's class
     * name plus _ViewBinding.
     */
    public SearchResultsFragment$DataHolder_ViewBinding(final SearchResultsFragment.DataHolder dataHolder, final View view) {
        dataHolder.llRoot = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        dataHolder.tvBuyerName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvBuyerName, "field 'tvBuyerName'", TextView.class);
        dataHolder.tvOrder = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
        dataHolder.tvCc = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvCc, "field 'tvCc'", TextView.class);
        dataHolder.tvPhoneNumber = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    }

    public void unbind() {
    }
}

/*
 * Binds OrderDetailFragment's views from its inflated layout into the fragment's fields and routes
 * touches on the back image to the fragment's onTouch. All the work happens in the constructor,
 * and unbind() leaves everything as it was.
 */
package com.melvira.drtscanner.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.widgets.FTextView;

/**
 * Found by ButterKnife.bind from OrderDetailFragment's class name. ivBack sends its touches to
 * target.onTouch.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
    public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, final View view) {
        // The description string names the field and the method, and ButterKnife uses it in the
        // error it throws when ivBack is absent from the layout.
        final View backView = butterknife.internal.Utils.findRequiredView(view, R.id.ivBack, "field 'ivBack' and method 'onTouch'");
        target.ivBack = butterknife.internal.Utils.castView(backView, R.id.ivBack, "field 'ivBack'", ImageView.class);
        // The listener returns target.onTouch's result unchanged, so the fragment decides whether
        // the touch is consumed.
        backView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View touchedView, final MotionEvent motionEvent) {
                return target.onTouch(touchedView, motionEvent);
            }
        });
        // Each of these views must be present and of the given type, or binding fails before the
        // fragment can use them.
        target.rvData = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rvData, "field 'rvData'", RecyclerView.class);
        target.tvBuyerName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvBuyerName, "field 'tvBuyerName'", FTextView.class);
        target.tvOrder = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvOrder, "field 'tvOrder'", FTextView.class);
        target.tvCc = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvCc, "field 'tvCc'", FTextView.class);
        target.llBottomPanel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.llBottomPanel, "field 'llBottomPanel'", LinearLayout.class);
    }

    /**
     * Does nothing, so the bound fields and the touch listener stay set after this call.
     */
    public void unbind() {
    }
}

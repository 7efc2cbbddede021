/*
 * Connects SearchResultsFragment's view fields and touch handling to the layout when onCreateView
 * calls ButterKnife.bind. Each required lookup finds one id inside the fragment's root view and
 * throws if that id is absent, naming the field or method given in the quoted text. castView and
 * findRequiredViewAsType also check the widget type. The back and clear icons get touch listeners
 * that pass every event to the fragment's onTouch, and its return value decides whether the event
 * is consumed.
 */
package com.melvira.drtscanner.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melvira.drtscanner.R;

public class SearchResultsFragment_ViewBinding implements Unbinder {
    public SearchResultsFragment_ViewBinding(final SearchResultsFragment target, final View view) {
        // The back icon is looked up once and serves both as the ivBack field and as the target of
        // the touch listener.
        final View backView = butterknife.internal.Utils.findRequiredView(view, R.id.ivBack, "field 'ivBack' and method 'onTouch'");
        target.ivBack = butterknife.internal.Utils.castView(backView, R.id.ivBack, "field 'ivBack'", ImageView.class);
        backView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View touchedView, final MotionEvent motionEvent) {
                return target.onTouch(touchedView, motionEvent);
            }
        });
        target.etInputValue = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.etInputValue, "field 'etInputValue'", EditText.class);
        target.rvData = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rvData, "field 'rvData'", RecyclerView.class);
        target.llBottomPanel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.llBottomPanel, "field 'llBottomPanel'", LinearLayout.class);
        target.tilInputValue = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tilInputValue, "field 'tilInputValue'", RelativeLayout.class);
        target.etInputValueOrder = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.etInputValueOrder, "field 'etInputValueOrder'", TextView.class);
        // The clear icon has no field; it is looked up only to attach the same touch forwarding.
        butterknife.internal.Utils.findRequiredView(view, R.id.ivClear, "method 'onTouch'").setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View touchedView, final MotionEvent motionEvent) {
                return target.onTouch(touchedView, motionEvent);
            }
        });
    }

    public void unbind() {
    }
}

/*
 * Connects GoOnlineFragment to the views of its layout. The constructor looks up six views by id
 * in the given root, stores each in a fragment field, and sends touches on the close icon to the
 * fragment's onTouchPressed. unbind reverses this using the fragment and root view that the
 * constructor saved.
 */
package com.melvira.drtscanner.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.widgets.FTextView;

public class GoOnlineFragment_ViewBinding implements Unbinder {
    private GoOnlineFragment target;
    /**
     * Root view kept so unbind can find the close icon again by id and detach its listener.
     */
    private View source;

    public GoOnlineFragment_ViewBinding(final GoOnlineFragment goOnlineFragment, View view) {
        target = goOnlineFragment;
        source = view;
        goOnlineFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Fetched as a plain View so one reference can be cast into ivClose and also given the
        // touch listener; a missing id throws, with this description in the message.
        View closeView = Utils.findRequiredView(view, R.id.ivClose, "field 'ivClose' and method 'onTouchPressed'");
        goOnlineFragment.ivClose = Utils.castView(closeView, R.id.ivClose, "field 'ivClose'", ImageView.class);
        closeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The fragment's return value decides the outcome: true marks the touch as
                // consumed, so the icon's default touch handling does not run.
                return goOnlineFragment.onTouchPressed(v, event);
            }
        });
        goOnlineFragment.tvSubtitle = Utils.findRequiredViewAsType(view, R.id.tvSubtitle, "field 'tvSubtitle'", FTextView.class);
        goOnlineFragment.pbCircular = Utils.findRequiredViewAsType(view, R.id.pbCircular, "field 'pbCircular'", ProgressBar.class);
        goOnlineFragment.pbLinear = Utils.findRequiredViewAsType(view, R.id.pbLinear, "field 'pbLinear'", ProgressBar.class);
        goOnlineFragment.llProgress = Utils.findRequiredViewAsType(view, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    }

    /**
     * Clears the fragment's bound fields and the close icon's touch listener.
     */
    public void unbind() {
        // Copied to a local so the field can be cleared first while the fragment is still
        // reachable for nulling its fields.
        GoOnlineFragment target = this.target;
        this.target = null;
        target.tvTitle = null;
        target.ivClose = null;
        target.tvSubtitle = null;
        target.pbCircular = null;
        target.pbLinear = null;
        target.llProgress = null;
        // Runs before source is cleared because the lookup needs the root view.
        source.findViewById(R.id.ivClose).setOnTouchListener(null);
        source = null;
    }
}

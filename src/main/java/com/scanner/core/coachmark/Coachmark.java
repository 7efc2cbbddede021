package com.scanner.core.coachmark;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * One hint of the app tour: a dark bubble under a view with a message and a button. The text is
 * given as "message | button label". A click on the button closes the hint and tells the click
 * listener, passing it the view the hint points at, so the listener can show the next hint.
 */
public class Coachmark {

    private static final String TAG = "Coachmark";
    private static final String DEFAULT_BUTTON_LABEL = "OK";

    /** Where the hint goes relative to its target: below it. */
    public enum CoachmarkPosition {
        bottom
    }

    /** How the hint lines up with its target; anywhere centres it under the target, kept on screen. */
    public enum CoachmarkAlignment {
        anywhere
    }

    public interface CoachmarkClickListener {
        /** target is the view the hint pointed at. */
        void onClick(View target);
    }

    public static class CoachmarkBuilder {
        private final Activity activity;
        private CoachmarkPosition position = CoachmarkPosition.bottom;
        private CoachmarkAlignment alignment = CoachmarkAlignment.anywhere;
        private View target;
        private String text = "";
        private int buttonBackground;
        private CoachmarkClickListener clickListener;

        public CoachmarkBuilder(Activity activity) {
            this.activity = activity;
        }

        public CoachmarkBuilder setPosition(CoachmarkPosition position) {
            this.position = position;
            return this;
        }

        public CoachmarkBuilder setAlignment(CoachmarkAlignment alignment) {
            this.alignment = alignment;
            return this;
        }

        /** The view the hint points at. */
        public CoachmarkBuilder setTarget(View target) {
            this.target = target;
            return this;
        }

        /** Same as setTarget. */
        public CoachmarkBuilder setAnchor(View anchor) {
            return setTarget(anchor);
        }

        /** "message | button label"; without '|' the whole text is the message and the button says OK. */
        public CoachmarkBuilder setText(String text) {
            this.text = text == null ? "" : text;
            return this;
        }

        /** A drawable resource for the hint's button. */
        public CoachmarkBuilder setBackgroundResource(int drawableRes) {
            this.buttonBackground = drawableRes;
            return this;
        }

        /** Same as setBackgroundResource. */
        public CoachmarkBuilder setBackground(int drawableRes) {
            return setBackgroundResource(drawableRes);
        }

        public CoachmarkBuilder setClickListener(CoachmarkClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        /** A new hint with the settings made so far; show() puts it on screen. */
        public Coachmark build() {
            return new Coachmark(this);
        }
    }

    private final Activity activity;
    private final CoachmarkAlignment alignment;
    private final View target;
    private final String message;
    private final String buttonLabel;
    private final int buttonBackground;
    private final CoachmarkClickListener clickListener;
    private PopupWindow popup;
    private boolean dismissed;

    private Coachmark(CoachmarkBuilder builder) {
        activity = builder.activity;
        alignment = builder.alignment;
        target = builder.target;
        buttonBackground = builder.buttonBackground;
        clickListener = builder.clickListener;

        String text = builder.text;
        int bar = text.indexOf('|');
        if (bar >= 0) {
            message = text.substring(0, bar).trim();
            String label = text.substring(bar + 1).trim();
            buttonLabel = label.isEmpty() ? DEFAULT_BUTTON_LABEL : label;
        } else {
            message = text.trim();
            buttonLabel = DEFAULT_BUTTON_LABEL;
        }
    }

    /**
     * Shows the hint under its target. If the target is not on screen yet, the hint appears as
     * soon as it is attached to the window.
     */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissed = false;
        if (popup != null && popup.isShowing()) {
            return;
        }
        if (target != null && target.getWindowToken() == null) {
            // View.post waits until the view is attached.
            target.post(new Runnable() {
                @Override
                public void run() {
                    if (!dismissed && target.getWindowToken() != null) {
                        showNow();
                    }
                }
            });
            return;
        }
        showNow();
    }

    // Closes the hint; the button does this before telling the click listener.
    private void dismiss() {
        dismissed = true;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    private void showNow() {
        if (activity.isFinishing() || (popup != null && popup.isShowing())) {
            return;
        }
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int maxWidth = Math.max(dp(160), screenWidth * 4 / 5);

        View content = buildContent(maxWidth);
        content.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(false);
        popup.setTouchable(true);
        popup.setClippingEnabled(true);

        try {
            if (target != null) {
                int xOffset = 0;
                if (alignment == CoachmarkAlignment.anywhere) {
                    xOffset = (target.getWidth() - content.getMeasuredWidth()) / 2;
                }
                // Below the target (the only position); the popup moves above it if there is
                // no room below.
                popup.showAsDropDown(target, xOffset, dp(4));
            } else {
                popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not show the hint \"" + message + "\"", e);
            popup = null;
        }
    }

    private View buildContent(int maxWidth) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(12);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.parseColor("#E6212121"));
        bubble.setCornerRadius(dp(8));
        layout.setBackground(bubble);

        TextView messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setMaxWidth(maxWidth - 2 * padding);
        layout.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button button = new Button(activity);
        button.setText(buttonLabel);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        boolean customBackground = false;
        if (buttonBackground != 0) {
            try {
                button.setBackgroundResource(buttonBackground);
                customBackground = true;
            } catch (Resources.NotFoundException e) {
                Log.w(TAG, "No drawable " + buttonBackground + " for the hint's button", e);
            }
        }
        if (!customBackground) {
            GradientDrawable buttonShape = new GradientDrawable();
            buttonShape.setColor(Color.parseColor("#BD272B"));
            buttonShape.setCornerRadius(dp(4));
            button.setBackground(buttonShape);
        }
        button.setPadding(dp(16), dp(6), dp(16), dp(6));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(target != null ? target : view);
                }
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(10);
        layout.addView(button, buttonParams);
        return layout;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }
}

package com.melvira.drtscanner.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view; layouts and code use it where a plain TextView would do.
 */
public class FTextView extends AppCompatTextView {

    public FTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

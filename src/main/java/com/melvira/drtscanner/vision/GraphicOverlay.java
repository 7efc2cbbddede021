package com.melvira.drtscanner.vision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A transparent view laid over the camera preview. The scanner draws nothing on it; clear() only
 * redraws it empty.
 */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        postInvalidate();
    }
}

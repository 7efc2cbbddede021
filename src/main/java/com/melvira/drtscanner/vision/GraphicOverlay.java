package com.melvira.drtscanner.vision;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent view laid over the camera preview that draws a list of graphics. Graphics may be
 * added, removed or cleared from any thread.
 */
public class GraphicOverlay extends View {

    /** Something drawn on the overlay, in the overlay's own pixel coordinates. */
    public abstract static class Graphic {
        public abstract void draw(Canvas canvas);
    }

    private final List<Graphic> graphics = new ArrayList<Graphic>();

    public GraphicOverlay(Context context) {
        super(context);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(Graphic graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (graphics) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (graphics) {
            graphics.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Graphic> toDraw;
        synchronized (graphics) {
            toDraw = new ArrayList<Graphic>(graphics);
        }
        for (Graphic graphic : toDraw) {
            graphic.draw(canvas);
        }
    }
}

package com.melvira.drtscanner.vision;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera preview. It holds a SurfaceView for the preview and, above it, the
 * GraphicOverlay given as a child in the layout; both fill the whole view. start hands the
 * surface to the CameraSource as soon as the surface exists. If the surface goes away (the view
 * is hidden or detached) the camera is stopped, and it is started again when the surface comes
 * back.
 */
public class CameraSourcePreview extends ViewGroup {

    private static final String TAG = "CameraSourcePreview";

    // Half the side of the focus area, in the camera's -1000..1000 coordinates.
    private static final int FOCUS_HALF_SIZE = 100;

    /** The overlay child from the layout, or the one last passed to start. */
    public GraphicOverlay overlay;

    private final SurfaceView surfaceView;
    private CameraSource cameraSource;
    private boolean startRequested;
    private boolean surfaceAvailable;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                synchronized (CameraSourcePreview.this) {
                    surfaceAvailable = true;
                    try {
                        startIfReady();
                    } catch (IOException e) {
                        Log.e(TAG, "Could not start the camera source.", e);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                synchronized (CameraSourcePreview.this) {
                    surfaceAvailable = false;
                    if (cameraSource != null) {
                        cameraSource.stop();
                        startRequested = true;
                    }
                }
            }
        });
        addView(surfaceView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GraphicOverlay) {
                overlay = (GraphicOverlay) child;
            }
        }
    }

    /**
     * Starts the camera source on this view's surface, now if the surface exists or else when it
     * is created.
     */
    public synchronized void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        if (overlay != null) {
            this.overlay = overlay;
        }
        if (cameraSource == null) {
            stop();
            return;
        }
        this.cameraSource = cameraSource;
        startRequested = true;
        startIfReady();
    }

    /**
     * Stops the camera source and forgets it; start must be called again to show a preview.
     */
    public synchronized void stop() {
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.stop();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            startRequested = false;
            cameraSource.start(surfaceView.getHolder());
        }
    }

    /**
     * A square area around the touched point (in this view's pixels), in the camera's focus-area
     * coordinates, which run from -1000 to 1000 across the sensor whatever way the preview is
     * turned on the display.
     */
    public Rect getFocusRect(float x, float y) {
        float u = getWidth() > 0 ? clamp(x / getWidth(), 0f, 1f) : 0.5f;
        float v = getHeight() > 0 ? clamp(y / getHeight(), 0f, 1f) : 0.5f;

        int rotation = 90;
        boolean mirrored = false;
        CameraSource source;
        synchronized (this) {
            source = cameraSource;
        }
        if (source != null) {
            rotation = source.getDisplayOrientation();
            mirrored = source.isFacingFront();
        }
        if (mirrored) {
            u = 1f - u;
        }

        // Undo the clockwise turn that shows the sensor image upright on the display.
        float sensorX;
        float sensorY;
        switch (rotation) {
            case 90:
                sensorX = v;
                sensorY = 1f - u;
                break;
            case 180:
                sensorX = 1f - u;
                sensorY = 1f - v;
                break;
            case 270:
                sensorX = 1f - v;
                sensorY = u;
                break;
            default:
                sensorX = u;
                sensorY = v;
                break;
        }

        int centerX = Math.round(sensorX * 2000f - 1000f);
        int centerY = Math.round(sensorY * 2000f - 1000f);
        int left = clamp(centerX - FOCUS_HALF_SIZE, -1000, 1000 - 2 * FOCUS_HALF_SIZE);
        int top = clamp(centerY - FOCUS_HALF_SIZE, -1000, 1000 - 2 * FOCUS_HALF_SIZE);
        return new Rect(left, top, left + 2 * FOCUS_HALF_SIZE, top + 2 * FOCUS_HALF_SIZE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, width, height);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}

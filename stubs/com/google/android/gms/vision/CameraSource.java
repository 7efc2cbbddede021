// Stand-in for CameraSource from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. It runs the back camera (android.hardware.Camera) on a
// SurfaceHolder and hands each NV21 preview frame, as a Frame, to the detector's receiveFrame off
// the camera's thread: one frame at a time, dropping frames that arrive while one is being decoded.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraSource {

    private static final String TAG = "CameraSource";

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private int requestedWidth = 1024;
        private int requestedHeight = 768;
        private boolean autoFocus;

        public Builder(Context context, Detector<?> detector) {
            if (context == null || detector == null) {
                throw new IllegalArgumentException("context and detector are needed");
            }
            this.context = context;
            this.detector = detector;
        }

        /** The camera's supported preview size nearest to this one is used. */
        public Builder setRequestedPreviewSize(int width, int height) {
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
            }
            requestedWidth = width;
            requestedHeight = height;
            return this;
        }

        /** Continuous autofocus, where the camera has it. */
        public Builder setAutoFocusEnabled(boolean enabled) {
            autoFocus = enabled;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }

    private final Object cameraLock = new Object();
    private final Context context;
    private final Detector<?> detector;
    private final int requestedWidth;
    private final int requestedHeight;
    private final boolean autoFocus;

    private Camera camera;
    private boolean released;

    private CameraSource(Builder builder) {
        context = builder.context;
        detector = builder.detector;
        requestedWidth = builder.requestedWidth;
        requestedHeight = builder.requestedHeight;
        autoFocus = builder.autoFocus;
    }

    /**
     * Opens the camera and shows its preview on the holder's surface.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            if (released) {
                throw new IOException("The camera source was released");
            }
            if (camera != null) {
                return this;
            }
            Camera cam;
            try {
                cam = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("Could not open the camera", e);
            }
            if (cam == null) {
                throw new IOException("No back-facing camera");
            }
            try {
                configure(cam);
                Camera.Size size = cam.getParameters().getPreviewSize();
                cam.setDisplayOrientation(displayOrientation());
                int bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
                for (int i = 0; i < 3; i++) {
                    cam.addCallbackBuffer(new byte[bufferSize]);
                }
                cam.setPreviewCallbackWithBuffer(frameSender(size.width, size.height));
                cam.setPreviewDisplay(holder);
                cam.startPreview();
                camera = cam;
            } catch (RuntimeException e) {
                cam.release();
                throw new IOException("Could not start the camera preview", e);
            } catch (IOException e) {
                cam.release();
                throw e;
            }
            return this;
        }
    }

    /** Closes the camera; start opens it again. */
    public void stop() {
        synchronized (cameraLock) {
            if (camera != null) {
                try {
                    camera.stopPreview();
                    camera.setPreviewCallbackWithBuffer(null);
                    camera.setPreviewDisplay(null);
                } catch (Exception e) {
                    Log.w(TAG, "Error while stopping the camera", e);
                }
                camera.release();
                camera = null;
            }
        }
    }

    /** Closes the camera and releases the detector; the source cannot be started again. */
    public void release() {
        synchronized (cameraLock) {
            stop();
            if (!released) {
                released = true;
                detector.release();
            }
        }
    }

    private void configure(Camera cam) {
        Camera.Parameters parameters = cam.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes) {
                if (Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight)
                        < Math.abs(best.width - requestedWidth) + Math.abs(best.height - requestedHeight)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (autoFocus) {
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }
        cam.setParameters(parameters);
    }

    // Back camera: the preview is turned by the sensor's mounting angle less the display's rotation.
    private int displayOrientation() {
        int sensorOrientation = 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    sensorOrientation = info.orientation;
                    break;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not read the camera info", e);
        }
        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            int rotation = windowManager.getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_90) {
                degrees = 90;
            } else if (rotation == Surface.ROTATION_180) {
                degrees = 180;
            } else if (rotation == Surface.ROTATION_270) {
                degrees = 270;
            }
        }
        return (sensorOrientation - degrees + 360) % 360;
    }

    /**
     * Hands a preview frame to the detector on a thread of its own, one frame at a time: a frame
     * that arrives while one is being decoded goes straight back to the camera.
     */
    private Camera.PreviewCallback frameSender(final int width, final int height) {
        final AtomicBoolean busy = new AtomicBoolean();
        return new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera camera) {
                // A frame that arrives while the detector is busy goes back to the camera and is
                // lost; Play Services' CameraSource instead keeps the newest such frame and
                // decodes it next.
                if (data == null || !busy.compareAndSet(false, true)) {
                    camera.addCallbackBuffer(data);
                    return;
                }
                // Each accepted frame gets a new thread here, whereas Play Services' CameraSource
                // feeds frames to one long-lived processing thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (data.length >= width * height) {
                                detector.receiveFrame(new Frame.Builder()
                                        .setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21)
                                        .build());
                            }
                        } catch (RuntimeException e) {
                            Log.e(TAG, "Exception thrown from the detector", e);
                        } finally {
                            busy.set(false);
                            try {
                                camera.addCallbackBuffer(data);
                            } catch (RuntimeException e) {
                                // The camera was released meanwhile.
                            }
                        }
                    }
                }, "CameraSource frames").start();
            }
        };
    }
}

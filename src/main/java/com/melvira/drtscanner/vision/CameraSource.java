package com.melvira.drtscanner.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the camera for scanning. It opens an android.hardware.Camera with the builder's settings
 * and hands each NV21 preview frame to the detector on a worker thread. Only one frame is worked
 * on at a time; frames that arrive meanwhile are dropped, so detection never falls behind the
 * camera. The camera is kept in the public field camera while it is open (null otherwise), so
 * callers can change its parameters, for example for tap-to-focus or the torch.
 */
public class CameraSource {

    private static final String TAG = "CameraSource";

    // Asked for when picking the preview size; the camera's nearest supported size is used.
    private static final int REQUESTED_PREVIEW_WIDTH = 1280;
    private static final int REQUESTED_PREVIEW_HEIGHT = 720;

    // Preview buffers handed to the camera: one being filled, one being decoded, one spare.
    private static final int PREVIEW_BUFFERS = 3;

    /**
     * Told when continuous autofocus starts (true) or stops (false) moving the lens.
     */
    public interface AutoFocusMoveCallback {
        void onAutoFocusMove(boolean start);
    }

    public static class CameraSourceBuilder {
        private final Context context;
        private final Detector<?> detector;
        private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private float requestedFps = 30.0f;
        private String focusMode;
        private String flashMode;

        public CameraSourceBuilder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            this.context = context;
            this.detector = detector;
        }

        /** Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
        public CameraSourceBuilder setFacing(int facing) {
            if (facing != Camera.CameraInfo.CAMERA_FACING_BACK && facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                throw new IllegalArgumentException("Invalid camera: " + facing);
            }
            this.facing = facing;
            return this;
        }

        public CameraSourceBuilder setRequestedFps(float fps) {
            if (fps <= 0) {
                throw new IllegalArgumentException("Invalid fps: " + fps);
            }
            this.requestedFps = fps;
            return this;
        }

        /** A Camera.Parameters focus mode; null, or a mode the camera lacks, leaves it as it is. */
        public CameraSourceBuilder setFocusMode(String focusMode) {
            this.focusMode = focusMode;
            return this;
        }

        /** A Camera.Parameters flash mode; null, or a mode the camera lacks, leaves it as it is. */
        public CameraSourceBuilder setFlashMode(String flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }

    /** The open camera, or null while the source is stopped. */
    public volatile Camera camera;

    private final Object cameraLock = new Object();
    private final Context context;
    private final Detector<?> detector;
    private final int facing;
    private final float requestedFps;
    private final String focusMode;
    private final String flashMode;

    private AutoFocusMoveCallback autoFocusMoveCallback;
    private Size previewSize;
    private volatile int displayOrientation;
    private boolean released;

    private CameraSource(CameraSourceBuilder builder) {
        context = builder.context;
        detector = builder.detector;
        facing = builder.facing;
        requestedFps = builder.requestedFps;
        focusMode = builder.focusMode;
        flashMode = builder.flashMode;
    }

    /**
     * Opens the camera if it is not open yet and starts the preview, which sends frames to the
     * detector. On a device the frames flow once a display surface is given with
     * start(SurfaceHolder), which CameraSourcePreview does.
     */
    public void start(AutoFocusMoveCallback callback) throws IOException {
        synchronized (cameraLock) {
            autoFocusMoveCallback = callback;
            if (camera != null) {
                applyAutoFocusMoveCallback(camera);
                return;
            }
            Camera opened = open();
            try {
                opened.startPreview();
            } catch (RuntimeException e) {
                // Some cameras want a surface first; start(SurfaceHolder) starts it then.
                Log.w(TAG, "Preview not started before a surface was set", e);
            }
        }
    }

    /**
     * Shows the preview on the holder's surface, opening the camera first if needed.
     */
    public void start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            Camera cam = camera;
            if (cam == null) {
                cam = open();
            }
            try {
                cam.stopPreview();
                cam.setPreviewDisplay(holder);
                cam.startPreview();
            } catch (RuntimeException e) {
                stop();
                throw new IOException("Could not start the camera preview", e);
            } catch (IOException e) {
                stop();
                throw e;
            }
        }
    }

    /**
     * Sets the callback for autofocus lens moves; it applies to the open camera at once and to
     * the camera opened by a later start.
     */
    public void setAutoFocusMoveCallback(AutoFocusMoveCallback callback) {
        synchronized (cameraLock) {
            autoFocusMoveCallback = callback;
            if (camera != null) {
                applyAutoFocusMoveCallback(camera);
            }
        }
    }

    /**
     * Stops the preview and closes the camera; start opens it again.
     */
    public void stop() {
        synchronized (cameraLock) {
            Camera cam = camera;
            camera = null;
            if (cam != null) {
                try {
                    cam.stopPreview();
                    cam.setPreviewCallbackWithBuffer(null);
                    cam.setPreviewDisplay(null);
                } catch (Exception e) {
                    Log.w(TAG, "Error while stopping the camera", e);
                }
                cam.release();
            }
            previewSize = null;
        }
    }

    /**
     * Stops the camera and releases the detector. The source cannot be started again.
     */
    public void release() {
        synchronized (cameraLock) {
            stop();
            if (!released) {
                released = true;
                detector.release();
            }
        }
    }

    /** The size of the preview frames while the camera is open, otherwise null. */
    public Size getPreviewSize() {
        synchronized (cameraLock) {
            return previewSize;
        }
    }

    /** Degrees the preview is turned clockwise to show upright on the display. */
    int getDisplayOrientation() {
        return displayOrientation;
    }

    boolean isFacingFront() {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    // Opens and sets up the camera and its frames; the preview is not started here.
    private Camera open() throws IOException {
        if (released) {
            throw new IOException("The camera source was released");
        }
        int cameraId = findCamera(facing);
        Camera cam;
        try {
            cam = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        } catch (RuntimeException e) {
            throw new IOException("Could not open the camera", e);
        }
        if (cam == null) {
            throw new IOException("No camera found");
        }

        try {
            configure(cam);
            Camera.Size size = cam.getParameters().getPreviewSize();
            previewSize = new Size(size.width, size.height);
            displayOrientation = displayOrientation(cameraId);
            cam.setDisplayOrientation(displayOrientation);

            int bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            for (int i = 0; i < PREVIEW_BUFFERS; i++) {
                cam.addCallbackBuffer(new byte[bufferSize]);
            }
            cam.setPreviewCallbackWithBuffer(frameSender(size.width, size.height));
            applyAutoFocusMoveCallback(cam);
        } catch (RuntimeException e) {
            cam.release();
            throw new IOException("Could not set up the camera", e);
        }
        camera = cam;
        return cam;
    }

    private void configure(Camera cam) {
        Camera.Parameters parameters = cam.getParameters();

        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = null;
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                int diff = Math.abs(size.width - REQUESTED_PREVIEW_WIDTH) + Math.abs(size.height - REQUESTED_PREVIEW_HEIGHT);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }

        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges != null && !ranges.isEmpty()) {
            int wanted = (int) (requestedFps * 1000.0f);
            int[] best = null;
            int bestDiff = Integer.MAX_VALUE;
            for (int[] range : ranges) {
                int min = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
                int diff = Math.abs(wanted - min) + Math.abs(wanted - max);
                if (diff < bestDiff) {
                    best = range;
                    bestDiff = diff;
                }
            }
            parameters.setPreviewFpsRange(best[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }

        parameters.setPreviewFormat(ImageFormat.NV21);

        if (focusMode != null) {
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(focusMode)) {
                parameters.setFocusMode(focusMode);
            } else {
                Log.i(TAG, "Focus mode " + focusMode + " is not supported");
            }
        }
        if (flashMode != null) {
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
            } else {
                Log.i(TAG, "Flash mode " + flashMode + " is not supported");
            }
        }
        cam.setParameters(parameters);
    }

    private void applyAutoFocusMoveCallback(Camera cam) {
        try {
            if (autoFocusMoveCallback == null) {
                cam.setAutoFocusMoveCallback(null);
                return;
            }
            final AutoFocusMoveCallback callback = autoFocusMoveCallback;
            cam.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
                @Override
                public void onAutoFocusMoving(boolean start, Camera camera) {
                    callback.onAutoFocusMove(start);
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "Autofocus move callback not supported", e);
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return i;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not list the cameras", e);
        }
        return -1;
    }

    private int displayOrientation(int cameraId) {
        int sensorOrientation = 90;
        boolean front = isFacingFront();
        if (cameraId >= 0) {
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                sensorOrientation = info.orientation;
                front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            } catch (RuntimeException e) {
                Log.w(TAG, "No camera info for camera " + cameraId, e);
            }
        }

        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        }

        if (front) {
            // The front preview is mirrored, so its turn runs the other way.
            return (360 - (sensorOrientation + degrees) % 360) % 360;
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
                if (data == null || !busy.compareAndSet(false, true)) {
                    camera.addCallbackBuffer(data);
                    return;
                }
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

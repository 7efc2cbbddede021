/*
 * Scans barcodes with the camera and hands the first decoded value back to the caller as the
 * "code" result extra. Each onResume builds a new detector and camera source, and each onPause
 * releases the source. The surface callback starts the camera when the surface exists and camera
 * permission is granted, and stops it when the surface goes away. Detections arrive off the main
 * thread and are posted to a view. The posted work trims a link down to the text after "//", sets
 * RESULT_OK and finishes.
 */
package com.melvira.drtscanner.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import com.melvira.drtscanner.R;

import java.io.IOException;

public class ScannedBarcodeActivity extends AppCompatActivity {

    TextView barcodeValueView;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    SurfaceView surfaceView;
    /**
     * Raw text of the last barcode read; it is empty until one is found.
     */
    String barcodeValue = "";

    /**
     * Set to true once a barcode with raw text has been read.
     */
    boolean barcodeFound;
    // The one callback on the surface, and whether the surface is there: a pause that leaves the
    // surface alive brings no new surfaceCreated.
    SurfaceHolder.Callback surfaceCallback;
    boolean surfaceReady;

    private void bindViews() {
        barcodeValueView = findViewById(R.id.txtBarcodeValue);
        surfaceView = findViewById(R.id.surfaceView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanned_barcode);
        bindViews();
    }

    /**
     * Called from every onResume and builds a new detector and camera source, because onPause
     * releases the previous camera source. The new source starts at once on a surface that is
     * still there.
     */
    private void startScanner() {

        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.ALL_FORMATS).build();

        // Asks for a 1920x1080 preview with autofocus; the camera may pick the closest size it
        // supports.
        cameraSource = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(1920, 1080).setAutoFocusEnabled(true).build();
        // The previous callback is removed before the new one is added, so repeated resumes leave
        // only one callback, bound to the current camera source.
        surfaceView.getHolder().removeCallback(surfaceCallback);
        surfaceView.getHolder().addCallback(surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                try {
                    // Camera permission is only checked here, not requested. Without it the screen
                    // shows a toast and closes.
                    if (ContextCompat.checkSelfPermission(ScannedBarcodeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        Toast.makeText(getApplicationContext(), "Permission not granted", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                // Stops the camera source when the surface is gone; onPause releases it
                // separately.
                cameraSource.stop();
            }
        });
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    // receiveDetections runs off the main thread, so the view update and the
                    // result are posted to barcodeValueView to run on the UI thread.
                    barcodeValueView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the barcode at index 0 is used, and only when it has raw text.
                            if (barcodes.valueAt(0).rawValue != null) {
                                barcodeValueView.removeCallbacks(null);
                                barcodeValue = barcodes.valueAt(0).rawValue;
                                barcodeFound = true;

                                String code = barcodeValue;

                                Log.e("QRQRQR", "run: " + code);
                                String[] part;
                                Intent intent;

                                // Keep only the part after "//" when the code is a link
                                if (code.contains("//")) {

                                    part = code.split("//", -1);
                                    part[1] = part[1].trim();
                                    code = part[1];


                                    barcodeValueView.setText(code);
                                    intent = new Intent();
                                } else {
                                    barcodeValueView.setText(code);
                                    intent = new Intent();
                                }

                                // The caller reads this extra with getStringExtra("code").
                                intent.putExtra("code", code);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                }
            }
        });
        // When the surface survived the pause, no new surfaceCreated will arrive, so the callback
        // is called directly to start the new camera source.
        if (surfaceReady) {
            surfaceCallback.surfaceCreated(surfaceView.getHolder());
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started as a new screen.
        super.onBackPressed();
        Intent intent = new Intent(ScannedBarcodeActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera on every pause; the next onResume builds a fresh source through
        // startScanner.
        cameraSource.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScanner();
    }
}

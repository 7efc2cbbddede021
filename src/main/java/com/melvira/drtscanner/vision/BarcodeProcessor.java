package com.melvira.drtscanner.vision;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Makes one tracker per code the detector sees. A tracker reports its code to the listener once,
 * when the code first comes into view; it is reported again only after it has left the view and
 * come back. The listener is called on the camera's worker thread; the fragments' listeners post
 * their work to the UI thread themselves.
 */
public class BarcodeProcessor implements MultiProcessor.Factory<Barcode> {

    private final BarcodeCallbacks.BarcodeListener listener;

    /**
     * The overlay is the one over the camera preview; nothing is drawn on it for a code.
     */
    public BarcodeProcessor(GraphicOverlay overlay, BarcodeCallbacks.BarcodeListener listener) {
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new Tracker<Barcode>() {
            @Override
            public void onNewItem(int id, Barcode item) {
                if (listener != null && item != null && item.rawValue != null) {
                    listener.onBarcodeDetected(item.rawValue);
                }
            }
        };
    }
}

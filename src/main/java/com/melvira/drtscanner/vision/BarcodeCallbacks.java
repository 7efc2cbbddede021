package com.melvira.drtscanner.vision;

/**
 * Callbacks from the camera barcode reader.
 */
public final class BarcodeCallbacks {

    private BarcodeCallbacks() {
    }

    /**
     * Told the raw value of each code that comes into the camera's view. It is called on the
     * camera's worker thread, so a listener that touches views must post to the UI thread.
     */
    public interface BarcodeListener {
        /** Returns whether the listener took the code. */
        boolean onBarcodeDetected(String barcode);
    }
}

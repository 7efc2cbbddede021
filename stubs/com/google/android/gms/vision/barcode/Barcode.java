// Stand-in for Barcode from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. One decoded code, as BarcodeDetector reports it.
package com.google.android.gms.vision.barcode;

public class Barcode {

    /** For BarcodeDetector.Builder.setBarcodeFormats: every format. */
    public static final int ALL_FORMATS = 0;

    /** The value as encoded in the code. */
    public String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}

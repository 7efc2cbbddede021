// Stand-in for Barcode from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. One decoded code, as BarcodeDetector reports it.
package com.google.android.gms.vision.barcode;

public class Barcode {

    /** For BarcodeDetector.Builder.setBarcodeFormats: read every format below. */
    public static final int ALL_FORMATS = 0;
    public static final int CODE_128 = 1;
    public static final int CODE_39 = 2;
    public static final int CODE_93 = 4;
    public static final int CODABAR = 8;
    public static final int DATA_MATRIX = 16;
    public static final int EAN_13 = 32;
    public static final int EAN_8 = 64;
    public static final int ITF = 128;
    public static final int QR_CODE = 256;
    public static final int UPC_A = 512;
    public static final int UPC_E = 1024;
    public static final int PDF417 = 2048;
    public static final int AZTEC = 4096;

    /** The value as encoded in the code. */
    public String rawValue;

    /** The value in a form for showing to the user; here the same text as rawValue. */
    public String displayValue;

    /** One of the format constants above. */
    public int format;

    public Barcode() {
    }

    public Barcode(int format, String rawValue, String displayValue) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
    }

    @Override
    public String toString() {
        return "Barcode(" + format + ", " + rawValue + ")";
    }
}

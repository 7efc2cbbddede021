// Stand-in for BarcodeDetector from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. It really reads codes, of every format ZXing (com.google.zxing:core)
// knows, in the grayscale plane of a camera frame. A code not found as given is looked for again
// in the image turned a quarter turn, so that 1D codes held across a portrait frame are read too.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class BarcodeDetector extends Detector<Barcode> {

    public static class Builder {

        public Builder(Context context) {
        }

        /** The app asks for Barcode.ALL_FORMATS, which is what this detector reads. */
        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }

    private final MultiFormatReader reader = new MultiFormatReader();

    private BarcodeDetector() {
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
    }

    /**
     * At most one code a frame, under an id made from its value, so the same code keeps its id.
     */
    @Override
    public synchronized SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<Barcode>();
        int width = frame.getWidth();
        int height = frame.getHeight();
        byte[] data = new byte[width * height];
        frame.getGrayscaleImageData().duplicate().get(data);
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = decode(source);
        if (result == null) {
            result = decode(quarterTurn(data, width, height));
        }
        if (result != null) {
            found.put(result.getText().hashCode(), new Barcode(result.getText()));
        }
        return found;
    }

    private Result decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The image turned 90 degrees clockwise. */
    private static LuminanceSource quarterTurn(byte[] pixels, int width, int height) {
        byte[] turned = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                turned[x * height + (height - 1 - y)] = pixels[y * width + x];
            }
        }
        return new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false);
    }
}

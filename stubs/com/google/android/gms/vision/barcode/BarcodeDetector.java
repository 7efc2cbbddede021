// Stand-in for BarcodeDetector from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. It really reads codes, with ZXing (com.google.zxing:core): the
// grayscale plane of a camera frame, or the pixels of a bitmap frame. A code that ZXing cannot
// find as given is looked for again in the image turned a quarter turn, so that 1D codes held
// across a portrait camera frame are read too.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarcodeDetector extends Detector<Barcode> {

    public static class Builder {
        private int formats = Barcode.ALL_FORMATS;

        public Builder(Context context) {
        }

        /** A bit mask of Barcode format constants, or Barcode.ALL_FORMATS. */
        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }

    private static final int[] GMS_FORMATS = {
            Barcode.CODE_128, Barcode.CODE_39, Barcode.CODE_93, Barcode.CODABAR,
            Barcode.DATA_MATRIX, Barcode.EAN_13, Barcode.EAN_8, Barcode.ITF,
            Barcode.QR_CODE, Barcode.UPC_A, Barcode.UPC_E, Barcode.PDF417, Barcode.AZTEC
    };

    private static final BarcodeFormat[] ZXING_FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC
    };

    private final MultiFormatReader reader = new MultiFormatReader();
    private final boolean tryQuarterTurn;

    // A code keeps its id while the detector lives, so a tracker sees it as the same item.
    private final Map<String, Integer> ids = new HashMap<String, Integer>();
    private int nextId = 1;

    private BarcodeDetector(int formats) {
        List<BarcodeFormat> wanted = new ArrayList<BarcodeFormat>();
        boolean turn = false;
        for (int i = 0; i < GMS_FORMATS.length; i++) {
            if (formats == Barcode.ALL_FORMATS || (formats & GMS_FORMATS[i]) != 0) {
                wanted.add(ZXING_FORMATS[i]);
                if (needsQuarterTurn(ZXING_FORMATS[i])) {
                    turn = true;
                }
            }
        }
        tryQuarterTurn = turn;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    public synchronized SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<Barcode>();
        LuminanceSource source = luminanceOf(frame);
        if (source == null) {
            return found;
        }
        Result result = decode(source);
        if (result == null && tryQuarterTurn) {
            result = decode(quarterTurn(source));
        }
        if (result != null && result.getText() != null) {
            Barcode barcode = new Barcode(toGmsFormat(result.getBarcodeFormat()), result.getText(), result.getText());
            found.put(idFor(barcode), barcode);
        }
        return found;
    }

    @Override
    public boolean isOperational() {
        return true;
    }

    private LuminanceSource luminanceOf(Frame frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null) {
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new RGBLuminanceSource(width, height, pixels);
        }
        ByteBuffer buffer = frame.getGrayscaleImageData();
        if (buffer == null || buffer.capacity() < width * height) {
            return null;
        }
        byte[] data;
        if (buffer.hasArray() && buffer.arrayOffset() == 0) {
            data = buffer.array();
        } else {
            data = new byte[width * height];
            ByteBuffer copy = buffer.duplicate();
            copy.clear();
            copy.get(data);
        }
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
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

    /** The same image turned 90 degrees clockwise. */
    private static LuminanceSource quarterTurn(LuminanceSource source) {
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] pixels = source.getMatrix();
        byte[] turned = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                turned[x * height + (height - 1 - y)] = pixels[row + x];
            }
        }
        return new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false);
    }

    private int idFor(Barcode barcode) {
        String key = barcode.format + ":" + barcode.rawValue;
        Integer id = ids.get(key);
        if (id == null) {
            if (ids.size() > 500) {
                // New ids keep counting up, so forgetting old codes never reuses an id.
                ids.clear();
            }
            id = nextId++;
            ids.put(key, id);
        }
        return id;
    }

    // ZXing finds 2D matrix codes at any angle; 1D and PDF417 codes only roughly level.
    private static boolean needsQuarterTurn(BarcodeFormat format) {
        return format != BarcodeFormat.QR_CODE && format != BarcodeFormat.DATA_MATRIX
                && format != BarcodeFormat.AZTEC;
    }

    private static int toGmsFormat(BarcodeFormat format) {
        for (int i = 0; i < ZXING_FORMATS.length; i++) {
            if (ZXING_FORMATS[i] == format) {
                return GMS_FORMATS[i];
            }
        }
        return 0;
    }
}

// Stand-in for Frame from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. One image for a Detector: either camera data (NV21 or another
// planar YUV format whose first width*height bytes are the grayscale plane) or a Bitmap.
package com.google.android.gms.vision;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;

import java.nio.ByteBuffer;

public class Frame {

    private ByteBuffer imageData;
    private Bitmap bitmap;
    private ByteBuffer bitmapLuminance;
    private int width;
    private int height;
    private int format = ImageFormat.NV21;

    private Frame() {
    }

    public static class Builder {
        private final Frame frame = new Frame();

        /**
         * format is an ImageFormat constant; NV21, YV12 and YUV_420_888-style data all start
         * with the full-size Y plane, which is what detectors read.
         */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            if (data == null) {
                throw new IllegalArgumentException("no image data");
            }
            if (data.capacity() < width * height) {
                throw new IllegalArgumentException("image data smaller than " + width + "x" + height);
            }
            frame.imageData = data;
            frame.bitmap = null;
            frame.width = width;
            frame.height = height;
            frame.format = format;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            frame.bitmapLuminance = null;
            frame.imageData = null;
            frame.width = bitmap.getWidth();
            frame.height = bitmap.getHeight();
            return this;
        }

        public Frame build() {
            if (frame.imageData == null && frame.bitmap == null) {
                throw new IllegalStateException("Frame needs image data or a bitmap");
            }
            return frame;
        }
    }

    /**
     * The luminance plane, width*height bytes from position 0. For a bitmap frame it is
     * computed from the pixels on first use.
     */
    public ByteBuffer getGrayscaleImageData() {
        if (imageData != null) {
            return imageData;
        }
        if (bitmapLuminance == null && bitmap != null) {
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] luminance = new byte[width * height];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                int y = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                luminance[i] = (byte) y;
            }
            bitmapLuminance = ByteBuffer.wrap(luminance);
        }
        return bitmapLuminance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFormat() {
        return format;
    }
}

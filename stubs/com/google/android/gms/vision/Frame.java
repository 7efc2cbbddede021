// Stand-in for Frame from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. One camera image for a Detector: planar YUV data, such as NV21,
// whose first width*height bytes are the grayscale plane.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {

    private ByteBuffer imageData;
    private int width;
    private int height;

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.imageData = data;
            frame.width = width;
            frame.height = height;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }

    public ByteBuffer getGrayscaleImageData() {
        return imageData;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

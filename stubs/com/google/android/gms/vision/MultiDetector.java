// Stand-in for MultiDetector from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. Passes every frame to each detector it was built from; each of
// those hands its own results to its own processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiDetector extends Detector<Object> {

    public static class Builder {
        private final List<Detector<?>> detectors = new ArrayList<Detector<?>>();

        public Builder add(Detector<?> detector) {
            if (detector == null) {
                throw new IllegalArgumentException("detector is null");
            }
            detectors.add(detector);
            return this;
        }

        public MultiDetector build() {
            if (detectors.isEmpty()) {
                throw new IllegalStateException("MultiDetector needs at least one detector");
            }
            return new MultiDetector(detectors);
        }
    }

    private final List<Detector<?>> detectors;

    private MultiDetector(List<Detector<?>> detectors) {
        this.detectors = Collections.unmodifiableList(new ArrayList<Detector<?>>(detectors));
    }

    /**
     * The results of all detectors together. Keys are renumbered, since ids of different
     * detectors may clash.
     */
    @Override
    public SparseArray<Object> detect(Frame frame) {
        SparseArray<Object> all = new SparseArray<Object>();
        int key = 0;
        for (Detector<?> detector : detectors) {
            SparseArray<?> items = detector.detect(frame);
            if (items == null) {
                continue;
            }
            for (int i = 0; i < items.size(); i++) {
                all.put(key++, items.valueAt(i));
            }
        }
        return all;
    }

    @Override
    public void receiveFrame(Frame frame) {
        for (Detector<?> detector : detectors) {
            detector.receiveFrame(frame);
        }
    }

    @Override
    public boolean isOperational() {
        for (Detector<?> detector : detectors) {
            if (!detector.isOperational()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void release() {
        for (Detector<?> detector : detectors) {
            detector.release();
        }
        super.release();
    }
}

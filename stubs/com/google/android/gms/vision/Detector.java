// Stand-in for Detector from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. A subclass finds items in a Frame; receiveFrame hands what it
// found to the processor set with setProcessor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    /**
     * Receives the items found in each frame. receiveDetections runs on the thread that called
     * receiveFrame, usually a camera worker thread.
     */
    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    /**
     * The items found in one frame, keyed by an id that stays the same while an item is seen.
     */
    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    private final Object processorLock = new Object();
    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        synchronized (processorLock) {
            if (this.processor != null && this.processor != processor) {
                this.processor.release();
            }
            this.processor = processor;
        }
    }

    /**
     * Runs detect on the frame and passes the result to the processor, if one is set.
     */
    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        if (items == null) {
            items = new SparseArray<T>();
        }
        synchronized (processorLock) {
            if (processor != null) {
                processor.receiveDetections(new Detections<T>(items));
            }
        }
    }

    public void release() {
        synchronized (processorLock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }
}

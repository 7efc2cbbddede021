// Stand-in for MultiProcessor from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. Makes one Tracker per detected item id, with the Factory, when the
// id first appears; an item missing from more than three frames in a row counts as new again.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MultiProcessor<T> implements Detector.Processor<T> {

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<T>(factory);
        }
    }

    private static final int MAX_GAP_FRAMES = 3;

    private final Factory<T> factory;
    // Frames each tracked item has been missing from, by id.
    private final Map<Integer, Integer> missed = new HashMap<Integer, Integer>();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public synchronized void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (Iterator<Map.Entry<Integer, Integer>> it = missed.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Integer> item = it.next();
            item.setValue(item.getValue() + 1);
            if (item.getValue() > MAX_GAP_FRAMES) {
                it.remove();
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (missed.put(items.keyAt(i), 0) == null) {
                factory.create(items.valueAt(i)).onNewItem(items.keyAt(i), items.valueAt(i));
            }
        }
    }

    @Override
    public synchronized void release() {
        missed.clear();
    }
}

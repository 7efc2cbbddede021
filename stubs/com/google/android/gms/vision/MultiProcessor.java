// Stand-in for MultiProcessor from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. Keeps one Tracker per detected item id, made by the Factory when
// the id first appears, and tells it when the item is updated, missing or gone.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiProcessor<T> implements Detector.Processor<T> {

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            if (factory == null) {
                throw new IllegalArgumentException("factory is null");
            }
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<T>(factory);
        }
    }

    private static class TrackedItem<T> {
        final Tracker<T> tracker;
        int missedFrames;

        TrackedItem(Tracker<T> tracker) {
            this.tracker = tracker;
        }
    }

    /** Frames an item may be missing before its tracker gets onDone. */
    private static final int MAX_GAP_FRAMES = 3;

    private final Factory<T> factory;
    private final Map<Integer, TrackedItem<T>> tracked = new HashMap<Integer, TrackedItem<T>>();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public synchronized void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            TrackedItem<T> entry = tracked.get(id);
            if (entry == null) {
                Tracker<T> tracker = factory.create(item);
                if (tracker == null) {
                    continue;
                }
                entry = new TrackedItem<T>(tracker);
                tracked.put(id, entry);
                tracker.onNewItem(id, item);
            }
            entry.missedFrames = 0;
            entry.tracker.onUpdate(detections, item);
        }

        List<Integer> finished = new ArrayList<Integer>();
        for (Map.Entry<Integer, TrackedItem<T>> e : tracked.entrySet()) {
            if (items.indexOfKey(e.getKey()) >= 0) {
                continue;
            }
            TrackedItem<T> entry = e.getValue();
            entry.missedFrames++;
            if (entry.missedFrames > MAX_GAP_FRAMES) {
                finished.add(e.getKey());
            } else {
                entry.tracker.onMissing(detections);
            }
        }
        for (Integer id : finished) {
            tracked.remove(id).tracker.onDone();
        }
    }

    @Override
    public synchronized void release() {
        Iterator<TrackedItem<T>> it = tracked.values().iterator();
        while (it.hasNext()) {
            TrackedItem<T> entry = it.next();
            it.remove();
            entry.tracker.onDone();
        }
    }
}

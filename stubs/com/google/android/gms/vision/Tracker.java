// Stand-in for Tracker from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. Follows one detected item across frames; MultiProcessor calls
// these methods. Every method does nothing unless overridden.
package com.google.android.gms.vision;

public class Tracker<T> {

    /** The item was seen for the first time; id stays the same while it is tracked. */
    public void onNewItem(int id, T item) {
    }

    /** The item was seen again in a frame (also right after onNewItem). */
    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    /** The item was not in the latest frame; it may come back. */
    public void onMissing(Detector.Detections<T> detections) {
    }

    /** The item is gone for good; the tracker is not used again. */
    public void onDone() {
    }
}

// Stand-in for com.google.android.gms.vision.MultiProcessor (play-services-vision; the served 19.0.0 can't detect anything here: its detector runs in Google Play services): gives each detected item (by
// its id) a Tracker from the factory: onNewItem and onUpdate while it is seen, onMissing for each frame it is
// not, onDone once it has been missing for more than maxGapFrames (3) frames.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

public class MultiProcessor<T> implements Detector.Processor<T> {

    private final Factory<T> factory;
    private final int maxGapFrames;
    private final SparseArray<Tracked> trackers = new SparseArray<>();

    private MultiProcessor(Factory<T> factory, int maxGapFrames) {
        this.factory = factory;
        this.maxGapFrames = maxGapFrames;
    }

    private final class Tracked {
        final Tracker<T> tracker;
        int missing;

        Tracked(Tracker<T> tracker) {
            this.tracker = tracker;
        }
    }

    @Override
    public synchronized void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            seen.add(id);
            Tracked tracked = trackers.get(id);
            if (tracked == null) {
                Tracker<T> tracker = factory.create(item);
                if (tracker == null) continue;
                tracked = new Tracked(tracker);
                trackers.put(id, tracked);
                tracker.onNewItem(id, item);
            }
            tracked.missing = 0;
            tracked.tracker.onUpdate(detections, item);
        }
        for (int i = trackers.size() - 1; i >= 0; i--) {
            if (seen.contains(trackers.keyAt(i))) continue;
            Tracked tracked = trackers.valueAt(i);
            tracked.missing++;
            if (tracked.missing > maxGapFrames) {
                tracked.tracker.onDone();
                trackers.removeAt(i);
            } else {
                tracked.tracker.onMissing(detections);
            }
        }
    }

    @Override
    public synchronized void release() {
        for (int i = 0; i < trackers.size(); i++) trackers.valueAt(i).tracker.onDone();
        trackers.clear();
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;
        private int maxGapFrames = 3;

        public Builder(Factory<T> factory) {
            if (factory == null) throw new IllegalArgumentException("No factory supplied.");
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory, maxGapFrames);
        }
    }
}

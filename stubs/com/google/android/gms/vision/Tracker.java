// Stand-in for com.google.android.gms.vision.Tracker (play-services-vision; the served 19.0.0 can't detect anything here: its detector runs in Google Play services): follows one detected item from frame to
// frame; subclasses override the events they need.
package com.google.android.gms.vision;

public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}

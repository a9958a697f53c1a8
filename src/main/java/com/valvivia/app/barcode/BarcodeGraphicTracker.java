package com.valvivia.app.barcode;

import com.valvivia.app.barcode.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Tracker which is used for tracking or reading a barcode and reporting it to the overlay.
 */
class BarcodeGraphicTracker extends Tracker<Barcode> {

    private GraphicOverlay<BarcodeGraphic> mOverlay;
    private BarcodeGraphic mGraphic;

    /**
     * One tracker and one graphic per detected barcode id; the overlay is shared by all trackers.
     */
    BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic) {
        mOverlay = overlay;
        mGraphic = graphic;
    }

    /**
     * Start tracking the detected item instance within the item overlay.
     */
    @SuppressWarnings("UnusedParameters")
    @Override
    public void onNewItem(int id, Barcode item) {
        mGraphic.setId(id);
    }

    /**
     * Update the position/characteristics of the item within the overlay.
     */
    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        // Every update adds the graphic again, so it reappears after onMissing removed it. The
        // current barcode is then reported to the overlay.
        mOverlay.add(mGraphic);
        mGraphic.updateItem(item);
        if (item != null) {
            try {
                mOverlay.finish(item.rawValue, item.getBoundingBox());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mOverlay.finish(null, null);
        }
    }

    /**
     * Hide the graphic when the corresponding object was not detected.  This can happen for
     * intermediate frames temporarily, for example if the object was momentarily blocked from
     * view.
     */
    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        // Reports null through the overlay while the barcode is out of view.
        mOverlay.remove(mGraphic);
        mOverlay.finish(null, null);
    }

    /**
     * Called when the item is assumed to be gone for good. Remove the graphic annotation from
     * the overlay.
     */
    @Override
    public void onDone() {
        // Unlike onMissing, nothing is reported to the overlay here.
        mOverlay.remove(mGraphic);
    }
}

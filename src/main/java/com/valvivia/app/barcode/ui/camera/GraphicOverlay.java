/*
 * Draws a set of graphics over the camera preview and passes barcode results to one listener.
 * setCameraInfo stores the preview size and facing; onDraw turns them into scale factors (view
 * size over preview size) that the Graphic helpers use to map preview coordinates to view
 * coordinates. The graphic set and camera info are read and written under one lock, and every
 * change calls postInvalidate, which may be called from any thread.
 */
package com.valvivia.app.barcode.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Draws graphics over the camera preview, mapping preview coordinates to view coordinates, and
 * passes each barcode read (or its loss, as nulls) to the listener.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    public interface BarcodeListener {
        void barcodeComplete(String barcodeValue, Rect bounds);
    }

    /**
     * One item drawn on the overlay. The helpers turn preview coordinates into view coordinates.
     */
    public static abstract class Graphic {
        /**
         * The overlay whose scale factors and facing this graphic reads when mapping coordinates.
         */
        private GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Uses the factor from the last onDraw; before the first draw it is 1.0.
         */
        public float scaleX(float horizontal) {
            return horizontal * overlay.widthScaleFactor;
        }

        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        /**
         * Example: front camera, view 1080 wide, factor 1.5, x = 100 gives 1080 - 150 = 930.
         */
        public float translateX(float x) {
            // The front camera shows a mirror image.
            if (overlay.facing == CameraSource.CAMERA_FACING_FRONT) {
                return overlay.getWidth() - scaleX(x);
            } else {
                return scaleX(x);
            }
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        /**
         * Lets a graphic ask for a redraw of the whole overlay.
         */
        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    /**
     * Guards graphics, the preview size and facing, and the scale factors written in onDraw.
     */
    private final Object lock = new Object();
    private int previewWidth;
    /**
     * Written only in onDraw, so both factors reflect the view size at the last draw.
     */
    private float widthScaleFactor = 1.0f;
    private int previewHeight;
    private float heightScaleFactor = 1.0f;
    private int facing = CameraSource.CAMERA_FACING_BACK;
    /**
     * A HashSet, so adding the same graphic twice keeps one copy, and drawing order is not
     * defined.
     */
    private final Set<T> graphics = new HashSet<>();
    private BarcodeListener listener;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * Sizes must already be turned to the screen's orientation; the factors are recomputed on the
     * next draw.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    /**
     * Holds one listener; each call replaces it and null turns reporting off.
     */
    public void setListner(BarcodeListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a barcode value and its box, or nulls when it is out of view.
     */
    public void finish(String rawValue, Rect bounds) {
        if (listener != null) {
            listener.barcodeComplete(rawValue, bounds);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // A zero size would divide by zero, so the old factors are kept until setCameraInfo
            // gives real sizes; e.g. 1080 wide over a 720 preview gives 1.5.
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) getWidth() / previewWidth;
                heightScaleFactor = (float) getHeight() / previewHeight;
            }
            // Drawing under the lock keeps add, remove and clear from changing the set
            // mid-iteration.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}

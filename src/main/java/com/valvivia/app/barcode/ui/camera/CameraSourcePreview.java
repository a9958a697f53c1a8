/*
 * Hosts a SurfaceView and starts a camera source on it only once a start has been requested and a
 * live surface exists. start() records the request, and startIfReady() is tried from start(), from
 * the surface's creation callback and from every layout pass, so whichever of these happens last
 * actually starts the camera. After each start the overlay gets the preview size, turned to match
 * the screen, and the camera facing, and is cleared. onLayout scales the child surface to cover
 * the whole view and centres it, so any overflow is cut off at the edges.
 */
package com.valvivia.app.barcode.ui.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera preview of a CameraSource in a SurfaceView, filling this view (the preview is
 * cropped, not stretched), and tells the overlay the preview size.
 */
public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";

    private SurfaceView surfaceView;
    /**
     * Set by start() and cleared only after cameraSource.start returns, so a start that throws is
     * tried again on the next surface creation or layout.
     */
    private boolean startRequested;
    /**
     * True between surfaceCreated and surfaceDestroyed; startIfReady waits for it before handing
     * the holder to the camera source.
     */
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * A null source stops the one held so far, without releasing it, and leaves nothing to start;
     * a non-null source replaces the field and starts now or on the next surface creation or
     * layout. The overlay is stored in both cases.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /**
     * Unlike stop(), also drops the field, so onLayout falls back to its default preview size
     * afterwards.
     */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    /**
     * Runs only when both flags are set, so the calls from start(), surfaceCreated and onLayout
     * can come in any order.
     */
    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                Size size = cameraSource.getPreviewSize();
                // Example: a 1280x720 preview gives min 720 and max 1280; in portrait the overlay
                // is told 720 wide by 1280 high, in landscape 1280 by 720.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                // In portrait the preview is turned, so its sides swap.
                if (isPortraitMode()) {
                    overlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
                } else {
                    overlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
                }
                // Drops graphics left over from an earlier session.
                overlay.clear();
            }
            startRequested = false;
        }
    }

    /**
     * Callback methods cannot throw IOException, so start failures are logged here rather than
     * passed on.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (SecurityException se) {
                Log.e(TAG, "Do not have permission to start the camera", se);
            } catch (IOException e) {
                Log.e(TAG, "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only clears the flag; the camera source is not stopped here.
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        // Default 4:3 size, used until the source reports a preview size.
        int previewWidth = 320;
        int previewHeight = 240;
        if (cameraSource != null && cameraSource.getPreviewSize() != null) {
            previewWidth = cameraSource.getPreviewSize().getWidth();
            previewHeight = cameraSource.getPreviewSize().getHeight();
        }
        // The camera reports the preview landscape, so in portrait its sides are swapped before
        // scaling.
        if (isPortraitMode()) {
            int tmp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmp;
        }

        // Scaled to cover the whole view, keeping the aspect ratio, and centred.
        float scale = Math.max((float) viewWidth / previewWidth, (float) viewHeight / previewHeight);
        // Example: a 1080x2160 view and a 720x1280 preview give scale max(1.5, 1.6875) = 1.6875,
        // so the child is 1215x2160 and childLeft is -67, cutting about 67 px off each side.
        int childWidth = (int) (previewWidth * scale);
        int childHeight = (int) (previewHeight * scale);
        int childLeft = (viewWidth - childWidth) / 2;
        int childTop = (viewHeight - childHeight) / 2;
        // Every child gets the same bounds; the constructor adds only the surface.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }

        // A layout pass is another chance to start, for instance once the surface already exists.
        try {
            startIfReady();
        } catch (SecurityException se) {
            Log.e(TAG, "Do not have permission to start the camera", se);
        } catch (IOException e) {
            Log.e(TAG, "Could not start camera source.", e);
        }
    }

    /**
     * Any orientation other than landscape, including an undefined one, is treated as portrait.
     */
    private boolean isPortraitMode() {
        int orientation = getContext().getResources().getConfiguration().orientation;
        return orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}

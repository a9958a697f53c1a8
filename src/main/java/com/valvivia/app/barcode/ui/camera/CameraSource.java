/*
 * Opens the camera facing the requested way, picks the preview size and fps range nearest to what
 * was asked, and streams NV21 preview frames to a Detector. Builder fills the fields before start;
 * start opens the camera and launches the FrameProcessor thread. The camera's preview callback
 * passes each filled buffer to setNextFrame, and run wraps the newest in a Frame for the detector,
 * then hands the buffer back to the camera. cameraLock guards the camera across start, stop,
 * release, zoom and flash.
 */
package com.valvivia.app.barcode.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the camera preview and feeds its frames to a Detector on a worker thread. Only the newest
 * frame is kept: frames that arrive while the detector is busy are dropped.
 * The camera is held in the field "camera" (BarcodeCaptureFragment reaches it by reflection for
 * tap to focus).
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private static final String TAG = "CameraSource";
    /**
     * The wanted preview size; createCamera takes the supported size nearest to it, not
     * necessarily this exact one.
     */
    private static final int PREVIEW_WIDTH = 1024;
    private static final int PREVIEW_HEIGHT = 768;

    private final Object cameraLock = new Object();
    private Context context;
    private Camera camera;
    private int facing = CAMERA_FACING_BACK;
    /**
     * Quarter turns of the frames relative to the display, set by setRotation and put on every
     * Frame.
     */
    private int rotation;
    private Size previewSize;
    /**
     * Frames per second; createCamera multiplies it by 1000 because the camera's fps ranges are in
     * thousandths.
     */
    private float requestedFps = 30.0f;
    /**
     * Applied in createCamera when supported; setFlashMode updates it only on success, so a later
     * start reapplies the last mode that worked.
     */
    private String flashMode;
    private Detector<?> detector;
    private Thread processingThread;
    private final FrameProcessor frameProcessor = new FrameProcessor();

    /**
     * Each Builder wraps one CameraSource, so build returns the same object every time and setters
     * called after build still change it.
     */
    public static class Builder {
        private final CameraSource cameraSource = new CameraSource();

        public Builder(Context context, Detector<?> detector) {
            cameraSource.context = context;
            cameraSource.detector = detector;
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        public Builder setFlashMode(String flashMode) {
            cameraSource.flashMode = flashMode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }

    private CameraSource() {
    }

    /**
     * Stops the camera and releases the detector. The source cannot be started again.
     */
    public void release() {
        synchronized (cameraLock) {
            // stop takes the same lock; Java monitors are reentrant, so the nested synchronized
            // does not block.
            stop();
            if (detector != null) {
                detector.release();
            }
        }
    }

    /**
     * Opens the camera and starts the preview on the given surface, and the frame processing.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            camera = createCamera();
            // The display is set before startPreview; createCamera has already installed the
            // callback and buffers, so frames flow as soon as the preview starts.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

            // A new Thread on each start, since a finished Thread cannot be restarted;
            // setActive(true) comes before start so a processor stopped by an earlier stop runs
            // again.
            processingThread = new Thread(frameProcessor);
            frameProcessor.setActive(true);
            processingThread.start();
        }
        return this;
    }

    /**
     * Stops the preview and the frame processing and closes the camera; start may be called again.
     */
    public void stop() {
        synchronized (cameraLock) {
            // The processor is stopped and joined first, so no detector call is running when the
            // camera and its buffers are released below.
            frameProcessor.setActive(false);
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    Log.d(TAG, "Frame processing thread interrupted on release.");
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                // Clearing the callback stops further frames reaching setNextFrame once the camera
                // is going away.
                camera.setPreviewCallbackWithBuffer(null);
                try {
                    camera.setPreviewDisplay(null);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to clear camera preview: " + e);
                }
                camera.release();
                camera = null;
            }
        }
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    /**
     * Sets one of Camera.Parameters.FLASH_MODE_*; false when the camera is closed or lacks it.
     */
    public boolean setFlashMode(String mode) {
        synchronized (cameraLock) {
            // A null mode or a closed camera returns false and leaves the stored flashMode
            // unchanged.
            if (camera != null && mode != null) {
                Camera.Parameters parameters = camera.getParameters();
                List<String> supported = parameters.getSupportedFlashModes();
                if (supported != null && supported.contains(mode)) {
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                    flashMode = mode;
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Multiplies the zoom by the pinch scale; returns the new zoom index.
     */
    public int doZoom(float scale) {
        synchronized (cameraLock) {
            if (camera == null) {
                return 0;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return 0;
            }
            int maxZoom = parameters.getMaxZoom();
            // Example with maxZoom 30 and zoom 5 (6 here): a spread of 1.2 gives 6 + 1.2*3 = 9.6,
            // rounded 10, so zoom 9; a pinch of 0.5 gives 3, so zoom 2. Scale 1 leaves the zoom
            // unchanged, and the result is clamped to 0..maxZoom.
            int currentZoom = parameters.getZoom() + 1;
            float newZoom = scale > 1 ? currentZoom + scale * (maxZoom / 10f) : currentZoom * scale;
            int zoom = Math.round(newZoom) - 1;
            zoom = Math.max(0, Math.min(zoom, maxZoom));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
            return zoom;
        }
    }

    private Camera createCamera() throws IOException {
        // The first camera whose facing matches wins; if none matches, start fails with
        // IOException.
        int cameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera newCamera;
        try {
            newCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // A RuntimeException from Camera.open, as when the camera is in use, is rewrapped so
            // start has one failure type.
            throw new IOException("Could not open camera.", e);
        }
        if (newCamera == null) {
            throw new IOException("Could not open camera.");
        }

        Camera.Parameters parameters = newCamera.getParameters();

        // The supported preview size closest to the wanted one.
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Distance is the sum of the width and height gaps, and a tie keeps the first
                // listed. For 1024x768: 1280x720 scores 304 and 800x600 scores 392, so 1280x720
                // wins.
                int diff = Math.abs(size.width - PREVIEW_WIDTH) + Math.abs(size.height - PREVIEW_HEIGHT);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            previewSize = new Size(best.width, best.height);
        } else {
            // With no list, the current preview size stays and is recorded, so buffer sizes and
            // Frames still match it.
            Camera.Size current = parameters.getPreviewSize();
            previewSize = new Size(current.width, current.height);
        }

        // The fps range that holds the requested rate most tightly.
        int wanted = (int) (requestedFps * 1000.0f);
        int[] bestRange = null;
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges != null) {
            int rangeDiff = Integer.MAX_VALUE;
            for (int[] range : ranges) {
                // Both ends are compared with the wanted rate: at 30 fps (30000), [15000,30000]
                // scores 15000 and [30000,30000] scores 0, so a fixed range at the rate beats a
                // wider one.
                int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]) + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                if (diff < rangeDiff) {
                    bestRange = range;
                    rangeDiff = diff;
                }
            }
        }
        if (bestRange != null) {
            parameters.setPreviewFpsRange(bestRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], bestRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        // NV21 must match the format named on each Frame and the buffer size computed below.
        parameters.setPreviewFormat(ImageFormat.NV21);

        // setRotation edits parameters, so it runs before setParameters applies them.
        setRotation(newCamera, parameters, cameraInfo);

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        newCamera.setParameters(parameters);

        // Three buffers: one being filled, one being detected, one spare.
        newCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                frameProcessor.setNextFrame(data, camera);
            }
        });
        // With a 1024x768 preview and NV21's 12 bits per pixel: 1024*768*12/8 = 1179648, plus one.
        int bufferSize = previewSize.getWidth() * previewSize.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        for (int i = 0; i < 3; i++) {
            newCamera.addCallbackBuffer(new byte[bufferSize]);
        }
        return newCamera;
    }

    /**
     * Turns the preview to match the display, and sets the rotation the detector is told.
     */
    private void setRotation(Camera camera, Camera.Parameters parameters, Camera.CameraInfo cameraInfo) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int angle;
        int displayAngle;
        // Front cameras are mirrored, so the display angle reverses the frame angle. Back camera
        // at 90 on an unrotated display: angle 90, shown at 90, rotation 1. Front camera at 270 on
        // an unrotated display: angle 270, shown at 90.
        if (cameraInfo.facing == CAMERA_FACING_FRONT) {
            angle = (cameraInfo.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360;
        } else {
            angle = (cameraInfo.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        // Frame.ROTATION_* count quarter turns.
        rotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
        // Sets the rotation recorded for captured pictures; the caller applies parameters
        // afterwards.
        parameters.setRotation(angle);
    }

    /**
     * Hands the newest preview frame to the detector, one at a time, on the processing thread.
     */
    private class FrameProcessor implements Runnable {
        private final Object lock = new Object();
        /**
         * Starts true; stop sets it false and start sets it true again before each new thread.
         */
        private boolean active = true;
        /**
         * At most one waiting frame; a newer one replaces it.
         */
        private byte[] pendingData;
        private Camera pendingCamera;
        private int frameId = 0;

        void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        void setNextFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                // The older frame's buffer goes straight back to the camera.
                if (pendingData != null && pendingCamera != null) {
                    pendingCamera.addCallbackBuffer(pendingData);
                }
                pendingData = data;
                pendingCamera = camera;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                Camera frameCamera;
                Frame frame;
                synchronized (lock) {
                    // Sleeps until a frame arrives or stop clears active; the notifyAll in both
                    // setters wakes it.
                    while (active && pendingData == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    data = pendingData;
                    frameCamera = pendingCamera;
                    // Clearing the slot keeps setNextFrame from handing this buffer back to the
                    // camera while the detector still reads it.
                    pendingData = null;
                    // ByteBuffer.wrap does not copy, so the detector reads the camera's buffer
                    // directly; previewSize and rotation are read under the lock.
                    frame = new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                            .setId(frameId++)
                            .setTimestampMillis(System.currentTimeMillis())
                            .setRotation(rotation)
                            .build();
                }
                try {
                    // The detector runs outside the lock so setNextFrame is never blocked by
                    // detection and can keep swapping the pending slot meanwhile.
                    detector.receiveFrame(frame);
                } catch (Throwable t) {
                    // Any error from the detector is logged and the loop goes on to the next
                    // frame.
                    Log.e(TAG, "Exception thrown from receiver.", t);
                } finally {
                    // The buffer goes back to the camera it came from whether detection succeeded
                    // or failed, keeping the three-buffer pool full.
                    frameCamera.addCallbackBuffer(data);
                }
            }
        }
    }
}

/*
 * Shows a live camera preview, runs a barcode detector on its frames, and hands the first barcode
 * it sees to the activity's search fragment before removing itself. onCreateView inflates the
 * layout, wires the flash and help buttons, tap-to-focus and pinch-to-zoom, registers this
 * fragment as the overlay's barcode listener, then checks the camera permission. The camera source
 * is built only once that permission is held, either at once or from onRequestPermissionsResult.
 * onResume starts it, onPause stops the preview and onDestroy releases it. barcodeComplete updates
 * the label, and the finished flag limits it to one hand-off per resume.
 */
package com.valvivia.app.barcode;

import com.google.android.gms.vision.MultiProcessor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.barcode.ui.camera.CameraSource;
import com.valvivia.app.barcode.ui.camera.CameraSourcePreview;
import com.valvivia.app.barcode.ui.camera.GraphicOverlay;
import com.valvivia.app.fragments.search.SearchFragment;
import com.valvivia.app.misc.TypefaceService;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class BarcodeCaptureFragment extends Fragment implements View.OnTouchListener, GraphicOverlay.BarcodeListener {
    /**
     * Log tag used only when the camera source fails to start.
     */
    private final String TAG = "Barcode-reader";

    /**
     * Root of the inflated layout; onCreateView returns it, and it anchors the fallback Snackbar
     * in the permission flow.
     */
    private RelativeLayout fragment_search;
    /**
     * Shown with the decoded value or hidden for an empty one by barcodeComplete.
     */
    private RelativeLayout fragment_barcode_container;
    private TextView fragment_barcode_text;

    /**
     * Request code passed to both camera permission requests.
     */
    private final int PERMISSION_CAMERA = 3;

    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;

    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;

    /**
     * Set true by the first barcode that is handed to the search fragment and reset in onResume,
     * so later detector callbacks in the same visible session neither vibrate nor pop the fragment
     * again.
     */
    private boolean finished = false;

    /**
     * Null until permission is granted and createCameraSource runs, and set back to null when
     * startCameraSource fails to start it.
     */
    private CameraSource mCameraSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance, including mCameraSource and finished, when the activity is
        // recreated, for example on rotation.
        setRetainInstance(true);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater mi) {
        // Drops items already added by the activity or other fragments, so only the barcode menu
        // shows.
        menu.clear();
        mi.inflate(R.menu.barcode, menu);

        // Padding is given in dp and converted with the screen density: at density 2.0 it becomes
        // 20 px left and 24 px top and bottom. A missing action view or icon throws here and is
        // only printed.
        try {
            final float scale = getResources().getDisplayMetrics().density;
            View actionView = menu.findItem(R.id.action_search).getActionView();
            View v = actionView.findViewById(R.id.menuitem_search_icon);
            v.setPadding((int) (10 * scale), (int) (12 * scale), 0, (int) (12 * scale));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((androidx.appcompat.app.AppCompatActivity) requireActivity()).getSupportActionBar().setTitle("Back");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Switches to the older scanner: the search fragment opens its own scan, then this
        // fragment is removed and the back stack popped. If that transaction throws, a back press
        // is used instead.
        if (item.getItemId() == R.id.action_barcode_older) {
            try {
                ((MainActivity) getActivity()).searchFragment.openScan(true);

                try {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(this);
                    transaction.commit();
                    fragmentManager.popBackStack();
                } catch (Exception e) {
                    // if that doesn't work then simply go back
                    getActivity().onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        fragment_search = (RelativeLayout) inflater.inflate(R.layout.fragment_barcode, viewGroup, false);

        fragment_barcode_text = (TextView) fragment_search.findViewById(R.id.fragment_barcode_text);
        try {
            fragment_barcode_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment_barcode_container = (RelativeLayout) fragment_search.findViewById(R.id.fragment_barcode_container);

        ProgressBar fragment_barcode_progress = (ProgressBar) fragment_search.findViewById(R.id.fragment_barcode_progress);
        // Indeterminate spinner, since the wait for a barcode has no measurable progress.
        fragment_barcode_progress.setIndeterminate(true);

        ImageView button_flash = (ImageView) fragment_search.findViewById(R.id.fragment_barcode_button_flash);
        button_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The button's state lives in its content description: "Flash on" means the
                    // light is off and a tap turns it on. Each tap swaps the description and icon.
                    // On sets FLASH_MODE_ON and then FLASH_MODE_TORCH, and the later torch mode is
                    // the one that stays. Any other description does nothing, and any exception,
                    // such as a camera source not yet built, is only printed.
                    if (view.getContentDescription().equals("Flash on")) {
                        view.setContentDescription("Flash off");
                        ((ImageView) view).setImageResource(R.drawable.ic_flash_off_white_48dp);
                        mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else if (view.getContentDescription().equals("Flash off")) {
                        view.setContentDescription("Flash on");
                        ((ImageView) view).setImageResource(R.drawable.ic_flash_on_white_48dp);
                        mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView button_about = (ImageView) fragment_search.findViewById(R.id.fragment_barcode_button_about);
        button_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The help dialog is shown on every tap, unlike the first-run copy in
                    // onCreateView, which is shown once.
                    new MaterialDialog.Builder(getContext())
                            .content("Hi, this is the barcode scanner. \n\nHold the barcode up to the camera so that you can clearly see the barcode on your phone's screen, then as soon as the camera sees a barcode it will search for it. \n\nIf that's not working, you can try using the older barcode scanner by selecting the menu option in the top right for it.")
                            .cancelable(true)
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .positiveText("Ok")
                            .positiveColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                            .contentColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text))
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mPreview = (CameraSourcePreview) fragment_search.findViewById(R.id.preview);
        // Only ACTION_DOWN starts a focus. Returning false leaves the event unconsumed by this
        // listener, so it can pass on to the root layout's listener that feeds the gesture
        // detectors.
        mPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        cameraFocus(motionEvent, view, mCameraSource);
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Unchecked cast to an overlay of BarcodeGraphic. Registering this fragment as its
        // listener is what routes decoded values to barcodeComplete.
        mGraphicOverlay = (GraphicOverlay<BarcodeGraphic>) fragment_search.findViewById(R.id.graphicOverlay);
        mGraphicOverlay.setListner(this);

        // Either builds the camera source now or asks for permission. Starting the camera is left
        // to onResume, which runs after onCreateView.
        checkPermission();

        gestureDetector = new GestureDetector(getActivity(), new CaptureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(getActivity(), new ScaleListener());

        // Every touch on the root feeds both the scale and tap detectors through onTouch.
        fragment_search.setOnTouchListener(this);


        try {
            // The flag lives in the private "discogs" preferences. It is written only after show()
            // returns, so if building or showing the dialog throws, the flag stays false and the
            // dialog is tried again on the next open.
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "discogs", Context.MODE_PRIVATE);

            boolean seenBarcodeMessage = prefs.getBoolean("seenBarcodeMessage", false);

            if (!seenBarcodeMessage) {
                try {
                    new MaterialDialog.Builder(getContext())
                            .content("Hi, this is the barcode scanner. \n\nHold the barcode up to the camera so that you can clearly see the barcode on your phone's screen, then as soon as the camera sees a barcode it will search for it. \n\nIf that's not working, you can try using the older barcode scanner by selecting the menu option for it in the top right.")
                            .cancelable(true)
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .positiveText("Ok")
                            .positiveColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                            .contentColor(ContextCompat.getColor(getActivity(), R.color.black))
                            .show();
                    prefs.edit().putBoolean("seenBarcodeMessage", true).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment_search;
    }

    // Returns true if a camera was found and asked to focus on the touched area
    private boolean cameraFocus(MotionEvent event, View v, CameraSource cameraSource) {
        try {
            // Resolves the first pointer's id back to its index, so the coordinates are those of
            // the first finger down.
            int pointerIndex = event.findPointerIndex(event.getPointerId(0));
            float x = event.getX(pointerIndex);
            float y = event.getY(pointerIndex);
            // The touch ellipse's major and minor axes become the width and height of a rectangle
            // centred on the touch: x 300, y 400, major 40, minor 20 gives (280, 390, 320, 410).
            float length = event.getTouchMajor();
            float width = event.getTouchMinor();

            float left = x - length / 2;
            float top = y - width / 2;
            float right = x + length / 2;
            float bottom = y + width / 2;

            boolean success;
            Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);

            // Map view coordinates to the camera's -1000..1000 focus area space
            Rect focusRect = new Rect();
            // Each edge maps as coord * 2000 / size - 1000 in integer math. In a 1080 x 1920 view,
            // left 280 gives 560000 / 1080 = 518, minus 1000 is -482, and top 390 gives 406 - 1000
            // = -594. A view of zero width or height throws ArithmeticException, which the outer
            // catch turns into false.
            focusRect.set(rect.left * 2000 / v.getWidth() - 1000, rect.top * 2000 / v.getHeight() - 1000, rect.right * 2000 / v.getWidth() - 1000, rect.bottom * 2000 / v.getHeight() - 1000);
            // A touch near the view's edge can push the rectangle past -1000 or 1000, so each edge
            // is clamped into the range Camera.Area accepts.
            focusRect.set(Math.max(-1000, focusRect.left), Math.max(-1000, focusRect.top), Math.min(1000, focusRect.right), Math.min(1000, focusRect.bottom));

            // A single area at weight 1000, the top of the allowed weight range.
            final ArrayList<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(focusRect,
                    1000));

            // The camera is private inside CameraSource, so it is read through reflection
            for (Field field : CameraSource.class.getDeclaredFields()) {
                if (field.getType() == Camera.class) {
                    field.setAccessible(true);

                    try {
                        final Camera camera = (Camera) field.get(cameraSource);

                        if (camera != null) {
                            // Set as soon as a non-null camera is found, so the method returns
                            // true even when the device supports no focus areas and nothing
                            // further is done.
                            success = true;

                            // Saved before any change so the failure path in the autofocus
                            // callback can put it back.
                            final String currentFocusMode = camera.getParameters().getFocusMode();

                            // Stops any focus in progress before new parameters and a new
                            // autoFocus are applied.
                            camera.cancelAutoFocus();

                            Camera.Parameters params = camera.getParameters();

                            // Devices reporting zero focus areas skip both the mode change and the
                            // area.
                            if (params.getMaxNumFocusAreas() > 0) {

                                List<String> supportedFocusModes = params.getSupportedFocusModes();
                                // Mode preference is continuous video, then continuous picture,
                                // then auto. If none is supported, the current mode is kept and
                                // only the area changes.
                                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                                }

                                params.setFocusAreas(focusAreas);

                                success = true;

                                camera.setParameters(params);

                                // The callback runs after the focus attempt and applies the same
                                // mode preference again, ignoring its own success argument. It
                                // does not affect this method's result, which is returned without
                                // waiting for it.
                                camera.autoFocus(new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean success, Camera camera) {
                                        try {
                                            Camera.Parameters params = camera.getParameters();
                                            try {
                                                List<String> supportedFocusModes = params.getSupportedFocusModes();
                                                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                                                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                                                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                                                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                                                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            camera.setParameters(params);
                                        } catch (Exception e) {
                                            // On failure, the mode read before cancelAutoFocus is
                                            // applied to the camera again.
                                            try {
                                                Camera.Parameters restoreParams = camera.getParameters();
                                                restoreParams.setFocusMode(currentFocusMode);
                                                camera.setParameters(restoreParams);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }

                            // Returned straight after autoFocus is requested, before the focus
                            // finishes.
                            return success;
                        } else {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        } catch (Error e) {
            return false;
        }

        // Reached only when CameraSource declares no field of type Camera.
        return false;
    }

    private void checkPermission() {
        try {
            int rc = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

            if (rc != PackageManager.PERMISSION_GRANTED) {
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.CAMERA);
                // Using the fragment's requestPermissions routes the answer to this fragment's
                // onRequestPermissionsResult. The one-slot array is filled by toArray with the
                // single permission.
                requestPermissions(
                        permissions.toArray(new String[1]), PERMISSION_CAMERA);
            } else {

                // Permission is already held, so the source is built now with the flash off.
                createCameraSource(true, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        // Application context, so the detector and camera source hold no reference to the
        // activity.
        Context context = getActivity().getApplicationContext();

        // Any earlier source is released first, so two sources never hold the camera at once.
        if (mCameraSource != null) {
            mCameraSource.release();
            mCameraSource = null;
        }

        // A barcode detector whose results are passed to trackers created by the factory
        // for each barcode on screen.
        com.google.android.gms.vision.Detector barcodeDetector = new com.google.android.gms.vision.barcode.BarcodeDetector.Builder(context).build();
        // MultiProcessor makes one tracker from this factory for each barcode the detector
        // follows. The factory receives the overlay so its trackers can draw on it.
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay);
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        // A camera source is created with the required detector (barcode in this case).
        CameraSource.Builder builder = new CameraSource.Builder(getActivity().getApplicationContext(), barcodeDetector)
                .setFacing(0)
                .setRequestedFps(30.0f)
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null);

        mCameraSource = builder.build();
    }

    /**
     * Always false, so single taps fall through to the superclass's default result.
     */
    private boolean onTap(float rawX, float rawY) {
        return false;
    }

    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    /**
     * onScale never reports the event handled, so the detector keeps measuring from the pinch's
     * start. onScaleEnd then passes that whole scale factor to doZoom in one step.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Responds to scaling events for a gesture in progress.
         * Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should consider this event
         * as handled. If an event was not handled, the detector
         * will continue to accumulate movement until an event is
         * handled. This can be useful if an application, for example,
         * only wants to update scaling factors if the change is
         * greater than 0.01.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        /**
         * Responds to the beginning of a scaling gesture. Reported by
         * new pointers going down.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing
         * this gesture. For example, if a gesture is beginning
         * with a focal point outside of a region where it makes
         * sense, onScaleBegin() may return false to ignore the
         * rest of the gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        /**
         * Responds to the end of a scale gesture. Reported by existing
         * pointers going up.
         * <p>
         * Once a scale has ended, {@link ScaleGestureDetector#getFocusX()}
         * and {@link ScaleGestureDetector#getFocusY()} will return focal point
         * of the pointers remaining on the screen.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // The pinch can happen before permission is granted, when no source exists yet.
            if (mCameraSource != null) {
                mCameraSource.doZoom(detector.getScaleFactor());
            }
        }
    }

    /**
     * Starts or restarts the camera source, if it exists.
     */
    private void startCameraSource() {

        // check that the device has play services available.
        int code = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getActivity().getApplicationContext());
        // Any result other than success (0) shows Play Services' error dialog, but starting the
        // camera is still attempted afterwards.
        if (code != 0) {
            Dialog dlg =
                    com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), code, 9001);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                // Binds the preview and overlay to the source. On IOException the source is
                // released and nulled, so later null checks skip it until createCameraSource
                // builds a new one.
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                Toast.makeText(getActivity(), "Unable to start camera source.", Toast.LENGTH_SHORT).show();
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setStatusBarPadding(false);

        // Runs on every resume, so the camera restarts after onPause has stopped it.
        startCameraSource();

        // Re-arms the one-shot hand-off so a scan after returning to this screen is handled again.
        finished = false;

        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Barcode Scanner");
            bundle.putString("screen_class", "BarcodeCaptureFragment");
            // Records a screen view, and any failure is only printed.
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPreview != null) {
            // Stops the preview while hidden and keeps the source for the next onResume.
            mPreview.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPreview != null) {
            // With a retained instance this runs only when the fragment is finally destroyed, not
            // on rotation.
            mPreview.release();
        }
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestPermissions(String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Only the first result is read, since each request asks for the camera alone. On a grant,
        // only the source is built, and starting it is left to startCameraSource, called from
        // onResume.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(true, false);
        } else {
            // Empty result arrays, which mean the request was interrupted, match neither branch,
            // so nothing is shown.
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // True when the user refused but can still be asked: the dialog explains and asks
                // again, or goes back on Cancel. Otherwise the user can only go back or open the
                // app's system settings.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

                    new MaterialDialog.Builder(getActivity())
                            .content(String.format("Discogs needs Camera permission for the barcode scanner to work. "))
                            .theme(Theme.LIGHT)
                            .positiveText("Ok")
                            .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                            .negativeText("Cancel")
                            .negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    List<String> permissions = new ArrayList<>();
                                    permissions.add(Manifest.permission.CAMERA);
                                    requestPermissions(
                                            permissions.toArray(new String[1]), PERMISSION_CAMERA);
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    try {
                                        getActivity().onBackPressed();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .show();

                } else {
                    try {
                        String confirm = "Cannot use the barcode scanner without the camera permission.";

                        new MaterialDialog.Builder(getContext())
                                .content(confirm)
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .cancelable(false)
                                .positiveText("Ok")
                                .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                                .negativeText("Settings")
                                .negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        try {
                                            getActivity().onBackPressed();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        try {
                                            Intent intent = new Intent();
                                            // Opens the system details page for the package
                                            // com.valvivia.app, where the camera permission can be
                                            // granted by hand.
                                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri
                                                    .fromParts(
                                                            "package",
                                                            "com.valvivia.app",
                                                            null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .show();
                    } catch (Exception e) {
                        // Falls back to a Snackbar on the root layout if the dialog cannot be
                        // built or shown.
                        try {
                            Snackbar.make(fragment_search, "Cannot open the barcode scanner without the camera permission.", Snackbar.LENGTH_LONG)
                                    .show();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Both detectors see every event, and returning true consumes it so the rest of the
        // gesture keeps arriving here.
        scaleGestureDetector.onTouchEvent(e);

        gestureDetector.onTouchEvent(e);

        return true;
    }

    @Override
    public void barcodeComplete(final String barcodeValue, final Rect bounds) {
        try {
            Bundle bundle = new Bundle();

            bundle.putString("content_type", barcodeValue);
            Analytics.log("barcode_found", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null or empty value hides the container and clears the text instead of
                        // showing an empty result.
                        if (barcodeValue == null || barcodeValue.length() == 0) {
                            fragment_barcode_container.setVisibility(View.GONE);
                            fragment_barcode_text.setText("");
                        } else {
                            fragment_barcode_container.setVisibility(View.VISIBLE);
                            fragment_barcode_text.setText("Barcode located\n" + "(" + barcodeValue + ")");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Could not initiate search results (2)", Toast.LENGTH_SHORT).show();
        }

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked and set on the main thread, so only the first runnable reaching
                        // this point vibrates, removes the fragment and passes the value on.
                        if (!finished) {
                            try {
                                Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(150);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finished = true;

                            // Creates the search fragment if the activity has none, so
                            // onScanResult always has a target.
                            if (((MainActivity) getActivity()).searchFragment == null) {
                                ((MainActivity) getActivity()).searchFragment = new SearchFragment();
                            }

                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // Removes this fragment and pops the back stack. commit only schedules
                            // the change, so onScanResult is called before the removal has
                            // happened.
                            transaction.remove(BarcodeCaptureFragment.this);

                            transaction.commit();
                            fragmentManager.popBackStack();


                            ((MainActivity) getActivity()).searchFragment.onScanResult(barcodeValue);

                        }
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Could not initiate search results (3)", Toast.LENGTH_SHORT).show();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            try {
                Toast.makeText(getActivity(), "Could not initiate search results (4)", Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}

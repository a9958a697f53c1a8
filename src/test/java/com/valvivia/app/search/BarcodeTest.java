/*
 * Tests barcode scanning under Robolectric. The setup provides a shadow back camera and the camera
 * permission, and each test brings up the capture screen's preview surface by hand. It then feeds
 * a drawn NV21 frame carrying an EAN-13 code to the camera's preview callback and waits for the
 * search screen to show matching rows from the stub server. One test enters from the toolbar's
 * scan action. The other enters from the widget's scan broadcast, then reopens the scanner for a
 * code with no match.
 */
package com.valvivia.app.search;

import static com.valvivia.app.search.SearchTest.openExplore;
import static com.valvivia.app.search.SearchTest.shown;
import static com.valvivia.app.search.SearchTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.barcode.BarcodeCaptureFragment;
import com.valvivia.app.fragments.search.SearchFragment;
import com.valvivia.app.widget.SearchWidgetProvider;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** Scan a barcode: the scanner's camera hands a preview frame to the detector, the search takes the code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BarcodeTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        // Registers camera 0 as back-facing so the capture screen finds a camera it is allowed to
        // open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /** The preview surface comes up, then the camera delivers one NV21 frame showing the EAN-13 code. */
    static void showToCamera(MainActivity activity, String code) throws Exception {
        // The preview view exists only once the capture fragment is the shown one.
        TestApp.waitFor(() -> shown(activity) instanceof BarcodeCaptureFragment);
        ViewGroup preview = shown(activity).getView().findViewById(R.id.preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(preview.getChildAt(0))).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so each registered callback is told by hand that
        // the surface was created.
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceCreated(holder);
        // The camera source and its camera are private, so reflection reaches the shadow camera
        // whose preview callback receives the frame.
        Field source = BarcodeCaptureFragment.class.getDeclaredField("mCameraSource");
        source.setAccessible(true);
        Object cameraSource = source.get(shown(activity));
        Field field = cameraSource.getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(cameraSource);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane followed by a half-size interleaved chroma plane: a
        // 640x480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Luma 0xff makes every pixel white and chroma 0x80 leaves it colourless, so only the bars
        // drawn below are dark.
        Arrays.fill(nv21, (byte) 0xff);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 0x80);
        // The code spans the width less 40 pixels and half the height; drawn from column 20 and
        // row height/4, it sits centred with a 20-pixel margin on each side.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, size.width - 40, size.height / 2);
        for (int y = 0; y < bars.getHeight(); y++)
            for (int x = 0; x < bars.getWidth(); x++)
                if (bars.get(x, y))
                    nv21[(y + size.height / 4) * size.width + x + 20] = 0;
        // Delivers the frame to the preview callback the camera source registered, as a real
        // camera would.
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    @Test
    /** From the search screen's scan action: a code in the catalogue lists its release. */
    public void aScannedBarcodeFindsItsRelease() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        TestApp.tap(activity.toolbar.getMenu().findItem(R.id.action_scan).getActionView().findViewById(R.id.menuitem_scan_icon));
        showToCamera(activity, "5012345678900");
        TestApp.waitFor(() -> shown(activity) instanceof SearchFragment
                && texts(CatalogueTest.list(search)).contains("The Velvet Lanterns - Night Ferry"));
        // the 2015 US pressing, the one with this barcode
        assertTrue(texts(CatalogueTest.list(search)).toString(), texts(CatalogueTest.list(search)).contains("US"));
    }

    @Test
    /** From the search widget's scan button: an unknown code is looked up again in shorter forms; no match at all says so. */
    public void anUnknownBarcodeTakesTheFallbacks() throws Exception {
        // The widget's scan broadcast makes the provider start an activity; that started intent
        // builds MainActivity, which opens on the scanner.
        new SearchWidgetProvider().onReceive(RuntimeEnvironment.getApplication(), new Intent("widgetScanButtonClicked"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // no release has 4012345678901; "01234567890" (without the first and last digit) is part of 5012345678900
        showToCamera(activity, "4012345678901");
        TestApp.waitFor(() -> shown(activity) instanceof SearchFragment
                && texts(CatalogueTest.list(activity.searchFragment)).contains("The Velvet Lanterns - Night Ferry"));

        activity.searchFragment.openScan(null);
        // Neither this code nor any shortened form matches a release, so the search ends on its
        // no-result message offering a new barcode search.
        showToCamera(activity, "9999999999994");
        TestApp.waitFor(() -> shown(activity) instanceof SearchFragment
                && texts(activity.searchFragment.getView()).toString().contains("find a release"));
        assertTrue(texts(activity.searchFragment.getView()).contains("New Barcode Search"));
    }
}

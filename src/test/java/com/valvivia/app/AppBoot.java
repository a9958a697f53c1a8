package com.valvivia.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app outside the test suite: boots MainActivity in Robolectric, prints its view tree and
 * writes target/app.png (and target/app-drawer.png with the drawer open). Not matched by Surefire's default includes, so `mvn test` skips it.
 *   mvn -q test -Dtest=AppBoot -Dsurefire.failIfNoSpecifiedTests=false
 *   java -cp <test class path> com.example.app.AppBoot
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppBoot {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(AppBoot.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void boot() throws Exception {
        TestApp.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // lets the app's first tasks deliver
        TestApp.waitFor(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // -Dsearch=<query>: searches the catalogue as the search field's search key does
        if (System.getProperty("search") != null) {
            activity.performSearch(System.getProperty("search"));
            try {
                TestApp.waitFor(() -> !activity.searchFragment.getExploreResult().getResults().isEmpty());
            } catch (AssertionError noRows) {
                // no match or an error: the screen says so
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        screenshot(root, "target/app.png");
        activity.mNavigationDrawerFragment.openDrawer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screenshot(root, "target/app-drawer.png");
        TestApp.stopServer();
    }

    private static void screenshot(View root, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }

    private static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + "][" + v.getWidth() + "x" + v.getHeight() + "]"
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}

/*
 * Robolectric tests that open Settings through the navigation drawer, tap preference rows by key,
 * and check the stored values and the getters that read them. They also check the activities
 * started as a result. drawer, openSettings and tap are package-static helpers shared with other
 * tests; tap finds a row by its Preference key, not its position. The intro test takes the intent
 * the viewintro row starts, builds IntroActivity from it, and walks the slides with the intro's
 * own button.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valvivia.app.drawer.DrawerItem;
import com.valvivia.app.fragments.SettingsFragment;
import com.valvivia.app.fragments.intro.IntroFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** App settings and the intro slides, opened from them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the drawer's row with that title. */
    static void drawer(MainActivity activity, String title) {
        // Reads the drawer fragment's item list directly; selectItem takes a row's index in that
        // list.
        List<DrawerItem> items = activity.mNavigationDrawerFragment.drawerItems;
        // Every row with a matching title is selected; an unknown title selects nothing and fails
        // no check here.
        for (int i = 0; i < items.size(); i++)
            if (title.equals(items.get(i).getTitle()))
                activity.mNavigationDrawerFragment.selectItem(i);
    }

    /** Opens Settings from the drawer. */
    static SettingsFragment openSettings(MainActivity activity) {
        drawer(activity, "Settings");
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the row of the preference with that key, as the list does. */
    static void tap(SettingsFragment settings, String key) {
        // android.R.id.list is the ListView the settings fragment fills with one row per
        // preference.
        ListView list = settings.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only items that are Preference objects whose key equals the one asked for count.
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // performItemClick with a null view and both position and id set to i is what the
                // list itself does for a tap, so the preference's own click handling runs.
                list.performItemClick(null, i, i);
                // The condition is always true; the call matters only for what TestApp.waitFor
                // does before checking it.
                TestApp.waitFor(() -> true);
                return;
            }
        }
        // Thrown when no row has the key, for example while the sub-list holding it is not open.
        throw new AssertionError("no row " + key);
    }

    @Test
    public void switchesAreKeptForTheScreensThatReadThem() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> shown() != null);
        SettingsFragment settings = openSettings(activity);
        SharedPreferences prefs = activity.getSharedPreferences("discogs", Context.MODE_PRIVATE);

        // Each tap flips a switch away from its default: images off, shake off, the old barcode
        // scanner on.
        tap(settings, "download_images");
        tap(settings, "enableshake");
        tap(settings, "barcodeforceold");
        // Images are checked through the activity's getter rather than the file, so the code that
        // reads the value is covered too.
        assertFalse(activity.downloadImages());
        assertFalse(prefs.getBoolean("enableshake", true));
        assertTrue(prefs.getBoolean("barcodeforceold", false));

        // Turning rotation on restarts the app: this activity finishes and a new MainActivity is
        // started.
        tap(settings, "rotation");
        assertTrue(prefs.getBoolean("rotation", false));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Widgets row sits in the profile list, and back from it returns there. */
    @Test
    public void backFromWidgetsReturnsToTheProfileList() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> shown() != null);
        SettingsFragment settings = openSettings(activity);
        // profilebutton opens the profile sub-list, where the widgetsettings row lives.
        tap(settings, "profilebutton");
        tap(settings, "widgetsettings");
        activity.onBackPressed();
        // After back, the fragment's flags must say profile open and widgets closed, and the
        // profile's account row must be present again.
        assertTrue(settings.profileOpen && !settings.widgetOpen && settings.findPreference("accountsettings") != null);
    }

    @Test
    public void viewIntroShowsTheSlidesToTheEnd() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> shown() != null);
        tap(openSettings(activity), "viewintro");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
        // Building IntroActivity from the captured intent keeps whatever extras the Settings row
        // put in it.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        TestApp.waitFor(() -> true);
        // Fragment 0 is the first slide; its text starts with Welcome.
        IntroFragment first = (IntroFragment) intro.getSupportFragmentManager().getFragments().get(0);
        assertTrue(((TextView) first.getView().findViewById(R.id.fragment_intro_text)).getText().toString().startsWith("Welcome"));

        TextView button = findButton(intro);
        // Three taps of the same button are enough to pass the remaining slides and finish the
        // intro.
        for (int i = 0; i < 3; i++) {
            TestApp.tap(button);
            TestApp.waitFor(() -> true);
        }
        assertTrue(intro.isFinishing());
    }

    private static TextView findButton(IntroActivity intro) {
        android.view.ViewGroup root = intro.findViewById(android.R.id.content);
        // The content's first child is the intro's frame, holding the ViewPager first and the
        // button second; the casts fail if that layout changes.
        android.view.ViewGroup frame = (android.view.ViewGroup) root.getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof ViewPager);
        return (TextView) frame.getChildAt(1);
    }
}

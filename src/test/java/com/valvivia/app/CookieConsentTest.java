/*
 * Robolectric tests of the privacy banner that appears when Search opens, and of the preference
 * centre behind it. Each test starts the local test server, clears CustomerIOSingleton and builds
 * MainActivity, then drives the dialogs that ShadowDialog.getLatestDialog returns. A choice is
 * judged by whether the tracking singleton's instance appears or goes away. tearDown clears the
 * singleton again and stops the server, so an instance created in one test is not seen by the
 * next.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.app.Dialog;

import com.valvivia.app.fragments.search.SearchFragment;
import com.valvivia.app.misc.customerio.CustomerIOSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Cookie consent: the banner when Search opens, the choices broadcast to what CookiesHelper registers. */
@RunWith(RobolectricTestRunner.class)
public class CookieConsentTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        // Cleared before the activity is built, so a non-null instance later in the test can only
        // come from a choice made in this test.
        CustomerIOSingleton.clearInstance();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer is used only after the first fragment is in the container, that is, once the
        // activity's first navigation has finished.
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
    }

    @After
    public void tearDown() {
        CustomerIOSingleton.clearInstance();
        TestApp.stopServer();
    }

    /**
     * String.valueOf turns the shadow's title into text, so a dialog without a title compares as
     * "null" instead of throwing.
     */
    private static String title(Dialog dialog) {
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }

    private void openSearch() {
        SettingsTest.drawer(activity, "Explore");
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);
    }

    @Test
    public void bannerChoicesReachTheTrackingTheyControl() {
        openSearch();
        AlertDialog banner = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your privacy", title(banner));
        // The banner's neutral button leads to the preference centre; the wait that follows holds
        // until some other dialog is the latest one.
        banner.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != banner);

        AlertDialog centre = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Privacy preference centre", title(centre));
        // The same value, 3, is passed as both the position and the id, and no row view is passed;
        // the click goes straight to the list's item listener.
        centre.getListView().performItemClick(null, 3, 3);   // Targeting
        centre.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving with that row switched on creates the tracking instance, which shows as
        // getInstance no longer returning null.
        TestApp.waitFor(() -> CustomerIOSingleton.getInstance() != null);

        // a choice is made: opening Search again shows no banner
        SettingsTest.openSettings(activity);
        openSearch();
        // If a second banner had opened, the latest dialog would be a new object; assertSame
        // proves the centre is still the last dialog shown.
        assertSame(centre, ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsOpensTheCentreAndRejectingStopsTracking() {
        openSearch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The banner's positive button accepts, which turns tracking on before the centre is
        // reopened from Settings.
        TestApp.waitFor(() -> CustomerIOSingleton.getInstance() != null);

        SettingsTest.tap(SettingsTest.openSettings(activity), "cookiesbutton");
        AlertDialog centre = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Privacy preference centre", title(centre));
        centre.getListView().performItemClick(null, 3, 3);   // Targeting off
        centre.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With that row switched off and saved, the instance is cleared; the wait ends when
        // getInstance returns null again.
        TestApp.waitFor(() -> CustomerIOSingleton.getInstance() == null);
        assertNull(CustomerIOSingleton.getInstance());
    }
}

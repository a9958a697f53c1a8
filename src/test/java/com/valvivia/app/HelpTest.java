/*
 * Robolectric test of the help screen, opened from the drawer as a signed-in user. It checks the
 * version line and the knowledge link, that the forum link starts an ACTION_VIEW intent for the
 * app's forum string, and that the licence section flips its visibility when tapped. Each test
 * starts and stops its own local server.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvivia.app.fragments.AboutFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help: the screen from the drawer, its links and, for a signed-in user, the help centre. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    @Test
    public void helpShowsVersionForumAndLicences() throws Exception {
        // Signed in before the activity is built, so the drawer and the help screen start in the
        // signed-in state.
        TestApp.signIn("alice");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        SettingsTest.drawer(activity, "Help Is Here");
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AboutFragment);

        assertTrue(((TextView) activity.findViewById(R.id.fragment_about_text)).getText().toString().startsWith("Version "));
        assertTrue(activity.findViewById(R.id.fragment_about_link_knowledge).isShown());

        TestApp.tap(activity.findViewById(R.id.fragment_about_link_forum));
        // getNextStartedActivity takes the intent that the tap started off Robolectric's queue of
        // started activities.
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forum.getAction());
        assertEquals(activity.getString(R.string.app_link_forum), forum.getDataString());

        View licences = activity.findViewById(R.id.fragment_about_licenses_apache_text);
        // Visibility is read before the tap and the assertion expects the opposite after it, so
        // the test holds whether the section starts open or closed.
        boolean shown = licences.getVisibility() == View.VISIBLE;
        TestApp.tap(activity.findViewById(R.id.fragment_about_licenses));
        assertEquals(!shown, licences.getVisibility() == View.VISIBLE);
    }
}

/*
 * Robolectric tests of what the app shows at launch, logged out and signed in. Each test builds
 * MainActivity through a controller kept in a field, waits for a fragment in the container, and
 * reads the drawer's titles from the navigation drawer fragment's drawerItems list. tearDown ends
 * the activity's lifecycle, then stops the local server.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.valvivia.app.drawer.DrawerItem;
import com.valvivia.app.fragments.WelcomeFragment;
import com.valvivia.app.fragments.profile.HomeFragment;
import com.valvivia.app.misc.MyFragments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** App start and landing: the first screen and the drawer's rows for each login state. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /**
     * Set by each test as it builds the activity; tearDown needs it to end that activity's
     * lifecycle.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // the screens' Realms must be closed before the next test clears Realm
        controller.pause().stop().destroy();
        TestApp.stopServer();
    }

    /**
     * Collects titles in drawer order; the tests check only which titles are present, not their
     * order.
     */
    private static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (DrawerItem item : activity.mNavigationDrawerFragment.drawerItems)
            titles.add(item.getTitle());
        return titles;
    }

    @Test
    public void loggedOutStartShowsWelcomeAndTheLoggedOutDrawer() {
        MainActivity activity = (controller = Robolectric.buildActivity(MainActivity.class)).setup().get();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof WelcomeFragment);
        // The container's fragment is tagged with the name of the MyFragments.Welcome constant.
        assertEquals(MyFragments.Welcome.name(), shown.getTag());
        List<String> titles = titles(activity);
        assertTrue(titles.toString(), titles.containsAll(List.of("Welcome", "Explore", "Settings", "Help Is Here")));
        // The Buy Music group must be absent while logged out.
        assertTrue(titles.toString(), !titles.contains("Buy Music"));
    }

    @Test
    public void loggedInStartShowsHomeAndTheUsersDrawer() throws Exception {
        TestApp.signIn("alice");
        MainActivity activity = (controller = Robolectric.buildActivity(MainActivity.class)).setup().get();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);

        // The failure message joins the shown fragment and the drawer titles, so a failure tells
        // which screen came up instead.
        assertTrue(String.valueOf(activity.getSupportFragmentManager().findFragmentById(R.id.container)) + titles(activity), activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        List<String> titles = titles(activity);
        assertTrue(titles.toString(), titles.containsAll(List.of("Home", "Collection", "Wantlist", "Lists",
                "Buy Music", "Sell Music", "Explore", "Settings", "Help Is Here")));
        // The Welcome row must be absent for a signed-in user.
        assertTrue(titles.toString(), !titles.contains("Welcome"));
    }
}

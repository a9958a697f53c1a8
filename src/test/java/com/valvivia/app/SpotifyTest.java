/*
 * Robolectric tests that open a seeded release page against the stub server and check which
 * Spotify link the app starts. The first test installs a package named com.spotify.music in the
 * shadow package manager and waits for MainActivity to hold a Spotify token. It then goes through
 * the track's more menu and the toolbar's release item, picking rows of the list dialogs and
 * reading the started intent's data. The second test leaves the package out and expects the token
 * to stay null and the store page to open.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvivia.app.fragments.items.ReleaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opening a release or one of its tracks in the Spotify app, with the token MainActivity holds. */
@RunWith(RobolectricTestRunner.class)
public class SpotifyTest {

    /**
     * Set by each test before opened() is called, since opened() reads intents from this activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // startServer also ends screens left open, clears Realm and resets the static sign-in and
        // snackbar state, so each test starts as a fresh process would.
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        // stopServer first waits for the app's AsyncTasks, so that their writes do not reach the
        // next test.
        TestApp.stopServer();
    }

    private static void installSpotify() {
        PackageInfo spotify = new PackageInfo();
        spotify.packageName = "com.spotify.music";
        // The two tests differ in setup only by this install, and they expect Spotify links in one
        // case and the store page in the other.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(spotify);
    }

    /** Picks a row of the list dialog showing, as a tap would. */
    static void choose(int position) {
        // Searches the latest dialog's whole view tree for its first ListView.
        ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Passing position as both position and id runs the list's item-click listener directly,
        // without touch events, and the row view can be null for that.
        list.performItemClick(null, position, position);
    }

    /**
     * Depth-first search in child order: returns the first ListView found, or null when there is
     * none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (listIn(((ViewGroup) view).getChildAt(i)) != null)
                    return listIn(((ViewGroup) view).getChildAt(i));
        return null;
    }

    private String opened() {
        // getNextStartedActivity returns and removes the oldest start not yet read, so calls must
        // follow the order of the starts.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void trackAndReleaseOpenTheirVersionPickedInSpotify() {
        installSpotify();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The token arrives from a background request, so the main looper runs until it is set,
        // failing after 30 seconds.
        TestApp.waitFor(() -> activity.getSpotifyAuthToken() != null);
        ReleaseFragment release = ScrobbleTest.openRelease(controller, 5001, "Night Ferry");

        TestApp.tapShown(ScrobbleTest.trackRow(release, "Harbour Lamps").findViewById(R.id.item_track_more_icon));
        TestApp.tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.item_track_prompt_spotify_text));
        // The versions dialog appears only once the lookup returns, so rows are picked after its
        // heading text shows.
        TestApp.waitFor(() -> BlogTest.showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "These versions are available"));
        choose(1);
        // Row 1 gives t50022 rather than row 0's version, so the picked row decides the link.
        assertEquals("spotify:track:t50022", opened());

        // the release's own Spotify lookup shows the menu's Spotify item when it is in
        TestApp.waitFor(() -> activity.toolbar.getMenu().findItem(R.id.action_release_spotify).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_release_spotify);
        choose(0);
        // Album a5001 matches release id 5001 passed to openRelease.
        assertEquals("spotify:album:a5001", opened());
    }

    @Test
    public void withoutTheSpotifyAppNoTokenIsFetchedAndTheStorePageOpens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ReleaseFragment release = ScrobbleTest.openRelease(controller, 5001, "Night Ferry");
        // Even with the release page open, no token is held without the package.
        assertNull(activity.getSpotifyAuthToken());
        TestApp.tapShown(ScrobbleTest.trackRow(release, "Harbour Lamps").findViewById(R.id.item_track_more_icon));
        TestApp.tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.item_track_prompt_spotify_text));
        // The market URI with Spotify's package id opens its store page instead of Spotify.
        assertEquals("market://details?id=com.spotify.music", opened());
    }
}

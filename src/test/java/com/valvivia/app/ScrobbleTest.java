/*
 * Robolectric tests of scrobbling to Last.fm from a release page, through the release menu with a
 * login dialog and through a track row's menu with a saved session. They also cover logins the
 * service refuses. Each test starts MainActivity, opens release 5001 through a VIEW intent, and
 * checks the message shown in the window and what the discogs preferences hold afterwards.
 * openRelease, trackRow and slide are package-static so other tests can reuse them; they drive the
 * main looper by hand because views change only as Robolectric idles it.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.items.pagination.TracklistFragment;
import com.valvivia.app.misc.network.ApiRedirect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import de.umass.lastfm.Authenticator;
import de.umass.lastfm.Caller;

/** Scrobbling a release or a track to Last.fm (the stand-in root the setting gives). */
@RunWith(RobolectricTestRunner.class)
public class ScrobbleTest {

    /**
     * Assigned by each test before shows is called, since shows reads it.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the file the assertions read lastfmUser and lastfmPass
        // from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("discogs", 0);
    }

    /** Starts the app, then opens a release's link in it (a shared link or a push tapped while the app runs). */
    static ReleaseFragment openRelease(ActivityController<MainActivity> controller, int id, String title) {
        MainActivity activity = controller.get();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        // Only the numeric id goes in the path; the page is recognised by the title passed in.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.valvivia.com/release/" + id)));
        // Passes only once the ReleaseFragment's view shows the title, so the release data has
        // arrived, not just the fragment.
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReleaseFragment
                && BlogTest.showsText(activity.getSupportFragmentManager().findFragmentById(R.id.container).getView(), title));
        return (ReleaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The row of a track in the release's tracklist (drawn shortly after the page opens, and again as lookups answer). */
    static View trackRow(ReleaseFragment release, String title) {
        // the tracklist is drawn again when the release's music lookup answers: find the row after that
        TestApp.settleTasks();
        View row = null;
        // At most 50 rounds of 200 ms of main-looper time, 10 s of simulated time in all; if the
        // title never shows, row stays null and is returned as is.
        for (int tries = 0; row == null && tries < 50; tries++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Every round rescans all TracklistFragment children, because a redraw can replace
            // rows found in an earlier round.
            for (Fragment child : release.getChildFragmentManager().getFragments())
                if (child instanceof TracklistFragment && child.getView() != null) {
                    // Each direct child of the tracklist's view is taken as one row; if several
                    // match, the last one is kept.
                    ViewGroup rows = (ViewGroup) child.getView();
                    for (int i = 0; i < rows.getChildCount(); i++)
                        if (BlogTest.showsText(rows.getChildAt(i), title))
                            row = rows.getChildAt(i);
                }
        }
        return row;
    }

    /** Lets a pager's slide to the chosen page run to its end (under Robolectric it moves only as frames are drawn). */
    public static void slide(View pager) {
        // 40 steps of 20 ms give the pager 800 ms of simulated time; computeScroll advances its
        // scroller once per call, standing in for the frames that are never drawn.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
        }
        // A last idle runs whatever the final scroll step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shows(String text) {
        // Searches the whole window, so messages shown outside the fragment's view are found too.
        return BlogTest.showsText(activity.getWindow().getDecorView(), text);
    }

    private void login(String user, String password) {
        // Takes whichever dialog opened last, so the menu item must have just opened the login
        // dialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.card_lastfm_username)).setText(user);
        ((EditText) dialog.findViewById(R.id.card_lastfm_password)).setText(password);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void releaseMenuAsksForTheLoginKeepsItAndScrobblesTheRelease() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        openRelease(controller, 5001, "Night Ferry");
        // With no saved login, this menu item opens the login dialog that login then fills in.
        shadowOf(activity).clickMenuItem(R.id.action_release_lastfm);
        login("alicefm", "needle-drop");
        TestApp.waitFor(() -> shows("Track(s) scrobbled on Last.fm"));
        assertEquals("alicefm", prefs().getString("lastfmUser", ""));
        // containsValue checks every stored value, so the password is kept under no key at all.
        assertFalse(prefs().getAll().containsValue("needle-drop"));
    }

    @Test
    public void savedLoginScrobblesATrackAndARejectedOneIsForgotten() {
        // the saved login is the session key that a sign-in gets
        Caller.getInstance().setApiRootUrl(ApiRedirect.map("https://ws.audioscrobbler.com/2.0/"));
        // getMobileSession signs in with user and password, plus key and secret; the returned
        // session key, not the password, is what the app keeps under lastfmPass.
        String sessionKey = Authenticator.getMobileSession("alicefm", "needle-drop", "key", "secret").getKey();
        prefs().edit().putString("lastfmUser", "alicefm").putString("lastfmPass", sessionKey).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ReleaseFragment release = openRelease(controller, 5001, "Night Ferry");
        // The track's menu icon opens a dialog whose Last.fm row scrobbles just that track.
        TestApp.tapShown(trackRow(release, "Harbour Lamps").findViewById(R.id.item_track_more_icon));
        TestApp.tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.item_track_prompt_lastfm_text));
        TestApp.waitFor(() -> shows("Track(s) scrobbled on Last.fm"));

        // A session key the server refuses; the app is then expected to forget the saved user.
        prefs().edit().putString("lastfmPass", "wrong").commit();
        shadowOf(activity).clickMenuItem(R.id.action_release_lastfm);
        TestApp.waitFor(() -> shows("Could not authenticate Last.fm user"));
        // The default "" is also what a removed key returns, so this holds whether the user was
        // removed or blanked.
        assertEquals("", prefs().getString("lastfmUser", ""));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNotKept() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        openRelease(controller, 5001, "Night Ferry");
        shadowOf(activity).clickMenuItem(R.id.action_release_lastfm);
        // A password other than the one the server accepts in the earlier tests.
        login("alicefm", "needle");
        // said in the login dialog, which stays open for another try
        TestApp.waitFor(() -> BlogTest.showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Incorrect username and/or password"));
        assertEquals("", prefs().getString("lastfmUser", ""));
    }
}

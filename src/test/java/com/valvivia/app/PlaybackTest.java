/*
 * Drives playback under Robolectric against the local test server, which setUp starts and tearDown
 * stops for each test. One test reads the player that MediaPlaybackService built through
 * reflection, then steps it through play, skip, pause and stop while watching for a notification
 * on the "playback" channel. The other tests build MainActivity, open a release page through
 * ScrobbleTest helpers and play its previews from the player screen. Every asynchronous step is
 * followed by TestApp.waitFor on a visible condition, so each check runs only once the UI or the
 * player shows the awaited state.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.apple.android.music.playback.controller.MediaPlayerController;
import com.apple.android.music.playback.model.MediaItemType;
import com.apple.android.music.playback.model.PlaybackState;
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.services.MediaPlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Playback. Robolectric's media sessions reach no controller, so the service is driven through
 * the player it made (the MusicKit stand-in); the player screen plays previews itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Before
    public void setUp() throws Exception {
        // Starts the local server that the service, the release pages and TestApp.get all read
        // from; tearDown stops it, so each test begins with a server that is running.
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /**
     * Scans every notification posted to the shadow NotificationManager and returns the first one
     * on the "playback" channel, or null when there is none; the tests treat null as the sign that
     * playback has stopped.
     */
    private static Notification playbackNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications())
            if ("playback".equals(n.getChannelId()))
                return n;
        return null;
    }

    @Test
    public void serviceQueuePlaysFromItsFirstTrackUnderThePlaybackNotification() throws Exception {
        // Only create() runs, so the service exists with its player built but no start intent
        // delivered; the test drives that player directly.
        ServiceController<MediaPlaybackService> service = Robolectric.buildService(MediaPlaybackService.class).create();
        // The player field is private, so reflection reads it by name; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and the test fails.
        Field field = MediaPlaybackService.class.getDeclaredField("playerController");
        field.setAccessible(true);
        MediaPlayerController player = (MediaPlayerController) field.get(service.get());

        // as MediaSessionManager prepares the queue MediaPlayerFragment sends
        player.prepare(new CatalogPlaybackQueueItemProvider.Builder().items(MediaItemType.SONG, "50011", "50012", "50013").build(), true);
        // The state and the notification are awaited together because both arrive asynchronously;
        // the first id of the queue, 50011, must then be the current item.
        TestApp.waitFor(() -> player.getPlaybackState() == PlaybackState.PLAYING && playbackNotification() != null);
        assertEquals("50011", player.getCurrentItem().getItem().getSubscriptionStoreId());

        // Skipping moves one step in queue order, from 50011 to 50012.
        player.skipToNext();
        TestApp.waitFor(() -> "50012".equals(player.getCurrentItem().getItem().getSubscriptionStoreId()));
        player.pause();
        TestApp.waitFor(() -> player.getPlaybackState() == PlaybackState.PAUSED);
        // Pausing leaves the notification posted; the stop step below is where it is expected to
        // go away.
        assertNotNull(playbackNotification());
        player.stop();
        TestApp.waitFor(() -> player.getPlaybackState() == PlaybackState.STOPPED && playbackNotification() == null);
        // The service is destroyed only after the stopped state and the removed notification have
        // both been seen.
        service.destroy();
    }

    /**
     * Reads the text of the TextView with the given id, searched in the activity's whole view
     * hierarchy; the cast throws if the id names another kind of view.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same as the activity overload, but searched only inside one view, such as a single page of
     * the pager.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Night Ferry's page, once its previews are known, and its play button tapped: the first track plays. */
    private static ReleaseFragment playNightFerry(ActivityController<MainActivity> controller) {
        // Opens release 5001, then waits for the music indicator on the Harbour Lamps row, which
        // shows that the previews are known; the play button is tapped only after that, so the
        // queue it builds holds them.
        ReleaseFragment release = ScrobbleTest.openRelease(controller, 5001, "Night Ferry");
        TestApp.waitFor(() -> ScrobbleTest.trackRow(release, "Harbour Lamps").findViewById(R.id.item_track_music_indicator).getVisibility() == View.VISIBLE);
        TestApp.tapShown(release.getView().findViewById(R.id.fragment_release_playing_icon));
        // The bars on the Night Ferry row mark the first track as playing; callers press next or
        // play starting from this state.
        TestApp.waitFor(() -> ScrobbleTest.trackRow(release, "Night Ferry").findViewById(R.id.item_track_bars).getVisibility() == View.VISIBLE);
        return release;
    }

    @Test
    public void releasePreviewsPlayAndWithAMusicTokenATrackGoesIntoANewPlaylist() throws Exception {
        // the device's audio: every preview URL plays for 30 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // setup() runs the activity through create, start and resume, so its views, the player
        // fragment among them, exist before playNightFerry runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the release's play button queues its previews; next, then pause
        ReleaseFragment release = playNightFerry(controller);
        TestApp.tap(activity.findViewById(R.id.fragment_player_next));
        // The main looper is advanced one second so that the player's delayed work after next can
        // run; waitFor then checks that both the title and the row bars have moved to Harbour
        // Lamps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.waitFor(() -> text(activity, R.id.fragment_player_title).equals("Harbour Lamps")
                && ScrobbleTest.trackRow(release, "Harbour Lamps").findViewById(R.id.item_track_bars).getVisibility() == View.VISIBLE);
        // Tapping play while a preview plays pauses it: the button's label changes and the row's
        // bars are hidden.
        TestApp.tap(activity.findViewById(R.id.fragment_player_play));
        assertEquals("\uf04b", text(activity, R.id.fragment_player_play));
        assertEquals(View.GONE, ScrobbleTest.trackRow(release, "Harbour Lamps").findViewById(R.id.item_track_bars).getVisibility());

        // signed in to the music service: the player reads the storefront and playlists, and adds the track
        SharedPreferences prefs = activity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the token is already stored when the row tap below
        // makes the player read it.
        prefs.edit().putString("apple_music_token", "music-user-token").commit();
        // the mini player lies over the foot of the page: the row is brought up to the middle first, as a user scrolls
        AccountSettingsTest.tapShown(ScrobbleTest.trackRow(release, "Harbour Lamps").findViewById(R.id.item_track_title));
        // Both the storefront and the playlists are awaited in preferences before the playlist
        // dialog is opened, because that dialog lists them.
        TestApp.waitFor(() -> prefs.getString("apple_music_storefront", null) != null && prefs.getString("apple_music_playlists", null) != null);
        // the playlist button is on the full player: the mini player opens it
        TestApp.tap(activity.findViewById(R.id.fragment_player_min));
        // getBottomSheetStatus is compared through equals on a boxed value, so a status that is
        // not yet set simply reads as not expanded.
        TestApp.waitFor(() -> Integer.valueOf(BottomSheetBehavior.STATE_EXPANDED).equals(activity.mediaPlayerFragment.getBottomSheetStatus()));
        TestApp.tap(activity.findViewById(R.id.fragment_player_extra_playlist));
        // The dialog lists the existing playlist at index 0 and the create entry at index 1;
        // waiting for the existing name shows that the list has loaded.
        TestApp.waitFor(() -> BlogTest.showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "- Late Night Radio"));
        SpotifyTest.choose(1); // + Add to new playlist
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.card_apple_music_playlist_create_name_edittext)).setText("Ferry songs");
        // The positive button submits the name typed into the create dialog; the confirmation note
        // is then awaited on the activity's window.
        TestApp.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        TestApp.waitFor(() -> BlogTest.showsText(activity.getWindow().getDecorView(), "Playlist created"));
        // the note lies over the playlist button until it goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // When the dialog is opened again, index 0 is the existing playlist, and choosing it adds
        // the current track to that playlist.
        TestApp.tap(activity.findViewById(R.id.fragment_player_extra_playlist));
        SpotifyTest.choose(0); // - Late Night Radio
        TestApp.waitFor(() -> BlogTest.showsText(activity.getWindow().getDecorView(), "Added to playlist"));
        // The library playlists are read back from the server as the test user, so both effects
        // are checked through the API and not only in the UI.
        String playlists = TestApp.get("v1/me/library/playlists", "alice");
        assertTrue(playlists, playlists.contains("\"name\":\"Late Night Radio\"") && playlists.contains("\"name\":\"Ferry songs\""));
        // Splitting on the track's id counts how often it appears: two matches give three parts,
        // so length minus one is 2, one in the new playlist and one in the existing playlist.
        assertEquals(2, playlists.split("\"id\":\"50012\"").length - 1);
    }

    /** Signed in to the music service before its session is reached: a tap on shuffle keeps the player up. */
    @Test
    public void shuffleTappedBeforeTheSessionIsReachedKeepsThePlayer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ReleaseFragment release = playNightFerry(controller);
        // Play is tapped to pause the preview before the token is stored, in the same order as the
        // first test.
        TestApp.tap(activity.findViewById(R.id.fragment_player_play));
        SharedPreferences prefs = activity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
        prefs.edit().putString("apple_music_token", "music-user-token").commit();
        AccountSettingsTest.tapShown(ScrobbleTest.trackRow(release, "Harbour Lamps").findViewById(R.id.item_track_title));
        // Only the playlists are awaited here, so the shuffle tap below can come before the
        // session is reached, which is the case this test covers.
        TestApp.waitFor(() -> prefs.getString("apple_music_playlists", null) != null);
        TestApp.tap(activity.findViewById(R.id.fragment_player_min));
        TestApp.waitFor(() -> activity.findViewById(R.id.fragment_player_extra_shuffle).isShown());
        TestApp.tap(activity.findViewById(R.id.fragment_player_extra_shuffle));
        // The check runs right after the tap, with no waiting, so the shuffle button must still be
        // shown at once.
        assertTrue(activity.findViewById(R.id.fragment_player_extra_shuffle).isShown());
    }

    /** On the album notes page the next track rebuilds the pages: the pager keeps the notes page's height. */
    @Test
    public void playerPagerTakesTheShownPagesHeightAfterItsPagesAreRebuilt() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        playNightFerry(controller);
        ViewPager pager = activity.findViewById(R.id.fragment_player_viewpager);
        // Page index 2 is selected without animation; after the rebuild the notes page is found by
        // its title, not by its position among the children.
        pager.setCurrentItem(2, false);
        TestApp.tap(activity.findViewById(R.id.fragment_player_next));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View notes = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (text(pager.getChildAt(i), R.id.fragment_player_playlist_title).equals("Album notes")) notes = pager.getChildAt(i);
        // The notes page is measured at the pager's exact width with an unbounded height to get
        // its natural height, and the pager's own height must equal that value.
        notes.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(notes.getMeasuredHeight(), pager.getHeight());
    }
}

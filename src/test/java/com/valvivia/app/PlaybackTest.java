package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.apple.android.music.playback.controller.MediaPlayerController;
import com.apple.android.music.playback.model.MediaItemType;
import com.apple.android.music.playback.model.PlaybackState;
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider;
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

import java.lang.reflect.Field;

/**
 * #74 playback. Robolectric's media sessions reach no controller, so the service is driven through
 * the player it made (the MusicKit stand-in); and without MusicKit's native library the player
 * screen leaves, so the tracklist offers no previews.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private static Notification playbackNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications())
            if ("playback".equals(n.getChannelId()))
                return n;
        return null;
    }

    @Test
    public void serviceQueuePlaysFromItsFirstTrackUnderThePlaybackNotification() throws Exception {
        ServiceController<MediaPlaybackService> service = Robolectric.buildService(MediaPlaybackService.class).create();
        Field field = MediaPlaybackService.class.getDeclaredField("playerController");
        field.setAccessible(true);
        MediaPlayerController player = (MediaPlayerController) field.get(service.get());

        // as MediaSessionManager prepares the queue MediaPlayerFragment sends
        player.prepare(new CatalogPlaybackQueueItemProvider.Builder().items(MediaItemType.SONG, "50011", "50012", "50013").build(), true);
        TestApp.waitFor(() -> player.getPlaybackState() == PlaybackState.PLAYING && playbackNotification() != null);
        assertEquals("50011", player.getCurrentItem().getItem().getSubscriptionStoreId());

        player.skipToNext();
        TestApp.waitFor(() -> "50012".equals(player.getCurrentItem().getItem().getSubscriptionStoreId()));
        player.pause();
        TestApp.waitFor(() -> player.getPlaybackState() == PlaybackState.PAUSED);
        assertNotNull(playbackNotification());
        player.stop();
        TestApp.waitFor(() -> player.getPlaybackState() == PlaybackState.STOPPED && playbackNotification() == null);
        service.destroy();
    }

    @Test
    public void withoutMusicKitsLibraryThePlayerLeavesAndTracksOfferNoPreview() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ReleaseFragment release = ScrobbleTest.openRelease(controller, 5001, "Night Ferry");
        assertFalse(activity.mediaPlayerFragment.isAdded());
        View row = ScrobbleTest.trackRow(release, "Harbour Lamps");
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_track_music_indicator).getVisibility());
        row.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.media_player_fragment_parent).getVisibility());
    }
}

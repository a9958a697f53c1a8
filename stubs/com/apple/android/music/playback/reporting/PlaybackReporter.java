// Stand-in for com.apple.android.music.playback.reporting.PlaybackReporter (Apple MusicKit for Android, playback library; never published to a registry): reports plays to
// Apple Music; with no service here each finished item is written to the Android log.
package com.apple.android.music.playback.reporting;

import android.util.Log;

import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.PlaybackItemEvent;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.player.Player;
import com.apple.android.music.playback.player.PlayerBackend;
import com.apple.android.music.playback.player.track.PlayerTrackInfo;

import java.util.List;
import java.util.Set;

public class PlaybackReporter implements Player.Listener {

    private final PlayerBackend backend;

    public PlaybackReporter(PlayerBackend backend) {
        this.backend = backend;
    }

    @Override
    public void onItemEnded(Player player, PlayerQueueItem item, long time) {
        if (item != null) {
            Log.i("PlaybackReporter", "played " + item.getItem().getSubscriptionStoreId() + " for " + time + " ms");
        }
    }

    @Override public void onStateChanged(Player player, int oldState, int newState) { }
    @Override public void onStateUpdated(Player player) { }
    @Override public void onPlaybackIndexChanged(Player player, int previousIndex, int currentIndex) { }
    @Override public void onVolumeChanged(Player player, int keyCode, int volume, float maxVolume) { }
    @Override public void onTracksChanged(Player player, List<PlayerTrackInfo> tracks) { }
    @Override public void onBufferingChanged(Player player, boolean buffering) { }
    @Override public void onMetadataChanged(Player player, PlayerQueueItem item) { }
    @Override public void onQueueItemsAdded(Player player, int itemCount, int index, int shuffleIndex) { }
    @Override public void onQueueChanged(Player player, List<PlayerQueueItem> queue) { }
    @Override public void onError(Player player, MediaPlayerException exception) { }
    @Override public void onProgress(Player player, long position, long bufferedPosition) { }
    @Override public void onRepeatModeChanged(Player player, int repeatMode) { }
    @Override public void onShuffleModeChanged(Player player, int shuffleMode) { }
    @Override public void onAvailableFormats(Player player, Set<PlaybackItemEvent> events) { }
    @Override public void onBufferProgress(Player player, long aheadTime, long bufferedMs) { }
}

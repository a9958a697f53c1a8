// Stand-in for com.apple.android.music.playback.player.Player (Apple MusicKit for Android, playback library; never published to a registry): the player engine that
// MediaPlayerControllerImpl drives on its playback thread, and its listener.
package com.apple.android.music.playback.player;

import android.os.Handler;
import android.view.Surface;

import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.PlaybackItemEvent;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.player.track.PlayerTrackInfo;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;

import java.util.List;
import java.util.Set;

public interface Player {

    void addListener(Listener listener);

    void restoreState();

    void setVolume(float volume);

    void setVolumeLevel(int level);

    float getVolume();

    void play();

    void pause();

    void stop();

    void release();

    void setPlaybackQueue(PlaybackQueueItemProvider provider, int index, boolean playWhenReady);

    void updatePlaybackQueue(PlaybackQueueItemProvider provider, int index);

    long getCurrentPosition();

    long getDuration();

    int getPlaybackState();

    boolean isPlaying();

    PlayerQueueItem getCurrentItem();

    List<PlayerQueueItem> getQueueItems();

    PlayerQueueItem getQueueItemAt(int index);

    void setRepeatMode(int repeatMode);

    void setShuffleMode(int shuffleMode);

    void seekToPosition(long positionMs);

    void seek(long positionMs);

    void seekForward(long stepMs);

    void skip(int direction);

    void setLoopRange(long fromPositionMs, long toPositionMs, int count);

    void setPlaybackItem(PlaybackItemEvent event);

    void setVideoSurface(Surface surface);

    void prepareSource(PlaybackSource source, Handler handler);

    void handleEvent(PlayerEvent event);

    interface Listener {
        void onStateChanged(Player player, int oldState, int newState);

        void onStateUpdated(Player player);

        void onPlaybackIndexChanged(Player player, int previousIndex, int currentIndex);

        void onVolumeChanged(Player player, int keyCode, int volume, float maxVolume);

        void onTracksChanged(Player player, List<PlayerTrackInfo> tracks);

        void onBufferingChanged(Player player, boolean buffering);

        void onMetadataChanged(Player player, PlayerQueueItem item);

        void onQueueItemsAdded(Player player, int itemCount, int index, int shuffleIndex);

        void onQueueChanged(Player player, List<PlayerQueueItem> queue);

        void onItemEnded(Player player, PlayerQueueItem item, long time);

        void onError(Player player, MediaPlayerException exception);

        void onProgress(Player player, long position, long bufferedPosition);

        void onRepeatModeChanged(Player player, int repeatMode);

        void onShuffleModeChanged(Player player, int shuffleMode);

        void onAvailableFormats(Player player, Set<PlaybackItemEvent> events);

        void onBufferProgress(Player player, long aheadTime, long bufferedMs);
    }
}

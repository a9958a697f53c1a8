// Stand-in for com.apple.android.music.playback.controller.MediaPlayerController (Apple MusicKit for Android, playback library; never published to a registry): the
// controller interface that the project's MediaPlayerControllerImpl (same package) implements, and its
// listener.
package com.apple.android.music.playback.controller;

import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;

import java.util.List;

public interface MediaPlayerController {

    void prepare(PlaybackQueueItemProvider provider, boolean playWhenReady);

    void setPlaybackItemIndex(PlaybackQueueItemProvider provider, int index);

    void play();

    void pause();

    void stop();

    void seekToPosition(long positionMs);

    void seek(long positionMs);

    void seekForward(long stepId);

    void setLoopRange(long start, long end, int count);

    void skipToNext();

    void skipToPrevious();

    long getPlaybackPosition();

    void setRepeatMode(int repeatMode);

    int getPlaybackState();

    long getPlaybackDuration();

    void setShuffleMode(int shuffleMode);

    boolean isPlaying();

    PlayerQueueItem getCurrentItem();

    List<PlayerQueueItem> getPlaybackQueue();

    void addListener(Listener listener);

    void release();

    float getVolume();

    interface Listener {
        void onItemEnded(MediaPlayerController controller, PlayerQueueItem item, long durationPlayed);

        void onCurrentItemChanged(MediaPlayerController controller, PlayerQueueItem previousItem, PlayerQueueItem currentItem);

        void onBufferingStateChanged(MediaPlayerController controller, boolean buffering);

        void onMetadataUpdated(MediaPlayerController controller, PlayerQueueItem item);

        void onPlaybackError(MediaPlayerController controller, MediaPlayerException error);

        void onPlaybackStateChanged(MediaPlayerController controller, int oldState, int newState);

        void onPlaybackQueueChanged(MediaPlayerController controller, List<PlayerQueueItem> queueItems);

        void onPlaybackQueueItemsAdded(MediaPlayerController controller, int queueInsertionType, int containerType, int itemType);

        void onPlaybackShuffleModeChanged(MediaPlayerController controller, int shuffleMode);

        void onPlaybackRepeatModeChanged(MediaPlayerController controller, int repeatMode);

        void onPlayerStateRestored(MediaPlayerController controller);

        void onPlaybackStateUpdated(MediaPlayerController controller);
    }
}

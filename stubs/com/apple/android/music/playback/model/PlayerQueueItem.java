// Stand-in for com.apple.android.music.playback.model.PlayerQueueItem (Apple MusicKit for Android, playback library; never published to a registry): one entry of the
// playback queue.
package com.apple.android.music.playback.model;

public class PlayerQueueItem {

    private final PlayerMediaItem item;
    private final long playbackQueueId;

    public PlayerQueueItem(PlayerMediaItem item, long playbackQueueId) {
        this.item = item;
        this.playbackQueueId = playbackQueueId;
    }

    public PlayerMediaItem getItem() {
        return item;
    }

    public long getPlaybackQueueId() {
        return playbackQueueId;
    }
}

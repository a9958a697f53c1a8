// Stand-in for com.apple.android.music.playback.queue.PlaybackQueueItemProvider (Apple MusicKit for Android, playback library; never published to a registry): the source of
// the items a queue is made of.
package com.apple.android.music.playback.queue;

import com.apple.android.music.playback.model.PlayerMediaItem;

public interface PlaybackQueueItemProvider {

    int getItemCount();

    PlayerMediaItem getItemAtIndex(int index);
}

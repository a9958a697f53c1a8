// Stand-in for com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider (Apple MusicKit for Android, playback library; never published to a registry): a queue
// of Apple Music catalogue items given by their store ids.
package com.apple.android.music.playback.queue;

import com.apple.android.music.playback.model.PlayerMediaItem;

import java.util.ArrayList;
import java.util.List;

public class CatalogPlaybackQueueItemProvider implements PlaybackQueueItemProvider {

    private final List<PlayerMediaItem> items;

    private CatalogPlaybackQueueItemProvider(List<PlayerMediaItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PlayerMediaItem getItemAtIndex(int index) {
        return items.get(index);
    }

    public static class Builder {
        private final List<PlayerMediaItem> items = new ArrayList<>();

        public Builder() {
        }

        public Builder items(int itemType, String... itemIds) {
            for (String id : itemIds) items.add(new PlayerMediaItem(id, itemType));
            return this;
        }

        public CatalogPlaybackQueueItemProvider build() {
            return new CatalogPlaybackQueueItemProvider(new ArrayList<>(items));
        }
    }
}

// Stand-in for com.apple.android.music.playback.model.PlayerMediaItem (Apple MusicKit for Android, playback library; never published to a registry): the catalogue item a
// queue entry plays. Without the catalogue service only the store id and type are known here; the other
// fields stay empty and the duration unknown (-1).
package com.apple.android.music.playback.model;

public class PlayerMediaItem {

    private final String subscriptionStoreId;
    private final int type;

    public PlayerMediaItem(String subscriptionStoreId, int type) {
        this.subscriptionStoreId = subscriptionStoreId;
        this.type = type;
    }

    public String getSubscriptionStoreId() {
        return subscriptionStoreId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return null;
    }

    public String getArtistName() {
        return null;
    }

    public String getAlbumTitle() {
        return null;
    }

    public long getDuration() {
        return -1L;
    }
}

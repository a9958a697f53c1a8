// Stand-in for com.apple.android.music.playback.model.MediaItemType (Apple MusicKit for Android, playback library; never published to a registry).
package com.apple.android.music.playback.model;

public final class MediaItemType {

    public static final int UNKNOWN = 0;
    public static final int SONG = 1;

    private MediaItemType() {
    }
}

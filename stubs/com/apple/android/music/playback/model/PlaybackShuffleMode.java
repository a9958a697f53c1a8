// Stand-in for com.apple.android.music.playback.model.PlaybackShuffleMode (Apple MusicKit for Android, playback library; never published to a registry).
package com.apple.android.music.playback.model;

public final class PlaybackShuffleMode {

    public static final int SHUFFLE_MODE_OFF = 0;
    public static final int SHUFFLE_MODE_SONGS = 1;

    private PlaybackShuffleMode() {
    }
}

// Stand-in for com.apple.android.music.playback.model.PlaybackState (Apple MusicKit for Android, playback library; never published to a registry).
package com.apple.android.music.playback.model;

public final class PlaybackState {

    public static final int STOPPED = 0;
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;

    private PlaybackState() {
    }
}

// Stand-in for com.apple.android.music.playback.model.PlaybackRepeatMode (Apple MusicKit for Android, playback library; never published to a registry).
package com.apple.android.music.playback.model;

public final class PlaybackRepeatMode {

    public static final int REPEAT_MODE_OFF = 0;
    public static final int REPEAT_MODE_ONE = 1;
    public static final int REPEAT_MODE_ALL = 2;

    private PlaybackRepeatMode() {
    }
}

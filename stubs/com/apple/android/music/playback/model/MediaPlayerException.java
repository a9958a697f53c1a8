// Stand-in for com.apple.android.music.playback.model.MediaPlayerException (Apple MusicKit for Android, playback library; never published to a registry): a playback error.
package com.apple.android.music.playback.model;

public class MediaPlayerException extends Exception {

    public MediaPlayerException(String message) {
        super(message);
    }
}

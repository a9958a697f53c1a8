// Stand-in for com.apple.android.music.playback.model.PlaybackItemEvent (Apple MusicKit for Android, playback library; never published to a registry): a format (variant) of
// the current item that the player can switch to.
package com.apple.android.music.playback.model;

public class PlaybackItemEvent {
}

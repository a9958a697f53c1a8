// Stand-in for com.apple.android.music.playback.player.PlaybackSource (Apple MusicKit for Android, playback library; never published to a registry): a media source to
// prepare; with no audio here it is only accepted.
package com.apple.android.music.playback.player;

public interface PlaybackSource {
}

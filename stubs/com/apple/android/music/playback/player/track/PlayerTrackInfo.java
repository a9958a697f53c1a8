// Stand-in for com.apple.android.music.playback.player.track.PlayerTrackInfo (Apple MusicKit for Android, playback library; never published to a registry): a track (audio,
// video, text) of the playing item.
package com.apple.android.music.playback.player.track;

public class PlayerTrackInfo {
}

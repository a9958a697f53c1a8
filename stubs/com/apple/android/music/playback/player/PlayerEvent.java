// Stand-in for com.apple.android.music.playback.player.PlayerEvent (Apple MusicKit for Android, playback library; never published to a registry): an event handed to the
// player from outside (e.g. a playback warning).
package com.apple.android.music.playback.player;

public class PlayerEvent {
}

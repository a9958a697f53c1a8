// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android Player API, a jar never published to a registry): why a player
// could or could not be set up.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    UNKNOWN_ERROR,
    SERVICE_MISSING,
    SERVICE_VERSION_UPDATE_REQUIRED,
    SERVICE_DISABLED,
    SERVICE_INVALID,
    NETWORK_ERROR,
    DEVELOPER_KEY_INVALID
}

// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API, a jar never published to a registry): the player a provider hands
// out once initialised, and the provider and listener types.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void cueVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    void setShowFullscreenButton(boolean show);

    void release();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}

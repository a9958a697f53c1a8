// Stand-in for com.apple.android.music.playback.player.PlayerBackend (Apple MusicKit for Android, playback library; never published to a registry): what a player and the
// play reporter share (here the application context).
package com.apple.android.music.playback.player;

import android.content.Context;

public class PlayerBackend {

    private final Context context;

    PlayerBackend(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

// Stand-in for com.apple.android.music.playback.player.PlayerBackendFactory (Apple MusicKit for Android, playback library; never published to a registry).
package com.apple.android.music.playback.player;

import android.content.Context;

public final class PlayerBackendFactory {

    private PlayerBackendFactory() {
    }

    public static PlayerBackend create(Context context) {
        return new PlayerBackend(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}

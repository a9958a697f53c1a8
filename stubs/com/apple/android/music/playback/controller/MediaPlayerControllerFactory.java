// Stand-in for com.apple.android.music.playback.controller.MediaPlayerControllerFactory (Apple MusicKit for Android, playback library; never published to a registry): makes
// the local controller, the project's MediaPlayerControllerImpl (same package), over the stand-in player.
package com.apple.android.music.playback.controller;

import android.content.Context;
import android.os.Handler;

import com.apple.android.sdk.authentication.TokenProvider;

public final class MediaPlayerControllerFactory {

    private MediaPlayerControllerFactory() {
    }

    public static MediaPlayerController createLocalController(Context context, Handler handler, TokenProvider tokenProvider) {
        return new MediaPlayerControllerImpl(context, handler);
    }
}

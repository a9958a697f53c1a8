/*
 * Pauses the controller when the system broadcasts that audio output is becoming noisy, for
 * example when headphones are unplugged. register and unregister track a flag, so the receiver is
 * added to the application context at most once and removed only after being added. The broadcast
 * is delivered on the given handler's thread, so pause is called there.
 */
package com.apple.android.music.playback.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

/* package-private */ final class AudioNoisyReceiver extends BroadcastReceiver {

  private static final IntentFilter noisyIntentFilter =
      new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

  private final Context appContext;
  private final Handler handler;
  private final MediaPlayerController controller;

  /**
   * Prevents registering twice and prevents unregistering a receiver that was never registered,
   * which the platform rejects with an exception.
   */
  private boolean registered;

  /* package-private */ AudioNoisyReceiver(
      Context context, Handler handler, MediaPlayerController controller) {
    appContext = context.getApplicationContext();
    this.handler = handler;
    this.controller = controller;
    this.registered = false;
  }

  /* package-private */ void register() {
    if (!registered) {
      appContext.registerReceiver(this, noisyIntentFilter, null, handler);
      registered = true;
    }
  }

  /* package-private */ void unregister() {
    if (registered) {
      appContext.unregisterReceiver(this);
      registered = false;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
      controller.pause();
    }
  }
}

/*
 * Android media browser service that plays Apple Music through the SDK's local player controller
 * and exposes it through a MediaSessionCompat. onCreate starts one background HandlerThread whose
 * Handler processes start commands and task removal, and is also given to the player controller,
 * the notification manager and the session callback. A player state change starts or stops the
 * playback notification. A playback error or removal of the task stops the service. onDestroy
 * releases the notification, session, controller and thread, each behind a null check because
 * onCreate can return early.
 */
package com.valvivia.app.services;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.apple.android.music.playback.controller.MediaPlayerController;
import com.apple.android.music.playback.controller.MediaPlayerControllerFactory;
import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.valvivia.app.misc.applemusic.LocalMediaProvider;
import com.valvivia.app.misc.applemusic.TokenProvider;

import java.util.List;

public final class MediaPlaybackService extends MediaBrowserServiceCompat implements MediaPlayerController.Listener, Handler.Callback {

    private final static String TAG = "MediaPlaybackService";
    /**
     * Message codes read by handleMessage; they only need to differ from each other.
     */
    private final static int MESSAGE_START_COMMAND = 1;
    private final static int MESSAGE_TASK_REMOVED = 2;

    private PlaybackNotificationManager playbackNotificationManager;
    private HandlerThread serviceHandlerThread;
    private Handler serviceHandler;
    private MediaPlayerController playerController;
    private MediaSessionCompat mediaSession;
    private LocalMediaProvider mediaProvider;

    static  {
        try {
            // Runs once when the class loads; failures, including Errors such as
            // UnsatisfiedLinkError, are only logged, so the class still loads.
            System.loadLibrary("c++_shared");
            System.loadLibrary("appleMusicSDK");
        } catch (Exception | Error e) {
            e.printStackTrace();
            Log.e(TAG, "Could not load library due to: " + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Background priority keeps message handling and player callbacks off the main thread.
        serviceHandlerThread = new HandlerThread("MediaPlaybackService:Handler", Process.THREAD_PRIORITY_BACKGROUND);
        serviceHandlerThread.start();
        // Passing this as the Callback routes every message to handleMessage on the handler
        // thread.
        serviceHandler = new Handler(serviceHandlerThread.getLooper(), this);
        playbackNotificationManager = new PlaybackNotificationManager(this, serviceHandler);
        try {
            // If creation fails, the service stops itself and returns early, leaving mediaSession
            // and mediaProvider null.
            playerController = MediaPlayerControllerFactory.createLocalController(this, serviceHandler, new TokenProvider(this));
            playerController.addListener(this);
        } catch (Exception | Error e) {
            e.printStackTrace();

            stopSelf();
            return;
        }

        mediaSession = new MediaSessionCompat(this, TAG);
        // Lets the session receive media button presses, transport controls and queue commands.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
        // Session callbacks are posted to serviceHandler, so they run on the same thread as
        // messages and player callbacks.
        mediaSession.setCallback(new MediaSessionManager(this, serviceHandler, playerController, mediaSession), serviceHandler);
        // Publishes the session token so browser clients can reach the session.
        setSessionToken(mediaSession.getSessionToken());
        mediaProvider = new LocalMediaProvider();
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root id with no extras, whatever its package or uid.
        return new MediaBrowserServiceCompat.BrowserRoot("MEDIA_ROOT", null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is handed to the handler thread; START_STICKY asks the system to recreate the
        // service if it is killed.
        serviceHandler
                .obtainMessage(MESSAGE_START_COMMAND, intent)
                .sendToTarget();
        return START_STICKY;
    }

    @Override
    public void onLoadChildren(final String parentId, final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        // LocalMediaProvider fills and sends the result.
        mediaProvider.loadMediaItems(parentId, result);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Posted instead of calling stopSelf directly, so it runs after start commands already
        // queued on the handler thread.
        serviceHandler.sendEmptyMessage(MESSAGE_TASK_REMOVED);
    }

    @Override
    public void onDestroy() {
        // Each release is null-checked because onCreate may have stopped before creating every
        // part.
        super.onDestroy();
        if (playbackNotificationManager != null) {
            playbackNotificationManager.stop(true);
        }
        if (mediaSession != null) {
            mediaSession.release();
        }
        if (playerController != null) {
            playerController.release();
        }
        if (serviceHandlerThread != null) {
            // quit drops messages still pending on the handler thread.
            serviceHandlerThread.quit();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns true for the two known codes and false for any other.
        switch (message.what) {
            case MESSAGE_START_COMMAND:
                Intent intent = (Intent) message.obj;
                // MediaButtonReceiver.handleIntent returns a KeyEvent when the intent is a
                // media-button intent it dispatched to the session; only otherwise is handleIntent
                // called.
                if (MediaButtonReceiver.handleIntent(mediaSession, intent) == null) {
                    handleIntent(intent);
                }
                return true;
            case MESSAGE_TASK_REMOVED:
                stopSelf();
                return true;
        }
        return false;
    }

    @Override
    public void onItemEnded(MediaPlayerController mediaPlayerController, PlayerQueueItem playerQueueItem, long durationPlayed) {
        // Do nothing but required to be overrided
    }

    @Override
    public void onCurrentItemChanged(MediaPlayerController controller, PlayerQueueItem item, PlayerQueueItem previousItem) {
        // Do nothing but required to be overrided
    }

    @Override
    public void onBufferingStateChanged(MediaPlayerController mediaPlayerController, boolean buffering) {
        // Do nothing but required to be overrided
    }

    @Override
    public void onMetadataUpdated(MediaPlayerController controller, PlayerQueueItem item) {
        // Do nothing but required to be overrided
    }

    @Override
    public void onPlaybackError(MediaPlayerController mediaPlayerController, MediaPlayerException error) {
        error.printStackTrace();
        // Takes the same path as task removal, stopping the service on the handler thread.
        serviceHandler.sendEmptyMessage(MESSAGE_TASK_REMOVED);
    }

    @Override
    public void onPlaybackStateChanged(MediaPlayerController mediaPlayerController, int oldState, int newState) {
        // newState 2 calls stop(false), 1 calls start, 0 calls stop(true); any other state leaves
        // the notification unchanged.
        switch (newState) {
            case 2:
                playbackNotificationManager.stop(false);
                break;
            case 1:
                playbackNotificationManager.start();
                break;
            case 0:
                playbackNotificationManager.stop(true);
                break;
        }
    }

    @Override
    public void onPlaybackQueueChanged(MediaPlayerController mediaPlayerController, List<PlayerQueueItem> queueItems) {
        // Do nothing but required to be overrided
    }

    @Override
    public void onPlaybackQueueItemsAdded(MediaPlayerController mediaPlayerController, int insertionType, int containerType, int itemType) {
        // Do nothing but required to be overrided
    }

    @Override
    public void onPlaybackShuffleModeChanged(MediaPlayerController mediaPlayerController, int shuffleMode) {
        // Do nothing but required to be overrided
    }

    @Override
    public void onPlaybackRepeatModeChanged(MediaPlayerController mediaPlayerController, int repeatMode) {
        // Do nothing but required to be overrided
    }

    @Override
    public void onPlayerStateRestored(MediaPlayerController mediaPlayerController) {
        // Do nothing but required to be overrided
    }

    @Override
    public void onPlaybackStateUpdated(MediaPlayerController mediaPlayerController) {
        // Do nothing
    }

    private void handleIntent(Intent intent) {
    }
}

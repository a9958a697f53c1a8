/*
 * Keeps one media-style notification in sync with the media session owned by MediaPlaybackService.
 * The constructor clears any stale notification, creates the channel and connects a
 * MediaControllerCompat whose callbacks run on the given background handler. start() builds the
 * notification from the controller's current playback state and metadata and promotes the service
 * to the foreground with it. Only after that do the metadata and playback-state callbacks re-post
 * it, gated by postedNotification. stop(true) drops the notification and detaches from the
 * controller, so start() has to reconnect before posting again.
 */
package com.valvivia.app.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;

import java.util.BitSet;

/**
 * Registered as the controller's own callback, so the session's state and metadata changes arrive
 * here on the background handler's thread.
 */
final class PlaybackNotificationManager extends MediaControllerCompat.Callback {
    /**
     * One fixed id is shared by cancel, notify and startForeground, so each post replaces the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 41251;
    private static final String NOTIFICATION_CHANNEL_ID = "playback";

    private final Handler backgroundHandler;
    private final NotificationManagerCompat notificationManager;
    private final MediaPlaybackService service;
    /**
     * Null when the service had no session token, after the session is destroyed, and after
     * stop(true); createNotification dereferences it unchecked, so start() recreates it first.
     */
    private MediaControllerCompat mediaController;
    /**
     * True only after startForeground succeeded and until stop(true); it keeps callbacks from
     * posting before start() or after the notification was released.
     */
    private boolean postedNotification;

    PlaybackNotificationManager(MediaPlaybackService service, Handler backgroundHandler) {
        this.service = service;
        this.backgroundHandler = backgroundHandler;
        notificationManager = NotificationManagerCompat.from(service);
        // Removes any notification left under the same id by an earlier instance.
        notificationManager.cancel(NOTIFICATION_ID);
        createNotificationChannel();
        // Can leave mediaController null if the session token isn't set yet; start() retries.
        createMediaController();
    }

    // Turns the set bits into the list of action indices shown in the compact view
    private static int[] compactActionsList(BitSet actionBitSet) {
        // The array is sized exactly by cardinality, and the loop walks the whole allocated size
        // (64 bits for a 5-bit set), not just to the highest set bit; bits 0, 1 and 2 set give {0,
        // 1, 2}.
        int[] actions = new int[actionBitSet.cardinality()];
        int orderIndex = 0;
        int currentBit = 0;
        int size = actionBitSet.size();
        while (currentBit < size) {
            if (actionBitSet.get(currentBit)) {
                actions[orderIndex++] = currentBit;
            }
            currentBit++;
        }
        return actions;
    }

    /**
     * Sends a media-button key-down to the service; using keyCode as the request code keeps each
     * key's PendingIntent distinct, since intents differing only in extras would otherwise match
     * and replace each other.
     */
    private static PendingIntent createActionIntent(Context context, int keyCode) {
        Intent intent = new Intent(context, MediaPlaybackService.class);
        intent.setAction(Intent.ACTION_MEDIA_BUTTON);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // FLAG_IMMUTABLE exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getService(context, keyCode, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getService(context, keyCode, intent, 0);
        }
    }

    private void createMediaController() {
        if (service.getSessionToken() != null) {
            try {
                mediaController = new MediaControllerCompat(service, service.getSessionToken());
                mediaController.registerCallback(this, backgroundHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Notification createNotification() {
        // A null return means nothing is posted, so callers keep whatever notification is already
        // shown.
        PlaybackStateCompat playbackState = mediaController.getPlaybackState();
        if (playbackState == null) {
            return null;
        }
        int state = playbackState.getState();
        if (state == PlaybackStateCompat.STATE_NONE) {
            return null;
        }
        MediaDescriptionCompat description;
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        mediaStyle.setMediaSession(service.getSessionToken());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID);
        builder.setStyle(mediaStyle);
        builder.setSmallIcon(R.drawable.ic_notification);
        // Only playing, buffering or connecting makes it non-dismissable; a paused notification
        // can be swiped away.
        builder.setOngoing(isPlaying(state));
        // Public visibility
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        Intent intent = new Intent(service, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across every rebuild.
        intent.setAction(NOTIFICATION_CHANNEL_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setContentIntent(PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setContentIntent(PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Anchoring the time at now minus the position makes the chronometer show elapsed time: a
        // position of 90000 ms gives when = now - 90000, displayed as 1:30 and counting up; -1
        // means the position is unknown.
        if (state == PlaybackStateCompat.STATE_PLAYING && playbackState.getPosition() != -1) {
            builder.setWhen(System.currentTimeMillis() - playbackState.getPosition());
            builder.setShowWhen(true);
            builder.setUsesChronometer(true);
        } else {
            builder.setWhen(0);
            builder.setShowWhen(false);
            builder.setUsesChronometer(false);
        }
        MediaMetadataCompat mediaMetadata = mediaController.getMetadata();
        // Without metadata, the notification has no title, text or large icon.
        if (mediaMetadata != null) {
            description = mediaMetadata.getDescription();
            builder.setContentTitle(description.getTitle());
            builder.setContentText(description.getSubtitle());
            builder.setSubText(description.getDescription());
            builder.setLargeIcon(description.getIconBitmap());
        }
        long playbackActions = playbackState.getActions();
        final int MAX_ACTIONS = 5;
        // Each added button sets the bit for its own index, so every button added (at most three)
        // also appears in the compact view; with previous missing but pause and next allowed,
        // indices 0 and 1 are set.
        BitSet bs = new BitSet(MAX_ACTIONS);
        int nextActionIndex = 0;
        // isAllowedAction needs every bit of the flag present in the session's action mask.
        if (isAllowedAction(playbackActions, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)) {
            builder.addAction(R.drawable.ic_notification_previous, "notification_previous", createActionIntent(service, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
            bs.set(nextActionIndex++);
        }
        // Play wins when both play and pause are allowed, so only one toggle button is shown.
        if (isAllowedAction(playbackActions, PlaybackStateCompat.ACTION_PLAY)) {
            builder.addAction(R.drawable.ic_notification_play, "notification_play", createActionIntent(service, KeyEvent.KEYCODE_MEDIA_PLAY));
            bs.set(nextActionIndex++);
        } else if (isAllowedAction(playbackActions, PlaybackStateCompat.ACTION_PAUSE)) {
            builder.addAction(R.drawable.ic_notification_pause, "notification_pause", createActionIntent(service, KeyEvent.KEYCODE_MEDIA_PAUSE));
            bs.set(nextActionIndex++);
        }
        if (isAllowedAction(playbackActions, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)) {
            builder.addAction(R.drawable.ic_notification_next, "notification_next", createActionIntent(service, KeyEvent.KEYCODE_MEDIA_NEXT));
            // No increment because next is the last button added.
            bs.set(nextActionIndex);
        }
        // Stop isn't a button: it is sent on swipe-dismiss and by MediaStyle's cancel button.
        if (isAllowedAction(playbackActions, PlaybackStateCompat.ACTION_STOP)) {
            PendingIntent cancelIntent = createActionIntent(service, KeyEvent.KEYCODE_MEDIA_STOP);
            builder.setDeleteIntent(cancelIntent);
            mediaStyle.setShowCancelButton(true);
            mediaStyle.setCancelButtonIntent(cancelIntent);
        }
        // With no buttons, no compact list is set at all.
        if (bs.cardinality() > 0) {
            mediaStyle.setShowActionsInCompactView(compactActionsList(bs));
        }
        return builder.build();
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26; on older versions this does nothing, and low importance
        // keeps the notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Music Playback", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Used to control music playback on albums and tracks.");
            channel.enableVibration(false);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static boolean isAllowedAction(long actions, @PlaybackStateCompat.Actions long requiredAction) {
        return (actions & requiredAction) == requiredAction;
    }

    private static boolean isPlaying(int state) {
        return state == PlaybackStateCompat.STATE_PLAYING ||
                state == PlaybackStateCompat.STATE_BUFFERING ||
                state == PlaybackStateCompat.STATE_CONNECTING;
    }

    /**
     * Used by the callbacks; a null build leaves the previous notification untouched.
     */
    private void updateNotification() {
        Notification notification = createNotification();
        if (notification != null) {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        if (postedNotification) {
            updateNotification();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (postedNotification) {
            updateNotification();
        }
    }

    @Override
    public void onSessionDestroyed() {
        // Detaching stops further callbacks; a later start() builds a new controller.
        mediaController.unregisterCallback(this);
        mediaController = null;
    }

    void start() {
        service.startService(new Intent(service, MediaPlaybackService.class));
        if (mediaController == null) {
            createMediaController();
        }
        // If the state is missing or STATE_NONE, nothing is posted and postedNotification stays
        // false, so callbacks stay silent until start() is called again.
        Notification notification = createNotification();
        if (notification != null) {
            service.startForeground(NOTIFICATION_ID, notification);
            postedNotification = true;
        }
    }

    void stop(boolean makeCancelable) {
        // With false, the service leaves the foreground but the notification and its
        // callback-driven updates remain; with true, the notification is removed and the
        // controller released.
        service.stopForeground(makeCancelable);
        if (makeCancelable) {
            if (mediaController != null) {
                mediaController.unregisterCallback(this);
                mediaController = null;
            }
            postedNotification = false;
        }
    }
}

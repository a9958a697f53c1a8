/*
 * Forwards the session's transport calls and custom commands to the player controller, and copies
 * the player's listener callbacks back into the session's metadata, playback state, shuffle mode
 * and repeat mode. The tracks list, the provider built from their ids, and currentIndex are the
 * shared state. ADD_ALL_QUEUE_ITEMS fills all three, CLEAR_QUEUE_ITEMS empties them, and
 * onCurrentItemChanged moves currentIndex. A queue must be added before skipping to an item has
 * any effect, since onSkipToQueueItem needs a provider. The playback state always reports
 * currentIndex as the active queue item.
 */
package com.valvivia.app.services;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.apple.android.music.playback.controller.MediaPlayerController;
import com.apple.android.music.playback.model.MediaItemType;
import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.objects.media.applemusic.AppleMusicTrack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the media session to the Apple Music player: transport controls and the custom commands
 * of MediaPlayerFragment go to the player, and the player's state, current track and queue go back
 * into the session, where the fragment's MediaControllerCompat reads them.
 * The queue item id of each track is its position in the queue sent with ADD_ALL_QUEUE_ITEMS.
 */
public class MediaSessionManager extends MediaSessionCompat.Callback implements MediaPlayerController.Listener {

    /**
     * These are the custom command names that onCommand answers. Any other name falls through the
     * switch and is ignored.
     */
    private static final String COMMAND_SHUFFLE_MODE = "com.valvivia.app.music.playback.command.COMMAND_SHUFFLE_MODE";
    private static final String COMMAND_REPEAT_MODE = "com.valvivia.app.music.playback.command.COMMAND_REPEAT_MODE";
    private static final String CLEAR_QUEUE_ITEMS = "com.valvivia.app.music.playback.command.CLEAR_QUEUE_ITEMS";
    private static final String ADD_ALL_QUEUE_ITEMS = "com.valvivia.app.music.playback.command.ADD_ALL_QUEUE_ITEMS";
    /**
     * The Bundle key under which both a mode number and the queue JSON arrive, depending on which
     * command is sent.
     */
    private static final String ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER = "com.apple.android.music.playback.command.ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER";
    // Read back by MediaPlayerFragment as the queue id of the current track.
    private static final String METADATA_KEY_PLAYBACK_ID = "android.media.metadata.PLAYBACK_ID";

    /**
     * These actions are advertised with each playback state. A transport callback whose flag is
     * not included here is not announced to controllers.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM | PlaybackStateCompat.ACTION_SEEK_TO;

    private final MediaPlayerController playerController;
    private final MediaSessionCompat mediaSession;
    /**
     * The queue as last received, in order. A track's index in this list is both its queue item id
     * and its index in the provider.
     */
    private final List<AppleMusicTrack> tracks = new ArrayList<>();
    /**
     * Null until a queue is added, and again after it is cleared. onSkipToQueueItem does nothing
     * while it is null.
     */
    private PlaybackQueueItemProvider provider;
    /**
     * -1 means there is no current track. updateMetadata returns early for it, but
     * updatePlaybackState still reports -1 as the active item.
     */
    private int currentIndex = -1;

    public MediaSessionManager(Context context, Handler handler, MediaPlayerController playerController, MediaSessionCompat mediaSession) {
        this.playerController = playerController;
        this.mediaSession = mediaSession;
        // MediaPlayerFragment clears the controller's copy of the queue before sending its own, so
        // the session starts with an empty queue rather than none.
        mediaSession.setQueue(new ArrayList<MediaSessionCompat.QueueItem>());
        // From this point on, the player's events update the session.
        playerController.addListener(this);
    }

    // -------------------------------- session callback -------------------------------- //

    @Override
    public void onPlay() {
        // Marks the session active before playback starts, as ADD_ALL_QUEUE_ITEMS also does.
        mediaSession.setActive(true);
        playerController.play();
    }

    @Override
    public void onPause() {
        playerController.pause();
    }

    @Override
    public void onStop() {
        playerController.stop();
    }

    @Override
    public void onSkipToNext() {
        playerController.skipToNext();
    }

    @Override
    public void onSkipToPrevious() {
        playerController.skipToPrevious();
    }

    @Override
    public void onSeekTo(long pos) {
        // pos is in milliseconds, as the session passes it, and goes to the player unchanged.
        playerController.seekToPosition(pos);
    }

    @Override
    public void onSkipToQueueItem(long id) {
        // id must be a position in tracks. With 3 tracks, ids 0 to 2 pass, while 3 or -1 is
        // dropped. Because id is below tracks.size(), the cast to int cannot overflow.
        if (provider != null && id >= 0 && id < tracks.size()) {
            playerController.setPlaybackItemIndex(provider, (int) id);
        }
    }

    @Override
    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
        // A switch on a null String throws, so a null command returns first.
        if (command == null) return;
        switch (command) {
            case COMMAND_SHUFFLE_MODE: {
                // 0 = off, 1 = shuffle songs
                int mode = extras != null ? extras.getInt(ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER) : 0;
                // The player receives the raw mode. The session receives NONE for 0 and ALL for
                // any other value, so 2 also reads as shuffle all. A missing bundle or key gives
                // 0.
                playerController.setShuffleMode(mode);
                mediaSession.setShuffleMode(mode == 0 ? PlaybackStateCompat.SHUFFLE_MODE_NONE : PlaybackStateCompat.SHUFFLE_MODE_ALL);
                break;
            }
            case COMMAND_REPEAT_MODE: {
                // 0 = off, 1 = one, 2 = all, the same values as the session's repeat modes
                int mode = extras != null ? extras.getInt(ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER) : 0;
                // The same number goes to both, relying on the matching values noted above.
                playerController.setRepeatMode(mode);
                mediaSession.setRepeatMode(mode);
                break;
            }
            case CLEAR_QUEUE_ITEMS:
                // Empties tracks, provider and index together, so no provider or index refers to a
                // list that is now empty. The session gets an empty queue, not null.
                tracks.clear();
                provider = null;
                currentIndex = -1;
                mediaSession.setQueue(new ArrayList<MediaSessionCompat.QueueItem>());
                break;
            case ADD_ALL_QUEUE_ITEMS: {
                // The queue arrives as a JSON array of tracks. Without it, the command does
                // nothing.
                String json = extras != null ? extras.getString(ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER) : null;
                if (json == null) break;
                List<AppleMusicTrack> added = GsonSingleton.getInstance().fromJson(json, new TypeToken<ArrayList<AppleMusicTrack>>(){}.getType());
                // A null or empty list leaves the current queue, provider and index untouched.
                if (added == null || added.isEmpty()) break;
                // Replaces the queue rather than appending to it, so ids start again at 0 for the
                // new queue.
                tracks.clear();
                tracks.addAll(added);
                setQueue();
                // For tracks [a, b, c], ids is [a's id, b's id, c's id], so provider index i
                // matches queue item id i.
                String[] ids = new String[tracks.size()];
                for (int i = 0; i < tracks.size(); i++) {
                    ids[i] = tracks.get(i).getId();
                }
                provider = new CatalogPlaybackQueueItemProvider.Builder().items(MediaItemType.SONG, ids).build();
                // Playback is prepared from the first track, so metadata for index 0 is set before
                // the player reports any change.
                currentIndex = 0;
                updateMetadata();
                mediaSession.setActive(true);
                playerController.prepare(provider, true);
                break;
            }
        }
    }

    // -------------------------------- session state -------------------------------- //

    private void setQueue() {
        // Queue item ids are the list positions 0 to n-1, which onSkipToQueueItem and the active
        // item id rely on.
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        for (int i = 0; i < tracks.size(); i++) {
            queue.add(new MediaSessionCompat.QueueItem(describe(tracks.get(i)), i));
        }
        mediaSession.setQueue(queue);
    }

    private MediaDescriptionCompat describe(AppleMusicTrack track) {
        // The media id is the track id, the same value onCurrentItemChanged matches against.
        MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder().setMediaId(track.getId());
        // Without attributes, the item carries only its media id, with no title, subtitle or icon
        // URI.
        if (track.getAttributes() != null) {
            builder.setTitle(track.getAttributes().getName())
                    .setSubtitle(track.getAttributes().getArtistName());
            // The fragment reads the icon URI of every queue item, so each gets one, empty if need be.
            String artwork = track.getAttributes().getArtwork() != null ? track.getAttributes().getArtwork().getUrl() : null;
            builder.setIconUri(Uri.parse(artwork != null ? artwork : ""));
        }
        return builder.build();
    }

    private void updateMetadata() {
        // With no current track (-1), or an index past the end of a shorter queue, the previous
        // metadata stays in the session.
        if (currentIndex < 0 || currentIndex >= tracks.size()) return;
        AppleMusicTrack track = tracks.get(currentIndex);
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, track.getId())
                .putLong(METADATA_KEY_PLAYBACK_ID, currentIndex);
        if (track.getAttributes() != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.getAttributes().getName())
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.getAttributes().getArtistName())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.getAttributes().getAlbumName());
            // Art and duration are optional; when absent, their keys are left out rather than set
            // to an empty value.
            if (track.getAttributes().getArtwork() != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, track.getAttributes().getArtwork().getUrl());
            }
            if (track.getAttributes().getDurationInMillis() != null) {
                builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, track.getAttributes().getDurationInMillis());
            }
        }
        mediaSession.setMetadata(builder.build());
    }

    /**
     * Player states: 0 stopped, 1 playing, 2 paused (as in MediaPlaybackService).
     */
    private void updatePlaybackState(int playerState, boolean buffering) {
        int state;
        // Buffering takes priority over the player state, so a paused player that is buffering
        // reads as buffering.
        if (buffering) {
            state = PlaybackStateCompat.STATE_BUFFERING;
        } else if (playerState == 1) {
            state = PlaybackStateCompat.STATE_PLAYING;
        } else if (playerState == 2) {
            state = PlaybackStateCompat.STATE_PAUSED;
        } else {
            // Any other state value, including the 0 passed by onPlaybackError, reports stopped.
            state = PlaybackStateCompat.STATE_STOPPED;
        }
        // A negative position is sent as unknown. Speed is always set to 1, even when paused or
        // stopped.
        long position = playerController.getPlaybackPosition();
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, position < 0 ? PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN : position, 1f)
                .setActiveQueueItemId(currentIndex)
                .build());
    }

    // -------------------------------- player listener -------------------------------- //

    @Override
    public void onItemEnded(MediaPlayerController mediaPlayerController, PlayerQueueItem playerQueueItem, long durationPlayed) {
    }

    @Override
    public void onCurrentItemChanged(MediaPlayerController controller, PlayerQueueItem item, PlayerQueueItem previousItem) {
        // Finds the new item's position by matching its subscription store id to a track id. The
        // first match wins, and with no match currentIndex keeps its old value.
        if (item != null && item.getItem() != null) {
            String id = item.getItem().getSubscriptionStoreId();
            for (int i = 0; i < tracks.size(); i++) {
                if (tracks.get(i).getId().equals(id)) {
                    currentIndex = i;
                    break;
                }
            }
        }
        // Metadata and state are refreshed even when item is null, using the unchanged index.
        updateMetadata();
        updatePlaybackState(controller.getPlaybackState(), false);
    }

    @Override
    public void onBufferingStateChanged(MediaPlayerController mediaPlayerController, boolean buffering) {
        updatePlaybackState(mediaPlayerController.getPlaybackState(), buffering);
    }

    @Override
    public void onMetadataUpdated(MediaPlayerController controller, PlayerQueueItem item) {
        updateMetadata();
    }

    @Override
    public void onPlaybackError(MediaPlayerController mediaPlayerController, MediaPlayerException error) {
        // An error is reported as stopped (0), whatever the player's own state is.
        updatePlaybackState(0, false);
    }

    @Override
    public void onPlaybackStateChanged(MediaPlayerController mediaPlayerController, int oldState, int newState) {
        updatePlaybackState(newState, false);
    }

    /**
     * Queue changes from the player are not copied into the session; the session queue changes
     * only through the two queue commands.
     */
    @Override
    public void onPlaybackQueueChanged(MediaPlayerController mediaPlayerController, List<PlayerQueueItem> queueItems) {
    }

    @Override
    public void onPlaybackQueueItemsAdded(MediaPlayerController mediaPlayerController, int insertionType, int containerType, int itemType) {
    }

    @Override
    public void onPlaybackShuffleModeChanged(MediaPlayerController mediaPlayerController, int shuffleMode) {
        // The same mapping as the shuffle command: 0 is NONE, and any other value is ALL.
        mediaSession.setShuffleMode(shuffleMode == 0 ? PlaybackStateCompat.SHUFFLE_MODE_NONE : PlaybackStateCompat.SHUFFLE_MODE_ALL);
    }

    @Override
    public void onPlaybackRepeatModeChanged(MediaPlayerController mediaPlayerController, int repeatMode) {
        // Repeat numbers pass to the session unchanged, as in the repeat command.
        mediaSession.setRepeatMode(repeatMode);
    }

    @Override
    public void onPlayerStateRestored(MediaPlayerController mediaPlayerController) {
    }

    @Override
    public void onPlaybackStateUpdated(MediaPlayerController mediaPlayerController) {
        // Refreshes the state from the player's current state and position, without buffering.
        updatePlaybackState(mediaPlayerController.getPlaybackState(), false);
    }
}

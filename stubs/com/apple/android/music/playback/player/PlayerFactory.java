// Stand-in for com.apple.android.music.playback.player.PlayerFactory (Apple MusicKit for Android, playback
// library; never published to a registry). The player it makes plays no sound: it keeps the queue, the
// current index, the play/pause/stop state, the position (which runs on while playing, by the clock), the
// volume and the repeat/shuffle modes, and reports every change to its listeners. While playing it reports
// progress each second on the handler it was given; an item whose duration is known ends when the position
// reaches it, and the player goes on by the repeat mode.
package com.apple.android.music.playback.player;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.PlaybackItemEvent;
import com.apple.android.music.playback.model.PlaybackRepeatMode;
import com.apple.android.music.playback.model.PlaybackState;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerFactory {

    private PlayerFactory() {
    }

    public static Player create(PlayerBackend backend, Handler handler) {
        return new QueuePlayer(handler);
    }

    private static final class QueuePlayer implements Player {
        private static final long PROGRESS_INTERVAL_MS = 1000L;
        private static final long TIME_UNSET = -1L;

        private final Handler handler;
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();
        private final List<PlayerQueueItem> queue = new ArrayList<>();
        private long nextQueueId = 1;
        private int index = -1;
        private int state = PlaybackState.STOPPED;
        private long positionMs;          // position when playback last started or was set
        private long playingSinceMs = -1; // clock time playback last started, -1 while not playing
        private float volume = 1f;
        private int repeatMode = PlaybackRepeatMode.REPEAT_MODE_OFF;
        private int shuffleMode;
        private boolean released;

        private final Runnable progress = new Runnable() {
            @Override
            public void run() {
                if (state != PlaybackState.PLAYING) return;
                long duration = getDuration();
                long position = getCurrentPosition();
                if (duration != TIME_UNSET && position >= duration) {
                    onItemFinished(duration);
                    return;
                }
                for (Listener l : listeners) l.onProgress(QueuePlayer.this, position, duration);
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        };

        QueuePlayer(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void addListener(Listener listener) {
            if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        }

        @Override
        public void restoreState() {
            // nothing is kept across processes; the state is the initial one
            for (Listener l : listeners) l.onStateUpdated(this);
        }

        @Override
        public void setVolume(float volume) {
            this.volume = Math.max(0f, Math.min(1f, volume));
        }

        @Override
        public void setVolumeLevel(int level) {
            setVolume(level / 100f);
            for (Listener l : listeners) l.onVolumeChanged(this, 0, level, 100f);
        }

        @Override
        public float getVolume() {
            return volume;
        }

        @Override
        public void play() {
            if (released || index < 0 || index >= queue.size() || state == PlaybackState.PLAYING) return;
            playingSinceMs = SystemClock.elapsedRealtime();
            setState(PlaybackState.PLAYING);
            handler.removeCallbacks(progress);
            handler.postDelayed(progress, PROGRESS_INTERVAL_MS);
        }

        @Override
        public void pause() {
            if (state != PlaybackState.PLAYING) return;
            positionMs = getCurrentPosition();
            playingSinceMs = -1;
            handler.removeCallbacks(progress);
            setState(PlaybackState.PAUSED);
        }

        @Override
        public void stop() {
            positionMs = 0;
            playingSinceMs = -1;
            handler.removeCallbacks(progress);
            setState(PlaybackState.STOPPED);
        }

        @Override
        public void release() {
            stop();
            released = true;
            listeners.clear();
        }

        @Override
        public void setPlaybackQueue(PlaybackQueueItemProvider provider, int index, boolean playWhenReady) {
            boolean wasPlaying = state == PlaybackState.PLAYING;
            handler.removeCallbacks(progress);
            playingSinceMs = -1;
            queue.clear();
            for (int i = 0; i < provider.getItemCount(); i++) {
                queue.add(new PlayerQueueItem(provider.getItemAtIndex(i), nextQueueId++));
            }
            for (Listener l : listeners) l.onQueueChanged(this, getQueueItems());
            for (Listener l : listeners) l.onQueueItemsAdded(this, queue.size(), 0, 0);
            moveTo(queue.isEmpty() ? -1 : Math.max(0, Math.min(index, queue.size() - 1)));
            if (wasPlaying) setState(PlaybackState.PAUSED);
            if (playWhenReady) {
                play();
            } else if (!queue.isEmpty() && state == PlaybackState.STOPPED) {
                setState(PlaybackState.PAUSED);
            }
        }

        @Override
        public void updatePlaybackQueue(PlaybackQueueItemProvider provider, int index) {
            boolean wasPlaying = state == PlaybackState.PLAYING;
            setPlaybackQueue(provider, index, wasPlaying);
        }

        @Override
        public long getCurrentPosition() {
            if (index < 0) return TIME_UNSET;
            long position = positionMs + (playingSinceMs >= 0 ? SystemClock.elapsedRealtime() - playingSinceMs : 0);
            long duration = getDuration();
            return duration != TIME_UNSET ? Math.min(position, duration) : position;
        }

        @Override
        public long getDuration() {
            PlayerQueueItem item = getCurrentItem();
            return item != null && item.getItem().getDuration() > 0 ? item.getItem().getDuration() : TIME_UNSET;
        }

        @Override
        public int getPlaybackState() {
            return state;
        }

        @Override
        public boolean isPlaying() {
            return state == PlaybackState.PLAYING;
        }

        @Override
        public PlayerQueueItem getCurrentItem() {
            return getQueueItemAt(index);
        }

        @Override
        public List<PlayerQueueItem> getQueueItems() {
            return Collections.unmodifiableList(new ArrayList<>(queue));
        }

        @Override
        public PlayerQueueItem getQueueItemAt(int index) {
            return index >= 0 && index < queue.size() ? queue.get(index) : null;
        }

        @Override
        public void setRepeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
            for (Listener l : listeners) l.onRepeatModeChanged(this, repeatMode);
        }

        @Override
        public void setShuffleMode(int shuffleMode) {
            this.shuffleMode = shuffleMode;
            for (Listener l : listeners) l.onShuffleModeChanged(this, shuffleMode);
        }

        @Override
        public void seekToPosition(long positionMs) {
            if (index < 0) return;
            long duration = getDuration();
            this.positionMs = Math.max(0, duration != TIME_UNSET ? Math.min(positionMs, duration) : positionMs);
            if (playingSinceMs >= 0) playingSinceMs = SystemClock.elapsedRealtime();
            for (Listener l : listeners) l.onStateUpdated(this);
        }

        @Override
        public void seek(long positionMs) {
            seekToPosition(positionMs);
        }

        @Override
        public void seekForward(long stepMs) {
            seekToPosition(getCurrentPosition() + stepMs);
        }

        @Override
        public void skip(int direction) {
            if (queue.isEmpty()) return;
            int target = index + (direction >= 0 ? 1 : -1);
            if (target >= queue.size()) {
                if (repeatMode != PlaybackRepeatMode.REPEAT_MODE_ALL) return;
                target = 0;
            } else if (target < 0) {
                target = repeatMode == PlaybackRepeatMode.REPEAT_MODE_ALL ? queue.size() - 1 : 0;
            }
            moveTo(target);
        }

        @Override
        public void setLoopRange(long fromPositionMs, long toPositionMs, int count) {
            seekToPosition(fromPositionMs);
        }

        @Override
        public void setPlaybackItem(PlaybackItemEvent event) {
            // one format per item here
        }

        @Override
        public void setVideoSurface(Surface surface) {
            // audio items only
        }

        @Override
        public void prepareSource(PlaybackSource source, Handler handler) {
            // nothing to decode
        }

        @Override
        public void handleEvent(PlayerEvent event) {
            if (event == null) {
                for (Listener l : listeners) l.onError(this, new MediaPlayerException("null player event"));
            }
        }

        private void onItemFinished(long duration) {
            PlayerQueueItem ended = getCurrentItem();
            for (Listener l : listeners) l.onItemEnded(this, ended, duration);
            if (repeatMode == PlaybackRepeatMode.REPEAT_MODE_ONE) {
                moveTo(index);
            } else if (index + 1 < queue.size() || repeatMode == PlaybackRepeatMode.REPEAT_MODE_ALL) {
                moveTo((index + 1) % queue.size());
            } else {
                stop();
            }
        }

        private void moveTo(int newIndex) {
            int previous = index;
            index = newIndex;
            positionMs = 0;
            if (playingSinceMs >= 0) playingSinceMs = SystemClock.elapsedRealtime();
            if (state == PlaybackState.PLAYING) {
                handler.removeCallbacks(progress);
                handler.postDelayed(progress, PROGRESS_INTERVAL_MS);
            }
            for (Listener l : listeners) l.onPlaybackIndexChanged(this, previous, newIndex);
            for (Listener l : listeners) l.onStateUpdated(this);
        }

        private void setState(int newState) {
            int old = state;
            if (old == newState) return;
            state = newState;
            for (Listener l : listeners) l.onStateChanged(this, old, newState);
        }
    }
}

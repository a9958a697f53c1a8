/*
 * Implements the playback controller by turning control commands into messages for a private
 * handler thread. There they drive the player, audio focus, wake and Wi-Fi locks and the
 * noisy-audio receiver. Player callbacks go the other way: each becomes a message on the caller's
 * looper and is fanned out to the registered listeners there. One handleMessage serves both
 * handlers, so the message code alone picks the work, and each code is posted only to the handler
 * meant to run it. Starting playback requests audio focus first; stop, release and a STOPPED
 * player state give focus and locks back.
 */
package com.apple.android.music.playback.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.util.Pair;
import android.view.Surface;

import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.PlaybackItemEvent;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.player.PlaybackSource;
import com.apple.android.music.playback.player.Player;
import com.apple.android.music.playback.player.PlayerBackend;
import com.apple.android.music.playback.player.PlayerBackendFactory;
import com.apple.android.music.playback.player.PlayerEvent;
import com.apple.android.music.playback.player.PlayerFactory;
import com.apple.android.music.playback.player.track.PlayerTrackInfo;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;
import com.apple.android.music.playback.reporting.PlaybackReporter;
import com.apple.android.music.playback.util.MessageExtras;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings({"WeakerAccess"})
final class MediaPlayerControllerImpl implements AudioManager.OnAudioFocusChangeListener, Handler.Callback, Player.Listener, MediaPlayerController {
    static {
        System.setProperty("org.bytedeco.javacpp.maxphysicalbytes", "0");
        System.setProperty("org.bytedeco.javacpp.maxbytes", "0");
    }
    private final PlayerBackend playerBackend;
    private final Player player;
    private final Set<MediaPlayerController.Listener> listeners;

    private final Handler handler;  // Playback Control
    private final Handler listenerHandler;   // User Handler, notify player events

    // Runs the handler that executes playback commands; it is started in the constructor and quit
    // by releasePlayer.
    private final HandlerThread handlerThread = new HandlerThread("MediaPlayerController:Handler", 2);
    // Opened by resetPlayer once the player state has been restored and listeners have been told.
    private final ConditionVariable readyCondition;

    private final AudioManager audioManager;
    private final PowerManager.WakeLock wakeLock;
    private final WifiManager.WifiLock wifiLock;
    private final AudioNoisyReceiver noisyReceiver;
    // Holds AUDIOFOCUS_NONE, AUDIOFOCUS_GAIN or one of the private AUDIO_FOCUS_DUCKED and
    // AUDIO_FOCUS_LOST_TRANSIENT values. Any value other than GAIN makes requestAudioFocus ask the
    // system again.
    private int audioFocusState;

    // Set on a transient focus loss only when the player was playing, and consumed by the next
    // focus gain.
    private boolean resumeOnFocusGain;

    // Player states
    private static final int STATE_STOPPED = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private static final long TIME_UNSET = -1L;

    @SuppressLint("WifiManagerPotentialLeak")
    MediaPlayerControllerImpl(Context context, final Handler userHandler) {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        listenerHandler = new Handler(userHandler.getLooper(), this);
        listeners = new CopyOnWriteArraySet<>();
        readyCondition = new ConditionVariable();
        // The parameter is replaced with the application context, so system services and broadcast
        // registration are not tied to a shorter-lived context.
        context = context.getApplicationContext();

        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        audioFocusState = AudioManager.AUDIOFOCUS_NONE;
        resumeOnFocusGain = false;
        noisyReceiver = new AudioNoisyReceiver(context, handler, this);

        wakeLock = ((PowerManager)((context.getSystemService(Context.POWER_SERVICE)))).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "AppleMusicPlayback");
        // Not reference counted, so one release undoes any number of acquires. acquireWakeLocks
        // also checks isHeld before acquiring.
        wakeLock.setReferenceCounted(false);
        wifiLock = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "AppleMusicPlayback");
        wifiLock.setReferenceCounted(false);


        playerBackend = PlayerBackendFactory.create(context);
        player = PlayerFactory.create(playerBackend, handler);
        // The player reports to two listeners: this controller, which forwards events to its own
        // listeners, and a reporter built on the same backend.
        player.addListener(this);
        player.addListener(new PlaybackReporter(playerBackend));
    }

    // Restores the player state on the playback thread, then queues the restored notification for
    // listeners and opens readyCondition.
    private void resetPlayer() {
        player.restoreState();
        listenerHandler.obtainMessage(MSG_PLAYER_STATE_RESTORED).sendToTarget();
        readyCondition.open();
    }

    // If focus is denied, playback stays as it is and no error is reported. Volume is set back to
    // full in case an earlier duck lowered it.
    private void resumePlayback() {
        if(requestAudioFocus()) {
            noisyReceiver.register();
            acquireWakeLocks();
            player.setVolume(1f);
            player.play();
        }
    }

    // Audio focus is kept. A later resume then finds the state still GAIN and skips the system
    // request, unless a focus change arrived in between.
    private void pausePlayback() {
        noisyReceiver.unregister();
        releaseWakeLocks();
        player.pause();
    }

    // Unlike pause, this also abandons audio focus, so the next play must request it again.
    private void stopPlayback() {
        releaseAudioResources();
        player.stop();
    }

    // The handler thread is quit after the player is released. Messages posted to handler after
    // this are not handled.
    private void releasePlayer() {
        releaseAudioResources();
        player.release();
        handlerThread.quit();
    }

    // ================================================ AudioService ============================================== //
    // Focus states besides AUDIOFOCUS_NONE and AUDIOFOCUS_GAIN
    private static final int AUDIO_FOCUS_DUCKED = 2;
    private static final int AUDIO_FOCUS_LOST_TRANSIENT = 3;

    // Asks the system only when focus is not already held. For example, a state of
    // AUDIO_FOCUS_DUCKED triggers a new request, while GAIN returns true at once. On API 26 and
    // later the request carries media attributes and routes focus callbacks to handler. Either
    // path ends in onAudioFocusChange, which reposts to the playback thread.
    private boolean requestAudioFocus() {
        if (audioFocusState != AudioManager.AUDIOFOCUS_GAIN) {
            int result;
            if (Build.VERSION.SDK_INT >= 26) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build();
                AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setOnAudioFocusChangeListener(this, handler)
                        .build();
                result = audioManager.requestAudioFocus(audioFocusRequest);
            } else {
                result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            // A granted result becomes GAIN; any other result (failed or delayed) becomes NONE,
            // and playback does not start.
            audioFocusState = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) ? AudioManager.AUDIOFOCUS_GAIN : AudioManager.AUDIOFOCUS_NONE;
        }

        return audioFocusState == AudioManager.AUDIOFOCUS_GAIN;
    }
    private void abandonAudioFocus() {
        // The state is cleared only when the system confirms the abandon. If it does not, the
        // stored state stays unchanged.
        if (audioFocusState != AudioManager.AUDIOFOCUS_NONE && audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = AudioManager.AUDIOFOCUS_NONE;
        }
    }

    @SuppressLint("WakelockTimeout")
    private void acquireWakeLocks() {
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }
    private void releaseWakeLocks() {
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    // Codes up to MSG_SET_PLAYBACK_ITEM_INDEX, plus the later command codes, go to handler. State
    // and queue notifications go to listenerHandler. Codes must not repeat, because both share one
    // switch.
    private static final int MSG_PREPARE_QUEUE = 1;
    private static final int MSG_PAUSE = 3;
    private static final int MSG_SKIP = 4;
    private static final int MSG_SEEK = 5;
    private static final int MSG_SET_REPEAT_MODE = 6;
    private static final int MSG_AUDIO_FOCUS_CHANGED = 10;
    private static final int MSG_STOP_IF_NOT_PLAYING = 11;
    private static final int MSG_SET_PLAYBACK_ITEM_INDEX = 13;

    private static final int MSG_PLAYBACK_STATE_CHANGED = 19;
    private static final int MSG_PLAYBACK_STATE_UPDATED = 20;
    private static final int MSG_BUFFER_STATE_CHANGED = 21;
    private static final int MSG_INDEX_CHANGED = 22;
    private static final int MSG_PLAYBACK_QUEUE_CHANGED = 23;

    private static final int MSG_ADD_QUEUE_ITEMS = 24;
    private static final int MSG_STEP_ENDED = 28;

    @Override
    public void prepare(PlaybackQueueItemProvider provider, boolean playWhenReady) {
        prepare(provider, 0, playWhenReady);
    }
    // A null provider is dropped silently. Otherwise arg1 carries playWhenReady as 1 or 0 and arg2
    // the start index. For example, prepare(p, 3, true) posts what=MSG_PREPARE_QUEUE, arg1=1,
    // arg2=3, obj=p.
    public void prepare(PlaybackQueueItemProvider provider, int index, boolean playWhenReady) {
        if (provider == null) return;

        String.format("prepare: provider = %s, playWhenReady = %b", provider, playWhenReady);
        handler.obtainMessage(MSG_PREPARE_QUEUE, playWhenReady ? 1 : 0, index, provider).sendToTarget();
    }
    // Runs on the playback thread. When playback is wanted but focus is denied, the queue is still
    // prepared, only without starting.
    private void setPlaybackQueue(PlaybackQueueItemProvider provider, int playItemIndex, boolean playWhenReady) {
        if (playWhenReady && requestAudioFocus()) {
            // request Audio Focus was successfully, PREPARE & PLAY
            noisyReceiver.register();
            acquireWakeLocks();
            player.setVolume(1f);
            player.setPlaybackQueue(provider, playItemIndex, true);
        } else {
            // playWhenReady == false, or Audio Focus was denied: PREPARE only.
            player.setPlaybackQueue(provider, playItemIndex, false);
        }
    }
    private void updatePlaybackQueue(PlaybackQueueItemProvider provider, int index) {
        player.updatePlaybackQueue(provider, index);
    }
    @Override
    public void setPlaybackItemIndex(PlaybackQueueItemProvider provider, int index) {
        if (provider == null) return; // invalid
        handler.obtainMessage(MSG_SET_PLAYBACK_ITEM_INDEX, index, 0, provider).sendToTarget();
    }

    // -------------------------------- play control -------------------------------- //
    @Override
    public void play() {
        handler.sendEmptyMessage(MSG_RESUME);
    }
    @Override
    public void pause() {
        handler.sendEmptyMessage(MSG_PAUSE);
    }
    @Override
    public void stop() {
        handler.sendEmptyMessage(MSG_STOP);
    }
    private static final int MSG_RESUME = 2;
    private static final int MSG_STOP = 8;
    private static final int MSG_RELEASE = 9;
    private static final int MSG_SET_SHUFFLE_MODE = 7;
    private static final int MSG_UPDATE_VOLUME = 17;
    private static final int MSG_RESET = 18;
    private static final int MSG_UPDATE_REPEAT_MODE = 25;
    private static final int MSG_UPDATE_SHUFFLE_MODE = 26;
    private static final int MSG_UPDATE_METADATA = 27;
    private static final int MSG_ERROR = 31;
    private static final int MSG_PLAYER_STATE_RESTORED = 32;
    private static final int MSG_UPDATE_VOLUME_STATE = 29;
    private static final int MSG_TRACKS_CHANGED = 30;
    private static final int MSG_PREPARE_SOURCE = 33;
    private static final int MSG_UPDATE_PLAYBACK_ITEM_EVENT = 34;
    private static final int MSG_PLAYBACK_WARNING = 35;

    // -------------------------------- seek control -------------------------------- //
    @Override
    public void seekToPosition(long newPos) {
        String.format("seekToPosition: %d", newPos);
        Message msg = handler.obtainMessage(MSG_SEEK_MS);
        MessageExtras.putLong(msg, newPos);
        msg.sendToTarget();
    }
    @Override
    public void seek(long newPos) {
        Message msg = handler.obtainMessage(MSG_SEEK);
        MessageExtras.putLong(msg, newPos);
        msg.sendToTarget();
    }
    @Override
    public void seekForward(long stepID) {
        Message msg = handler.obtainMessage(MSG_SEEK_FWD);
        MessageExtras.putLong(msg, stepID);
        msg.sendToTarget();
    }
    @Override
    public void setLoopRange(long start, long end, int count) {
        Message msg = handler.obtainMessage(MSG_SEEK_LOOP);
        MessageExtras.putLong(msg, start);
        msg.obj = Pair.create(end, count);
        msg.sendToTarget();
    }
    @Override
    public void skipToNext() {
        // arg1 carries the direction passed to player.skip: 1 for next here, -1 for previous.
        handler.obtainMessage(MSG_SKIP, 1, 0).sendToTarget();
    }
    @Override
    public void skipToPrevious() {
        handler.obtainMessage(MSG_SKIP, -1, 0).sendToTarget();
    }
    private static final int MSG_SEEK_MS = 12;
    private static final int MSG_SEEK_FWD = 14;
    private static final int MSG_SEEK_LOOP = 15;
    private static final int MSG_SET_VIDEO_SURFACE = 16;

    // ---------------------------- Playback Properties  ---------------------------- //

    @Override
    public long getPlaybackPosition() {
        // Getters read the player directly on the calling thread rather than going through
        // handler.
        long pos = player.getCurrentPosition();
        return pos == TIME_UNSET ? TIME_UNSET : pos;
    }
    @Override
    public void setRepeatMode(int repeatMode) {
        handler.obtainMessage(MSG_SET_REPEAT_MODE, repeatMode, 0).sendToTarget();
    }
    @Override
    public int getPlaybackState() { return player.getPlaybackState(); }
    @Override
    public long getPlaybackDuration() {
        long duration = player.getDuration();
        return duration == TIME_UNSET ? TIME_UNSET : duration;
    }
    @Override
    public void setShuffleMode(int shuffleMode) {
        handler.obtainMessage(MSG_SET_SHUFFLE_MODE, shuffleMode, 0).sendToTarget();
    }
    @Override
    public boolean isPlaying(){
        return player.isPlaying();
    }

    // ------------ Playback Queue Property  ------------ //

    @Override
    public PlayerQueueItem getCurrentItem() { return player.getCurrentItem(); }
    @Override
    public List<PlayerQueueItem> getPlaybackQueue() { return player.getQueueItems(); }

    // ------------------------------------------------- End ---------------------------------------------------- //

    @Override
    public boolean handleMessage(Message msg) {
        String __debugText = "handleMessage() msgType: " + msg.what;
        try {
            switch (msg.what) {
                // Playback commands, handled on the playback thread.
                case MSG_PREPARE_QUEUE: {
                    // arg2 is the index and arg1 the playWhenReady flag, the reverse of the
                    // MSG_SET_PLAYBACK_ITEM_INDEX layout.
                    setPlaybackQueue((PlaybackQueueItemProvider)msg.obj, msg.arg2, msg.arg1 == 1);
                    break;
                }
                case MSG_RESUME: {
                    resumePlayback();
                    break;
                }
                case MSG_PAUSE: {
                    pausePlayback();
                    break;
                }
                case MSG_SKIP:
                {
                    skip(msg.arg1);
                    break;
                }
                case MSG_SEEK:
                {
                    seekInternal(MessageExtras.getLong(msg));
                    break;
                }
                case MSG_SEEK_MS:
                {
                    seekToPositionInternal(MessageExtras.getLong(msg));
                    break;
                }
                case MSG_SET_REPEAT_MODE: {
                    setRepeatModeInternal(msg.arg1);
                    break;
                }
                case MSG_SET_SHUFFLE_MODE: {
                    setShuffleModeInternal(msg.arg1);
                    break;
                }
                case MSG_STOP: {
                    stopPlayback();
                    break;
                }
                case MSG_RELEASE: {
                    releasePlayer();
                    break;
                }
                case MSG_AUDIO_FOCUS_CHANGED: {
                    handleAudioFocusChange(msg.arg1);
                    break;
                }
                case MSG_STOP_IF_NOT_PLAYING: {
                    // Paused and stopped players both take the stop path; only a playing player is
                    // left alone.
                    if (player.getPlaybackState() != STATE_PLAYING) {
                        stopPlayback();
                    }
                    break;
                }
                case MSG_SEEK_FWD: {
                    seekForwardInternal(MessageExtras.getLong(msg));
                    break;
                }
                case MSG_SEEK_LOOP: {
                    // The loop start comes from the extras, and the end and count come from the
                    // Pair built in setLoopRange.
                    Pair<Long, Integer> pair = (Pair<Long, Integer>)msg.obj;
                    setLoopRangeInternal(MessageExtras.getLong(msg), pair.first, pair.second);
                    break;
                }
                case MSG_SET_VIDEO_SURFACE: {
                    setVideoSurface((Surface)msg.obj);
                    break;
                }
                case MSG_UPDATE_VOLUME: {
                    updateVolume(msg.arg1);
                    break;
                }
                case MSG_SET_PLAYBACK_ITEM_INDEX: {
                    updatePlaybackQueue((PlaybackQueueItemProvider)msg.obj, msg.arg1);
                    break;
                }
                case MSG_RESET: {
                    resetPlayer();
                    break;
                }
                case MSG_PREPARE_SOURCE: {
                    Pair<?, ?> source = (Pair<?, ?>)msg.obj;
                    // A message without a source Pair is ignored rather than failing on the cast.
                    if (source != null) {
                        prepareSource((PlaybackSource)source.first, (Handler)source.second);
                    }
                    break;
                }
                case MSG_PLAYBACK_WARNING:
                    player.handleEvent((PlayerEvent)msg.obj);
                    break;
                case MSG_UPDATE_PLAYBACK_ITEM_EVENT:
                    setPlaybackItem((PlaybackItemEvent)msg.obj);
                    break;
                // Listener notifications, handled on the caller's looper.
                case MSG_ADD_QUEUE_ITEMS:
                {
                    // listeners is a CopyOnWriteArraySet, so each loop walks a snapshot. A
                    // listener added during the loop does not disturb it and is first called on
                    // the next message.
                    for (MediaPlayerController.Listener listener: listeners) listener.onPlaybackQueueItemsAdded(this, msg.arg1, msg.arg2, (Integer)msg.obj);
                    break;
                }
                case MSG_UPDATE_REPEAT_MODE:
                {
                    for (MediaPlayerController.Listener listener: listeners) listener.onPlaybackRepeatModeChanged(this, msg.arg1);
                    break;
                }
                case MSG_UPDATE_SHUFFLE_MODE:
                {
                    for (MediaPlayerController.Listener listener: listeners) listener.onPlaybackShuffleModeChanged(this, msg.arg1);
                    break;
                }
                case MSG_STEP_ENDED:
                {
                    for (MediaPlayerController.Listener listener: listeners) listener.onItemEnded(this, (PlayerQueueItem)msg.obj, MessageExtras.getLong(msg));
                    break;
                }
                case MSG_BUFFER_STATE_CHANGED:
                {
                    for (MediaPlayerController.Listener listener: listeners) listener.onBufferingStateChanged(this, msg.arg1 == 1);
                    break;
                }
                case MSG_PLAYBACK_STATE_CHANGED: {
                    for (MediaPlayerController.Listener listener: listeners) listener.onPlaybackStateChanged(this, msg.arg1, msg.arg2);
                    break;
                }
                case MSG_PLAYBACK_STATE_UPDATED:
                {
                    for (MediaPlayerController.Listener listener: listeners) listener.onPlaybackStateUpdated(this);
                    break;
                }
                case MSG_PLAYER_STATE_RESTORED:
                {
                    for (MediaPlayerController.Listener listener: listeners) listener.onPlayerStateRestored(this);
                    break;
                }
                case MSG_UPDATE_METADATA:
                {
                    for (MediaPlayerController.Listener listener: listeners) listener.onMetadataUpdated(this, (PlayerQueueItem)msg.obj);
                    break;
                }
                case MSG_INDEX_CHANGED: {
                    Pair<PlayerQueueItem, PlayerQueueItem> change = (Pair<PlayerQueueItem, PlayerQueueItem>)msg.obj;
                    for (MediaPlayerController.Listener listener: listeners) listener.onCurrentItemChanged(this, change.first, change.second);
                    break;
                }
                case MSG_ERROR:
                {
                    MediaPlayerException error = (MediaPlayerException)msg.obj;
                    for (MediaPlayerController.Listener listener: listeners) listener.onPlaybackError(this, error);
                    break;
                }
                case MSG_TRACKS_CHANGED:
                    break;
                case MSG_UPDATE_VOLUME_STATE:
                    break;
                case MSG_PLAYBACK_QUEUE_CHANGED:
                {
                    for (MediaPlayerController.Listener listener: listeners) listener.onPlaybackQueueChanged(this, (List<PlayerQueueItem>)msg.obj);
                    break;
                }
                default:
                    return false;
            }
        } finally {
            __debugText = "handleMessage() COMPLETE msgType: " + msg.what;
        }

        return true;
    }

    @Override
    public void addListener(MediaPlayerController.Listener listener) {
        // Null is ignored, and adding the same listener twice has no effect because listeners is a
        // set.
        if (listener == null) return;
        listeners.add(listener);
    }
    @Override
    public void release() {
        handler.sendEmptyMessage(MSG_RELEASE);
    }

    // Any state other than the three known ones maps to an empty string.
    private static String stateName(int fState) {
        switch (fState) {
            case STATE_PLAYING:
                return "PLAYING";
            case STATE_STOPPED:
                return "STOPPED";
            case STATE_PAUSED:
                return "PAUSED";
            default:
                return "";
        }
    }

    @Override
    public void onStateChanged(Player player, int oldState, int newState) {
        String.format("onPlaybackStateChanged: %s → %s", stateName(oldState), stateName(newState));
        if (newState == STATE_STOPPED) releaseAudioResources();   // PlaybackState:STOPPED - release all resources

        listenerHandler.obtainMessage(MSG_PLAYBACK_STATE_CHANGED, oldState, newState).sendToTarget();
    }
    @Override
    public void onStateUpdated(Player player) {
        listenerHandler.obtainMessage(MSG_PLAYBACK_STATE_UPDATED).sendToTarget();
    }

    private void setRepeatModeInternal(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }
    private void setShuffleModeInternal(int shuffleMode) {
        player.setShuffleMode(shuffleMode);
    }
    // Runs on the playback thread through MSG_AUDIO_FOCUS_CHANGED. Ducking lowers the volume to
    // 0.2 and keeps playing. A transient loss remembers whether the player was playing and then
    // pauses. A full loss pauses without setting the flag. For example, playing, then
    // LOSS_TRANSIENT: the flag becomes true and playback pauses. Then GAIN: the flag is cleared
    // and resumePlayback runs, and requestAudioFocus skips the system call because the state is
    // already GAIN.
    private void handleAudioFocusChange(int fState)
    {
        switch (fState) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                audioFocusState = AUDIO_FOCUS_DUCKED;
                player.setVolume(0.2f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                audioFocusState = AUDIO_FOCUS_LOST_TRANSIENT;
                resumeOnFocusGain = player.getPlaybackState() == STATE_PLAYING;
                pausePlayback();
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS: {
                audioFocusState = AudioManager.AUDIOFOCUS_NONE;
                pausePlayback();
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN:
                audioFocusState = AudioManager.AUDIOFOCUS_GAIN;
                // restore full volume after ducking.
                player.setVolume(1f);
                if (resumeOnFocusGain) {
                    resumeOnFocusGain = false;
                    resumePlayback();
                }
                break;
            default:
                break;
        }
    }
    private void seekToPositionInternal(long newPos) { player.seekToPosition(newPos); }
    private void seekInternal(long newPos) { player.seek(newPos); }
    private void seekForwardInternal(long nextStepID) { player.seekForward(nextStepID); }
    private void updateVolume(int volume)
    {
        player.setVolumeLevel(volume);
    }
    private void setPlaybackItem(PlaybackItemEvent toItem) { player.setPlaybackItem(toItem); }
    private void setVideoSurface(Surface surface) { player.setVideoSurface(surface); }
    private void prepareSource(PlaybackSource source, Handler handler) { player.prepareSource(source, handler); }
    private void setLoopRangeInternal(long fromPos, long toPos, int count) { player.setLoopRange(fromPos, toPos, count); }
    private void skip(int direction) { player.skip(direction); }
    @Override
    public void onPlaybackIndexChanged(Player player, int previousIndex, int currentIndex) {
        String.format("onPlaybackIndexChanged: %d → %d", previousIndex, currentIndex);
        // Both indices are resolved to queue items before posting, so listeners receive the items
        // themselves rather than positions.
        Pair<PlayerQueueItem, PlayerQueueItem> pair = Pair.create(player.getQueueItemAt(previousIndex), player.getQueueItemAt(currentIndex));
        listenerHandler.obtainMessage(MSG_INDEX_CHANGED, pair).sendToTarget();
    }

    @Override
    public float getVolume(){
        return player.getVolume();
    }
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Moved onto the playback thread, so audioFocusState and the player are changed only
        // there.
        handler.obtainMessage(MSG_AUDIO_FOCUS_CHANGED, focusChange, 0).sendToTarget();
    }
    @Override
    public void onVolumeChanged(Player player, int keyCode, int vol, float maxVol) {
        // The float maximum is boxed into obj, since arg1 and arg2 already carry the key code and
        // volume.
        listenerHandler.obtainMessage(MSG_UPDATE_VOLUME_STATE, keyCode, vol, maxVol).sendToTarget();
    }

    @Override
    public void onTracksChanged(Player player, List<PlayerTrackInfo> fTracks) { }
    @Override
    public void onBufferingChanged(Player player, boolean fState) {
        String.format("onBufferingStateChanged: %b", fState);
        listenerHandler.obtainMessage(MSG_BUFFER_STATE_CHANGED, fState ? 1 : 0, 0).sendToTarget();
    }

    @Override
    public void onMetadataChanged(Player player, PlayerQueueItem fUpdatedItem) {
        listenerHandler.obtainMessage(MSG_UPDATE_METADATA, fUpdatedItem).sendToTarget();
    }

    @Override
    public void onQueueItemsAdded(Player player, int fItemCount, int fIndex, int fShuffleIndex) {
        // The shuffle index is boxed into obj, and the MSG_ADD_QUEUE_ITEMS case casts it back to
        // Integer.
        listenerHandler.obtainMessage(MSG_ADD_QUEUE_ITEMS, fItemCount, fIndex, fShuffleIndex).sendToTarget();
    }
    @Override
    public void onQueueChanged(Player player, List<PlayerQueueItem> fNewQueue) {
        listenerHandler.obtainMessage(MSG_PLAYBACK_QUEUE_CHANGED, fNewQueue).sendToTarget();
    }
    @Override
    public void onItemEnded(Player player, PlayerQueueItem item, long time) {
        // The end time is a long, so it goes through MessageExtras while the item rides in obj.
        Message message = listenerHandler.obtainMessage(MSG_STEP_ENDED, item);
        MessageExtras.putLong(message, time);
        message.sendToTarget();
    }
    @Override
    public void onError(Player player, MediaPlayerException fException) {
        listenerHandler.obtainMessage(MSG_ERROR, fException).sendToTarget();
    }
    @Override
    public void onProgress(Player player, long currPos, long preBufferration) { }
    @Override
    public void onRepeatModeChanged(Player player, int newMode) {
        listenerHandler.obtainMessage(MSG_UPDATE_REPEAT_MODE, newMode, 0).sendToTarget();
    }
    @Override
    public void onShuffleModeChanged(Player player, int newMode) {
        listenerHandler.obtainMessage(MSG_UPDATE_SHUFFLE_MODE, newMode, 0).sendToTarget();
    }
    @Override
    public void onAvailableFormats(Player player, Set<PlaybackItemEvent> events) {
        listenerHandler.obtainMessage(MSG_TRACKS_CHANGED, events).sendToTarget();
    }
    @Override
    public void onBufferProgress(Player player, long aheadTime, long bufferedMs) { }

    // ================================================================================ //
    // Utility Methods
    private void releaseAudioResources() {
        abandonAudioFocus();
        noisyReceiver.unregister();
        releaseWakeLocks();
    }

}

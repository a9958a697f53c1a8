/*
 * Runs a bottom-sheet media player in one of two modes. When the app's shared preferences hold no
 * Apple Music user token, it plays preview clips through a local MediaPlayer; when they do, it
 * plays full tracks through a media browser session driven by a MediaControllerCompat. openPlayer
 * takes a MusicPlaylist, saves it as JSON and then either queues it on the session or starts the
 * first preview. Callbacks from both modes feed setPlayIcon, drawPlayer, broadcastPlaying and
 * drawPlaylist, which keep the icons, title area, three-page pager and local broadcast listeners
 * in step. A Handler tick moves the seek bar once a second while playing, and hiding the sheet
 * tears playback down and clears the saved playlist.
 */
package com.valvivia.app.fragments.media;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.EnhancedWrapContentViewPager;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.misc.AnimUtils;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyImageView;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.applemusic.AppleMusicService;
import com.valvivia.app.misc.applemusic.MediaBrowserHelper;
import com.valvivia.app.misc.applemusic.TokenProvider;
import com.valvivia.app.objects.media.applemusic.AppleMusicLog;
import com.valvivia.app.objects.media.applemusic.AppleMusicLogs;
import com.valvivia.app.objects.media.applemusic.AppleMusicTrack;
import com.valvivia.app.objects.media.applemusic.MusicPlaylist;
import com.valvivia.app.objects.media.applemusic.playlist.AppleMusicPlaylist;
import com.valvivia.app.objects.media.applemusic.playlist.PlaylistData;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Track;
import com.valvivia.app.tasks.ScrobbleTask;
import com.valvivia.app.tasks.apple.AppleMusicPlaylistAddTask;
import com.valvivia.app.tasks.apple.AppleMusicPlaylistCreateTask;
import com.valvivia.app.tasks.apple.AppleMusicPlaylistsTask;
import com.valvivia.app.tasks.apple.AppleMusicStorefrontTask;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import de.umass.lastfm.scrobble.ScrobbleData;

import com.apple.android.sdk.authentication.TokenError;
import com.apple.android.sdk.authentication.AuthenticationFactory;
import com.apple.android.sdk.authentication.TokenResult;
import com.apple.android.sdk.authentication.AuthenticationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Is also the listener for the seek bar, the media browser connection, the playlist tasks and its
 * own Handler, so callbacks from all of these arrive on this one object and share its fields.
 */
public class MediaPlayerFragment extends ScrobbleFragment implements Handler.Callback, SeekBar.OnSeekBarChangeListener, MediaBrowserHelper.Listener, AppleMusicPlaylistAddTask.AppleMusicPlaylistAddListener, AppleMusicPlaylistCreateTask.AppleMusicPlaylistCreateListener, AppleMusicPlaylistsTask.AppleMusicPlaylistListener {
    /**
     * Intent action of the local broadcasts sent by broadcastPlaying; each carries a boolean
     * "playing" extra and a String "id" extra, which is null when nothing is playing.
     */
    public static final String MESSAGE_UPDATE = "MediaPlayerUpdate";
    /**
     * setPlayIcon compares its argument to these three constants with ==, so only these exact
     * String objects select a branch; an equal string built some other way leaves both play
     * buttons unchanged.
     */
    public static final String PLAYING_STATUS_PLAY = "playing_status_play";
    public static final String PLAYING_STATUS_PAUSE = "playing_status_pause";
    public static final String PLAYING_STATUS_ROTATE = "playing_status_rotate";
    /**
     * Request code that onActivityResult uses to route the result of the Apple Music
     * authentication intent started by openAppleMusic.
     */
    public static final int REQUESTCODE_APPLEMUSIC_AUTH = 49913;
    /**
     * Request code for the store page opened when the Apple Music app is missing; on return,
     * onActivityResult checks again whether the package is installed.
     */
    public static final int REQUESTCODE_APPLEMUSIC_INSTALL = 49914;
    /**
     * Package name used both to test whether the app is installed and to build the store links in
     * openAppleMusic.
     */
    public static String appleMusicPackage = "com.apple.android.music";
    /**
     * Message "what" for the once-a-second seek bar refresh; broadcastPlaying, handleMessage and
     * the controller callback schedule it and cancel it.
     */
    private static final int MESSAGE_UPDATE_PROGRESS = 1;
    /**
     * Created once in onCreate. onStart connects it only when a user token is stored, and its
     * connect and disconnect results come back through onMediaBrowserConnected and
     * onMediaBrowserDisconnected.
     */
    private MediaBrowserHelper mediaBrowserHelper;
    /**
     * Non-null only in preview mode. Many click handlers test this field rather than the token to
     * decide whether to act on the local player.
     */
    private MediaPlayer previewMediaPlayer;
    private MediaControllerCompat mediaController;
    private MediaControllerCallback mediaControllerCallback;
    /**
     * Last state delivered to MediaControllerCallback. updatePosition projects the position
     * forward from it, and the previous-button handler checks it.
     */
    private PlaybackStateCompat currentPlaybackState;
    private Handler handler;
    /**
     * Current track list and position. openPlayer replaces it, onResume restores it from the saved
     * JSON, and the hidden-sheet callback resets it to an empty playlist.
     */
    private MusicPlaylist musicPlaylist;
    private EnhancedWrapContentViewPager fragment_player_viewpager;
    private NestedScrollView fragment_player_scroll;
    private LinearLayout fragment_player_titles;
    private LinearLayout fragment_player_buttons;
    private LinearLayout fragment_player_fold;
    private MainActivity mainActivity;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView title;
    private TextView title_explicit;
    private TextView large_title;
    private TextView large_title_explicit;
    private TextView large_artist;
    private TextView artist;
    private TextView prev;
    private TextView large_prev;
    private TextView play;
    private TextView large_play;
    private TextView next;
    private TextView large_next;
    private TextView seekBar_current;
    private TextView seekBar_end;
    private TextView fragment_player_close;
    /**
     * True from the moment the user touches the seek bar until release, so the periodic
     * updatePosition does not pull the thumb away while it is being dragged.
     */
    private boolean userSeeking;
    private SeekBar seekBar;
    private MyImageView cover;
    private MyImageView cover_small;
    private ImageView cover_large;
    private View contentView;
    /**
     * Reusable buffer passed to DateUtils.formatElapsedTime for the seek bar labels and the track
     * lengths in the pager.
     */
    private StringBuilder timeStringBuilder;
    private AuthenticationManager authenticationManager;
    private AppleMusicStorefrontTask appleMusicStorefrontTask;
    private AppleMusicPlaylistsTask appleMusicPlaylistsTask;
    /**
     * Adapter for the three pager pages. drawPlaylist tells it which track id is playing and asks
     * it to rebuild.
     */
    private CustomPlaylistAdapter customPlaylistAdapter;

    /**
     * Creates and wires the local preview player when no user token is stored; otherwise releases
     * any existing one. After this call, whether previewMediaPlayer is null matches whether the
     * fragment is in preview mode.
     */
    public void initiatePreviewPlayer() {
        if (!playerAppleMusicAuthenticated()) {
            previewMediaPlayer = new MediaPlayer();

            previewMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            previewMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering above 15 percent is taken as enough to play, so the spinner
                    // changes to the pause icon. The playing broadcast and row highlight are sent
                    // only if the player has actually started.
                    if (percent > 15) {
                        setPlayIcon(MediaPlayerFragment.PLAYING_STATUS_PAUSE);

                        if (mp.isPlaying() && musicPlaylist != null && musicPlaylist != null && musicPlaylist.getCurrent() != null) {
                            broadcastPlaying(true, musicPlaylist.getCurrent().getId());
                            drawPlaylist(true, musicPlaylist.getCurrent().getId());
                        }
                    }
                }
            });

            previewMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // After a server-died or unknown error the player is reset to the idle state,
                    // so previewMediaPlayerStart can call setDataSource on it again; other error
                    // codes leave it as it is.
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            mediaPlayer.reset();
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            mediaPlayer.reset();
                            break;
                    }

                    setPlayIcon(MediaPlayerFragment.PLAYING_STATUS_PLAY);

                    broadcastPlaying(false, null);
                    drawPlaylist(false, null);

                    // Returning false tells MediaPlayer the error was not handled, which makes it
                    // also call the completion listener; that listener may then advance to the
                    // next preview.
                    return false;
                }
            });

            previewMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(final MediaPlayer mp) {
                    setPlayIcon(MediaPlayerFragment.PLAYING_STATUS_PLAY);

                    broadcastPlaying(false, null);
                    drawPlaylist(false, null);

                    // When a preview ends and the playlist reports a next item, the position moves
                    // forward by one and that item's preview starts, so previews play through the
                    // list one after another.
                    if (musicPlaylist.canSkipToNextItem()) {
                        if (previewMediaPlayer != null) {
                            if (musicPlaylist != null) {
                                musicPlaylist.setCurrentPos(musicPlaylist.getCurrentPos() + 1);

                                previewMediaPlayerStart();
                            }
                        }
                    }
                }
            });
        } else {
            // With a token stored, the preview player is released and nulled, so the rest of the
            // fragment follows the session path instead.
            if (previewMediaPlayer != null) {
                previewMediaPlayer.release();
            }
            previewMediaPlayer = null;
        }
    }

    /**
     * Loads and asynchronously prepares the preview of musicPlaylist's current item on the
     * existing player. Title, artist and artwork are drawn at once, the spinner shows until
     * buffering or preparation moves the state on, and onPrepared starts playback.
     * previewMediaPlayer must already exist.
     */
    private void previewMediaPlayerStart() {
        try {
            Bundle params = new Bundle();
            params.putString("content_type", "preview");
            Analytics.log("apple_music_play", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // stop() is valid only in some player states, so it runs only while playing. reset()
            // then returns the player to idle, which setDataSource requires; failures here are
            // logged and the start attempt continues.
            if (previewMediaPlayer.isPlaying()) {
                previewMediaPlayer.stop();
            }
            previewMediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (musicPlaylist == null) {
            return;
        }

        final AppleMusicTrack item = musicPlaylist.getCurrent();

        if (item != null) {
            try {
                // Plays the first preview URL of the item. A missing preview list or a rejected
                // URL throws inside this try block; the error is logged, and the track is still
                // drawn with the spinner showing.
                previewMediaPlayer.setDataSource(item.getAttributes().getPreviews().get(0).getUrl());
                previewMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        // The player may have been released or nulled between prepareAsync and
                        // this callback, for example by onDestroy, so it is checked before start.
                        if (previewMediaPlayer != null) {
                            previewMediaPlayer.start();
                            broadcastPlaying(true, item.getId());
                            drawPlaylist(true, item.getId());
                        }
                    }
                });
                previewMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Drawn before preparation finishes, so the title and cover update as soon as a track
            // is chosen rather than when audio arrives.
            drawPlayer(item.getAttributes().getName(), item.getAttributes().getArtistName(), item.getAttributes().getArtwork().getUrl());
            drawPlaylist(true, musicPlaylist.getCurrent().getId());
        }

        setPlayIcon(MediaPlayerFragment.PLAYING_STATUS_ROTATE);
    }

    /**
     * Sets the same state on the mini and large play buttons: a spinning icon for loading, or a
     * static play or pause glyph with matching content descriptions. Only the pause state triggers
     * a spoken announcement.
     */
    private void setPlayIcon(String playing_status) {
        if (playing_status == PLAYING_STATUS_ROTATE) {
            // Each button gets its own Animation instance loaded from the same rotate resource, so
            // the two views do not share one animation object.
            Animation rotation = AnimationUtils.loadAnimation(mainActivity, R.anim.rotate);

            play.setText("\uf1ce");
            play.startAnimation(rotation);
            play.setContentDescription("Loading");

            rotation = AnimationUtils.loadAnimation(mainActivity, R.anim.rotate);

            large_play.setText("\uf1ce");
            large_play.startAnimation(rotation);
            large_play.setContentDescription("Loading");
        } else if (playing_status == PLAYING_STATUS_PLAY) {
            // Clearing the animation and resetting rotation to 0 stops the spinner and removes any
            // angle left over from it before the static glyph is shown.
            play.clearAnimation();
            play.setRotation(0);
            play.setText("\uf04b");
            play.setContentDescription("Play button");

            large_play.clearAnimation();
            large_play.setRotation(0);
            large_play.setText("\uf04b");
            large_play.setContentDescription("Play button");

            // With playing false, announcePlayingStatus builds no text and announces nothing;
            // switching to the play icon is silent.
            announcePlayingStatus(play, false);
        } else if (playing_status == PLAYING_STATUS_PAUSE) {
            play.clearAnimation();
            play.setRotation(0);
            play.setText("\uf04c");
            play.setContentDescription("Pause button");

            large_play.clearAnimation();
            large_play.setRotation(0);
            large_play.setText("\uf04c");
            large_play.setContentDescription("Pause button");

            announcePlayingStatus(play, true);
        }
    }

    /**
     * Announces "Playing <title> by <artist>" from the mini player's title and artist views, only
     * when playing is non-null and true and a view is given.
     */
    private void announcePlayingStatus(View view, Boolean playing) {
        String status = null;
        if (playing != null && playing) {
            status = "Playing " + title.getText() + " by " + artist.getText();

        }

        if (view != null && status != null) {
            view.announceForAccessibility(status);
        }
    }

    /**
     * Moves the seek bar to the current playback position once per tick. In session mode it
     * projects the last reported position forward by the elapsed time. In preview mode it reads
     * duration and position straight from the player. It does nothing while the user is dragging.
     */
    private void updatePosition() {
        if (userSeeking) {
            return;
        }

        if (playerAppleMusicAuthenticated()) {
            if (currentPlaybackState != null) {
                long currentPosition = currentPlaybackState.getPosition();
                if (currentPlaybackState != null && currentPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    // Example: last reported position 30000 ms, 2500 ms since that report, speed
                    // 1.0, so the bar shows 32500. The projection applies only in the playing
                    // state; when paused, the reported position is used as is.
                    long timeDelta = SystemClock.elapsedRealtime() - currentPlaybackState.getLastPositionUpdateTime();
                    currentPosition += timeDelta * currentPlaybackState.getPlaybackSpeed();
                }
                // Session mode sets only progress here; the bar's maximum comes from the track
                // duration in onMetadataChanged.
                seekBar.setProgress((int) currentPosition);
            }
        }

        // Preview mode resets the maximum on every tick, because the duration is known only after
        // the player has prepared.
        if (previewMediaPlayer != null) {
            seekBar.setMax(previewMediaPlayer.getDuration());
            seekBar.setProgress(previewMediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Keeps the progress loop running: each tick updates the bar and schedules the next one 1000
     * ms later, until removeMessages or removeCallbacksAndMessages cancels it. Other message codes
     * return false and are not handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MESSAGE_UPDATE_PROGRESS) {
            updatePosition();
            handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_PROGRESS, 1000);
            return true;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host activity is MainActivity; any other host throws
        // ClassCastException here. The reference is cleared again in onDetach.
        mainActivity = (MainActivity) context;
    }

    /**
     * Loads the native libraries the Apple Music SDK needs and then builds the long-lived helpers.
     * If loading fails, the fragment removes itself and returns early, so the handler, playlist,
     * callback and authentication manager stay unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("appleMusicSDK");
        } catch (Exception | Error e) {
            if (e.getMessage() != null) {
                Log.e("loadLibraryException", "Could not load library due to: " + e.getMessage());
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            onDestroy();
            return;
        }
        // Uses mainActivity, which onAttach has already set, because attachment happens before
        // onCreate.
        authenticationManager = AuthenticationFactory.createAuthenticationManager(mainActivity);

        // The Handler is bound to the creating thread's looper and forwards each message to
        // handleMessage on this fragment.
        handler = new Handler(this);

        mediaControllerCallback = new MediaControllerCallback();

        timeStringBuilder = new StringBuilder();

        musicPlaylist = new MusicPlaylist();

        // Created only once, so a repeated onCreate does not replace a helper that onStart may
        // already have connected.
        if (mediaBrowserHelper == null) {
            mediaBrowserHelper = new MediaBrowserHelper(getContext(), MediaPlayerFragment.this);
        }
    }

    /**
     * Inflates the player, binds the mini and large controls to the same click handlers, applies
     * fonts and glyphs, and attaches the three-page pager with its dot indicator. The peek height
     * is measured after layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_player, container, false);

        cover = contentView.findViewById(R.id.fragment_player_cover);
        cover_small = contentView.findViewById(R.id.fragment_player_cover_small);
        cover_large = contentView.findViewById(R.id.fragment_player_cover_large);
        prev = contentView.findViewById(R.id.fragment_player_prev);
        large_prev = contentView.findViewById(R.id.fragment_player_buttons_large_prev);
        play = contentView.findViewById(R.id.fragment_player_play);
        large_play = contentView.findViewById(R.id.fragment_player_buttons_large_play);
        next = contentView.findViewById(R.id.fragment_player_next);
        large_next = contentView.findViewById(R.id.fragment_player_buttons_large_next);
        title = contentView.findViewById(R.id.fragment_player_title);
        title_explicit = contentView.findViewById(R.id.fragment_player_title_explicit);
        large_title = contentView.findViewById(R.id.fragment_player_large_title);
        large_title_explicit = contentView.findViewById(R.id.fragment_player_large_title_explicit);
        artist = contentView.findViewById(R.id.fragment_player_artist);
        large_artist = contentView.findViewById(R.id.fragment_player_large_artist);

        seekBar = contentView.findViewById(R.id.fragment_player_seek);
        seekBar.setOnSeekBarChangeListener(this);

        seekBar_current = contentView.findViewById(R.id.fragment_player_seek_current);
        seekBar_end = contentView.findViewById(R.id.fragment_player_seek_end);

        fragment_player_close = contentView.findViewById(R.id.fragment_player_close);

        fragment_player_close.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
        fragment_player_close.setText("\uf00d");
        fragment_player_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        fragment_player_titles = contentView.findViewById(R.id.fragment_player_titles);
        fragment_player_buttons = contentView.findViewById(R.id.fragment_player_buttons);
        fragment_player_fold = contentView.findViewById(R.id.fragment_player_fold);
        fragment_player_scroll = contentView.findViewById(R.id.fragment_player_scroll);

        title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
        title_explicit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
        large_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
        large_title_explicit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
        artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        large_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
        seekBar_current.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        seekBar_end.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

        prev.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
        large_prev.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
        prev.setText("\uf04a");
        large_prev.setText("\uf04a");
        prev.setOnClickListener(getPrevClick());
        large_prev.setOnClickListener(getPrevClick());

        play.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
        large_play.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
        // Must run after play and large_play are bound above, because setPlayIcon writes to both.
        setPlayIcon(PLAYING_STATUS_PLAY);
        play.setOnClickListener(getPlayClick());
        large_play.setOnClickListener(getPlayClick());

        next.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
        large_next.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
        next.setText("\uf04e");
        large_next.setText("\uf04e");
        next.setOnClickListener(getNextClick());
        large_next.setOnClickListener(getNextClick());

        fragment_player_viewpager = contentView.findViewById(R.id.fragment_player_viewpager);

        customPlaylistAdapter = new CustomPlaylistAdapter();
        fragment_player_viewpager.setAdapter(customPlaylistAdapter);
        // With three pages and an off-screen limit of 2, every page is within two pages of any
        // other, so all three stay instantiated while the pager is shown.
        fragment_player_viewpager.setOffscreenPageLimit(2);
        WormDotsIndicator wormDotsIndicator = contentView.findViewById(R.id.worm_dots_indicator);
        wormDotsIndicator.setViewPager(fragment_player_viewpager);
        final RelativeLayout fragment_player_min = contentView.findViewById(R.id.fragment_player_min);

        // The view's height is known only after layout, so the peek height is set in a posted
        // runnable. It is skipped if the bottom sheet behavior has not been created yet; entering
        // the collapsed state sets the peek height again.
        fragment_player_min.post(new Runnable(){
            @Override
            public void run() {
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setPeekHeight(fragment_player_min.getHeight());
                }
            }
        });

        return contentView;
    }

    /**
     * Shows the player's parent container and, on the first resume only, sets up the bottom sheet
     * behavior with its slide and state callbacks and creates the preview player. On every resume
     * it reloads the saved playlist.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            mainActivity.findViewById(R.id.media_player_fragment_parent).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The behavior and its callback are created once; later resumes reuse them, so callbacks
        // are not registered twice.
        if (bottomSheetBehavior == null) {
            bottomSheetBehavior = BottomSheetBehavior.from(mainActivity.findViewById(R.id.media_player_fragment));
            bottomSheetBehavior.setHideable(true);
            // The sheet starts hidden, and openPlayer collapses it to show the mini player.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                    // Fade the preview out while the sheet is being dragged towards hidden
                    try {
                        // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded).
                        // Below 0 the preview volume follows the drag, for example -0.4 gives
                        // volume 0.6, so dragging toward hidden fades the audio.
                        if (slideOffset < 0 && previewMediaPlayer != null && previewMediaPlayer.isPlaying()) {
                            float volume = slideOffset + 1;
                            previewMediaPlayer.setVolume(volume, volume);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (slideOffset > 0) {
                        try {
                            // Scales the shared cover between the small and large cover widths.
                            // Example: small 60 px and large 300 px give min 60 and diff 240, so
                            // at offset 0.5 the cover is 60 + 120 = 180 px square.
                            float minSize = Math.min(cover_small.getWidth(), cover_large.getWidth());
                            float sizeDiff = Math.max(cover_small.getWidth(), cover_large.getWidth()) - minSize;

                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cover.getLayoutParams();
                            params.width = params.height = (int) (minSize + sizeDiff * slideOffset);

                            // Horizontal margin grows toward the large cover's left edge, and
                            // vertical margin is a third of that, capped at 20 dp. Example: left
                            // 90 px at offset 0.5 gives 45 px sides and 15 px top and bottom.
                            int horizontalMargin = (int) (cover_large.getLeft() * slideOffset);
                            params.leftMargin = horizontalMargin;
                            params.rightMargin = horizontalMargin;

                            int verticalMargin = horizontalMargin / 3;
                            int maxVerticalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
                            if (verticalMargin > maxVerticalMargin) {
                                verticalMargin = maxVerticalMargin;
                            }
                            params.topMargin = verticalMargin;
                            params.bottomMargin = verticalMargin;

                            cover.setLayoutParams(params);

                            // Titles and mini buttons fade out over the first tenth of the slide,
                            // for example 0.5 opacity at offset 0.05. The fold section fades in
                            // from offset 0.25 and is fully opaque at 0.75.
                            float alpha = 1 - 10 * slideOffset;
                            fragment_player_titles.setAlpha(alpha);
                            fragment_player_buttons.setAlpha(alpha);
                            fragment_player_fold.setAlpha((slideOffset - 0.25f) * 2);

                            // Only the fully expanded sheet shows the close button and the dimmed
                            // background. Each fades in only when it was not already visible; at
                            // any lower offset both are set to GONE.
                            if (slideOffset >= 1) {
                                Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);

                                if (fragment_player_close.getVisibility() != View.VISIBLE) {
                                    fragment_player_close.startAnimation(fadeIn);
                                }
                                fragment_player_close.setVisibility(View.VISIBLE);

                                try {
                                    View background = getActivity().findViewById(R.id.media_player_fragment_parent_background);
                                    if (background.getVisibility() != View.VISIBLE) {
                                        background.startAnimation(fadeIn);
                                    }
                                    background.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                fragment_player_close.setVisibility(View.GONE);
                                getActivity().findViewById(R.id.media_player_fragment_parent_background).setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Hiding is a full teardown: both players stop, the playlist and its saved
                    // copy are cleared, listeners are told nothing is playing, the progress loop
                    // is cancelled, the views are blanked and accessibility focus goes back to the
                    // main screen.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        if (fragment_player_scroll != null) {
                            fragment_player_scroll.scrollTo(0, 0);
                        }

                        // Seeks to 0 before stopping, so the session is at the start of the track
                        // if it is resumed later.
                        if (mediaController != null && mediaController.getTransportControls() != null) {
                            mediaController.getTransportControls().seekTo(0);
                            mediaController.getTransportControls().stop();
                        }

                        try {
                            if (previewMediaPlayer != null) {
                                // The preview player is reset rather than released, so the same
                                // object can be reused by the next previewMediaPlayerStart.
                                previewMediaPlayer.seekTo(0);
                                if (previewMediaPlayer.isPlaying()) {
                                    previewMediaPlayer.stop();
                                }
                                previewMediaPlayer.reset();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        title_explicit.setVisibility(View.GONE);
                        large_title_explicit.setVisibility(View.GONE);

                        // An empty playlist rather than null, so later getCurrent calls on it do
                        // not fail.
                        musicPlaylist = new MusicPlaylist();

                        try {
                            getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE).edit().remove("musicPlaylist").apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            getActivity().findViewById(R.id.media_player_fragment_parent_background).setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        broadcastPlaying(false, null);
                        drawPlaylist(false, null);

                        // Cancels every pending message on the handler, including a progress tick
                        // queued before the broadcast.
                        handler.removeCallbacksAndMessages(null);

                        cover.setImageResource(R.drawable.default_release_small);
                        cover_large.setImageResource(R.drawable.default_release_small);
                        title.setText("");
                        large_title.setText("");
                        artist.setText("");
                        large_artist.setText("");

                        try {
                            // While not expanded, the fold area's children are hidden from
                            // accessibility and the main container and toolbar are reachable
                            // again.
                            contentView.findViewById(R.id.fragment_player_fold_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            mainActivity.findViewById(R.id.container).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                            mainActivity.findViewById(R.id.my_toolbar).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE).edit().remove("musicPlaylist").apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        bottomSheet.announceForAccessibility("Media player closed. ");
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheet.announceForAccessibility("Media player collapsed. ");

                        if (fragment_player_scroll != null) {
                            fragment_player_scroll.scrollTo(0, 0);
                        }

                        RelativeLayout v = mainActivity.findViewById(R.id.media_player_fragment_margin);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        params.height = mainActivity.getStatusBarHeight();

                        v.setLayoutParams(params);

                        try {
                            RelativeLayout background = getActivity().findViewById(R.id.media_player_fragment_parent_background);
                            RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) background.getLayoutParams();
                            // Background height is the status bar height plus 5 dp in pixels.
                            // Example: a 48 px status bar at density 2 gives 48 + 10 = 58 px.
                            backgroundParams.height = (int) (mainActivity.getStatusBarHeight() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));

                            background.setLayoutParams(backgroundParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        RelativeLayout fragment_player_min = contentView.findViewById(R.id.fragment_player_min);
                        if (bottomSheetBehavior != null) {
                            bottomSheetBehavior.setPeekHeight(fragment_player_min.getHeight());
                        }

                        try {
                            contentView.findViewById(R.id.fragment_player_fold_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            mainActivity.findViewById(R.id.container).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                            mainActivity.findViewById(R.id.my_toolbar).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheet.announceForAccessibility("Media player expanded. ");

                        try {
                            contentView.findViewById(R.id.fragment_player_fold_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            fragment_player_viewpager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                            mainActivity.findViewById(R.id.container).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            mainActivity.findViewById(R.id.my_toolbar).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (newState != BottomSheetBehavior.STATE_DRAGGING && previewMediaPlayer != null && previewMediaPlayer != null) {
                        try {
                            previewMediaPlayer.setVolume(1, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Runs inside the first-resume block, so the preview player is created once here;
            // openPlayer creates one later if it is still missing.
            initiatePreviewPlayer();
        }

        // Replaces the in-memory playlist with the copy saved by openPlayer, if there is one. If
        // parsing fails, the error is logged and the current playlist is kept.
        try {
            String json = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("musicPlaylist", null);
            if (json != null) {
                musicPlaylist = GsonSingleton.getInstance().fromJson(json, MusicPlaylist.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here. playerAppleMusicAuthenticated then returns false, and drawPlaylist and the
        // controller callback return early, which limits work after the activity is gone.
        mainActivity = null;
    }

    /**
     * Connects to the playback session only in full-track mode; the connection completes
     * asynchronously in onMediaBrowserConnected.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (playerAppleMusicAuthenticated()) {
            mediaBrowserHelper.connect();
        }
    }

    /**
     * Cancels the storefront and playlist tasks, hides the player container, disconnects from the
     * session and unregisters the callback, stops the progress loop, releases the preview player
     * and tells listeners nothing is playing. super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        if (appleMusicStorefrontTask != null) {
            try {
                appleMusicStorefrontTask.cancel(true);
                appleMusicStorefrontTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (appleMusicPlaylistsTask != null) {
            try {
                appleMusicPlaylistsTask.cancel(true);
                appleMusicPlaylistsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            mainActivity.findViewById(R.id.media_player_fragment_parent).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mediaBrowserHelper != null) {
            mediaBrowserHelper.disconnect();
        }

        if (mediaController != null) {
            mediaController.unregisterCallback(mediaControllerCallback);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        try {
            if (previewMediaPlayer != null) {
                previewMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        previewMediaPlayer = null;

        // Sent after the player is gone, so other screens clear any "now playing" marker for this
        // player.
        broadcastPlaying(false, null);
        drawPlaylist(false, null);

        try {
            getActivity().findViewById(R.id.media_player_fragment_parent_background).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mainActivity.findViewById(R.id.media_player_fragment_parent).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * In preview mode, stopping the fragment hides the sheet, which runs the full teardown in the
     * hidden-state callback. In both modes the activity's views become reachable to accessibility
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            if(previewMediaPlayer != null) {
                hide();
            }

            mainActivity.findViewById(R.id.container).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            mainActivity.findViewById(R.id.my_toolbar).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a controller from the browser's session token and registers it on the activity. The
     * callback is then fed the current state and metadata directly, so a session already playing
     * is shown at once. A playing, buffering or connecting session also brings up the collapsed
     * mini player.
     */
    @Override
    public void onMediaBrowserConnected(MediaBrowserCompat mediaBrowser) {
        try {
            mediaController = new MediaControllerCompat(mainActivity, mediaBrowser.getSessionToken());
            MediaControllerCompat.setMediaController(mainActivity, mediaController);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Skipped when no controller could be built, for example when the constructor threw above.
        if (mediaController != null && mediaControllerCallback != null) {
            mediaController.registerCallback(mediaControllerCallback);

            // The callback is called directly here because registering it does not deliver the
            // current state; without this, the player would stay blank until the next change.
            mediaControllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            mediaControllerCallback.onMetadataChanged(mediaController.getMetadata());

            if (mediaController.getPlaybackState() != null && (mediaController.getPlaybackState().getState() == PlaybackState.STATE_BUFFERING || mediaController.getPlaybackState().getState() == PlaybackState.STATE_CONNECTING || mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING)) {
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            RelativeLayout v = mainActivity.findViewById(R.id.media_player_fragment_margin);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            params.height = mainActivity.getStatusBarHeight();

            v.setLayoutParams(params);
        }
    }

    /**
     * Drops the controller so later clicks fall through to the preview path or do nothing, and
     * hides the sheet, which runs the teardown.
     */
    @Override
    public void onMediaBrowserDisconnected(MediaBrowserCompat mediaBrowser) {
        try {
            mediaBrowser.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaController = null;
        try {
            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBarI, int progress, boolean fromUser) {
        // Progress and max are in milliseconds and are formatted as whole seconds. Example:
        // progress 125000 ms gives 125 s, shown as 02:05.
        DateUtils.formatElapsedTime(timeStringBuilder, progress / 1000);
        seekBar_current.setText(timeStringBuilder.toString());

        DateUtils.formatElapsedTime(timeStringBuilder, seekBarI.getMax() / 1000);
        seekBar_end.setText(timeStringBuilder.toString());

        // The parent's content description is updated on every change so a screen reader hears
        // both the current time and the total.
        contentView.findViewById(R.id.fragment_player_seek_parent).setContentDescription(
            "Seek bar. " + seekBar_current.getText() + " out of " + seekBar_end.getText()
        );

        contentView.findViewById(R.id.fragment_player_seek_parent).clearFocus();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
    }

    /**
     * On release, both possible players are moved to the thumb position in milliseconds; whichever
     * is not in use is null and skipped.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        userSeeking = false;
        if (mediaController != null) {
            mediaController.getTransportControls().seekTo(seekBar.getProgress());
        }
        if (previewMediaPlayer != null) {
            previewMediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Hiding the sheet runs the full teardown in the hidden-state branch of the bottom sheet
     * callback; before onResume has created the behavior, this does nothing.
     */
    public void hide() {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Shows a track's artwork, title and artist in both the mini and large layouts, marks it
     * explicit from the playlist's current item, and makes a tap on the mini area toggle between
     * collapsed and expanded.
     */
    private void drawPlayer(String trackName, String trackArtist, String bitmapUrl) {
        // Each call gives the cover a new random transition name, so two draws never share a
        // transition name.
        cover.setTransitionName("player-" + UUID.randomUUID().toString());

        // Artwork is loaded only while attached to an activity; an empty or null URL shows the
        // default cover instead.
        if (bitmapUrl != null && bitmapUrl.length() > 0 && getActivity() != null) {
            GlideApp.with(this)
                .load(bitmapUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .error(R.drawable.default_release_small)
                .placeholder(R.drawable.default_release_small)
                .fallback(R.drawable.default_release_small)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(false)
                .override(cover_large.getWidth() / 2, cover_large.getWidth() / 2)
                .into(cover);
        } else if (getActivity() != null) {
            GlideApp.with(this)
                    .load(R.drawable.default_release_small)
                    .centerCrop()
                    .into(cover);
        }

        title.setText(trackName);
        large_title.setText(trackName);
        cover_large.setContentDescription("Media player. " + trackName + " " + trackArtist);
        cover.setContentDescription("Media player. " + trackName + " " + trackArtist);
        artist.setText(trackArtist);
        large_artist.setText(trackArtist);

        boolean explicit = false;

        title_explicit.setVisibility(View.GONE);
        large_title_explicit.setVisibility(View.GONE);
        // The explicit flag comes from musicPlaylist's current item, not from the values passed
        // in, so the current position must already point at the drawn track.
        if (musicPlaylist != null && musicPlaylist.getCurrent() != null && musicPlaylist.getCurrent().getAttributes() != null && musicPlaylist.getCurrent().getAttributes().getContentRating() != null && musicPlaylist.getCurrent().getAttributes().getContentRating().equals("explicit")) {
            title_explicit.setVisibility(View.VISIBLE);
            large_title_explicit.setVisibility(View.VISIBLE);
            explicit = true;
        }
        contentView.findViewById(R.id.fragment_player_min).setContentDescription("Media player." + trackName + " by " + trackArtist + (explicit ? "Explicit" : ""));

        contentView.findViewById(R.id.fragment_player_min).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior != null) {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }
        });
    }

    /**
     * Tells other parts of the app, by local broadcast, whether a track is playing and which one.
     * It also controls the progress loop: any pending tick is removed and a new one is queued 1000
     * ms later only when playing is true.
     */
    private void broadcastPlaying(boolean playing, String id) {
        Intent intent = new Intent(MESSAGE_UPDATE);
        intent.putExtra("playing", playing);
        intent.putExtra("id", id);
        LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intent);

        if (handler != null) {
            handler.removeMessages(MESSAGE_UPDATE_PROGRESS);
            if (playing) {
                handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_PROGRESS, 1000);
            }
        }
    }

    /**
     * Passes the playing flag and id to the pager adapter and rebuilds its pages. Then it shows
     * either the subscription card (preview mode) or the full-mode extra buttons, and attaches
     * their click handlers again on each call. Returns early without an activity or content view.
     */
    private void drawPlaylist(boolean playing, String id) {
        if (mainActivity == null || contentView == null) {
            return;
        }

        if (customPlaylistAdapter != null) {
            customPlaylistAdapter.setPlaying(playing);
            customPlaylistAdapter.setId(id);

            customPlaylistAdapter.notifyDataSetChanged();
        }

        // Preview mode: the sign-up card replaces the extra buttons and names the current track,
        // and tapping its logo starts Apple Music installation or sign-in.
        if (!playerAppleMusicAuthenticated()) {
            contentView.findViewById(R.id.fragment_player_apple_signup).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.fragment_player_extra).setVisibility(View.GONE);
            contentView.findViewById(R.id.fragment_player_extra_buttons).setVisibility(View.GONE);

            final TextView subscription_title = contentView.findViewById(R.id.card_apple_music_subscription_title);
            TextView subscription_desc = contentView.findViewById(R.id.card_apple_music_subscription_desc);

            if (musicPlaylist != null && musicPlaylist.getCurrent() != null) {
                try {
                    subscription_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    subscription_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    subscription_title.setText("Listen to the full " + musicPlaylist.getCurrent().getAttributes().getName() + " by " + musicPlaylist.getCurrent().getAttributes().getArtistName() + " with Apple Music. ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            contentView.findViewById(R.id.card_apple_music_subscription_logo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppleMusic();
                }
            });
        } else {
            contentView.findViewById(R.id.fragment_player_apple_signup).setVisibility(View.GONE);
            contentView.findViewById(R.id.fragment_player_extra).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.fragment_player_extra_buttons).setVisibility(View.VISIBLE);

            // Overflow button: opens a dialog of actions for the current track. It does nothing if
            // there is no current track.
            ImageView fragment_player_extra_more = contentView.findViewById(R.id.fragment_player_extra_more);
            fragment_player_extra_more.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myMain), PorterDuff.Mode.SRC_ATOP);
            fragment_player_extra_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (musicPlaylist == null || musicPlaylist.getCurrent() == null) {
                        return;
                    }
                    final View layout = getLayoutInflater().inflate(R.layout.card_track_actions, null, false);

                    TextView title = layout.findViewById(R.id.card_track_actions_title);
                    title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                    title.setText(musicPlaylist.getCurrent().getAttributes().getName());
                    TextView artist = layout.findViewById(R.id.card_track_actions_artist);
                    artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    artist.setText(musicPlaylist.getCurrent().getAttributes().getArtistName());

                    final MaterialDialog d = new MaterialDialog.Builder(getActivity())
                        .customView(layout, false)
                        .theme(Theme.LIGHT)
                        .negativeText("Cancel")
                        .negativeColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();

                    TextView share_text = layout.findViewById(R.id.card_track_actions_share_text);

                    share_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                    layout.findViewById(R.id.card_track_actions_share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (d != null) {
                                d.dismiss();
                            }
                            try {
                                Bundle params = new Bundle();
                                params.putString("content_type", "track");
                                Analytics.log("share", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (musicPlaylist == null || musicPlaylist.getCurrent() == null) {
                                return;
                            }

                            // The shared link is the release URI when a release is set, otherwise
                            // the master URI, otherwise an empty string.
                            String discogsUrl = (musicPlaylist.getRelease() != null) ? musicPlaylist.getRelease().getUri() : ((musicPlaylist.getMaster() != null) ? musicPlaylist.getMaster().getUri() : "");

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, musicPlaylist.getCurrent().getAttributes().getName() + " - " + musicPlaylist.getCurrent().getAttributes().getArtistName() + "\n\nOn Discogs: " + discogsUrl + "\n\nOn Apple Music: " + musicPlaylist.getCurrent().getAttributes().getUrl() + "\n\nShared from the Discogs App");
                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "Share using:"));
                        }
                    });

                    // When both a release and a master are set, this block runs first and the
                    // master block after it hides the release row, so only the master row stays
                    // visible.
                    if (musicPlaylist.getRelease() != null) {
                        TextView release_text = layout.findViewById(R.id.card_track_actions_release_text);
                        release_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                        layout.findViewById(R.id.card_track_actions_master).setVisibility(View.GONE);
                        layout.findViewById(R.id.card_track_actions_release).setVisibility(View.VISIBLE);
                        layout.findViewById(R.id.card_track_actions_release).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (d != null) {
                                    d.dismiss();
                                }
                                if (bottomSheetBehavior != null) {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                }

                                SearchRow sr = new SearchRow(musicPlaylist.getRelease().getId(), musicPlaylist.getRelease().getResource_url());
                                mainActivity.onItemSelected(MyFragments.Release, sr, null);
                            }
                        });
                    }
                    if (musicPlaylist.getMaster() != null) {
                        TextView release_text = layout.findViewById(R.id.card_track_actions_master_text);
                        release_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                        layout.findViewById(R.id.card_track_actions_release).setVisibility(View.GONE);
                        layout.findViewById(R.id.card_track_actions_master).setVisibility(View.VISIBLE);
                        layout.findViewById(R.id.card_track_actions_master).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (d != null) {
                                    d.dismiss();
                                }
                                if (bottomSheetBehavior != null) {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                }

                                SearchRow sr = new SearchRow(musicPlaylist.getMaster().getId(), musicPlaylist.getMaster().getResource_url());
                                mainActivity.onItemSelected(MyFragments.Master, sr, null);
                            }
                        });
                    }

                    TextView lastfm_text = layout.findViewById(R.id.card_track_actions_lastfm_text);
                    lastfm_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    layout.findViewById(R.id.card_track_actions_lastfm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (d != null) {
                                d.dismiss();
                            }

                            if (musicPlaylist == null || musicPlaylist.getCurrent() == null) {
                                return;
                            }

                            try {
                                // With a stored user name and password, a scrobble is sent
                                // straight away. Otherwise the matching track in the tracklist is
                                // handed to promptLastfmDialog.
                                SharedPreferences prefs = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
                                final String user = prefs.getString("lastfmUser", "");
                                final String password = prefs.getString("lastfmPass", "");

                                if (user != null && user.length() > 0 && password != null && password.length() > 0) {
                                    ScrobbleData scrobble = new ScrobbleData();
                                    // Artist and album come from the release if one is set,
                                    // otherwise from the master.
                                    scrobble.setArtist((musicPlaylist.getRelease() != null) ? musicPlaylist.getRelease().getArtistsAsString(false) : musicPlaylist.getMaster().getArtistsAsString(false));
                                    scrobble.setAlbum((musicPlaylist.getRelease() != null) ? musicPlaylist.getRelease().getTitle() : musicPlaylist.getMaster().getTitle());

                                    scrobble.setTrack(musicPlaylist.getCurrent().getAttributes().getName());
                                    // Timestamp is Unix seconds, and duration is converted from
                                    // milliseconds, for example 215000 ms gives 215.
                                    scrobble.setTimestamp((int) (System.currentTimeMillis() / 1000));
                                    scrobble.setDuration(musicPlaylist.getCurrent().getAttributes().getDurationInMillis().intValue() / 1000);

                                    // Runs on the thread pool executor, so it does not wait behind
                                    // other AsyncTasks.
                                    new ScrobbleTask(MediaPlayerFragment.this, getContext(), scrobble, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                    try {
                                        Bundle params = new Bundle();
                                        try {
                                            params.putString("item_id", String.valueOf((musicPlaylist.getRelease() != null) ? musicPlaylist.getRelease().getId() : musicPlaylist.getMaster().getId()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        params.putString("content_type", "track");
                                        Analytics.log("last_fm_scrobble", params);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        List<Track> tracks = null;
                                        if (musicPlaylist.getRelease() != null) {
                                            tracks = musicPlaylist.getRelease().getTracklist();
                                        } else if (musicPlaylist.getMaster() != null) {
                                            tracks = musicPlaylist.getMaster().getTracklist();
                                        }

                                        // Finds the tracklist entry whose attached Apple Music
                                        // track has the current track's id; the first match wins,
                                        // and no match shows a short error message.
                                        Track candidate_for_scrobble = null;
                                        if (tracks != null) {
                                            for (Track t : tracks) {
                                                if (t.getAppleMusicTrack() != null && musicPlaylist.getCurrent() != null && (musicPlaylist.getCurrent().getId().equals(t.getAppleMusicTrack().getId()))) {
                                                    candidate_for_scrobble = t;
                                                    break;
                                                }
                                            }
                                        }

                                        if (candidate_for_scrobble != null) {
                                            promptLastfmDialog(null, null, candidate_for_scrobble);
                                        } else {
                                            Snackbar.make(contentView, "Could not scrobble track.", Snackbar.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Snackbar.make(contentView, "Could not scrobble track..", Snackbar.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

            final ImageView fragment_player_extra_playlist = contentView.findViewById(R.id.fragment_player_extra_playlist);
            fragment_player_extra_playlist.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myMain), PorterDuff.Mode.SRC_ATOP);
            // Add-to-playlist button: reads the cached playlist list saved under
            // "apple_music_playlists". If it is missing, empty or unreadable, the dialog is
            // skipped and the create-playlist dialog opens instead.
            fragment_player_extra_playlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppleMusicPlaylist p = null;
                    try {
                        SharedPreferences prefs = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                        String json = prefs.getString("apple_music_playlists", null);

                        if (json != null) {
                            p = GsonSingleton.getInstance().fromJson(json, AppleMusicPlaylist.class);

                            if (p == null || p.getData().size() <= 0) {
                                p = null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (p != null && p.getData() != null && p.getData().size() > 0) {
                        List<String> playlists = new ArrayList<String>();
                        final List<String> playlistsIds = new ArrayList<String>();

                        // Builds parallel lists of labels and ids and adds a null id for the final
                        // "new playlist" row. Example: two playlists give three rows, and picking
                        // row 2 creates a playlist.
                        for (PlaylistData pd : p.getData()) {
                            playlists.add("- " + pd.getAttributes().getName());
                            playlistsIds.add(pd.getId());
                        }

                        playlists.add("+ Add to new playlist");
                        playlistsIds.add(null);

                        // The title uses "playlist" for exactly one cached playlist and
                        // "playlists" otherwise.
                        new MaterialDialog.Builder(getActivity())
                            .title("Add to Apple Music " + ((p.getData().size() == 1) ? "playlist" : "playlists"))
                            .items(playlists)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    if (musicPlaylist == null || musicPlaylist.getCurrent() == null) {
                                        return;
                                    }
                                    if (playlistsIds.get(position) == null) {
                                        createAppleMusicPlaylist(musicPlaylist.getCurrent().getId());
                                    } else {
                                        // Task arguments, in order: target playlist id, then the
                                        // current track id.
                                        new AppleMusicPlaylistAddTask(MediaPlayerFragment.this, getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlistsIds.get(position), musicPlaylist.getCurrent().getId());
                                    }
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                    } else if (musicPlaylist != null && musicPlaylist.getCurrent() != null) {
                        createAppleMusicPlaylist(musicPlaylist.getCurrent().getId());
                    }
                }
            });

            final ImageView fragment_player_extra_shuffle = contentView.findViewById(R.id.fragment_player_extra_shuffle);

            // The shuffle icon is highlighted for any shuffle mode other than none. A tap sends
            // the custom shuffle command with 0 to turn shuffle off or 1 to turn it on, and
            // updates the icon before the session confirms.
            if (mediaController != null && mediaController.getShuffleMode() != PlaybackStateCompat.SHUFFLE_MODE_NONE) {
                fragment_player_extra_shuffle.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myMain), PorterDuff.Mode.SRC_IN);
            } else {
                fragment_player_extra_shuffle.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myGrayLight), PorterDuff.Mode.SRC_IN);
            }

            fragment_player_extra_shuffle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaController == null) {
                        return;
                    }
                    if (mediaController.getShuffleMode() != PlaybackStateCompat.SHUFFLE_MODE_NONE) {
                        fragment_player_extra_shuffle.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myGrayLight), PorterDuff.Mode.SRC_IN);

                        Bundle args = new Bundle(1);
                        args.putInt("com.apple.android.music.playback.command.ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER", 0);
                        mediaController.sendCommand("com.valvivia.app.music.playback.command.COMMAND_SHUFFLE_MODE", args, null);

                        fragment_player_extra_shuffle.announceForAccessibility("Do not shuffle tracks selected");
                    } else {
                        fragment_player_extra_shuffle.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myMain), PorterDuff.Mode.SRC_IN);

                        Bundle args = new Bundle(1);
                        args.putInt("com.apple.android.music.playback.command.ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER", 1);
                        mediaController.sendCommand("com.valvivia.app.music.playback.command.COMMAND_SHUFFLE_MODE", args, null);

                        fragment_player_extra_shuffle.announceForAccessibility("Shuffle tracks selected");
                    }
                }
            });

            final ImageView fragment_player_extra_repeat = contentView.findViewById(R.id.fragment_player_extra_repeat);

            // Repeat icon: the repeat-all and repeat-one modes are highlighted, with the
            // repeat-one icon for the latter; any other mode shows the plain icon in grey.
            if (mediaController != null && mediaController.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ALL) {
                fragment_player_extra_repeat.setImageResource(R.drawable.ic_notification_repeat);
                fragment_player_extra_repeat.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myMain), PorterDuff.Mode.SRC_IN);
            } else if (mediaController != null && mediaController.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ONE) {
                fragment_player_extra_repeat.setImageResource(R.drawable.ic_notification_repeat_one);
                fragment_player_extra_repeat.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myMain), PorterDuff.Mode.SRC_IN);
            } else {
                fragment_player_extra_repeat.setImageResource(R.drawable.ic_notification_repeat);
                fragment_player_extra_repeat.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myGrayLight), PorterDuff.Mode.SRC_IN);
            }

            fragment_player_extra_repeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps cycle all, then one, then off: from all it sends 1, from one it sends
                    // 0, and from any other mode it sends 2. The icon and announcement change
                    // before the session reports the new mode.
                    if (mediaController != null && mediaController.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ALL) {
                        fragment_player_extra_repeat.setImageResource(R.drawable.ic_notification_repeat_one);
                        fragment_player_extra_repeat.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myMain), PorterDuff.Mode.SRC_IN);

                        Bundle args = new Bundle(1);
                        args.putInt("com.apple.android.music.playback.command.ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER", 1);
                        mediaController.sendCommand("com.valvivia.app.music.playback.command.COMMAND_REPEAT_MODE", args, null);

                        fragment_player_extra_repeat.announceForAccessibility("Repeat one track selected");
                    } else if (mediaController != null && mediaController.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ONE) {
                        fragment_player_extra_repeat.setImageResource(R.drawable.ic_notification_repeat);
                        fragment_player_extra_repeat.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myGrayLight), PorterDuff.Mode.SRC_IN);

                        Bundle args = new Bundle(1);
                        args.putInt("com.apple.android.music.playback.command.ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER", 0);
                        mediaController.sendCommand("com.valvivia.app.music.playback.command.COMMAND_REPEAT_MODE", args, null);

                        fragment_player_extra_repeat.announceForAccessibility("Do not repeat selected");
                    } else {
                        fragment_player_extra_repeat.setImageResource(R.drawable.ic_notification_repeat);
                        fragment_player_extra_repeat.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myMain), PorterDuff.Mode.SRC_IN);

                        Bundle args = new Bundle(1);
                        args.putInt("com.apple.android.music.playback.command.ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER", 2);
                        mediaController.sendCommand("com.valvivia.app.music.playback.command.COMMAND_REPEAT_MODE", args, null);

                        fragment_player_extra_repeat.announceForAccessibility("Repeat selected");
                    }
                }
            });
        }
    }

    /**
     * Asks for a name and optional description and, when a name is given, runs the create task
     * with name, description and the track id. An empty name only shows a message.
     */
    private void createAppleMusicPlaylist(final String trackId) {
        final View layout = getLayoutInflater().inflate(R.layout.card_apple_music_playlists_create, null, false);

        TextView name_title = layout.findViewById(R.id.card_apple_music_playlist_create_name_title);
        name_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
        TextView desc_title = layout.findViewById(R.id.card_apple_music_playlist_create_desc_title);
        desc_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));

        final EditText name_editText = layout.findViewById(R.id.card_apple_music_playlist_create_name_edittext);
        final EditText desc_editText = layout.findViewById(R.id.card_apple_music_playlist_create_desc_edittext);

        try {
            name_editText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            desc_editText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));

            // Focuses the name field and asks for the soft keyboard, so typing can start at once;
            // failures are only logged.
            name_editText.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(name_editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new MaterialDialog.Builder(getActivity())
            .title("Add to new Apple Music playlist")
            .customView(layout, false)
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .positiveText("Create")
            .negativeText("Cancel")
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (name_editText.length() > 0) {
                        new AppleMusicPlaylistCreateTask(MediaPlayerFragment.this, getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, name_editText.getText().toString(), desc_editText.getText().toString(), trackId);
                    } else {
                        Snackbar.make(contentView, "You must enter a name", Snackbar.LENGTH_SHORT).show();
                    }
                }
            })
            .show();
    }

    /**
     * Hides the player, then starts Apple Music sign-in if the app is installed, or opens its
     * store page if not. Both results return through onActivityResult.
     */
    private void openAppleMusic() {
        hide();

        if (mainActivity.isPackageInstalled(appleMusicPackage)) {
            HashMap<String, String> additionalParameters = new HashMap<>();
            additionalParameters.put("ct", "android_integration");
            additionalParameters.put("at", "YOUR_AFFILIATE_TOKEN");
            additionalParameters.put("ls", "1");

            // The sign-in intent is built from the developer token returned by AppleMusicService,
            // skips the start screen and carries the extra parameters above.
            Intent authIntent = authenticationManager.createIntentBuilder(AppleMusicService.getJwtBearer(mainActivity)).setHideStartScreen(true).setCustomParams(additionalParameters).build();

            startActivityForResult(authIntent, REQUESTCODE_APPLEMUSIC_AUTH);
        } else {
            try {
                Bundle params = new Bundle();
                params.putString("source", "market://details?id=" + appleMusicPackage);
                Analytics.log("view_website", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tries the store app's market: link first. If no activity can handle it, the
            // exception is caught and the web store URL is opened instead.
            try {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appleMusicPackage)), REQUESTCODE_APPLEMUSIC_INSTALL);
            } catch (Exception anfe) {
                try {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appleMusicPackage)), REQUESTCODE_APPLEMUSIC_INSTALL);
                } catch (Exception anfe2) {
                    anfe2.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the two Apple Music request codes and passes every other code to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent responseIntent) {
        if (requestCode == REQUESTCODE_APPLEMUSIC_AUTH) {
            try {
                TokenResult result = authenticationManager.handleTokenResult(responseIntent);
                // On success, the cached storefront and tokens in AppleMusicService and
                // TokenProvider are reset, the new user token is stored, and the saved playlist is
                // dropped. From then on playerAppleMusicAuthenticated returns true.
                if (!result.isError()) {
                    try {
                        AppleMusicService.clearJwtBearer();
                        AppleMusicService.setStorefrontID(getActivity(), null);
                        new TokenProvider(getActivity()).resetUserToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final SharedPreferences prefs = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                    prefs.edit().putString("apple_music_token", result.getMusicUserToken()).apply();

                    prefs.edit().remove("musicPlaylist").apply(); //CLEAR CACHE

                    // Confirming or cancelling the dialog both restart MainActivity with CLEAR_TOP
                    // and NEW_TASK, so the whole app starts again in full-track mode.
                    new MaterialDialog.Builder(getActivity())
                        .title("Success")
                        .content("You are now authenticated with Apple Music. ")
                        .positiveText("Ok")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.black))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(final DialogInterface dialog) {
                                Intent intent = new Intent(mainActivity, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(mainActivity, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();

                    hide();
                    // Called after the token is stored, so this releases the preview player
                    // instead of creating one.
                    initiatePreviewPlayer();
                } else {
                    TokenError error = result.getError();
                    // Shows the token error's enum name in lower case.
                    Snackbar.make(contentView, "Could not authenticate (" + error.name().toLowerCase() + "). Please try again. ", Snackbar.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUESTCODE_APPLEMUSIC_INSTALL) {
            // Returning from the store page checks the installation again; if still missing, a
            // dialog offers to try the install again.
            if (mainActivity.isPackageInstalled(appleMusicPackage)) {
                openAppleMusic();
            } else {
                try {
                    new MaterialDialog.Builder(mainActivity)
                        .title("Cancelled")
                        .content("In order to play entire tracks you need to install Apple Music and authenticate yourself. ")
                        .positiveText("Install Apple Music")
                        .negativeText("Cancel")
                        .positiveColor(ContextCompat.getColor(mainActivity, R.color.black))
                        .negativeColor(ContextCompat.getColor(mainActivity, R.color.black))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                openAppleMusic();
                            }
                        })
                        .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, responseIntent);
        }
    }

    /**
     * Main entry point: plays a new MusicPlaylist. It saves the playlist, resets the seek labels
     * and row highlight, may show the subscription prompt, then queues the whole list on the
     * session or starts the first preview, and finally collapses the sheet with a loading spinner.
     */
    public void openPlayer(final MusicPlaylist mp) {
        if (playerAppleMusicAuthenticated()) {
            // In full-track mode, the storefront and the user's playlists are fetched in the
            // background, and the tasks are kept so onDestroy can cancel them.
            appleMusicStorefrontTask = new AppleMusicStorefrontTask(getContext());
            appleMusicStorefrontTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            appleMusicPlaylistsTask = new AppleMusicPlaylistsTask(this, getContext());
            appleMusicPlaylistsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        musicPlaylist = mp;

        try {
            SharedPreferences prefs = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // Saved as JSON so onResume can restore the playlist after the fragment is recreated.
            editor.putString("musicPlaylist", GsonSingleton.getInstance().toJson(musicPlaylist));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        seekBar_current.setText("00:00");
        seekBar_end.setText("00:00");

        broadcastPlaying(false, null);
        drawPlaylist(false, null);

        if (customPlaylistAdapter != null) {
            customPlaylistAdapter.notifyDataSetChanged();
        }

        // The prompt check also writes a log entry. Because && stops early, only openings without
        // a token are counted.
        if (!playerAppleMusicAuthenticated() && playerAppleMusicShowPrompt()) {
            playerPrompt();
        }

        if (playerAppleMusicAuthenticated()) {
            if (mediaController != null) {
                // Clears the session's queue, then sends every item as one JSON array under the
                // provider argument. Without a connected controller, nothing is queued.
                mediaController.getQueue().clear();
                mediaController.sendCommand("com.valvivia.app.music.playback.command.CLEAR_QUEUE_ITEMS", null, null);

                final ArrayList<AppleMusicTrack> queue = new ArrayList<>(musicPlaylist.getItems());
                Bundle args = new Bundle(1);
                args.putString("com.apple.android.music.playback.command.ARGUMENT_PLAYBACK_QUEUE_ITEM_PROVIDER", GsonSingleton.getInstance().toJson(queue));
                mediaController.sendCommand("com.valvivia.app.music.playback.command.ADD_ALL_QUEUE_ITEMS", args, null);
            }
        } else {
            // The preview path creates the player if needed and always starts at the first item.
            if (previewMediaPlayer == null) {
                initiatePreviewPlayer();
            }

            musicPlaylist.setCurrentPos(0);
            previewMediaPlayerStart();
        }

        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        RelativeLayout v = mainActivity.findViewById(R.id.media_player_fragment_margin);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.height = mainActivity.getStatusBarHeight();

        v.setLayoutParams(params);

        // The spinner stays until a buffering, state or preparation callback replaces it.
        setPlayIcon(PLAYING_STATUS_ROTATE);

        // Moves accessibility focus into the player so a screen reader moves to it as it opens.
        fragment_player_scroll.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        fragment_player_scroll.requestFocus();
    }

    /**
     * Full-track mode is decided only by whether a non-empty user token is stored. With no
     * activity, or if reading preferences throws, the answer is false.
     */
    private boolean playerAppleMusicAuthenticated() {
        try {
            if (mainActivity != null) {
                String token = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("apple_music_token", null);

                if (token != null && token.length() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Logs this opening in a stored list and reports whether the subscription prompt should show.
     * Entries whose day-of-month differs from today's are removed first, the new entry is added at
     * the front, and the list is saved.
     */
    private boolean playerAppleMusicShowPrompt() {
        try {
            SharedPreferences prefs = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
            String logs_string = prefs.getString("apple_music_previews", "{\"logs\":[]}");

            final AppleMusicLogs logs = GsonSingleton.getInstance().fromJson(logs_string, AppleMusicLogs.class);

            final Calendar today = Calendar.getInstance();
            final Iterator<AppleMusicLog> iter = logs.getLogs().iterator();
            while (iter.hasNext()) {
                final AppleMusicLog log = iter.next();
                if (log.getLogged().get(Calendar.DATE) != today.get(Calendar.DATE)) {
                    iter.remove();
                }
            }

            AppleMusicLog new_log = new AppleMusicLog(today);
            logs.getLogs().add(0, new_log);
            prefs.edit().putString("apple_music_previews", GsonSingleton.getInstance().toJson(logs)).apply();

            // Example: two earlier openings today become three, so the prompt shows; the fourth
            // and fifth do not; the sixth shows again; later ones do not. Any failure returns
            // false.
            if (logs.getLogs().size() == 3 || logs.getLogs().size() == 6) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Shows the Apple Music subscription card in a dialog, naming the current track when there is
     * one. Tapping the logo goes to installation or sign-in.
     */
    public void playerPrompt() {
        try {
            Analytics.log("apple_music_subscription_prompt", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final View layout = getLayoutInflater().inflate(R.layout.card_apple_music_subscription, null, false);

        final TextView subscription_title = layout.findViewById(R.id.card_apple_music_subscription_title);
        TextView subscription_desc = layout.findViewById(R.id.card_apple_music_subscription_desc);

        try {
            subscription_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            subscription_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            if (musicPlaylist != null && musicPlaylist.getCurrent() != null) {
                subscription_title.setText("Listen to the full " + musicPlaylist.getCurrent().getAttributes().getName() + " by " + musicPlaylist.getCurrent().getAttributes().getArtistName() + " with Apple Music. ");
            } else {
                subscription_title.setText("Listen to the full album with Apple Music. ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        layout.findViewById(R.id.card_apple_music_subscription_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppleMusic();
            }
        });

        new MaterialDialog.Builder(mainActivity)
            .customView(layout, false)
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .show();
    }

    /**
     * Fetching playlists succeeding needs no action here.
     */
    @Override
    public void appleMusicPlaylistSuccess() {

    }

    @Override
    public void appleMusicPlaylistError() {
        Snackbar.make(contentView, "Could not fetch playlist. ", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void appleMusicPlaylistAddSuccess() {
        Snackbar.make(contentView, "Added to playlist", Snackbar.LENGTH_SHORT).show();
        try {
            Analytics.log("apple_music_playlist_add", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appleMusicPlaylistAddError(String er) {
        Snackbar.make(contentView, "Could not add to playlist. " + er, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void appleMusicPlaylistCreateSuccess() {
        Snackbar.make(contentView, "Playlist created", Snackbar.LENGTH_SHORT).show();
        try {
            Analytics.log("apple_music_playlist_create", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appleMusicPlaylistCreateError(String er) {
        Snackbar.make(contentView, "Could not create playlist. " + er, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Turns session events into UI updates. It keeps queue ids on playlist items, sets the play
     * icon, and decides whether the row highlight and broadcasts say playing.
     */
    private class MediaControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (mainActivity == null) {
                return;
            }

            // Copies each queue item's id onto the playlist track with the same media id;
            // skipToQueueItem in the pager rows needs these. This runs even when state is null.
            try {
                if (mediaController.getQueue() != null && mediaController.getQueue().size() > 0) {
                    for (final MediaSessionCompat.QueueItem queueItem : mediaController.getQueue()) {
                        for (AppleMusicTrack t : musicPlaylist.getItems()) {
                            if (t.getId().equals(queueItem.getDescription().getMediaId())) {
                                t.setPlaybackQueueId(queueItem.getQueueId());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (state == null) {
                return;
            }

            currentPlaybackState = state;

            // Cancels all pending ticks; only the playing-like branch below starts the loop again.
            handler.removeCallbacksAndMessages(null);

            // Java picks the default branch only when no case label matches, even though it is
            // written before the paused and stopped cases. Every state except buffering, paused
            // and stopped, including playing and connecting, therefore takes the playing path.
            switch (state.getState()) {
                case PlaybackState.STATE_BUFFERING:
                    setPlayIcon(MediaPlayerFragment.PLAYING_STATUS_ROTATE);

                    broadcastPlaying(false, null);
                    drawPlaylist(false, null);
                    break;
                default:
                    handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_PROGRESS, 1000);

                    setPlayIcon(MediaPlayerFragment.PLAYING_STATUS_PAUSE);

                    String id = null;
                    try {
                        // The current media id comes from the controller's metadata and moves the
                        // playlist's position there. If the metadata is missing, id stays null and
                        // the broadcast carries no id.
                        id = mediaController.getMetadata().getDescription().getMediaId();
                        musicPlaylist.setCurrentById(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    broadcastPlaying(true, id);
                    drawPlaylist(true, id);
                    break;
                case PlaybackState.STATE_PAUSED:
                    setPlayIcon(MediaPlayerFragment.PLAYING_STATUS_PLAY);

                    broadcastPlaying(false, null);
                    drawPlaylist(false, null);
                    break;
                case PlaybackState.STATE_STOPPED:
                    setPlayIcon(MediaPlayerFragment.PLAYING_STATUS_PLAY);

                    broadcastPlaying(false, null);
                    drawPlaylist(false, null);
                    // A stopped session also hides the sheet, which runs the full teardown.
                    hide();
                    break;
            }
        }

        /**
         * On a new track, resets the seek bar, sets its maximum to the track duration, draws the
         * track, points the playlist at it, stores its queue id, and sends a playing or paused
         * broadcast depending on the last known state.
         */
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata != null) {
                seekBar_current.setText("00:00");
                seekBar_end.setText("00:00");

                seekBar.setMax(0);
                seekBar.setProgress(0);

                if (metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) != null) {
                    try {
                        Bundle params = new Bundle();
                        params.putString("content_type", "track");
                        Analytics.log("apple_music_play", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    long duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                    seekBar.setMax((int) duration);

                    drawPlayer(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE), metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST), metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));

                    String id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                    musicPlaylist.setCurrentById(id);

                    // Reads a custom long key from the metadata; MediaMetadataCompat.getLong
                    // returns 0 when the key is absent.
                    Long playbackId = metadata.getLong("android.media.metadata.PLAYBACK_ID");
                    if (musicPlaylist != null && musicPlaylist.getCurrent() != null) {
                        musicPlaylist.getCurrent().setPlaybackQueueId(playbackId);
                    }

                    // Playing is broadcast only when the last state was exactly playing; buffering
                    // or no state counts as not playing.
                    if (currentPlaybackState == null || currentPlaybackState.getState() != PlaybackState.STATE_PLAYING) {
                        broadcastPlaying(false, null);
                        drawPlaylist(false, null);
                    } else {
                        broadcastPlaying(true, id);
                        drawPlaylist(true, id);
                    }
                }
            }
        }
    }

    /**
     * Lets the activity set the sheet state directly; this does nothing before onResume has
     * created the behavior.
     */
    public void setBottomSheetStatus(int status) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(status);
        }
    }

    /**
     * Returns null rather than a state until the behavior exists.
     */
    public Integer getBottomSheetStatus() {
        if (bottomSheetBehavior != null) {
            return bottomSheetBehavior.getState();
        }
        return null;
    }

    /**
     * Three pages built fresh on each rebuild: the playlist, the session's up-next queue, and
     * editorial notes. The playing flag and id fields decide which playlist row is highlighted.
     */
    public class CustomPlaylistAdapter extends PagerAdapter {
        private String id;
        private boolean playing = false;

        public CustomPlaylistAdapter() {
            super();
        }

        @Override
        public Object instantiateItem(ViewGroup pager, int position) {
            final ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.fragment_player_playlist, pager, false);

            LinearLayout layout_content = layout.findViewById(R.id.fragment_player_playlist_content);
            layout_content.removeAllViews();

            TextView title = layout.findViewById(R.id.fragment_player_playlist_title);
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            TextView count = layout.findViewById(R.id.fragment_player_playlist_count);
            count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView text = layout.findViewById(R.id.fragment_player_playlist_content_text);
            text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text.setText("");

            TextView icon = layout.findViewById(R.id.fragment_player_playlist_icon);
            icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
            icon.setText("\uf03a");

            // Page 0 lists every playlist item with cover, explicit tag, artist and length.
            // Tapping a row plays it in whichever mode is active.
            switch (position) {
                case 0:
                    title.setText("Playlist");
                    title.setContentDescription(title.getText() + ", heading");

                    text.setVisibility(View.GONE);

                    if (musicPlaylist != null) {
                        // "1 track" for exactly one item and "<n> tracks" otherwise, including "0
                        // tracks".
                        if (musicPlaylist.getItems().size() == 1) {
                            count.setText("1 track");
                        } else {
                            count.setText(musicPlaylist.getItems().size() + " tracks");
                        }

                        for (int i = 0; i < musicPlaylist.getItems().size(); i++) {
                            final int pos = i;
                            final AppleMusicTrack t = musicPlaylist.getItems().get(pos);

                            final View playlist_item = getLayoutInflater().inflate(R.layout.item_playlist_track, layout_content, false);

                            final ImageView itemt_cover = playlist_item.findViewById(R.id.item_playlist_track_cover);
                            String itemt_cover_url = t.getAttributes().getArtwork().getUrl();
                            if (itemt_cover_url != null && itemt_cover_url.length() > 0 && getActivity() != null) {
                                GlideApp.with(MediaPlayerFragment.this)
                                        .load(itemt_cover_url)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .centerCrop()
                                        .error(R.drawable.default_release_small)
                                        .placeholder(R.drawable.default_release_small)
                                        .fallback(R.drawable.default_release_small)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .skipMemoryCache(false)
                                        .into(itemt_cover);
                            } else if (getActivity() != null) {
                                GlideApp.with(MediaPlayerFragment.this)
                                        .load(R.drawable.default_release_small)
                                        .centerCrop()
                                        .into(itemt_cover);
                            }

                            String itemt_title_string = t.getAttributes().getName();
                            TextView itemt_title = playlist_item.findViewById(R.id.item_playlist_track_title);
                            itemt_title.setText(itemt_title_string);
                            itemt_cover.setContentDescription(itemt_title_string);

                            TextView itemt_title_explicit = playlist_item.findViewById(R.id.item_playlist_track_title_explicit);
                            if (t.getAttributes().getContentRating() != null && t.getAttributes().getContentRating().equals("explicit")) {
                                itemt_title_explicit.setVisibility(View.VISIBLE);
                            }

                            String itemt_artist_string = t.getAttributes().getArtistName();
                            TextView itemt_artist = playlist_item.findViewById(R.id.item_playlist_track_artists);
                            itemt_artist.setText(itemt_artist_string);

                            TextView itemt_length = playlist_item.findViewById(R.id.item_playlist_track_length);
                            if (t.getAttributes().getDurationInMillis() != null && t.getAttributes().getDurationInMillis() > 0) {
                                // Length is shown in whole seconds, for example 215000 ms gives
                                // 215, shown as 03:35. Tracks with no positive duration keep their
                                // space but hide the label.
                                String durationString = DateUtils.formatElapsedTime(timeStringBuilder, t.getAttributes().getDurationInMillis() / 1000);
                                itemt_length.setText(durationString);
                                itemt_length.setContentDescription("Length " + durationString);
                                itemt_length.setVisibility(View.VISIBLE);
                            } else {
                                itemt_length.setText("");
                                itemt_length.setContentDescription("");
                                itemt_length.setVisibility(View.INVISIBLE);
                            }

                            try {
                                itemt_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                                itemt_title_explicit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                                itemt_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                itemt_length.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            playlist_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The position is set first so the preview path and drawPlayer
                                    // use this row's track.
                                    musicPlaylist.setCurrentPos(pos);
                                    if (mediaController != null && playerAppleMusicAuthenticated()) {
                                        try {
                                            final Long playbackId = t.getPlaybackQueueId();

                                            // In session mode, a track whose queue id has not yet
                                            // been mapped by the controller callback does nothing.
                                            // A paused or stopped session is also told to play.
                                            if (playbackId != null) {
                                                mediaController.getTransportControls().skipToQueueItem(playbackId);

                                                if (mediaController.getPlaybackState() != null && mediaController.getPlaybackState().getState() != PlaybackState.STATE_BUFFERING && mediaController.getPlaybackState().getState() != PlaybackState.STATE_CONNECTING && mediaController.getPlaybackState().getState() != PlaybackState.STATE_PLAYING) {
                                                    mediaController.getTransportControls().play();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (previewMediaPlayer != null && !playerAppleMusicAuthenticated()) {
                                        seekBar_current.setText("00:00");
                                        seekBar_end.setText("00:00");

                                        seekBar.setMax(0);
                                        seekBar.setProgress(0);

                                        previewMediaPlayerStart();
                                    }
                                    broadcastPlaying(false, null);
                                    drawPlaylist(false, null);
                                }
                            });

                            final String itemt_id = t.getId();

                            // This local variable shadows the adapter field; this.playing below
                            // refers to the field set by drawPlaylist.
                            boolean playing = false;
                            // The playing row gets the animated bars, a white background and
                            // bolder text, and its click handler is replaced to act as the
                            // play/pause button.
                            if (this.playing && itemt_id != null && itemt_id.equals(id)) {
                                setPlaying(playlist_item, this.playing);

                                playlist_item.setBackgroundColor(ContextCompat.getColor(mainActivity, android.R.color.white));
                                playlist_item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        play.performClick();
                                    }
                                });

                                itemt_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Black));
                                itemt_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));

                                playing = true;
                            }

                            // Spoken as "Playing. " (only for the playing row), then title, " - ",
                            // artist and the length description.
                            playlist_item.setContentDescription(
                                (playing ? "Playing. " : "") +
                                itemt_title.getText() +
                                " - " +
                                itemt_artist.getText() +
                                itemt_length.getContentDescription()
                            );

                            layout_content.addView(playlist_item);
                        }
                    }

                    break;
                case 1:
                    title.setText("Up Next");
                    title.setContentDescription(title.getText() + ", heading");

                    text.setVisibility(View.GONE);

                    // Page 1 shows the session queue only in full-track mode; otherwise it just
                    // says authentication is needed. Rows take title, artist and icon from each
                    // queue item, and explicit tag and length from the matching playlist track,
                    // which may be absent.
                    if (mediaController != null && playerAppleMusicAuthenticated()) {
                        if (mediaController != null && mediaController.getQueue() != null) {
                            if (mediaController.getQueue().size() == 1) {
                                // "1 track left" for one queue item, "<n> tracks left" otherwise,
                                // and a plain label when the queue is null.
                                count.setText("1 track left");
                            } else {
                                count.setText(mediaController.getQueue().size() + " tracks left");
                            }
                        } else {
                            count.setText("Tracks left");
                        }
                        if (mediaController.getQueue() != null) {
                            for (int i = 0; i < mediaController.getQueue().size(); i++) {
                                final int pos = i;

                                final MediaSessionCompat.QueueItem q = mediaController.getQueue().get(pos);
                                final AppleMusicTrack t = musicPlaylist.getItemById(q.getDescription().getMediaId());

                                final View playlist_item = getLayoutInflater().inflate(R.layout.item_playlist_track, layout_content, false);

                                final ImageView itemt_cover = playlist_item.findViewById(R.id.item_playlist_track_cover);
                                String itemt_cover_url = q.getDescription().getIconUri().toString();
                                if (itemt_cover_url != null && itemt_cover_url.length() > 0 && getActivity() != null) {
                                    GlideApp.with(MediaPlayerFragment.this)
                                            .load(itemt_cover_url)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .centerCrop()
                                            .error(R.drawable.default_release_small)
                                            .placeholder(R.drawable.default_release_small)
                                            .fallback(R.drawable.default_release_small)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .skipMemoryCache(false)
                                            .into(itemt_cover);
                                } else if (getActivity() != null) {
                                    GlideApp.with(MediaPlayerFragment.this)
                                            .load(R.drawable.default_release_small)
                                            .centerCrop()
                                            .into(itemt_cover);
                                }

                                String itemt_title_string = q.getDescription().getTitle().toString();
                                TextView itemt_title = playlist_item.findViewById(R.id.item_playlist_track_title);
                                itemt_title.setText(itemt_title_string);
                                itemt_cover.setContentDescription(itemt_title_string);

                                TextView itemt_title_explicit = playlist_item.findViewById(R.id.item_playlist_track_title_explicit);
                                if (t != null && t.getAttributes().getContentRating() != null && t.getAttributes().getContentRating().equals("explicit")) {
                                    itemt_title_explicit.setVisibility(View.VISIBLE);
                                }

                                String itemt_artist_string = q.getDescription().getSubtitle().toString();
                                TextView itemt_artist = playlist_item.findViewById(R.id.item_playlist_track_artists);
                                itemt_artist.setText(itemt_artist_string);

                                TextView itemt_length = playlist_item.findViewById(R.id.item_playlist_track_length);
                                if (t != null && t.getAttributes().getDurationInMillis() != null && t.getAttributes().getDurationInMillis() > 0) {
                                    String durationString = DateUtils.formatElapsedTime(timeStringBuilder, t.getAttributes().getDurationInMillis() / 1000);
                                    itemt_length.setText(durationString);
                                    itemt_length.setVisibility(View.VISIBLE);
                                } else {
                                    itemt_length.setVisibility(View.INVISIBLE);
                                }

                                try {
                                    itemt_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                                    itemt_title_explicit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                                    itemt_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    itemt_length.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                playlist_item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        musicPlaylist.setCurrentPos(pos);
                                        if (mediaController != null && playerAppleMusicAuthenticated()) {
                                            try {
                                                // Skips by the queue item's own id, so a queue row
                                                // works even when its playlist track has no stored
                                                // queue id.
                                                long playbackId = q.getQueueId();
                                                mediaController.getTransportControls().skipToQueueItem(playbackId);

                                                if (mediaController.getPlaybackState() != null && mediaController.getPlaybackState().getState() != PlaybackState.STATE_BUFFERING && mediaController.getPlaybackState().getState() != PlaybackState.STATE_CONNECTING && mediaController.getPlaybackState().getState() != PlaybackState.STATE_PLAYING) {
                                                    mediaController.getTransportControls().play();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (previewMediaPlayer != null) {
                                            previewMediaPlayerStart();
                                        }
                                        broadcastPlaying(false, null);
                                    }
                                });

                                layout_content.addView(playlist_item);
                            }
                        }
                    } else {
                        count.setText("Requires authentication");
                    }
                    break;
                // Page 2 shows the current track's editorial notes rendered from HTML. Any missing
                // step (no current track, no notes) ends up in the fallback text, with a sign-in
                // hint in preview mode.
                case 2:
                    text.setVisibility(View.VISIBLE);

                    title.setText("Album notes");
                    title.setContentDescription(title.getText() + ", heading");

                    count.setText("From Apple Music");

                    try {
                        text.setText(Html.fromHtml(musicPlaylist.getCurrent().getAttributes().getEditorialNotes().getStandard()));
                    } catch (Exception e) {
                        text.setText("No notes found\n\n");
                        if (!playerAppleMusicAuthenticated()) {
                            text.append("You need to authenticate in Apple Music. ");
                        }
                    }

                    break;
                default:
                    break;
            }

            pager.addView(layout);

            return layout;
        }

        /**
         * Removes the page view; pages are not reused, and instantiateItem builds new ones.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            try {
                container.removeView((View) view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
         * each rebuild reads the current playlist, queue and highlight.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Must match the three page numbers in instantiateItem's switch; any other position would
         * add an empty page.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Shows the five equalizer bars with their own scale animations when playing. Otherwise it
         * hides them with INVISIBLE, which keeps their layout space, and stops the animations.
         */
        private void setPlaying(View playlist_item, boolean playing) {
            LinearLayout bars = playlist_item.findViewById(R.id.item_playlist_track_bars);
            RelativeLayout bar1 = bars.findViewById(R.id.item_playlist_track_bars_1);
            RelativeLayout bar2 = bars.findViewById(R.id.item_playlist_track_bars_2);
            RelativeLayout bar3 = bars.findViewById(R.id.item_playlist_track_bars_3);
            RelativeLayout bar4 = bars.findViewById(R.id.item_playlist_track_bars_4);
            RelativeLayout bar5 = bars.findViewById(R.id.item_playlist_track_bars_5);

            if (playing) {
                bars.setVisibility(View.VISIBLE);

                bar1.setAnimation(AnimUtils.getScaleAnimation());
                bar2.setAnimation(AnimUtils.getScaleAnimation());
                bar3.setAnimation(AnimUtils.getScaleAnimation());
                bar4.setAnimation(AnimUtils.getScaleAnimation());
                bar5.setAnimation(AnimUtils.getScaleAnimation());
            } else {
                if (bar1 != null && bar2 != null && bar3 != null && bar4 != null) {
                    bars.setVisibility(View.INVISIBLE);

                    bar1.clearAnimation();
                    bar2.clearAnimation();
                    bar3.clearAnimation();
                    bar4.clearAnimation();
                    bar5.clearAnimation();
                }
            }
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Returns the shared previous-button handler. Past 3 seconds into a track it restarts the
     * track; earlier, it goes to the previous track.
     */
    private View.OnClickListener getPrevClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerAppleMusicAuthenticated() && mediaController != null && mediaController.getTransportControls() != null) {
                    // Restarts when the controller's position is over 3000 ms, for example 4500 ms
                    // seeks to 0 and 2000 ms skips to the previous track.
                    if (currentPlaybackState != null && mediaController.getPlaybackState().getPosition() > 3000) {
                        mediaController.getTransportControls().seekTo(0);
                    } else {
                        mediaController.getTransportControls().skipToPrevious();
                    }
                }

                if (previewMediaPlayer != null) {
                    broadcastPlaying(false, null);

                    // Preview: playing past 3 s rewinds. Paused rewinds and resumes through the
                    // play button. Playing within the first 3 s moves back one item if the
                    // playlist allows it.
                    if (previewMediaPlayer.isPlaying() && previewMediaPlayer.getCurrentPosition() > 3000) {
                        seekBar.setProgress(0);
                        previewMediaPlayer.seekTo(0);
                    } else if (!previewMediaPlayer.isPlaying()) {
                        seekBar.setProgress(0);
                        previewMediaPlayer.seekTo(0);
                        play.performClick();
                    } else if (musicPlaylist.canSkipToPreviousItem()) {
                        musicPlaylist.setCurrentPos(musicPlaylist.getCurrentPos() - 1);

                        previewMediaPlayerStart();
                    }
                }

            }
        };
    }

    /**
     * Returns the shared play/pause handler. In session mode, buffering, playing or connecting
     * pauses, paused or stopped plays, and other states are ignored. In preview mode the local
     * player is toggled.
     */
    private View.OnClickListener getPlayClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerAppleMusicAuthenticated() && mediaController != null) {
                    final int state = mediaController.getPlaybackState().getState();
                    if (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_CONNECTING) {
                        mediaController.getTransportControls().pause();
                    } else if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED) {
                        mediaController.getTransportControls().play();
                    }
                }

                if (previewMediaPlayer != null) {
                    if (previewMediaPlayer.isPlaying()) {
                        previewMediaPlayer.pause();

                        setPlayIcon(MediaPlayerFragment.PLAYING_STATUS_PLAY);

                        broadcastPlaying(false, null);
                        drawPlaylist(false, null);
                    } else {
                        // Resuming a preview needs a current item, so its id can go into the
                        // broadcast and the row highlight.
                        if (musicPlaylist != null && musicPlaylist.getCurrent() != null) {
                            previewMediaPlayer.start();

                            setPlayIcon(MediaPlayerFragment.PLAYING_STATUS_PAUSE);

                            broadcastPlaying(true, musicPlaylist.getCurrent().getId());
                            drawPlaylist(true, musicPlaylist.getCurrent().getId());
                        }
                    }
                }
            }
        };
    }

    /**
     * Returns the shared next-button handler. A connected session skips to its next item; the
     * preview path clears the seek bar and relies on the completion listener to move on.
     */
    private View.OnClickListener getNextClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaController != null && mediaController.getTransportControls() != null) {
                    mediaController.getTransportControls().skipToNext();
                }

                if (previewMediaPlayer != null && musicPlaylist.canSkipToNextItem()) {
                    // Seeks to the end of the preview rather than changing the position here;
                    // onCompletion then advances the playlist and starts the next preview.
                    previewMediaPlayer.seekTo(previewMediaPlayer.getDuration());

                    seekBar_current.setText("00:00");
                    seekBar_end.setText("00:00");

                    seekBar.setMax(0);
                    seekBar.setProgress(0);
                }
            }
        };
    }
}

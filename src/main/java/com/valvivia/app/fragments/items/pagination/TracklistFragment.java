/*
 * Shows the tracklist of one release or master as rows and offers actions for each track.
 * drawTracks clears rootView and rebuilds it, with getTrackView building each track row. It runs
 * again after each change of state: the "more" row, an Apple Music result, and player broadcasts
 * that arrive through notifyPlayerStatus. Each row's actions button opens drawMore, whose buttons
 * start a web search, a clipboard copy, the artist list, a Spotify lookup, a video, a Last.fm
 * scrobble or an Apple Music preview. Task fields let onStop cancel running work, and mainActivity
 * lives from onAttach to onDetach.
 */
package com.valvivia.app.fragments.items.pagination;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.fragments.items.MasterFragment;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.misc.AnimUtils;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.Video;
import com.valvivia.app.objects.media.applemusic.AppleMusicTracks;
import com.valvivia.app.objects.media.applemusic.MusicPlaylist;
import com.valvivia.app.objects.media.spotify.SpotifyResult;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Artist;
import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.Track;
import com.valvivia.app.tasks.ScrobbleTask;
import com.valvivia.app.tasks.SpotifyTask;
import com.valvivia.app.tasks.apple.AppleMusicTask;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import de.umass.lastfm.scrobble.ScrobbleData;

import com.google.android.youtube.player.YouTubeIntents;

/**
 * Implements both listener interfaces, so SpotifyTask reports back through spotifyResult and
 * spotifyError, and AppleMusicTask through appleMusicResult and appleMusicError. Most methods read
 * release first and fall back to master. When both are set, release wins, except in the two places
 * where a master scan runs second and overwrites the result: the video match in drawMore and the
 * size used in getMoreView.
 */
public class TracklistFragment extends ScrobbleFragment implements SpotifyTask.SpotifyListener, AppleMusicTask.AppleMusicListener {
    /**
     * Set only by a Spotify button click. It is held so onStop can cancel the lookup and drop the
     * reference.
     */
    private SpotifyTask spotifyTask;
    /**
     * Created in the delayed runnable posted by onCreate. It is held so onStop can cancel it
     * before its result arrives.
     */
    private AppleMusicTask appleMusicTask;
    /**
     * Root list of rows. drawTracks empties and refills it, onStop empties it, and Snackbars use
     * it as their anchor view.
     */
    private LinearLayout rootView;
    /**
     * Host activity cast in onAttach and set back to null in onDetach. drawTracks and drawMore
     * return early when it is null or finishing.
     */
    private MainActivity mainActivity;
    /**
     * The actions dialog most recently shown by drawMore. Each action button dismisses it first,
     * and onDetach dismisses it so it does not outlive the host.
     */
    private MaterialDialog dialog;
    /**
     * Read from the "master" argument in onCreate. It is used only where release is null, or in
     * the scans that run after the release scan.
     */
    private Master master;
    /**
     * Read from the "release" argument in onCreate. When present, it is the source of tracks, ids,
     * titles and artists in most of the code.
     */
    private Release release;
    /**
     * Last scrobble started from the actions dialog, kept for cancellation in onStop.
     */
    private ScrobbleTask scrobbleTask;
    /**
     * Caps how many top-level release entries drawTracks renders before it adds the "more" row. It
     * starts at 50 and grows by 50 on each tap of that row.
     */
    private int maxTracks;
    /**
     * Colour for the playing bars, set through setPalette. While it is null, setPlaying leaves the
     * bars in their layout colour.
     */
    private Integer palette;

    /**
     * The first draw is capped at 50 entries. For example, a 120-entry release first shows 50 rows
     * and a "Show 70 more" row.
     */
    public TracklistFragment() {
        maxTracks = 50;
    }

    /**
     * Puts the release in the arguments bundle, so a re-created fragment reads the same object
     * back in onCreate.
     */
    public static TracklistFragment newInstance(final Release release) {
        final Bundle args = new Bundle();
        args.putParcelable("release", release);
        final TracklistFragment fragment = new TracklistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the release factory, but under the "master" key, so onCreate leaves release null and
     * the master branches are taken.
     */
    public static TracklistFragment newInstance(final Master master) {
        final Bundle args = new Bundle();
        args.putParcelable("master", master);
        final TracklistFragment fragment = new TracklistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds and shows the actions dialog for one track. allowAppleMusic only decides whether the Apple Music
     * button may appear, and getTrackView always passes true.
     */
    private void drawMore(final Track item, final boolean allowAppleMusic) {
        // The dialog needs a live activity for its builder and for package checks, so nothing is
        // built after detach or while the activity is finishing.
        if (this.mainActivity == null || this.mainActivity.isFinishing()) {
            return;
        }
        // The analytics item id comes from release, or from master when release is null. If both
        // are null, the NPE is caught and only the log entry is lost. The same block repeats in
        // every click handler below.
        try {
            Bundle bundle = new Bundle();
            String item_id = "";
            if (release != null) {
                item_id = String.valueOf(release.getId());
            } else {
                item_id = String.valueOf(master.getId());
            }
            bundle.putString("item_id", item_id);
            Analytics.log("tracklist_click_more", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view is inflated with no parent because it becomes the dialog's custom view at the
        // end of this method.
        final View promptView = this.getLayoutInflater().inflate(R.layout.item_track_prompt, null, false);
        final TextView titleText = (TextView) promptView.findViewById(R.id.item_track_prompt_title);
        titleText.setText(item.getTitle());
        // Launches a web search whose "query" extra is built from album artists, track artists and
        // the track title. The placeholder artist names "various", "unknown artist" and "no
        // artist" are left out.
        promptView.findViewById(R.id.item_track_prompt_google).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                try {
                    Bundle bundle = new Bundle();
                    String item_id = "";
                    if (release != null) {
                        item_id = String.valueOf(release.getId());
                    } else {
                        item_id = String.valueOf(master.getId());
                    }
                    bundle.putString("item_id", item_id);
                    Analytics.log("tracklist_click_google", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (TracklistFragment.this.dialog != null) {
                        TracklistFragment.this.dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The query concatenates as album part, then track artist part, then title.
                    // For example, album artists "A", track artists "B" and title "T" give "A B
                    // T". With the track artist part left out, they give "A T".
                    final Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    String string = "";
                    String albumArtists;
                    if (TracklistFragment.this.release != null) {
                        albumArtists = TracklistFragment.this.release.getArtistsAsString(true);
                    } else {
                        albumArtists = TracklistFragment.this.master.getArtistsAsString(true);
                    }
                    String albumPart;
                    // Album artists come from getArtistsAsString(true) and are compared against
                    // values that end in a space. Only the "various " check ignores case; the
                    // other two must match exactly.
                    if (!albumArtists.toLowerCase().equals("various ") && !albumArtists.equals("unknown artist ") && !albumArtists.equals("no artist ")) {
                        albumPart = albumArtists + " ";
                    } else {
                        albumPart = "";
                    }
                    String queryStart;
                    // The track-artist part is added only when it is non-empty and not one of the
                    // placeholder names. The same trailing-space rule is not applied here, because
                    // the compared values have no trailing space.
                    if (item.getArtistsToString().length() > 0 && !item.getArtistsToString().toLowerCase().equals("various") && !item.getArtistsToString().equals("unknown artist") && !item.getArtistsToString().equals("no artist")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(albumPart);
                        sb.append(item.getArtistsToString());
                        sb.append(" ");
                        queryStart = sb.toString();
                    } else {
                        queryStart = albumPart;
                    }
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(queryStart);
                    sb2.append(item.getTitle());
                    intent.putExtra("query", sb2.toString());
                    TracklistFragment.this.startActivity(intent);
                } catch (Exception e4) {
                    e4.printStackTrace();
                    try {
                        Snackbar.make(TracklistFragment.this.rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
            }
        });
        // Copies "<first album artist name> - <track title>", such as "Artist - Song". The artist
        // is the first entry of release.getArtists(), or of master.getArtists() when there is no
        // release.
        promptView.findViewById(R.id.item_track_prompt_clipboard).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {

                try {
                    Bundle bundle = new Bundle();
                    String item_id = "";
                    if (release != null) {
                        item_id = String.valueOf(release.getId());
                    } else {
                        item_id = String.valueOf(master.getId());
                    }
                    bundle.putString("item_id", item_id);
                    Analytics.log("tracklist_click_clipboard", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (TracklistFragment.this.dialog != null) {
                        TracklistFragment.this.dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TracklistFragment.this.mainActivity.copyToClipboard(((TracklistFragment.this.release != null) ? TracklistFragment.this.release.getArtists() : TracklistFragment.this.master.getArtists()).get(0).getName() + " - " + item.getTitle(), "Track title");
            }
        });
        // The artists row is shown only when the track has main or extra artists. Its label counts
        // both lists together, so 2 artists and 3 extra artists read "5 artists". The click
        // listener below is attached even when the row stays hidden.
        if ((item.getArtists() != null && item.getArtists().size() > 0) || (item.getExtraartists() != null && item.getExtraartists().size() > 0)) {
            promptView.findViewById(R.id.item_track_prompt_artists).setVisibility(View.VISIBLE);
            final TextView artistsText = (TextView) promptView.findViewById(R.id.item_track_prompt_artists_text);
            int n = 0;
            if (item.getExtraartists() != null) {
                n = 0 + item.getExtraartists().size();
            }
            int size = n;
            if (item.getArtists() != null) {
                size = n + item.getArtists().size();
            }
            if (size == 0) {
                artistsText.setText("1 artist");
            } else {
                final StringBuilder sb = new StringBuilder();
                sb.append(size);
                sb.append(" artists");
                artistsText.setText(sb.toString());
            }
        }
        // Dismisses the actions dialog before opening the artist dialog, so two dialogs are never
        // stacked.
        promptView.findViewById(R.id.item_track_prompt_artists).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {

                try {
                    Bundle bundle = new Bundle();
                    String item_id = "";
                    if (release != null) {
                        item_id = String.valueOf(release.getId());
                    } else {
                        item_id = String.valueOf(master.getId());
                    }
                    bundle.putString("item_id", item_id);
                    Analytics.log("tracklist_click_artist", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (TracklistFragment.this.dialog != null) {
                        TracklistFragment.this.dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TracklistFragment.this.promptTrackArtists(item);
            }
        });
        // Checks two Spotify package names. When either is installed, the button starts a
        // SpotifyTask track lookup, and the result returns through spotifyResult.
        if (this.mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") || this.mainActivity.isPackageInstalled("com.spotify.music")) {
            promptView.findViewById(R.id.item_track_prompt_spotify).setVisibility(View.VISIBLE);
            promptView.findViewById(R.id.item_track_prompt_spotify).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {

                    try {
                        Bundle bundle = new Bundle();
                        String item_id = "";
                        if (release != null) {
                            item_id = String.valueOf(release.getId());
                        } else {
                            item_id = String.valueOf(master.getId());
                        }
                        bundle.putString("item_id", item_id);
                        Analytics.log("tracklist_click_spotify", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (TracklistFragment.this.dialog != null) {
                            TracklistFragment.this.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Installation is re-checked at click time, and a Spotify auth token must
                        // exist. Without a token, the click only logs and dismisses.
                        if ((TracklistFragment.this.mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") || TracklistFragment.this.mainActivity.isPackageInstalled("com.spotify.music")) && TracklistFragment.this.mainActivity != null && TracklistFragment.this.mainActivity.getSpotifyAuthToken() != null) {
                            if (TracklistFragment.this.release != null) {
                                // The lookup uses the first album artist's name, the album title
                                // and the track title. The task is kept in spotifyTask so onStop
                                // can cancel it.
                                TracklistFragment.this.spotifyTask = new SpotifyTask(TracklistFragment.this, MyFragments.Track, TracklistFragment.this.release.getArtists().get(0).getName(), TracklistFragment.this.release.getTitle(), item.getTitle(), TracklistFragment.this.mainActivity.getSpotifyAuthToken());
                            } else if (TracklistFragment.this.master != null) {
                                TracklistFragment.this.spotifyTask = new SpotifyTask(TracklistFragment.this, MyFragments.Track, TracklistFragment.this.master.getArtists().get(0).getName(), TracklistFragment.this.master.getTitle(), item.getTitle(), TracklistFragment.this.mainActivity.getSpotifyAuthToken());
                            }
                            TracklistFragment.this.spotifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Without Spotify installed, the same button is still shown but opens the store
            // listing instead. It tries the market scheme first and falls back to the web store
            // page when no activity handles that scheme.
            promptView.findViewById(R.id.item_track_prompt_spotify).setVisibility(View.VISIBLE);
            promptView.findViewById(R.id.item_track_prompt_spotify).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    try {
                        Bundle bundle = new Bundle();
                        String item_id = "";
                        if (release != null) {
                            item_id = String.valueOf(release.getId());
                        } else {
                            item_id = String.valueOf(master.getId());
                        }
                        bundle.putString("item_id", item_id);
                        Analytics.log("tracklist_click_spotify", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (TracklistFragment.this.dialog != null) {
                            TracklistFragment.this.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "market://details?id=com.spotify.music");
                        Analytics.log("view_website", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        TracklistFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.spotify.music")));
                    } catch (ActivityNotFoundException ex) {
                        TracklistFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.spotify.music")));
                    }
                }
            });
        }
        // Picks the first release video whose title contains the track title, ignoring case. For
        // example, track "Blue" matches a video titled "Blue (Live)". Because the check is a plain
        // substring test, a short track title can also match an unrelated video title.
        Video uri = null;
        if (this.release != null && this.release.getVideos() != null && this.release.getVideos().size() > 0) {
            for (final Video video : this.release.getVideos()) {
                try {
                    if (video.getTitle() != null && video.getTitle().toLowerCase().contains(item.getTitle().toLowerCase())) {
                        uri = video;
                        break;
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
        // The master scan runs after the release scan. When both are set and the master has a
        // match, the master video replaces the release match.
        if (this.master != null && this.master.getVideos() != null && this.master.getVideos().size() > 0) {
            for (final Video video2 : this.master.getVideos()) {
                try {
                    if (video2.getTitle() != null && video2.getTitle().toLowerCase().contains(item.getTitle().toLowerCase())) {
                        uri = video2;
                        break;
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        }
        // The video button appears only when a matching video was found, and its listener captures
        // that match as finalUri.
        if (uri != null) {
            promptView.findViewById(R.id.item_track_prompt_youtube).setVisibility(View.VISIBLE);
            final Video finalUri = uri;
            promptView.findViewById(R.id.item_track_prompt_youtube).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {

                    try {
                        Bundle bundle = new Bundle();
                        String item_id = "";
                        if (release != null) {
                            item_id = String.valueOf(release.getId());
                        } else {
                            item_id = String.valueOf(master.getId());
                        }
                        bundle.putString("item_id", item_id);
                        Analytics.log("tracklist_click_youtube", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (TracklistFragment.this.dialog != null) {
                            TracklistFragment.this.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String item_id = "";
                        if (getParentFragment().getClass().equals(ReleaseFragment.class)) {
                            item_id = String.valueOf(((ReleaseFragment) getParentFragment()).getReleaseId());
                        } else if (getParentFragment().getClass().equals(MasterFragment.class)) {
                            item_id = String.valueOf(((MasterFragment) getParentFragment()).getMasterId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Every branch here logs the same "view_website" event and fires the same
                        // ACTION_VIEW intent on the video URI. These branches are: the video app
                        // present, the video app absent, and the check itself throwing. Whichever
                        // app resolves the URI opens it, and any failure ends in a Snackbar.
                        if (YouTubeIntents.isYouTubeInstalled(getActivity()) && YouTubeIntents.canResolvePlayVideoIntent(getActivity())) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("source", finalUri.getUri());
                                Analytics.log("view_website", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUri.getUri()));
                                TracklistFragment.this.startActivity(intent);
                            } catch (Exception e4) {
                                try {
                                    Snackbar.make(TracklistFragment.this.rootView, "Could not open video", Snackbar.LENGTH_SHORT).show();
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            }
                            return;
                        }
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("source", finalUri.getUri());
                            Analytics.log("view_website", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUri.getUri()));
                            TracklistFragment.this.startActivity(intent);
                        } catch (Exception e4) {
                            try {
                                Snackbar.make(TracklistFragment.this.rootView, "Could not open video", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e5) {
                                e5.printStackTrace();
                            }
                        }
                    } catch (Exception e4) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("source", finalUri.getUri());
                            Analytics.log("view_website", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUri.getUri()));
                            TracklistFragment.this.startActivity(intent);
                        } catch (Exception e5) {
                            try {
                                Snackbar.make(TracklistFragment.this.rootView, "Could not open video", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e6) {
                                e6.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
        // Scrobbles this track to Last.fm when stored credentials exist. Otherwise it falls back
        // to the inherited credentials prompt for the same release, master and track.
        promptView.findViewById(R.id.item_track_prompt_lastfm).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {

                try {
                    Bundle bundle = new Bundle();
                    String item_id = "";
                    if (release != null) {
                        item_id = String.valueOf(release.getId());
                    } else {
                        item_id = String.valueOf(master.getId());
                    }
                    bundle.putString("item_id", item_id);
                    Analytics.log("tracklist_click_scrobble", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (TracklistFragment.this.dialog != null) {
                        TracklistFragment.this.dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Scrobbling needs both a stored Last.fm user and session key in the "discogs"
                    // preferences. If either is missing, the credentials prompt opens for this
                    // track.
                    final SharedPreferences sharedPreferences = TracklistFragment.this.getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
                    final String lastfmUser = sharedPreferences.getString("lastfmUser", "");
                    final String lastfmPass = sharedPreferences.getString("lastfmPass", "");
                    if (lastfmUser == null || lastfmUser.length() <= 0 || lastfmPass == null || lastfmPass.length() <= 0) {
                        TracklistFragment.this.promptLastfmDialog(TracklistFragment.this.release, TracklistFragment.this.master, item);
                    } else {
                        final ScrobbleData scrobbleData = new ScrobbleData();
                        // A track with its own artists is scrobbled under them, with line breaks
                        // joined as ", ", so "A\nB" becomes "A, B". The album artists are then
                        // sent as album artist. A track without its own artists uses the album
                        // artists as the artist.
                        if (item.getArtists() != null && item.getArtists().size() > 0) {
                            scrobbleData.setArtist(item.getArtistsToString().replace("\n", ", "));
                            String albumArtist;
                            if (TracklistFragment.this.release != null) {
                                albumArtist = TracklistFragment.this.release.getArtistsAsString(false);
                            } else {
                                albumArtist = TracklistFragment.this.master.getArtistsAsString(false);
                            }
                            scrobbleData.setAlbumArtist(albumArtist);
                        } else {
                            String artistsAsString;
                            if (TracklistFragment.this.release != null) {
                                artistsAsString = TracklistFragment.this.release.getArtistsAsString(false);
                            } else {
                                artistsAsString = TracklistFragment.this.master.getArtistsAsString(false);
                            }
                            scrobbleData.setArtist(artistsAsString);
                        }
                        String title;
                        if (TracklistFragment.this.release != null) {
                            title = TracklistFragment.this.release.getTitle();
                        } else {
                            title = TracklistFragment.this.master.getTitle();
                        }
                        scrobbleData.setAlbum(title);
                        scrobbleData.setTrack(item.getTitle());
                        // Last.fm timestamps are in whole seconds, so milliseconds are divided by
                        // 1000 before the int cast.
                        scrobbleData.setTimestamp((int) (System.currentTimeMillis() / 1000L));
                        if (item.getDuration() != null && item.getDuration().length() > 0) {
                            // Duration is sent only when the track has one. The inherited
                            // getTrackLength converts the displayed duration string.
                            scrobbleData.setDuration(TracklistFragment.this.getTrackLength(item.getDuration()));
                        }
                        // The task is kept in scrobbleTask so onStop can cancel it. The
                        // "last_fm_scrobble" event is logged as soon as the task starts, not when
                        // it finishes.
                        TracklistFragment.this.scrobbleTask = new ScrobbleTask(TracklistFragment.this, TracklistFragment.this.getContext(), scrobbleData, null);
                        TracklistFragment.this.scrobbleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        try {
                            Bundle bundle = new Bundle();
                            String item_id = "";
                            if (release != null) {
                                item_id = String.valueOf(release.getId());
                            } else {
                                item_id = String.valueOf(master.getId());
                            }
                            bundle.putString("item_id", item_id);
                            bundle.putString("content_type", "track");
                            Analytics.log("last_fm_scrobble", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        });
        // The Apple Music button needs the caller's permission flag, a matched track with
        // attributes, at least one preview whose first URL is non-null, and the playable flag.
        if (allowAppleMusic && item.getAppleMusicTrack() != null && item.getAppleMusicTrack().getAttributes() != null && item.getAppleMusicTrack().getAttributes().getPreviews() != null && item.getAppleMusicTrack().getAttributes().getPreviews().size() > 0 && item.getAppleMusicTrack().getAttributes().getPreviews().get(0).getUrl() != null && item.getAppleMusicTrack().getAttributes().isPlayable()) {
            promptView.findViewById(R.id.item_track_prompt_apple).setVisibility(View.VISIBLE);
            promptView.findViewById(R.id.item_track_prompt_apple).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {

                    try {
                        Bundle bundle = new Bundle();
                        String item_id = "";
                        if (release != null) {
                            item_id = String.valueOf(release.getId());
                        } else {
                            item_id = String.valueOf(master.getId());
                        }
                        bundle.putString("item_id", item_id);
                        Analytics.log("tracklist_click_apple_music", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (TracklistFragment.this.dialog != null) {
                            TracklistFragment.this.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The button plays a one-item playlist holding only this track's match.
                        // Master and release are both passed to the playlist, and one of them may
                        // be null.
                        final MusicPlaylist musicPlaylist = new MusicPlaylist();
                        musicPlaylist.getItems().add(item.getAppleMusicTrack());
                        musicPlaylist.setMaster(TracklistFragment.this.master);
                        musicPlaylist.setRelease(TracklistFragment.this.release);
                        TracklistFragment.this.mainActivity.playerOpen(musicPlaylist);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            });
        }

        // Sets the fonts and the icon-font glyphs for every button. A failure leaves the default
        // fonts and empty icons but does not stop the dialog from showing.
        try {
            titleText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_google_icon)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Brands));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_google_icon)).setText("" + (char) 61856);
            ((TextView) promptView.findViewById(R.id.item_track_prompt_google_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_clipboard_icon)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Regular));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_clipboard_icon)).setText("" + (char) 62248);
            ((TextView) promptView.findViewById(R.id.item_track_prompt_clipboard_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_artists_icon)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_artists_icon)).setText("" + (char) 61632);
            ((TextView) promptView.findViewById(R.id.item_track_prompt_artists_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_youtube_icon)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Brands));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_youtube_icon)).setText("" + (char) 61799);
            ((TextView) promptView.findViewById(R.id.item_track_prompt_youtube_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_lastfm_icon)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Brands));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_lastfm_icon)).setText("" + (char) 61954);
            ((TextView) promptView.findViewById(R.id.item_track_prompt_lastfm_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_spotify_icon)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Brands));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_spotify_icon)).setText("" + (char) 61884);
            ((TextView) promptView.findViewById(R.id.item_track_prompt_spotify_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_apple_icon)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Brands));
            ((TextView) promptView.findViewById(R.id.item_track_prompt_apple_icon)).setText("" + (char) 61817);
            ((TextView) promptView.findViewById(R.id.item_track_prompt_apple_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        // The built dialog is stored in the field that the action handlers and onDetach dismiss.
        this.dialog = new MaterialDialog.Builder(this.mainActivity).customView(promptView, false).theme(Theme.LIGHT).show();
    }

    /**
     * Rebuilds every row from scratch, so any change to playing flags, matches or maxTracks
     * becomes visible only through this method.
     */
    private void drawTracks() {
        if (this.mainActivity == null || this.mainActivity.isFinishing()) {
            return;
        }
        // Removing all old rows first keeps repeated calls from duplicating rows.
        this.rootView.removeAllViews();
        // In the release branch, n counts every top-level entry, including blank entries, headings
        // and index entries. With maxTracks at 50, the 51st entry adds the "more" row and returns,
        // so the footer is left out until every entry fits.
        if (this.release != null && this.release.getTracklist() != null && this.release.getTracklist().size() > 0) {
            int n = 0;
            for (final Track track : this.release.getTracklist()) {
                n++;
                // Past maxTracks, a "more" row is shown instead of the remaining tracks
                if (n > this.maxTracks) {
                    this.rootView.addView(this.getMoreView(this.rootView));
                    return;
                }
                try {
                    // Entries with an empty position, title and duration are skipped. If any of
                    // these fields is null, the check throws and is printed, and the entry still
                    // goes on to render.
                    if (track.getPosition().equals("") && track.getTitle().equals("") && track.getDuration().equals("")) {
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Rows are built by type. A "track" becomes a track row, an "index" becomes a
                    // titled group of its sub-tracks, and a "heading" becomes a title with an
                    // optional duration. Entries of any other type add nothing.
                    if (track.getType_().equals("track")) {
                        this.rootView.addView(this.getTrackView(track, this.rootView));
                    } else if (track.getType_().equals("index")) {
                        final View indexView = this.getLayoutInflater().inflate(R.layout.item_track_index, this.rootView, false);
                        final TextView indexTitle = (TextView) indexView.findViewById(R.id.item_track_index_title);
                        indexTitle.setText(track.getTitle());
                        // Content descriptions label the row kind for screen readers, such as
                        // "Side A index heading. ".
                        indexTitle.setContentDescription(indexTitle.getText() + " index heading. ");
                        final LinearLayout indexContent = (LinearLayout) indexView.findViewById(R.id.item_track_index_content);
                        indexContent.removeAllViews();
                        // Sub-tracks are placed inside the index view and do not count toward
                        // maxTracks.
                        if (track.getSub_tracks() != null && track.getSub_tracks().size() > 0) {
                            for (final Track subTrack : track.getSub_tracks()) {
                                indexContent.addView(this.getTrackView(subTrack, indexContent));
                            }
                        }
                        try {
                            indexTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        this.rootView.addView(indexView);
                    } else if (track.getType_().equals("heading")) {
                        final View headingView = this.getLayoutInflater().inflate(R.layout.item_track_heading, this.rootView, false);
                        final TextView headingTitle = (TextView) headingView.findViewById(R.id.item_track_heading_title);
                        headingTitle.setText(track.getTitle());
                        final TextView headingDuration = (TextView) headingView.findViewById(R.id.item_track_heading_duration);
                        if (track.getDuration() != null && track.getDuration().length() > 0) {
                            headingDuration.setText(track.getDuration());
                        } else {
                            headingDuration.setVisibility(View.GONE);
                        }
                        headingView.setContentDescription(headingTitle.getText() + " heading. " + headingDuration.getText());
                        try {
                            headingTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            headingDuration.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                        this.rootView.addView(headingView);
                    }
                } catch (Exception e5) {
                    // fillInStackTrace only records the trace and prints nothing, so an entry
                    // whose rendering throws simply leaves no row.
                    e5.fillInStackTrace();
                }
            }
            // The footer shows the release's total length, as "Total length ~ 42:10", only when
            // that string is non-empty.
            if (this.release.getTracklistLength() != null && this.release.getTracklistLength().length() > 0) {
                final View footerView = this.getLayoutInflater().inflate(R.layout.item_track_footer, this.rootView, false);
                final TextView footerDuration = (TextView) footerView.findViewById(R.id.item_track_footer_duration);
                final StringBuilder sb = new StringBuilder();
                sb.append("Total length ~ ");
                sb.append(this.release.getTracklistLength());
                footerDuration.setText(sb.toString());
                try {
                    footerDuration.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                this.rootView.addView(footerView);
            }
        } else if (this.master != null && this.master.getTracklist() != null && this.master.getTracklist().size() > 0) {
            // Master tracklists have no per-entry counter. The "more" row appears only if
            // maxTracks is below 1, and maxTracks starts at 50 and only grows, so every master
            // entry is rendered.
            if (1 > this.maxTracks) {
                this.rootView.addView(this.getMoreView(this.rootView));
                return;
            }
            for (final Track masterTrack : this.master.getTracklist()) {
                try {
                    if (masterTrack.getPosition().equals("") && masterTrack.getTitle().equals("") && masterTrack.getDuration().equals("")) {
                        continue;
                    }
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
                try {
                    // A track row is added and the loop moves on with continue, which keeps the
                    // index and heading handling below out of its way.
                    if (masterTrack.getType_().equals("track")) {
                        this.rootView.addView(this.getTrackView(masterTrack, this.rootView));
                        continue;
                    }
                    if (masterTrack.getType_().equals("index")) {
                        final View indexView = this.getLayoutInflater().inflate(R.layout.item_track_index, this.rootView, false);
                        final TextView indexTitle = (TextView) indexView.findViewById(R.id.item_track_index_title);
                        indexTitle.setText(masterTrack.getTitle());
                        final LinearLayout indexContent = (LinearLayout) indexView.findViewById(R.id.item_track_index_content);
                        indexContent.removeAllViews();
                        if (masterTrack.getSub_tracks() != null && masterTrack.getSub_tracks().size() > 0) {
                            for (final Track subTrack : masterTrack.getSub_tracks()) {
                                indexContent.addView(this.getTrackView(subTrack, indexContent));
                            }
                        }
                        try {
                            indexTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        } catch (Exception e9) {
                            e9.printStackTrace();
                        }
                        this.rootView.addView(indexView);
                    } else {
                        // In the master branch, types other than index and heading are skipped
                        // here. Unlike the release branch, master index and heading rows get no
                        // content description.
                        if (!masterTrack.getType_().equals("heading")) {
                            continue;
                        }
                        final View headingView = this.getLayoutInflater().inflate(R.layout.item_track_heading, this.rootView, false);
                        final TextView headingTitle = (TextView) headingView.findViewById(R.id.item_track_heading_title);
                        headingTitle.setText(masterTrack.getTitle());
                        final TextView headingDuration = (TextView) headingView.findViewById(R.id.item_track_heading_duration);
                        if (masterTrack.getDuration() != null && masterTrack.getDuration().length() > 0) {
                            headingDuration.setText(masterTrack.getDuration());
                        } else {
                            headingDuration.setVisibility(View.GONE);
                        }
                        try {
                            headingTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            headingDuration.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception e10) {
                            e10.printStackTrace();
                        }
                        this.rootView.addView(headingView);
                    }
                } catch (Exception e11) {
                    e11.fillInStackTrace();
                }
            }
            // Same footer as the release branch, built from the master's total length.
            if (this.master.getTracklistLength() != null && this.master.getTracklistLength().length() > 0) {
                final View footerView = this.getLayoutInflater().inflate(R.layout.item_track_footer, this.rootView, false);
                final TextView footerDuration = (TextView) footerView.findViewById(R.id.item_track_footer_duration);
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("Total length ~ ");
                sb2.append(this.master.getTracklistLength());
                footerDuration.setText(sb2.toString());
                try {
                    footerDuration.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e12) {
                    e12.printStackTrace();
                }
                this.rootView.addView(footerView);
            }
        }
    }

    /**
     * Builds the row that extends the cap. Each tap adds 50 to maxTracks and redraws the whole
     * list.
     */
    private View getMoreView(final ViewGroup viewGroup) {
        final View moreView = this.getLayoutInflater().inflate(R.layout.item_track_more, viewGroup, false);
        final TextView moreText = (TextView) moreView.findViewById(R.id.item_track_more_text);
        moreView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                TracklistFragment.this.maxTracks += 50;
                TracklistFragment.this.drawTracks();
            }
        });
        // The label is the real tracklist size minus maxTracks. For example, a real size of 120
        // with maxTracks at 50 reads "Show 70 more", and after one tap, 100 gives "Show 20 more".
        // When master is set, its size replaces the release size.
        int tracklistRealSize = 0;
        if (this.release != null && this.release.getTracklist() != null) {
            tracklistRealSize = this.release.getTracklistRealSize();
        }
        int tracklistRealSize2 = tracklistRealSize;
        if (this.master != null && this.master.getTracklist() != null) {
            tracklistRealSize2 = this.master.getTracklistRealSize();
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Show ");
        sb.append(tracklistRealSize2 - this.maxTracks);
        sb.append(" more");
        moreText.setText(sb.toString());
        try {
            moreText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moreView;
    }

    /**
     * Builds one track row: position, title, track artists, collapsible credits by role, duration,
     * an explicit badge, Apple Music play state and the actions button.
     */
    private View getTrackView(final Track item, final ViewGroup viewGroup) {
        final View trackView = this.getLayoutInflater().inflate(R.layout.item_track, viewGroup, false);
        final TextView positionText = (TextView) trackView.findViewById(R.id.item_track_position);
        positionText.setText(item.getPosition());
        final TextView titleText = (TextView) trackView.findViewById(R.id.item_track_title);
        titleText.setText(item.getTitle());
        final TextView artistText = (TextView) trackView.findViewById(R.id.item_track_artist);
        // The artist line is shown only for tracks that list their own artists. Otherwise it
        // collapses with GONE.
        if (item.getArtists() != null && item.getArtists().size() > 0) {
            artistText.setVisibility(View.VISIBLE);
            artistText.setText(item.getArtistsToString());
        } else {
            artistText.setVisibility(View.GONE);
        }
        final LinearLayout item_track_extraartists = (LinearLayout) trackView.findViewById(R.id.item_track_extraartists);
        item_track_extraartists.removeAllViews();
        // Extra artists grouped by role get a collapsible section. Its expanded state lives only
        // in the toggle's content description string, which the click handler compares. Rotation
        // 90 means collapsed and 270 means expanded.
        if (item.getExtraartistsGroupedRole() != null && item.getExtraartistsGroupedRole().size() > 0) {
            final LinearLayout item_track_extraartists_more = (LinearLayout) trackView.findViewById(R.id.item_track_extraartists_more);
            final TextView moreText = (TextView) trackView.findViewById(R.id.item_track_extraartists_more_text);
            try {
                moreText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            final ImageView item_track_extraartists_more_select = (ImageView) trackView.findViewById(R.id.item_track_extraartists_more_select);
            item_track_extraartists_more_select.setRotation(90);
            item_track_extraartists_more.setVisibility(View.VISIBLE);
            item_track_extraartists_more.setContentDescription("Details button, collapsed");
            item_track_extraartists_more.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (item_track_extraartists_more.getContentDescription().equals("Details button, expanded")) {
                        item_track_extraartists.setVisibility(View.GONE);
                        item_track_extraartists_more.setContentDescription("Details button, collapsed");
                        item_track_extraartists_more_select.setRotation(90);
                    } else {
                        item_track_extraartists.setVisibility(View.VISIBLE);
                        item_track_extraartists_more.setContentDescription("Details button, expanded");
                        item_track_extraartists_more_select.setRotation(270);
                    }
                }
            });
            item_track_extraartists.setVisibility(View.GONE);
            // Tapping the expanded credits runs the toggle's click handler, so it collapses them
            // again.
            item_track_extraartists.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    item_track_extraartists_more.callOnClick();
                }
            });
            // Adds one view per role. Each role view holds its credits in a Flexbox, and its
            // description lists them all.
            for (Map.Entry<String, ArrayList> next : item.getExtraartistsGroupedRole().entrySet()) {
                try {
                    final View roleView = this.getLayoutInflater().inflate(R.layout.item_track_extraartist, viewGroup, false);
                    final TextView roleText = (TextView) roleView.findViewById(R.id.item_track_extraartist_role);

                    try {
                        roleText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    roleText.setText(next.getKey());
                    final ViewGroup creditsContent = (FlexboxLayout) roleView.findViewById(R.id.item_track_extraartist_content);
                    StringBuilder stringBuilder = new StringBuilder();
                    int creditNumber = 0;

                    for (final Artist artist : (ArrayList<Artist>) next.getValue()) {
                        ++creditNumber;
                        String credit;
                        // A credit prefers the artist name variation with "*" appended, otherwise
                        // the artist name, and adds a tracks note when one is present. For
                        // example, variation "J. Doe" with tracks "A1 to A3" gives "J. Doe*
                        // (Tracks: A1 to A3)".
                        if (artist.getTracks() != null && !artist.getTracks().equals("")) {
                            final StringBuilder sb = new StringBuilder();
                            if (artist.getAnv() != null && artist.getAnv().length() > 0) {
                                credit = artist.getAnv() + "*";
                            } else {
                                credit = artist.getName();
                            }
                            sb.append(credit);
                            sb.append(" (Tracks: ");
                            sb.append(artist.getTracks());
                            sb.append(")");
                            credit = sb.toString();
                        } else if (artist.getAnv() != null && artist.getAnv().length() > 0) {
                            credit = artist.getAnv() + "*";
                        } else {
                            credit = artist.getName();
                        }
                        final TextView creditLink = (TextView) this.getLayoutInflater().inflate(R.layout.item_track_extraartist_link, creditsContent, false);
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append(credit);
                        String separator;
                        // Every credit but the last ends in ", ", so three credits read "X, ", "Y,
                        // " and "Z", and the row flows like one comma-separated line.
                        if (creditNumber < next.getValue().size()) {
                            separator = ", ";
                        } else {
                            separator = "";
                        }
                        sb2.append(separator);
                        creditLink.setText(sb2.toString());
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(creditLink.getText());
                        sb3.append(" ");
                        creditLink.setContentDescription(sb3.toString());
                        creditLink.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View view) {

                                try {
                                    Bundle bundle = new Bundle();
                                    String item_id = "";
                                    if (release != null) {
                                        item_id = String.valueOf(release.getId());
                                    } else {
                                        item_id = String.valueOf(master.getId());
                                    }
                                    bundle.putString("item_id", item_id);
                                    Analytics.log("tracklist_click_artist", bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // Opens the artist screen using the credited artist's id and
                                    // resource URL.
                                    final SearchRow searchRow = new SearchRow(artist.getId().intValue(), artist.getResource_url());
                                    TracklistFragment.this.mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                }
                            }
                        });
                        creditsContent.addView(creditLink);
                        stringBuilder.append(creditLink.getText());
                        stringBuilder.append(". ");
                    }
                    // The role description uses "credit" or "credits" by count. For example, role
                    // "Mixed By" with one credit "X" reads "Mixed By credit: X. ".
                    final StringBuilder sb3 = new StringBuilder();
                    sb3.append(roleText.getText());
                    String creditsLabel;
                    if (next.getValue().size() == 1) {
                        creditsLabel = " credit: ";
                    } else {
                        creditsLabel = " credits: ";
                    }
                    sb3.append(creditsLabel);
                    sb3.append(stringBuilder);
                    roleView.setContentDescription(sb3.toString());
                    item_track_extraartists.addView(roleView);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        } else {
            item_track_extraartists.setVisibility(View.GONE);
        }

        // The explicit badge starts hidden and is shown below only for an Apple Music match rated
        // "explicit".
        final TextView durationTextView = (TextView) trackView.findViewById(R.id.item_track_length);
        durationTextView.setText(item.getDuration());
        final TextView explicitText = (TextView) trackView.findViewById(R.id.item_track_explicit);
        explicitText.setVisibility(View.GONE);
        try {
            positionText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            titleText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            artistText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            explicitText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            durationTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e8) {
            e8.printStackTrace();
        }
        // The playing flag comes from the Apple Music match, which notifyPlayerStatus updates, and
        // is read before the row is built so setPlaying and the description agree.
        final boolean playing = item.getAppleMusicTrack() != null && item.getAppleMusicTrack().isPlaying();
        if (item.getAppleMusicTrack() != null && item.getAppleMusicTrack().getAttributes() != null && item.getAppleMusicTrack().getAttributes().getContentRating() != null && item.getAppleMusicTrack().getAttributes().getContentRating().equals("explicit")) {
            explicitText.setVisibility(View.VISIBLE);
        }
        final TextView musicIndicator = (TextView) trackView.findViewById(R.id.item_track_music_indicator);
        musicIndicator.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
        // Sets the indicator glyph from the solid icon font. Whether it shows depends on the
        // playable check below.
        musicIndicator.setText(" " + (char) 61515);
        // Rows with a playable preview become tap targets. Unlike the actions dialog, this check
        // does not require the first preview URL to be non-null.
        if (item.getAppleMusicTrack() != null && item.getAppleMusicTrack().getAttributes() != null && item.getAppleMusicTrack().getAttributes().getPreviews() != null && item.getAppleMusicTrack().getAttributes().getPreviews().size() > 0 && item.getAppleMusicTrack().getAttributes().isPlayable()) {
            musicIndicator.setVisibility(View.VISIBLE);
            trackView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    // Visible bars mean this row is playing, so a tap closes the player. Otherwise
                    // the bars are hidden, every playing flag is reset through notifyPlayerStatus,
                    // which also redraws, and then a one-item playlist opens.
                    if (view.findViewById(R.id.item_track_bars).getVisibility() == View.VISIBLE) {
                        try {
                            Bundle bundle = new Bundle();
                            String item_id = "";
                            if (release != null) {
                                item_id = String.valueOf(release.getId());
                            } else {
                                item_id = String.valueOf(master.getId());
                            }
                            bundle.putString("item_id", item_id);
                            Analytics.log("tracklist_click_pause", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        TracklistFragment.this.mainActivity.playerClose();
                    } else {
                        try {
                            Bundle bundle = new Bundle();
                            String item_id = "";
                            if (release != null) {
                                item_id = String.valueOf(release.getId());
                            } else {
                                item_id = String.valueOf(master.getId());
                            }
                            bundle.putString("item_id", item_id);
                            Analytics.log("tracklist_click_play", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        view.findViewById(R.id.item_track_bars).setVisibility(View.GONE);
                        notifyPlayerStatus(null, false);
                        try {
                            final MusicPlaylist musicPlaylist = new MusicPlaylist();
                            musicPlaylist.getItems().add(item.getAppleMusicTrack());
                            musicPlaylist.setMaster(TracklistFragment.this.master);
                            musicPlaylist.setRelease(TracklistFragment.this.release);
                            TracklistFragment.this.mainActivity.playerOpen(musicPlaylist);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Rows without a playable match are dimmed only when at least one top-level entry has
            // any match. Otherwise every row keeps normal colours. Either way these rows are made
            // unclickable.
            if (this.tracklistContainsAppleMusicMatches()) {
                positionText.setTextColor(ContextCompat.getColor(this.mainActivity, R.color.myGrayDark));
                titleText.setTextColor(ContextCompat.getColor(this.mainActivity, R.color.myGrayDark));
                titleText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                durationTextView.setTextColor(ContextCompat.getColor(this.mainActivity, R.color.myGrayDark));
            }
            musicIndicator.setVisibility(View.INVISIBLE);
            trackView.setOnClickListener(null);
            trackView.setBackground(null);
            trackView.setClickable(false);
        }
        // Applies the bars or position state to the row according to the playing flag.
        this.setPlaying(item, trackView, playing);
        final StringBuilder description = new StringBuilder();
        // Builds the spoken summary. For example, a playing, explicit track reads "Playing. A1.
        // Song . Explicit. Duration 3:20. 1 out of 10".
        description.append((playing ? "Playing. " : "") + positionText.getText() + ". " + titleText.getText() + " " + ((explicitText.getVisibility() == View.VISIBLE) ? ". Explicit. " : "") + "Duration " + durationTextView.getText() + ". " + this.getTracklistRealPosition(item) + " out of " + this.getTracklistRealSize());
        trackView.setContentDescription(description.toString());
        trackView.findViewById(R.id.item_track_more).setVisibility(View.VISIBLE);
        trackView.findViewById(R.id.item_track_more).setContentDescription(item.getTitle() + " actions menu");
        ((ImageView) trackView.findViewById(R.id.item_track_more_icon)).setColorFilter(ContextCompat.getColor(this.mainActivity, R.color.myGrayLighter));
        trackView.findViewById(R.id.item_track_more).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Always allows the Apple Music button. Whether it actually appears is decided
                // inside drawMore by the track's match.
                TracklistFragment.this.drawMore(item, true);
            }
        });
        return trackView;
    }

    /**
     * Returns the item's position counted the way the release or master counts real tracks, or -1
     * when neither is set, so the description would read "-1 out of -1".
     */
    private int getTracklistRealPosition(Track item) {
        if (this.release != null) {
            return this.release.getTracklistRealPosition(item);
        }
        if (this.master != null) {
            return this.master.getTracklistRealPosition(item);
        }
        return -1;
    }

    /**
     * Real track count from the release or master, or -1 when neither is set.
     */
    private int getTracklistRealSize() {
        if (this.release != null) {
            return this.release.getTracklistRealSize();
        }
        if (this.master != null) {
            return this.master.getTracklistRealSize();
        }
        return -1;
    }

    /**
     * Opens a dialog listing the track's artists, grouped with each artist's roles, where tapping
     * a row opens that artist. The title reads "'Song' artist" for one group and "'Song' artists"
     * otherwise.
     */
    private void promptTrackArtists(Track item) {
        try {
            Map<Artist, ArrayList> extraartistsGroupedArtist = item.getExtraartistsGroupedArtist(true);
            View artistsView = this.getLayoutInflater().inflate(R.layout.item_track_artists, null, false);
            LinearLayout artistsContent = (LinearLayout) artistsView.findViewById(R.id.item_track_artists_content);
            TextView titleText = (TextView) artistsView.findViewById(R.id.item_track_artists_title);
            if (extraartistsGroupedArtist.size() == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append("'");
                sb.append(item.getTitle());
                sb.append("' artist");
                titleText.setText(sb.toString());
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("'");
                sb2.append(item.getTitle());
                sb2.append("' artists");
                titleText.setText(sb2.toString());
            }
            // The dialog is shown before the rows are added. Rows appended to artistsContent
            // afterwards appear in the open dialog.
            MaterialDialog dialog = new MaterialDialog.Builder(this.mainActivity).customView(artistsView, false).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();

            for (Map.Entry next : extraartistsGroupedArtist.entrySet()) {
                try {
                    // Artists whose id is 118760 get no row.
                    if (((Artist) next.getKey()).getId().intValue() != 118760) {
                        View artistRow = this.getLayoutInflater().inflate(R.layout.item_row_track_artist, artistsContent, false);
                        TextView rolesText = (TextView) artistRow.findViewById(R.id.item_row_track_artist_title);
                        StringBuilder sb3 = new StringBuilder();
                        Iterator roles = ((ArrayList) next.getValue()).iterator();
                        while (roles.hasNext()) {
                            Object role = roles.next();
                            sb3.append(role);
                            sb3.append(", ");
                        }
                        // Roles are joined with ", " and the last two characters are cut, so
                        // ["Bass", "Vocals"] gives "Bass, Vocals". An empty roles list makes
                        // substring throw, and that artist's row is skipped.
                        rolesText.setText(sb3.substring(0, sb3.length() - 2));
                        TextView nameText = (TextView) artistRow.findViewById(R.id.item_row_track_artist_text);
                        nameText.setText((((Artist) next.getKey()).getAnv() == null || ((Artist) next.getKey()).getAnv().length() <= 0) ? ((Artist) next.getKey()).getName() : ((Artist) next.getKey()).getAnv() + "*");
                        try {
                            rolesText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            nameText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        artistRow.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                try {
                                    // This is the local artist dialog, not the fragment's actions
                                    // dialog field. It is dismissed before navigating.
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    TracklistFragment.this.mainActivity.onItemSelected(MyFragments.Artist, new SearchRow(((Artist) next.getKey()).getId().intValue(), ((Artist) next.getKey()).getResource_url()), (ImageView) null);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        });
                        artistsContent.addView(artistRow);
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * A playing row shows five animated bars, tinted with palette when one is set, and hides the
     * position and indicator. A row that is not playing clears the animations and shows the
     * position again.
     */
    private void setPlaying(final Track track, final View view, final boolean playing) {
        final LinearLayout bars = (LinearLayout) view.findViewById(R.id.item_track_bars);
        final TextView musicIndicator = (TextView) view.findViewById(R.id.item_track_music_indicator);
        final TextView positionText = (TextView) view.findViewById(R.id.item_track_position);
        final RelativeLayout bar1 = (RelativeLayout) bars.findViewById(R.id.item_track_bars_1);
        final RelativeLayout bar2 = (RelativeLayout) bars.findViewById(R.id.item_track_bars_2);
        final RelativeLayout bar3 = (RelativeLayout) bars.findViewById(R.id.item_track_bars_3);
        final RelativeLayout bar4 = (RelativeLayout) bars.findViewById(R.id.item_track_bars_4);
        final RelativeLayout bar5 = (RelativeLayout) bars.findViewById(R.id.item_track_bars_5);
        if (playing) {
            if (this.palette != null) {
                bar1.setBackgroundColor((int) this.palette);
                bar2.setBackgroundColor((int) this.palette);
                bar3.setBackgroundColor((int) this.palette);
                bar4.setBackgroundColor((int) this.palette);
                bar5.setBackgroundColor((int) this.palette);
            }
            bars.setVisibility(View.VISIBLE);
            musicIndicator.setVisibility(View.INVISIBLE);
            positionText.setVisibility(View.INVISIBLE);
            bar1.setAnimation(AnimUtils.getScaleAnimation());
            bar2.setAnimation(AnimUtils.getScaleAnimation());
            bar3.setAnimation(AnimUtils.getScaleAnimation());
            bar4.setAnimation(AnimUtils.getScaleAnimation());
            bar5.setAnimation(AnimUtils.getScaleAnimation());
        } else if (bar1 != null && bar2 != null && bar3 != null && bar4 != null) {
            bars.setVisibility(View.GONE);
            positionText.setVisibility(View.VISIBLE);
            // When not playing, the indicator follows whether any preview exists, without the
            // playable check used in getTrackView.
            if (track.getAppleMusicTrack() != null && track.getAppleMusicTrack().getAttributes() != null && track.getAppleMusicTrack().getAttributes().getPreviews() != null && track.getAppleMusicTrack().getAttributes().getPreviews().size() > 0) {
                musicIndicator.setVisibility(View.VISIBLE);
            } else {
                musicIndicator.setVisibility(View.INVISIBLE);
            }
            bar1.clearAnimation();
            bar2.clearAnimation();
            bar3.clearAnimation();
            bar4.clearAnimation();
            bar5.clearAnimation();
        }
    }

    /**
     * Returns true if any top-level entry of the release or master has an Apple Music match,
     * playable or not. Sub-tracks of index entries are not inspected.
     */
    private boolean tracklistContainsAppleMusicMatches() {
        if (this.release != null && this.release.getTracklist() != null) {
            for (Track track : this.release.getTracklist()) {
                if (track.getAppleMusicTrack() != null) {
                    return true;
                }
            }
        }
        if (this.master != null && this.master.getTracklist() != null) {
            for (Track track : this.master.getTracklist()) {
                if (track.getAppleMusicTrack() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On a failed lookup, only the parent's play control is hidden. The parent is matched by exact
     * class, so a subclass of either parent gets no call.
     */
    public void appleMusicError(String message) {
        try {
            if (getParentFragment().getClass().equals(ReleaseFragment.class)) {
                ((ReleaseFragment) getParentFragment()).hidePlay();
            } else if (getParentFragment().getClass().equals(MasterFragment.class)) {
                ((MasterFragment) getParentFragment()).hidePlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the parent's play control, then counts playable matches across top-level tracks and
     * the sub-tracks of index entries. The control is shown again only when at least one is found,
     * and the list is redrawn.
     */
    public void appleMusicResult(AppleMusicTracks list) {
        try {
            if (getParentFragment().getClass().equals(ReleaseFragment.class)) {
                ((ReleaseFragment) getParentFragment()).hidePlay();
            } else if (getParentFragment().getClass().equals(MasterFragment.class)) {
                ((MasterFragment) getParentFragment()).hidePlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int n = 0;
            if (this.release != null || this.master != null) {
                for (Track track : (this.release != null) ? this.release.getTracklist() : this.master.getTracklist()) {
                    // An index entry with its own playable match counts once, and its sub-tracks
                    // are not scanned. A match with null attributes throws into the outer catch,
                    // which skips both showPlay and the redraw.
                    if (track.getAppleMusicTrack() != null && track.getAppleMusicTrack().getAttributes().isPlayable()) {
                        ++n;
                    } else if (track.getType_().equals("index") && track.getSub_tracks() != null && track.getSub_tracks().size() > 0) {
                        for (final Track track2 : track.getSub_tracks()) {
                            if (track2.getAppleMusicTrack() != null && track2.getAppleMusicTrack().getAttributes().isPlayable()) {
                                ++n;
                            }
                        }
                    }
                }
            }
            if (n > 0) {
                try {
                    if (this.getParentFragment().getClass().equals(ReleaseFragment.class)) {
                        ((ReleaseFragment) this.getParentFragment()).showPlay();
                    } else if (this.getParentFragment().getClass().equals(MasterFragment.class)) {
                        ((MasterFragment) this.getParentFragment()).showPlay();
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            this.drawTracks();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Called by the player broadcast receiver, and with a null id from the play tap, which clears
     * every playing flag.
     */
    public void notifyPlayerStatus(String id, boolean status) {
        try {
            if ((this.release != null && this.release.getTracklist() != null) || (this.master != null && this.master.getTracklist() != null)) {
                // Only top-level tracks are reset and matched, never sub-tracks of an index. Every
                // entry is reset, and a track whose id matches while status is true is marked
                // playing. The list is redrawn afterwards even when the scan throws.
                for (Track track : (this.release != null) ? this.release.getTracklist() : this.master.getTracklist()) {
                    if (track.getAppleMusicTrack() != null) {
                        track.getAppleMusicTrack().setPlaying(false);
                        if (id != null) {
                            try {
                                if (id.equals(track.getAppleMusicTrack().getId()) && status) {
                                    track.getAppleMusicTrack().setPlaying(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.drawTracks();
    }

    /**
     * The cast assumes the host is MainActivity. Any other host throws ClassCastException here.
     */
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.mainActivity = (MainActivity) activity;
    }

    /**
     * Reads release and master back from the arguments, then starts the Apple Music lookup only
     * when the player fragment is already added.
     */
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setRetainInstance(false);
        if (this.getArguments() != null) {
            this.release = this.getArguments().getParcelable("release");
            this.master = this.getArguments().getParcelable("master");
            // Arguments are kept, so a re-created fragment reads the same release or master.
        }

        // The lookup is posted 500 ms later on this thread. It runs with release when present,
        // otherwise master, and the parent shows its loading state through loadPlay meanwhile.
        Fragment mediaPlayerFragment = this.mainActivity.mediaPlayerFragment;
        if (mediaPlayerFragment != null && mediaPlayerFragment.isAdded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TracklistFragment.this.appleMusicTask = new AppleMusicTask(TracklistFragment.this, TracklistFragment.this.getContext());
                    if (TracklistFragment.this.release != null) {
                        TracklistFragment.this.appleMusicTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, TracklistFragment.this.release, null);
                    } else if (TracklistFragment.this.master != null) {
                        TracklistFragment.this.appleMusicTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, TracklistFragment.this.master);
                    }
                }
            }, 500);

            try {
                if (getParentFragment().getClass().equals(ReleaseFragment.class)) {
                    ((ReleaseFragment) getParentFragment()).loadPlay();
                } else if (getParentFragment().getClass().equals(MasterFragment.class)) {
                    ((MasterFragment) getParentFragment()).loadPlay();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first draw is posted 100 ms later instead of running inline. The receiver registered
     * here is paired with the unregister in onDestroyView.
     */
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = (LinearLayout) layoutInflater.inflate(R.layout.fragment_version_tracklist, viewGroup, false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TracklistFragment.this.drawTracks();
            }
        }, 100L);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MediaPlayerUpdate");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mainActivity).registerReceiver(this.mUpdateUIReceiver, intentFilter);
        return this.rootView;
    }

    /**
     * Unregisters the receiver registered in onCreateView, so player updates stop redrawing a
     * destroyed view.
     */
    public void onDestroyView() {
        super.onDestroyView();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mainActivity).unregisterReceiver(this.mUpdateUIReceiver);
    }

    /**
     * Clearing mainActivity makes drawTracks and drawMore return early for any late callbacks.
     */
    public void onDetach() {
        super.onDetach();
        this.mainActivity = null;
        if (this.dialog != null) {
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels each pending task with interruption and clears its field, then removes all rows. The
     * rows come back on the next drawTracks call.
     */
    public void onStop() {
        super.onStop();
        if (this.spotifyTask != null) {
            try {
                this.spotifyTask.cancel(true);
                this.spotifyTask = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (this.appleMusicTask != null) {
            try {
                this.appleMusicTask.cancel(true);
                this.appleMusicTask = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (this.scrobbleTask != null) {
            try {
                this.scrobbleTask.cancel(true);
                this.scrobbleTask = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (this.rootView != null) {
            this.rootView.removeAllViews();
        }
    }

    /**
     * Only affects rows drawn afterwards, through setPlaying.
     */
    public void setPalette(final int palette) {
        this.palette = palette;
    }

    /**
     * Only a track lookup gets the "Could not find any Spotify items" Snackbar. Errors for other
     * kinds are ignored.
     */
    public void spotifyError(final MyFragments myFragments) {
        try {
            if (myFragments == MyFragments.Track) {
                Snackbar.make(this.rootView, "Could not find any Spotify items", Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With more than one result, a list of result names is shown, and choosing item n opens the
     * nth result's URI, such as the second of three. With exactly one result, that URI opens
     * directly. With none, get(0) throws and the error is printed.
     */
    public void spotifyResult(final SpotifyResult spotifyResult, final MyFragments myFragments) {
        if (myFragments == MyFragments.Track) {
            try {
                if (this.mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") || this.mainActivity.isPackageInstalled("com.spotify.music")) {
                    if (spotifyResult.getTracks().getItems().size() > 1) {
                        final String[] array = new String[spotifyResult.getTracks().getItems().size()];
                        for (int i = 0; i < spotifyResult.getTracks().getItems().size(); ++i) {
                            array[i] = spotifyResult.getTracks().getItems().get(i).getName();
                        }
                        new MaterialDialog.Builder(this.mainActivity).title("These versions are available").items(array).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").itemsCallback(new MaterialDialog.ListCallback() {
                                    public void onSelection(final MaterialDialog materialDialog, final View view, final int n, final CharSequence charSequence) {
                                        try {
                                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotifyResult.getTracks().getItems().get(n).getUri()));
                                            TracklistFragment.this.startActivity(intent);
                                        } catch (Exception ex) {
                                            Toast.makeText(TracklistFragment.this.mainActivity, "Could not open Spotify", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }).show();
                    } else {
                        try {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotifyResult.getTracks().getItems().get(0).getUri()));
                            this.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Listens for local "MediaPlayerUpdate" broadcasts. Their "playing" flag and "id" extras go to
     * notifyPlayerStatus, which marks the matching row and redraws.
     */
    private final BroadcastReceiver mUpdateUIReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("MediaPlayerUpdate")) {
                boolean playing = intent.getExtras().getBoolean("playing");
                String id = intent.getExtras().getString("id");
                notifyPlayerStatus(id, playing);
            }
        }
    };

}

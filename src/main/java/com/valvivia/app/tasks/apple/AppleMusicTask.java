/*
 * Finds the Apple Music album that matches a release or master and returns its tracks, with each
 * local track linked to its Apple Music counterpart. doInBackground builds a catalog search URL
 * from artist and title, getSearchResults fetches up to ten albums, and
 * AppleMusicService.getMatchingRelease picks one whose href becomes the next url. getTracks then
 * fetches that album's tracks, copies the album's editorial notes onto each, and calls matchTracks
 * to pair them with the tracklist. The url, release, master and editorialNotes fields carry state
 * between these steps, so the methods work only in that order within one task. onPostExecute
 * passes a non-empty track list to the listener or reports errorMessage.
 */
package com.valvivia.app.tasks.apple;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import okhttp3.Request;
import okhttp3.Headers;
import okhttp3.Response;

import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.applemusic.AppleMusicService;
import com.valvivia.app.misc.metrics.Article;
import com.valvivia.app.misc.metrics.ArticleDistance;
import com.valvivia.app.misc.metrics.ArticleTrack;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.media.applemusic.AppleMusicEditorialNotes;
import com.valvivia.app.objects.media.applemusic.AppleMusicResponse;
import com.valvivia.app.objects.media.applemusic.AppleMusicTrack;
import com.valvivia.app.objects.media.applemusic.AppleMusicTracks;
import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.Track;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppleMusicTask extends AsyncTask<Object, String, AppleMusicTracks> {

    public interface AppleMusicListener {
        void appleMusicResult(AppleMusicTracks responseMusic);

        void appleMusicError(String message);
    }

    /**
     * Called only from onPostExecute, on the main thread.
     */
    private AppleMusicListener listener;

    /**
     * Each lookup below prefers release and falls back to master when release is null, so at least
     * one of the two must be set.
     */
    private Release release;
    private Master master;

    /**
     * Taken from the matched album in doInBackground and copied onto every fetched track by
     * getTracks when non-empty.
     */
    private String editorialNotes;
    /**
     * Filled by whichever network step failed and passed to appleMusicError; it stays null when
     * the search simply found no match.
     */
    private String errorMessage;
    /**
     * Target of the next request, read by both getSearchResults and getTracks, so doInBackground
     * sets it before each call.
     */
    private String url;

    private WeakReference<Context> context;

    public AppleMusicTask(AppleMusicListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Links local tracks to the best Apple Music track chosen by
     * AppleMusicService.getMatchingTrack from title, position and duration. count is the position
     * of each top-level entry, so entries of type track, index, track get positions 0, 1, 2.
     * Subtracks of an index reuse the index's position, which is count - 1 after the increment.
     * Entries of any other type take a position but are not matched. The method stops quietly on
     * cancellation or a lost context and leaves earlier links in place.
     */
    private void matchTracks(AppleMusicTracks tracks) {
        boolean fullVersion = true;
        try {
            // Falls back to true when the preference lookup throws.
            fullVersion = AppleMusicService.shouldPlayExplicit(context.get());
        } catch (Exception ignored) {
        }

        int count = 0;
        List<Track> tracklist = release != null ? release.getTracklist() : master.getTracklist();
        for (Track track : tracklist) {
            if (isCancelled()) {
                return;
            }

            if (null == context || null == context.get()) {
                return;
            }

            ArticleTrack articleTrack = new ArticleTrack(track.getTitle(), count++, track.getDuration());

            if (track.getType_().equals("track")) {
                AppleMusicTrack appleMusicTrack = AppleMusicService.getMatchingTrack(tracks, articleTrack, fullVersion);
                if (null != appleMusicTrack) {
                    track.setAppleMusicTrack(appleMusicTrack);
                }
            } else if (track.getType_().equals("index")) {
                if (track.getSub_tracks() != null && track.getSub_tracks().size() > 0) {
                    // Each subtrack is matched using its own title and duration at the index
                    // entry's position.
                    for (Track subtrack : track.getSub_tracks()) {
                        ArticleTrack subArticleTrack = new ArticleTrack(subtrack.getTitle(), count - 1, subtrack.getDuration());
                        AppleMusicTrack sAppleMusicTrack = AppleMusicService.getMatchingTrack(tracks, subArticleTrack, fullVersion);
                        if (null != sAppleMusicTrack) {
                            subtrack.setAppleMusicTrack(sAppleMusicTrack);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the album search at url and parses the reply into AppleMusicResponse. It returns null
     * on cancellation, a lost context or any failure, with the exception message kept in
     * errorMessage. Unlike the library tasks it sends only the developer bearer token.
     */
    protected AppleMusicResponse getSearchResults() {
        if (!isCancelled() && context != null && context.get() != null) {
            Response response = null;

            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer " + AppleMusicService.getJwtBearer(context.get()));

                Request request =
                        new Request.Builder()
                                .url(url)
                                .headers(Headers.of(headers))
                                .get()
                                .build();

                if (isCancelled()) {
                    return null;
                }

                if (null == context || null == context.get()) {
                    return null;
                }

                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getBasicInstance().newCall(request));
                // Read before the second cancellation check; the finally block closes the response
                // on every path.
                String responseString = response.body().string();

                if (isCancelled()) {
                    return null;
                }

                if (null == context || null == context.get()) {
                    return null;
                }

                return GsonSingleton.getInstance().fromJson(responseString, AppleMusicResponse.class);

            } catch (InterruptedIOException ex) {
                errorMessage = ex.getMessage();
            } catch (Exception ex) {
                errorMessage = ex.getLocalizedMessage();
                ex.printStackTrace();
            } finally {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Fetches the matched album's tracks from url, decorates them and links them into the
     * tracklist. Any exception turns the result into null with its message in errorMessage.
     */
    protected AppleMusicTracks getTracks() {
        if (!isCancelled() && context != null && context.get() != null) {
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer " + AppleMusicService.getJwtBearer(context.get()));

                Request request =
                        new Request.Builder()
                                .url(url)
                                .headers(Headers.of(headers))
                                .get()
                                .build();

                if (isCancelled()) {
                    return null;
                }

                if (null == context || null == context.get()) {
                    return null;
                }

                Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getBasicInstance().newCall(request));
                String responseString = response.body().string();

                if (isCancelled()) {
                    return null;
                }

                if (null == context || null == context.get()) {
                    return null;
                }

                AppleMusicTracks tracks = GsonSingleton.getInstance().fromJson(responseString, AppleMusicTracks.class);
                // Notes are copied only when both the track list and the notes are non-empty, and
                // each track gets its own AppleMusicEditorialNotes object.
                if (null != tracks && null != tracks.getData() && tracks.getData().size() > 0 && null != editorialNotes && editorialNotes.length() > 0) {
                    for (AppleMusicTrack track : tracks.getData()) {
                        track.getAttributes().setEditorialNotes(new AppleMusicEditorialNotes(editorialNotes));
                    }
                }

                // Runs on the background thread and sets Apple Music tracks on the release's or
                // master's Track objects in place.
                matchTracks(tracks);

                return tracks;
            } catch (Exception ex) {
                errorMessage = ex.getLocalizedMessage();
            }
        }

        return null;
    }

    @Override
    protected AppleMusicTracks doInBackground(Object[] objects) {
        if (!isCancelled() && context != null && context.get() != null) {
            // objects[0] must be a Release or null and objects[1] a Master or null, or the casts
            // throw.
            release = (Release) objects[0];
            master = (Master) objects[1];

            // Only the release's artist and title are trimmed.
            String artistQuery = release != null ? release.getArtistsAsString(false).trim() : master.getArtistsAsString(false);
            String albumQuery = release != null ? release.getTitle().trim() : master.getTitle();
            Integer releaseYear = release != null ? release.getYear() : master.getYear();
            Integer albumTotal = release != null ? release.getTracklistRealSize() : master.getTracklistRealSize();

            // Parenthesized parts are stripped before the artist is used both in the search and in
            // the Article used for matching.
            artistQuery = StringUtils.stripParentheses(artistQuery);

            Article article = new Article(artistQuery, albumQuery, releaseYear, albumTotal, null, null);

            // Each term is encoded with Uri.encode and joined by a literal plus, so album Blue
            // Train and artist John Coltrane give term=Blue%20Train+John%20Coltrane; at most ten
            // albums are requested.
            url = "https://api.music.apple.com/v1/catalog/" + AppleMusicService.getStorefrontID(context.get()) + "/search?term=" + Uri.encode(albumQuery) + "+" + Uri.encode(artistQuery) + "&limit=10&types=albums";
            AppleMusicResponse responseMusic = getSearchResults();
            // Cleared so that, when the search returns no albums, the check below reports no music
            // instead of reusing the search URL.
            url = null;

            if (null != responseMusic && null != responseMusic.getResults() && null != responseMusic.getResults().getAlbums() && null != responseMusic.getResults().getAlbums().getData() && responseMusic.getResults().getAlbums().getData().size() > 0) {
                ArticleDistance articleDistance = AppleMusicService.getMatchingRelease(responseMusic, article);
                if (articleDistance != null) {
                    // The chosen album's href is a path on the API host, and /tracks is appended
                    // to list its tracks.
                    url = "https://api.music.apple.com" + articleDistance.getHref() + "/tracks";
                    editorialNotes = articleDistance.getArticle().getEditorialNotes();
                } else {
                    // No music found
                    return null;
                }
            }

            if (null != url) {
                return getTracks();
            } else {
                // No music found
                return null;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(AppleMusicTracks responseMusic) {
        if (isCancelled()) {
            return;
        }

        try {
            // A null or empty track list is reported through appleMusicError, with a null message
            // when nothing failed.
            if (!isCancelled() && responseMusic != null && responseMusic.getData() != null && responseMusic.getData().size() > 0) {
                listener.appleMusicResult(responseMusic);
            } else {
                listener.appleMusicError(errorMessage);
            }
        } catch (Exception ignored) {
            listener.appleMusicError(errorMessage);
        }

        context = null;
    }
}

/*
 * Runs one Spotify search off the main thread and reports the outcome on the main thread. The
 * constructor stores the search terms, type and bearer token. doInBackground builds the query,
 * sends it through the shared basic OkHttp client wrapped for Firebase performance tracing, and
 * parses the JSON with the shared Gson instance. onPostExecute then sends either the parsed result
 * or null to the listener, unless the task was cancelled.
 */
package com.valvivia.app.tasks;

import android.net.Uri;
import android.os.AsyncTask;

import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.media.spotify.SpotifyResult;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Searches the Spotify catalogue with the app token from SpotifyAuthTask. A Track type searches
 * tracks by artist, album and track title; every other type searches albums by artist and title.
 * A null result, or one without items, goes to spotifyError with the type.
 */
public class SpotifyTask extends AsyncTask<String,Integer,SpotifyResult> {
    public interface SpotifyListener {
        void spotifyResult(SpotifyResult spotifyResult, MyFragments type);
        void spotifyError(MyFragments type);
    }

    private SpotifyListener listener;
    private MyFragments type;
    private String artist;
    private String album;
    private String track;
    private String token;

    public SpotifyTask(SpotifyListener listener, MyFragments type, String artist, String album, String track, String token) {
        this.listener = listener;
        this.type = type;
        this.artist = artist;
        this.album = album;
        this.track = track;
        this.token = token;
    }

    @Override
    protected SpotifyResult doInBackground(String... strings) {
        if (isCancelled()) return null;
        Response response = null;
        try {
            String query;
            String searchType;
            // A Track type with a null track falls back to the album search, so that result still
            // arrives under the Track type but holds albums rather than tracks.
            if (type == MyFragments.Track && track != null) {
                // Each term becomes a field filter joined by spaces: artist A, album B and track C
                // give artist:A album:B track:C before encoding.
                query = "artist:" + artist + " album:" + album + " track:" + track;
                searchType = "track";
            } else {
                query = "artist:" + artist + " album:" + album;
                searchType = "album";
            }
            // Uri.encode percent-encodes the spaces and colons in the query, and at most ten
            // matches are requested.
            String url = "https://api.spotify.com/v1/search?q=" + Uri.encode(query) + "&type=" + searchType + "&limit=10";
            Map<String, String> spotify_headers = new HashMap<>();
            spotify_headers.put("Authorization", "Bearer " + token);
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(spotify_headers))
                    .build();
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getBasicInstance().newCall(request));
            // Any status other than 200 ends as null and so reaches spotifyError, as does a cancel
            // that arrives during the call.
            if (isCancelled() || response.code() != 200) return null;
            SpotifyResult result = GsonSingleton.getInstance().fromJson(response.body().string(), SpotifyResult.class);
            // Only the list that was searched is checked for matches.
            if (result == null) return null;
            if (searchType.equals("track") && (result.getTracks() == null || result.getTracks().getItems() == null || result.getTracks().getItems().isEmpty())) return null;
            if (searchType.equals("album") && (result.getAlbums() == null || result.getAlbums().getItems() == null || result.getAlbums().getItems().isEmpty())) return null;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The body is closed on every path, including early returns and exceptions, so the
            // connection is released.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(SpotifyResult result) {
        if (!isCancelled()) {
            // Null stands for cancellation, a non-200 status, no matches and any exception alike,
            // so the listener cannot tell them apart.
            if (result == null) {
                listener.spotifyError(type);
            } else {
                listener.spotifyResult(result, type);
            }
        }
    }
}

/*
 * Creates a new library playlist on the Apple Music API holding one first song, then merges the
 * created playlist into the playlist list cached in shared preferences. doInBackground takes a
 * name, a description and the first song id, escapes each one into a hand-built JSON body through
 * escapeJson, and posts it with the developer and user tokens. On HTTP 201 the response's data
 * entries are appended to the cached "apple_music_playlists" value, or the body is stored whole
 * when nothing was cached. A failure in that caching step still counts as success. onPostExecute
 * maps true, false and null to the success callback, the error callback and no callback.
 */
package com.valvivia.app.tasks.apple;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Headers;
import okhttp3.Response;

import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.applemusic.AppleMusicService;
import com.valvivia.app.misc.applemusic.TokenProvider;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.media.applemusic.playlist.AppleMusicPlaylist;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppleMusicPlaylistCreateTask extends AsyncTask<String, String, Boolean> {

    public interface AppleMusicPlaylistCreateListener {
        void appleMusicPlaylistCreateSuccess();

        void appleMusicPlaylistCreateError(String message);
    }

    private AppleMusicPlaylistCreateListener listener;

    /**
     * Holds the raw response body of a non-201 reply and is passed to the error callback; it stays
     * null when an exception ended the request.
     */
    private String errorMessage;

    /**
     * Weak so the pending task does not keep an activity alive.
     */
    private WeakReference<Context> context;

    public AppleMusicPlaylistCreateTask(AppleMusicPlaylistCreateListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    @Override
    protected Boolean doInBackground(String[] strings) {
        // Returns null without touching the network when the task is cancelled or the context is
        // gone. The body below runs all three arguments through escapeJson, so a name such as a"b
        // is written as a\"b and cannot end the JSON string early.
        if (!isCancelled() && context != null && context.get() != null) {
            try {

                // strings[0] = name
                // strings[1] = description
                // strings[2] = firstTrackId

                String json = "{\"attributes\": {\"name\":\"" + escapeJson(strings[0]) + "\", \"description\":\"" + escapeJson(strings[1]) + "\"}, \"relationships\": {\"tracks\": {\"data\": [ {\"id\": \"" + escapeJson(strings[2]) + "\", \"type\": \"songs\"}]}}}";

                Map<String, String> headers = new HashMap<>();
                // No Content-Type header is added here; OkHttp supplies it from the JSON request
                // body.
                headers.put("Authorization", "Bearer " + AppleMusicService.getJwtBearer(context.get()));
                headers.put("Music-User-Token", new TokenProvider(context.get()).getUserToken());

                Request request =
                        new Request.Builder()
                                .url("https://api.music.apple.com/v1/me/library/playlists")
                                .headers(Headers.of(headers))
                                .post(RequestBody.create(json, MediaType.parse("application/json; charset=utf-8")))
                                .build();

                // Checked after building the request, since the token lookups above can be slow.
                if (isCancelled()) {
                    return null;
                }

                if (null == context || null == context.get()) {
                    return null;
                }

                Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getBasicInstance().newCall(request));

                // 201 is the created status; any other code is a failure and its body becomes the
                // error message.
                if (response.code() == 201) {
                    try {
                        // The preference file and key match those AppleMusicPlaylistsTask writes
                        // the full list to, so this keeps that cache in step with the server.
                        SharedPreferences sp = context.get().getSharedPreferences("discogs", Context.MODE_PRIVATE);

                        String storedPlaylists = sp.getString("apple_music_playlists", null);
                        if (null != storedPlaylists) {
                            AppleMusicPlaylist jsonPlaylists = GsonSingleton.getInstance().fromJson(storedPlaylists, AppleMusicPlaylist.class);
                            // The body can be read only once, so each branch reads it exactly
                            // once.
                            AppleMusicPlaylist newPlaylist = GsonSingleton.getInstance().fromJson(response.body().string(), AppleMusicPlaylist.class);
                            // The cached object keeps its other fields and only gains the new data
                            // entries at the end of its list.
                            jsonPlaylists.getData().addAll(newPlaylist.getData());
                            sp.edit().putString("apple_music_playlists", GsonSingleton.getInstance().toJson(jsonPlaylists)).apply();
                        } else {
                            sp.edit().putString("apple_music_playlists", response.body().string()).apply();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return true;
                } else {
                    errorMessage = response.body().string();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return false;
        }

        return null;
    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        // A null argument stays null, and the string concatenation above then writes the four
        // letters null between the quotes.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (!isCancelled() && aBoolean != null) {
            if (aBoolean) {
                listener.appleMusicPlaylistCreateSuccess();
            } else {
                listener.appleMusicPlaylistCreateError(errorMessage);
            }
        }

        // Released after the callback so the finished task holds no context.
        context = null;
    }
}

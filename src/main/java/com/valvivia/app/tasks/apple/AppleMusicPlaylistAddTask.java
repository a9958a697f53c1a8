/*
 * Adds one song to a library playlist on the Apple Music API in the background and reports the
 * outcome to a listener on the main thread. doInBackground takes the playlist id and the song id,
 * builds a JSON body naming the song, and posts it with the developer bearer token and the user's
 * music token. Only HTTP 204 counts as success. The Boolean result drives onPostExecute: true
 * calls the success callback, false calls the error callback with the stored status message, and
 * null (cancellation or a lost context) calls neither.
 */
package com.valvivia.app.tasks.apple;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Headers;
import okhttp3.Response;

import com.valvivia.app.misc.applemusic.AppleMusicService;
import com.valvivia.app.misc.applemusic.TokenProvider;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppleMusicPlaylistAddTask extends AsyncTask<String, String, Boolean> {

    public interface AppleMusicPlaylistAddListener {
        void appleMusicPlaylistAddSuccess();

        void appleMusicPlaylistAddError(String message);
    }

    /**
     * Called only from onPostExecute, so its callbacks run on the main thread.
     */
    private AppleMusicPlaylistAddListener listener;

    /**
     * Written on the background thread from the HTTP status message and read later in
     * onPostExecute; it stays null when an exception caused the false result.
     */
    private String errorMessage;

    /**
     * Held weakly so a pending task does not keep an activity alive; each step re-checks it and
     * gives up with null once it has been cleared.
     */
    private WeakReference<Context> context;

    public AppleMusicPlaylistAddTask(AppleMusicPlaylistAddListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    @Override
    protected Boolean doInBackground(String[] strings) {
        if (!isCancelled() && context != null && context.get() != null) {
            try {

                // strings[0] = playlistId
                // strings[1] = appleMusicTrackId

                String json = "{\"data\":[{\"id\":\"" + strings[1] + "\",\"type\":\"songs\"}]}";

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer " + AppleMusicService.getJwtBearer(context.get()));
                headers.put("Music-User-Token", new TokenProvider(context.get()).getUserToken());

                Request request =
                        new Request.Builder()
                                .url("https://api.music.apple.com/v1/me/library/playlists/" + strings[0] + "/tracks")
                                .headers(Headers.of(headers))
                                .post(RequestBody.create(json, MediaType.parse("application/json; charset=utf-8")))
                                .build();

                // Re-checked after building the request, because the token lookups above may take
                // time and the task may have been cancelled or the context collected meanwhile.
                if (isCancelled()) {
                    return null;
                }

                if (null == context || null == context.get()) {
                    return null;
                }

                // Synchronous call through the shared client, wrapped by Firebase performance
                // monitoring; an IO failure falls through to the catch below and gives false.
                Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getBasicInstance().newCall(request));

                // Any other status, including other 2xx codes, is treated as failure.
                if (response.code() == 204) {
                    response.close();
                    return true;
                } else {
                    errorMessage = response.message();
                    response.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return false;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (!isCancelled() && aBoolean != null) {
            if (aBoolean) {
                listener.appleMusicPlaylistAddSuccess();
            } else {
                listener.appleMusicPlaylistAddError(errorMessage);
            }
        }

        // Dropped so the finished task holds no reference to the context.
        context = null;
    }
}

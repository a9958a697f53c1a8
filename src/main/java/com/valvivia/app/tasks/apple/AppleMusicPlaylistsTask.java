/*
 * Fetches the user's library playlists from the Apple Music API and caches the raw JSON reply in
 * shared preferences under the key that AppleMusicPlaylistCreateTask later appends to. A
 * successful response stores the body and yields true, an error status or an exception yields
 * false, and cancellation or a lost context yields null. onPostExecute calls the success or error
 * callback for true or false, and calls neither for null or a cancelled task.
 */
package com.valvivia.app.tasks.apple;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Headers;

import com.valvivia.app.misc.applemusic.AppleMusicService;
import com.valvivia.app.misc.applemusic.TokenProvider;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppleMusicPlaylistsTask extends AsyncTask<String, String, Boolean> {

    public interface AppleMusicPlaylistListener {
        void appleMusicPlaylistSuccess();

        void appleMusicPlaylistError();
    }

    private AppleMusicPlaylistListener listener;

    /**
     * Weak so the pending task does not keep an activity alive.
     */
    private WeakReference<Context> context;

    public AppleMusicPlaylistsTask(AppleMusicPlaylistListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    @Override
    protected Boolean doInBackground(String[] strings) {
        if (!isCancelled() && context != null && context.get() != null) {
            try {

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer " + AppleMusicService.getJwtBearer(context.get()));
                headers.put("Music-User-Token", new TokenProvider(context.get()).getUserToken());

                Request request =
                        new Request.Builder()
                                .url("https://api.music.apple.com/v1/me/library/playlists")
                                .headers(Headers.of(headers))
                                .get()
                                .build();

                // A single combined check after the token lookups, which may take time while the
                // task is cancelled or the context collected.
                if (isCancelled() || null == context || null == context.get()) {
                    return null;
                }

                Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getBasicInstance().newCall(request));

                // Only a successful response body is stored; an error status or an exception yields
                // false.
                if (!response.isSuccessful()) {
                    response.close();
                    return false;
                }
                String responseString = response.body().string();
                // Overwrites the whole cached list. apply updates the in-memory preferences at
                // once and writes to disk later, so readers in this process see the new value when
                // the success callback runs.
                context.get().getSharedPreferences("discogs", Context.MODE_PRIVATE).edit().putString("apple_music_playlists", responseString).apply();

                return true;

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // For a cancelled task or a null result neither callback fires and the method returns
        // here.
        if (isCancelled() || aBoolean == null) {
            return;
        }

        if (aBoolean) {
            listener.appleMusicPlaylistSuccess();
        } else {
            listener.appleMusicPlaylistError();
        }

        context = null;
    }
}

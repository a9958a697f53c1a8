/*
 * Fetches the user's storefront from the Apple Music API and stores the raw JSON reply in shared
 * preferences under "apple_music_storefront". It has no listener, and the task's result is null on
 * every path, so callers learn the outcome only through the stored value. Cancellation or a
 * cleared context before the call skips the request. An error status or an exception leaves any
 * earlier stored value in place.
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

public class AppleMusicStorefrontTask extends AsyncTask<String, String, String> {

    /**
     * Weak so the task does not keep an activity alive.
     */
    private WeakReference<Context> context;

    public AppleMusicStorefrontTask(Context context) {
        this.context = new WeakReference<>(context);
    }

    @Override
    protected String doInBackground(String[] strings) {
        if (!isCancelled() && context != null && context.get() != null) {
            try {

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer " + AppleMusicService.getJwtBearer(context.get()));
                headers.put("Music-User-Token", new TokenProvider(context.get()).getUserToken());

                Request request =
                        new Request.Builder()
                                .url("https://api.music.apple.com/v1/me/storefront")
                                .headers(Headers.of(headers))
                                .get()
                                .build();

                // Checked after building the request because the token lookups can be slow.
                if (isCancelled()) {
                    return null;
                }

                if (null == context || null == context.get()) {
                    return null;
                }

                Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getBasicInstance().newCall(request));

                // Only a successful response body replaces the stored value. On an error status or
                // an exception nothing is stored.
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                String responseString = response.body().string();
                // Uses the same preference file as the playlist tasks; apply updates memory at
                // once and writes to disk later.
                context.get().getSharedPreferences("discogs", Context.MODE_PRIVATE).edit().putString("apple_music_storefront", responseString).apply();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // The base implementation does nothing with the null result; only clearing the reference
        // below has an effect.
        super.onPostExecute(s);

        context = null;
    }
}

/*
 * Requests an access token from Spotify's accounts service with a client-credentials grant, off
 * the main thread, and hands it to a listener. Two values from StaticValues, each passed through
 * StringUtils.decode, are joined with a colon and Base64-encoded as the Basic credentials. The
 * response body is first read as a SpotifyError; a present error description becomes message and
 * ends the task, otherwise the body is parsed as SpotifyAuth. onPostExecute sends a null result to
 * spotifyAuthError with message and a non-null one to spotifyAuthComplete.
 */
package com.valvivia.app.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.media.spotify.SpotifyAuth;
import com.valvivia.app.objects.media.spotify.SpotifyError;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.EOFException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class SpotifyAuthTask extends AsyncTask<String,Integer,SpotifyAuth> {
    public interface SpotifyAuthListener {
        void spotifyAuthComplete(SpotifyAuth spotifyAuth);
        void spotifyAuthError(String error);
    }

    private WeakReference<Context> context;
    private SpotifyAuthListener listener;
    /**
     * Text passed to spotifyAuthError; it stays null when the SpotifyAuth parse fails, because
     * that path returns without setting it.
     */
    private String message;

    public SpotifyAuthTask(Context context, SpotifyAuthListener listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    protected SpotifyAuth doInBackground(String... strings) {
        if (!isCancelled() && context != null && context.get() != null) {
            Response response = null;
            try {
                // Client credentials token request
                Map<String, String> spotify_headers = new HashMap<>();
                // NO_WRAP keeps the encoding on one line; the default flags append a newline that
                // would break the header value.
                spotify_headers.put("Authorization", "Basic " + Base64.encodeToString((StringUtils.decode(StaticValues.sC) + ":" + StringUtils.decode(StaticValues.sS)).getBytes(), Base64.NO_WRAP));
                spotify_headers.put("Content-Type", "application/x-www-form-urlencoded");
                FormBody formBody = new FormBody.Builder()
                        .add("grant_type","client_credentials")
                        .build();
                Request request = new Request.Builder()
                        .url("https://accounts.spotify.com/api/token")
                        .headers(Headers.of(spotify_headers))
                        .post(formBody)
                        .build();
                // Last cancellation check before the blocking network call.
                if (isCancelled() || context == null || context.get() == null) return null;
                // The Firebase Performance wrapper times the synchronous OkHttp call.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getBasicInstance().newCall(request));
                // The body can be read only once, so the text is kept and parsed twice below.
                String result = response.body().string();
                try {
                    // Gson ignores fields it doesn't know, so a token reply parses into a
                    // SpotifyError with a null description; only a present description counts as
                    // failure.
                    SpotifyError spotifyError = GsonSingleton.getInstance().fromJson(result, SpotifyError.class);
                    if (spotifyError != null && spotifyError.getError_description() != null) {
                        message = spotifyError.getError_description();
                        return null;
                    }
                }   catch (Exception e)  {
                    e.printStackTrace();
                }
                try {
                    return GsonSingleton.getInstance().fromJson(result, SpotifyAuth.class);
                } catch (Exception e)  {
                    return null;
                }
            } catch (EOFException | SSLException | UnknownHostException | SocketException e) {
                message = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } catch (IOException e) {
                // This branch sets message and falls through to the final return null.
                message = "Discogs connection was interrupted";
            } catch (Exception e) {
                e.printStackTrace();
                message = e.getMessage();
                return null;
            }  finally {
                // Closing the body releases the connection even after an early return or
                // exception.
                if  (response != null)  {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(SpotifyAuth result) {
        if (!isCancelled()) {
            if (result == null) {
                listener.spotifyAuthError(message);
            }   else {
                listener.spotifyAuthComplete(result);
            }
        }
        // Releases the context once the result is delivered.
        context = null;
    }
}

/*
 * Sets a rating by sending a PUT with {"rating": n} to the given URL, where n is the first Integer
 * passed to execute. On a 200, 201 or 204 reply it hands that same value back to the listener.
 * Non-success codes and exceptions both return null. onPostExecute reports a null result through
 * ratingError with the text in message. A cancelled task calls neither listener method.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import org.json.JSONObject;

/**
 * The result is the rating that was sent, or null on any failure.
 */
public class RatingTask extends AsyncTask<Integer, Integer, Integer> {

    private RatingListener listener;
    /**
     * Weak so the Activity is not held by the running request; set to null after delivery.
     */
    private WeakReference<Context> context;
    private String postURL;
    private String message;

    public interface RatingListener {
        void ratingComplete(Integer rating);
        void ratingError(String message);
    }

    public RatingTask(RatingListener listener, Context activityContext, String postURL) {
        this.listener = listener;
        this.context = new WeakReference<>(activityContext);
        this.postURL = postURL;
    }

    @Override
    protected Integer doInBackground(Integer[] params) {

        try {
            // Create header map and add headers
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            // A call to execute(4) sends the body {"rating":4}.
            JSONObject jsonObject = new JSONObject().put("rating", params[0]);

            Request request = new Request.Builder()
                    .url(postURL)
                    .headers(Headers.of(headers))
                    .put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                    .build();

            // Blocking call on the worker thread, timed by the Firebase wrapper around the shared
            // client.
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            int httpStatusCode = response.code();
            // Only the status code is needed, so the response is closed at once to free the
            // connection.
            response.close();

            // The value passed back is the request's own rating, not anything read from the reply.
            if (httpStatusCode == HttpsURLConnection.HTTP_OK || httpStatusCode == HttpsURLConnection.HTTP_CREATED || httpStatusCode == HttpsURLConnection.HTTP_NO_CONTENT)
                return params[0];
            else
                return null;

        } catch (EOFException | SocketException | UnknownHostException e) {
            // DNS failures, socket errors and streams cut short all map to the no-network text.
            message = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // A closed-by-peer handshake gets the TLS string resource if the context is still
            // alive; other SSL failures read as no network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                message = ctx.getString(R.string.message_tls);
            else
                message = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (Exception e){
            e.printStackTrace();
            // Falls back to the exception text, which may be null.
            message = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer rating) {
        if (!isCancelled()) {
            // Null covers both non-success status codes and exceptions.
            if (rating == null)
                listener.ratingError(message);
            else
                listener.ratingComplete(rating);
        }

        // Releases the context reference after the callback.
        context = null;
    }
}

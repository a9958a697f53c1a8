/*
 * Sends a DELETE to the given URL on a background thread and reports success when the server
 * answers 200 or 204. doInBackground returns true on success. It returns false for any other
 * status code. After an exception it returns null and leaves readable text in message.
 * onPostExecute then maps true to ratingDeleteComplete and both false and null to
 * ratingDeleteError, unless the task was cancelled.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.Request;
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

public class RatingDeleteTask extends AsyncTask<Integer, Integer, Boolean> {

    private RatingDeleteListener listener;
    /**
     * Weak so the Activity can be collected during the request; cleared in onPostExecute.
     */
    private WeakReference<Context> context;
    private String postURL;
    private String message;

    public interface RatingDeleteListener {
        void ratingDeleteComplete();
        void ratingDeleteError(String message);
    }

    public RatingDeleteTask(RatingDeleteListener listener, Context activityContext, String postURL) {
        this.listener = listener;
        this.context = new WeakReference<>(activityContext);
        this.postURL = postURL;
    }

    @Override
    protected Boolean doInBackground(Integer[] params) {

        try {

            // Create header map and add headers
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent comes from the app's string resources, so the context must still be
            // alive here.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(postURL)
                    .headers(Headers.of(headers))
                    .delete()
                    .build();

            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            int httpStatusCode = response.code();
            // The body is never read, so the response is closed right after taking the status
            // code, which releases the connection.
            response.close();

            // A 204 reply returns true; a 404 reply returns false and ends in the error callback.
            if (httpStatusCode == HttpsURLConnection.HTTP_OK || httpStatusCode == HttpsURLConnection.HTTP_NO_CONTENT) {
                return true;
            } else {
                return false;
            }

        } catch (EOFException | SocketException | UnknownHostException e) {
            // DNS failures, socket errors and streams cut short all get the same no-network text.
            message = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // A peer closing the connection gets the TLS string resource while the context
            // survives; other SSL failures read as no network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                message = ctx.getString(R.string.message_tls);
            else
                message = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (Exception e){
            e.printStackTrace();
            // Uses the exception's own text, which may be null.
            message = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!isCancelled()) {
            // Both null and false lead to ratingDeleteError; only true reaches
            // ratingDeleteComplete.
            if (result == null)
                listener.ratingDeleteError(message);
            else if (result)
                listener.ratingDeleteComplete();
            else
                listener.ratingDeleteError(message);
        }

        // Drops the context reference after delivery.
        context = null;
    }
}

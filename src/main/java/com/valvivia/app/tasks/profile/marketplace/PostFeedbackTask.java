/*
 * Posts a rating and a comment as a JSON object to the URL passed as the first execute argument,
 * and reports whether the server accepted them. doInBackground builds and sends the request on a
 * background thread; it returns true only for a 204 reply, and otherwise returns null with any
 * error text left in a field. onPostExecute turns that into a completion or error callback on the
 * main thread, then drops the context.
 */
package com.valvivia.app.tasks.profile.marketplace;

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
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public class PostFeedbackTask extends AsyncTask<String, Integer, Boolean> {
    private String rating;
    private String comment;
    private PostFeedbackListener listener;
    private String newMessageText = "";
    private String errorMessage;
    /**
     * Held weakly so a pending task does not keep the caller's context alive.
     */
    private WeakReference<Context> context;

    public PostFeedbackTask(PostFeedbackListener listener, Context context, String rating, String comment) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.rating = rating;
        this.comment = comment;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            // JSONObject quotes and escapes both values itself, so no manual escaping is needed.
            // Both are sent as JSON strings, the rating included.
            JSONObject json = new JSONObject();
            json.put("rating", rating);
            json.put("comment", comment);
            Request request = new Request.Builder().url(params[0]).headers(Headers.of(headers)).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())).build();
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // Only the status matters, so the response is closed at once to release the
            // connection. The status code stays readable after closing.
            response.close();
            // Any other status falls through to return null without setting errorMessage, so the
            // listener's error callback receives null in that case.
            if (response.code() == 204) {
                return true;
            }
        } catch (MalformedJsonException | JsonSyntaxException e) {
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // The TLS-specific string applies only to this exact exception message and only while
            // the context still exists. Otherwise the generic network text is used.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            if (newMessageText != null && (newMessageText.contains("Your browser didn't send a complete request in time.") || newMessageText.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                // The exception's message may be null, and in that case the error callback
                // receives null.
                errorMessage = e.getMessage();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!isCancelled()) {
            // Null means a failure was caught or the status was not 204. doInBackground never
            // returns false, but false would be handled the same way.
            if (result == null || !result) {
                listener.postFeedbackListenerError(errorMessage);
            } else {
                listener.postFeedbackListenerComplete();
            }
        }
        // Cleared after the callback so the finished task keeps no context reference.
        this.context = null;
    }

    public interface PostFeedbackListener {
        void postFeedbackListenerComplete();

        void postFeedbackListenerError(String error);
    }
}

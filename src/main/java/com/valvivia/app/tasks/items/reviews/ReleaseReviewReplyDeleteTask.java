/*
 * Deletes a review reply with an HTTP DELETE on a background thread and reports the outcome to a
 * listener. doInBackground stores the URL from its first parameter and calls getObject. getObject
 * builds the headers, runs the request through the shared OkHttp client wrapped by Firebase
 * performance tracing, and maps the status code to a result, keeping any failure text in the
 * errorMessage field. onPostExecute then reads that result and field on the main thread to pick
 * the listener callback, and finally drops the context reference.
 */
package com.valvivia.app.tasks.items.reviews;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * Asynchronously deletes a reply to a release review
 *
 */

public class ReleaseReviewReplyDeleteTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * Held strongly and called only from onPostExecute, and only when the task was not cancelled.
     */
    private ReleaseReviewListener listener;
    /**
     * Held weakly so the task does not keep a closed screen alive; it is checked before and after
     * the network call.
     */
    private WeakReference<Context> context;
    private String url;

    /**
     * Written while the request is handled and read by onPostExecute; it stays null on success.
     */
    private String errorMessage;

    public ReleaseReviewReplyDeleteTask(ReleaseReviewListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Logs the request URL under a rate-limit analytics event; any exception from logging is
     * swallowed so the 429 branch still returns its message.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for status 200, false when handling the status throws, and null in every
     * other case, including cancellation; onPostExecute treats both null and false as failure.
     */
    protected Boolean getObject() {


        // The context field itself is set to null once onPostExecute has run.
        if (isCancelled() || context == null || context.get() == null)
            return null;

        Response response = null;



        try {
            // Set headers
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            headers.put("Accept", "application/vnd.discogs.v2.html+json");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .delete()
                    .build();

            // A synchronous call, so it blocks the worker thread until the response or an
            // exception arrives.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // The response body is read so that any server message can be parsed from it
            String responseString = response.body() != null ? response.body().string() : "";

            // Checked again because the call can take long enough for the screen to go away or the
            // task to be cancelled.
            if (isCancelled() || context == null || context.get() == null)
                return null;

            try {
                switch (response.code()) {
                    // Ok, reply deleted
                    case 200:
                        return true;
                    // Over rate limit
                    case 429:

                        // Ok, set error message and generate alert
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                        return null;
                    // Not authenticated
                    case 401:

                        errorMessage = "You\u2019re not allowed to access this resource.";
                        return null;
                    case 404:

                        // Ok, set error message and generate alert
                        errorMessage = "The resource you requested doesn\u2019t exist.";
                        return null;
                    // Any other status
                    default:
                        // Gson yields null for an empty body, so that case ends in the fallback
                        // text, e.g. "Incorrect reply from Discogs server (500)".
                        Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);
                        // A parsed Message whose text is null also falls back to the status text.
                        if (message != null && message.getMessage() != null) {
                            errorMessage = message.getMessage();
                        } else {
                            errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                        }
                        return null;
                }
            } catch (Exception e) {
                // Reached for example when fromJson throws on a non-JSON body in the default
                // branch, giving "Incorrect reply from server (502)" and false.
                e.printStackTrace();
                errorMessage = "Incorrect reply from server (" + response.code() + ")";
                return false;
            }
        } catch (Error e) {
              // Returns at once, so the fallback text at the end of the method is never applied on
              // this path.
              return null;
        } catch (JsonSyntaxException | MalformedJsonException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log("");
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (SocketException | UnknownHostException | InterruptedIOException | EOFException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only a TLS connection closed by the peer gets the dedicated resource message, and
            // only while the context is still alive.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            if (e instanceof DeadObjectException) {
                // A DeadObjectException ends the task with null and sets no message of its own.
                return null;
            }
            e.printStackTrace();
            errorMessage = e.getMessage();
        } finally {
            // Runs on every path, including the returns inside the switch; a null body throws here
            // and is caught.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Covers handlers that leave the message null or empty, such as an exception whose
        // getMessage returns null.
        if (errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        return null;
    }

    @Override
    protected Boolean doInBackground(String[] parameters) {
        // Checked before the URL is stored, so a cancelled task never touches the network.
        if (isCancelled() || context == null || context.get() == null)
            return null;

        // Set new url
        url = parameters[0];

        // Return given object
        return getObject();

    }

    @Override
    protected void onPostExecute(Boolean result) {
        // When cancelled, neither callback runs, but the context is still cleared below.
        if (!isCancelled())
            if (result == null || !result) {
                listener.releaseReviewReplyDeleteError(errorMessage);
            } else {
                listener.releaseReviewReplyDeleteComplete();
            }
        context = null;
    }

    /**
     * Implemented by the caller; an uncancelled run calls exactly one of these methods.
     */
    public interface ReleaseReviewListener {
        void releaseReviewReplyDeleteComplete();
        void releaseReviewReplyDeleteError(String error);
    }
}

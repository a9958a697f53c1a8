/*
 * Sends an HTTP DELETE to a URL on a background thread and tells a ReleaseReviewListener whether
 * it succeeded. doInBackground reads the URL from its first argument and calls getObject.
 * getObject builds headers carrying an app user agent, runs the call through the shared OkHttp
 * client wrapped by Firebase Performance, and maps the result to TRUE or to a failure with
 * errorMessage set. Network, TLS and JSON failures are caught and turned into user-facing
 * messages, and any response body obtained is closed in finally. onPostExecute treats only TRUE as
 * success; null and FALSE both go to the error callback.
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

public class ReleaseReviewDeleteTask extends AsyncTask<String, Integer, Boolean> {

    private ReleaseReviewListener listener;
    private WeakReference<Context> mActivityRef;
    private String url;
    /**
     * Written by getObject on failure paths and read in onPostExecute; it stays null on early
     * returns such as cancellation, a DeadObjectException or an Error.
     */
    private String errorMessage;

    public ReleaseReviewDeleteTask(ReleaseReviewListener listener, Context context) {
        this.listener = listener;
        this.mActivityRef = new WeakReference<>(context);
    }

    protected Boolean doInBackground(final String... params) {

        // Check if task has been cancelled
        if (isCancelled() || mActivityRef == null || mActivityRef.get() == null) {
            return null;
        }

        // execute must be given the URL as its first argument; any further arguments are ignored.
        url = params[0];
        return getObject();
    }

    /**
     * Returns TRUE only for status 200. For other codes it returns null, except FALSE when an
     * unlisted status has a body that can't be parsed.
     */
    protected Boolean getObject() {

        // Check if task has been cancelled
        if (isCancelled() || mActivityRef == null || mActivityRef.get() == null) {
            return null;
        }

        Response response = null;

        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", mActivityRef.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            headers.put("Accept", "application/vnd.discogs.v2.html+json");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .delete()
                    .build();

            // Make the request
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(mActivityRef.get()).newCall(request));

            // Check if task has been cancelled
            if (isCancelled() || mActivityRef == null || mActivityRef.get() == null) {
                return null;
            }

            // Only the status code decides success; a 200 body is never read.
            switch (response.code()) {
                case 200:
                    return Boolean.TRUE;
                case 429:
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    // A rate-limit hit is also logged to analytics with the request URL as its
                    // source.
                    logRateLimitEvent();
                    return null;
                case 401:
                    errorMessage = "You\u2019re not allowed to access this resource.";
                    return null;
                case 404:
                    errorMessage = "The resource you requested doesn\u2019t exist.";
                    return null;
                default:
                    // For unlisted codes the body is parsed as a Message so the server's own text
                    // can be shown; without one the fallback carries the code, e.g. a 500 gives
                    // text ending in "(500)".
                    try {
                        Message message = GsonSingleton.getInstance().fromJson(response.body().string(), Message.class);
                        if (message != null && message.getMessage() != null) {
                            errorMessage = message.getMessage();
                        } else {
                            errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorMessage = "Incorrect reply from server (" + response.code() + ")";
                        return Boolean.FALSE;
                    }
                    return null;
            }

        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log("");
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | java.io.InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (javax.net.ssl.SSLException e) {
            e.printStackTrace();
            Context ctx = mActivityRef.get();
            // Only a TLS failure whose message is exactly "Connection closed by peer" gets the
            // dedicated string resource, and only while the Context is still alive; any other SSL
            // failure gets the no-network text.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // A DeadObjectException returns at once, leaving errorMessage unset.
            if (e instanceof DeadObjectException) {
                return null;
            }
            e.printStackTrace();
            errorMessage = e.getMessage();
        } catch (Error e) {
            return null;
        } finally {
            // Closing the body lets the shared client reuse the connection; finally runs this
            // after the early returns in the switch as well.
            if (response != null) {
                try {
                    response.body().close();
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // If nothing has been specified, set a generic error message
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;
    }

    /**
     * Analytics errors are swallowed so they cannot replace the rate-limit result.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", url);
            Analytics.log("rate_limit_hit", params);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected void onPostExecute(final Boolean result) {

        if (!isCancelled()) {
            // null and Boolean.FALSE are both treated as failure and report errorMessage.
            if (result != null && result) {
                listener.releaseReviewDeleteComplete();
            } else {
                listener.releaseReviewDeleteError(errorMessage);
            }
        }
        // The reference is dropped once the result is delivered; AsyncTask lets an instance
        // execute only once, so it is not needed again.
        mActivityRef = null;
    }

    public interface ReleaseReviewListener {
        void releaseReviewDeleteComplete();
        void releaseReviewDeleteError(String s);
    }
}

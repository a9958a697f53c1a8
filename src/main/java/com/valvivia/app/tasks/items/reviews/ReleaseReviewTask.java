/*
 * Fetches one review over HTTP on a background thread, then hands either the parsed Review or an
 * error string to a listener on the main thread. doInBackground takes the first URL and appends a
 * token query parameter when the user is not logged in. getObject then sends a GET request through
 * a shared OkHttp client wrapped by Firebase performance tracing. getObject turns non-200 codes,
 * known network or outage pages, server JSON messages and exceptions into the errorMessage field,
 * and returns null for each failure. onPostExecute reads that field whenever the result is null,
 * so the background work must set it first.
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
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.search.reviews.Review;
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
 *
 * Task to handle the fetching of a review from the Discogs API
 *
 */
public class ReleaseReviewTask extends AsyncTask<String, Integer, Review> {
    /**
     * Receives the outcome in onPostExecute, and is held strongly, unlike the context.
     */
    private ReleaseReviewListener listener;
    private String url;
    /**
     * Held weakly so a finished screen can be garbage collected; each check that finds it cleared
     * ends the task with a null result.
     */
    private WeakReference<Context> context;
    /**
     * Written on the worker thread and read in onPostExecute when the result is null; AsyncTask
     * runs those two steps in that order.
     */
    private String errorMessage;

    /**
     * Reports a 429 reply to analytics, with the request URL as the source; any failure while
     * logging is printed and swallowed so it cannot change the task's outcome.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", url);
            Analytics.log("rate_limit_hit", params);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    protected Review doInBackground(String[] requestUrls) {

        if (isCancelled()) return null;

        if (context == null || context.get() == null) {
            return null;
        }

        // Only the first URL argument is used; any further arguments are ignored.
        url = requestUrls[0];

        // Requests made while logged out are authorised with the app token
        try {
            if (!RealmService.isLoggedIn() && url != null && !url.contains("&token=")) {
                url += (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
            }
        } catch (Exception ignored) {
            // If the login check throws, the token is appended anyway, as if the user were logged
            // out.
            if (url != null && !url.contains("&token=")) {
                url += (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
            }
        }

        return getObject();
    }

    public ReleaseReviewTask(ReleaseReviewListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     *
     * get a specific review (on separate thread)
     */
    protected Review getObject() {

        // Cancellation and a released context are checked again at each stage, so a task whose
        // screen has gone stops before doing more network or parsing work.
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }

        Response responses = null;
        String responseString = "";

        try {

            final Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is the app's string resource followed by a fixed version suffix.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            headers.put("Accept", "application/vnd.discogs.v2.html+json");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            // A blocking call on this worker thread; the finally block closes the response body on
            // every path.
            responses = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Checked again after the network wait, because the task may have been cancelled or
            // the screen released in the meantime.
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            int code = responses.code();
            // Any status other than 200 becomes an error and a null result. For example, 404 gives
            // the 'doesn't exist' text and 503 gives 'Incorrect reply from Discogs server (503)'.
            if (code != 200) {
                try {
                    if (code == 429) {
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                    } else if (code == 401) {
                        errorMessage = "You’re not allowed to access this resource.";
                    } else if (code == 404) {
                        errorMessage = "The resource you requested doesn’t exist.";
                    } else {
                        errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                    }
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // Reads the whole body into memory, because it is parsed twice: first as a Message,
            // then as a Review.
            responseString = responses.body().string();

            // Known HTML pages from timeouts, WiFi login portals or proxy errors are matched by
            // their text before any JSON parsing, and each gets its own readable message.
            if (responseString == null || responseString.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (responseString.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (responseString.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (responseString.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (responseString.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            try {
                // A body that parses with a non-null message field is treated as an API error
                // rather than a review. A parse failure here is only printed, and the code goes on
                // to parse the body as a Review.
                Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);

                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }
            // A JSON syntax error raised by this parse is handled by the first catch below.
            return GsonSingleton.getInstance().fromJson(responseString, Review.class);

        } catch (MalformedJsonException | JsonSyntaxException json) {

            // The token value is masked before the URL reaches the crash log, so '?token=abc&x=1'
            // is logged as '?token=***&x=1'.
            FirebaseCrashlytics.getInstance().log(url == null ? null : url.replaceAll("token=[^&]*", "token=***"));
            FirebaseCrashlytics.getInstance().log(responseString);
            FirebaseCrashlytics.getInstance().recordException(json);
            errorMessage = "Incorrect reply from Discogs server";

        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException ignored) {

            // Connection-level failures such as timeouts, resets and DNS misses all map to the
            // no-network message.
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        } catch (SSLException ssl) {

            ssl.printStackTrace();

            // Only a TLS connection closed by the peer gets the dedicated TLS message, and only
            // while the context is still held.
            if ("Connection closed by peer".equals(ssl.getMessage())) {
                Context ctx = context.get();
                errorMessage = ctx != null ? ctx.getString(R.string.message_tls)
                        : "No network found. Please make sure you're connected to the internet and try again.";
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }

        } catch (Exception ex) {

            if (ex instanceof DeadObjectException) {
                // Returns straight away, before the default message below is applied.
                return null;
            }

            if (responseString != null) {
                // Maintenance pages found in the body take the place of the exception's own
                // message.
                if (responseString.contains("Your browser didn't send a complete request in time.") ||
                        responseString.contains("Discogs is down for a bit of maintenance.")) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    ex.printStackTrace();
                    errorMessage = ex.getMessage();
                }
            } else {
                ex.printStackTrace();
                errorMessage = ex.getMessage();
            }

        } catch (Error error) {
            // Errors such as OutOfMemoryError end the task with null, skipping the default message
            // below.
            return null;
        } finally {
            if (responses != null) {
                try {
                    // Closing the body releases the connection back to OkHttp on every path,
                    // including early returns.
                    responses.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A fallback so the listener gets text when a failure path set none, for example an
        // exception whose message is null.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;
    }

    @Override
    protected void onPostExecute(Review result) {
        // A cancelled task reports nothing to the listener.
        if (!isCancelled()) {
            if (result == null) {
                listener.releaseReviewError(errorMessage);
            } else {
                listener.releaseReviewComplete(result);
            }
        }

        // Drops the context reference once the result has been delivered.
        context = null;
    }

    /**
     *
     * Callback
     */
    public interface ReleaseReviewListener {
        /**
         * Called on the main thread with the parsed review.
         */
        void releaseReviewComplete(Review response);
        /**
         * Called on the main thread with the error text that getObject built.
         */
        void releaseReviewError(String error);
    }

}

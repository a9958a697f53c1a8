/*
 * Fetches one page of release reviews in the background and hands either the parsed result or an
 * error text to a listener on the main thread. doInBackground takes the request URL as its first
 * parameter and adds a token query parameter for signed-out users. getObject then issues a GET
 * through the shared OkHttp client, screens the body for known failure pages and JSON error
 * messages, and parses it with the shared Gson instance. Failures leave their text in
 * errorMessage, which onPostExecute reads whenever the result is null.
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
import com.valvivia.app.objects.search.reviews.Reviews;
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

public class ReleaseReviewsTask extends AsyncTask<String, Integer, Reviews> {

    /**
     * Held weakly so a destroyed caller can be collected while the request runs; every stage
     * checks it and gives up with null once it is cleared.
     */
    private WeakReference<Context> context;
    private ReleaseReviewsListener listener;
    /**
     * Not used by the request itself; it is only handed back in releaseReviewsComplete so the
     * listener can tell a follow-up page from a first load.
     */
    private boolean fetchMore;
    /**
     * Written by getObject on failure paths and read in onPostExecute; it stays null when the task
     * stops early through cancellation, a lost context, DeadObjectException or an Error.
     */
    private String errorMessage;
    /**
     * The request URL after the token is added; it is also sent to crash logs and the rate-limit
     * event.
     */
    private String url;

    public ReleaseReviewsTask(ReleaseReviewsListener listener, Context context, boolean fetchMore) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fetchMore = fetchMore;
    }


    @Override
    protected Reviews doInBackground(String[] params) {

        if (isCancelled() || context == null || context.get() == null)
            return null;

        // Only the first parameter is read.
        url = params[0];

        try {
            // Signed-out users get the decoded static token appended: a URL without "?" gains
            // "?token=…", while one like ".../reviews?page=2" gains "&token=…".
            if (!RealmService.isLoggedIn() && url != null) {
                if (!url.contains("&token="))
                    url += (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
            }
        } catch (Exception e) {
            // If the login check throws, the code treats the user as signed out and appends the
            // token the same way.
            if (url != null) {
                if (!url.contains("&token="))
                    url += (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
            }
        }

        return getObject();
    }

    @Override
    protected void onPostExecute(Reviews object) {
        // A cancelled task notifies nobody. A null result goes to the error callback with
        // errorMessage, which can be null when the task stopped early.
        if (!isCancelled()) {
            if (object == null)
                listener.releaseReviewsError(errorMessage);
            else
                listener.releaseReviewsComplete(object, fetchMore);
        }

        // Drops the reference so the task holds no context once it has reported.
        context = null;
    }

    /**
     * Both callbacks run on the main thread from onPostExecute, and exactly one of them is called
     * per uncancelled run.
     */
    public interface ReleaseReviewsListener {
        void releaseReviewsComplete(Reviews reviews, boolean fetchMore);

        void releaseReviewsError(String error);
    }


    /**
     * Runs on the background thread. It returns parsed reviews only for HTTP 200 with a body that
     * passes every check below; every other path returns null.
     */
    protected Reviews getObject() {

        if (isCancelled() || context == null || context.get() == null)
            return null;

        Reviews object = null;
        Response response = null;
        String responseBody = "";
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type",
                    "application/x-www-form-urlencoded");
            // The user agent joins a string resource with a fixed suffix, so a live context is
            // needed here.
            headers.put("User-Agent", context.get().getResources()
                    .getString(R.string.user_agent_title) + "/2.39.8");
            headers.put("Accept", "application/vnd.discogs.v2.html+json");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get().build();

            // Executed synchronously through the Firebase Performance wrapper so the call is
            // timed; network failures surface as the exceptions caught below.
            response = FirebasePerfOkHttpClient.execute(
                    OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Rechecked after the blocking call, since the task may be cancelled or the context
            // lost while waiting.
            if (isCancelled() || context == null || context.get() == null)
                return null;

            switch (response.code()) {
                case 200: // All good

                    if (isCancelled() || context == null || context.get() == null)
                        return null;

                    responseBody = response.body().string();

                    // A 200 reply can still carry an HTML page instead of JSON; these substring
                    // checks turn known pages into readable messages before any parsing.
                    if (responseBody == null || responseBody.equals("")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else if (responseBody.contains("Your browser didn't send a complete request in time")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else if (responseBody.contains("but your current web browser is not supported on this WiFi network")) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        return null;
                    } else if (responseBody.contains("cf-error-details")) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        return null;
                    } else if (responseBody.contains("408 Request Time-out")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else {
                        try {
                            // An error can arrive as a JSON object with a message field, and if
                            // that field is set the body is treated as an error. A body that fails
                            // to parse as Message is only printed and left for the Reviews parse.
                            Message message = GsonSingleton.getInstance().fromJson(responseBody, Message.class);
                            if (message != null && message.getMessage() != null) {
                                if (message.getMessage().contains("You are not allowed to view this resource"))
                                    errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                else
                                    errorMessage = message.getMessage();

                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (isCancelled() || context == null || context.get() == null)
                        return null;

                    // A body that is not valid Reviews JSON throws JsonSyntaxException, which is
                    // caught below and reported together with the URL and body.
                    object = GsonSingleton.getInstance().fromJson(responseBody, Reviews.class);
                    return object;

                case 401:
                    errorMessage = "You’re not allowed to access this resource.";
                    return null;
                case 404:
                    errorMessage = "The resource you requested doesn’t exist.";
                    return null;
                // Rate limiting is also reported to analytics with the request URL.
                case 429:
                    errorMessage = "Too many requests have been sent within a given time span." +
                            " Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                default:
                    errorMessage = "Incorrect reply from Discogs server (" + response.code() +
                            ")";
                    return null;
            }
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The URL and raw body are attached as log lines before the exception so the failing
            // reply can be inspected.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(responseBody);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            String message = e.getMessage();
            Context ctx = context == null ? null : context.get();
            // Only a peer-closed TLS connection with a live context gets the dedicated TLS text;
            // other SSL errors read as offline.
            if ("Connection closed by peer".equals(message) && ctx != null)
                errorMessage = ctx.getString(R.string.message_tls);
            else
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (Exception e) {
            // errorMessage is left untouched here, so the listener may receive null.
            if (e instanceof DeadObjectException) {
                // The remote process is gone; return without an error message
                return null;
            } else {
                // A failure after the body was read may still be a maintenance page; otherwise the
                // exception's own text becomes the message.
                if (responseBody != null) {
                    if (responseBody.contains("Your browser didn't send a complete request in time.")) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\n" +
                                "We hope to restore services as soon as possible.\n\n" +
                                "Sorry for the inconvenience";
                    } else if (responseBody.contains("Discogs is down for a bit of maintenance.")) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\n" +
                                "We hope to restore services as soon as possible.\n\n" +
                                "Sorry for the inconvenience";
                    } else {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    }
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            }
        } catch (Error ignored) {
            // Errors are swallowed without setting a message.
            return null;
        } finally {
            // The body is closed on every path, including successful parsing, which releases the
            // connection back to the client.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Ensures a non-empty message for every path that falls through to here, including an
        // exception whose message is null.
        if (errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        return null;
    }


    /**
     * ---------------------------
     * Analytics
     * ---------------------------
     */

    private void logRateLimitEvent() {
        // Analytics failures are printed and swallowed so they never change the task's result.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Fetches one page of review replies from a URL on a background thread and delivers either the
 * parsed Reviews or an error message to a listener on the UI thread. doInBackground takes the
 * first argument as the URL, adds a token query parameter when the user is not logged in, and
 * hands off to getObject. getObject performs a GET, turns status codes and recognised non-JSON
 * pages into messages, and parses the JSON body. The url and errorMessage fields are written on
 * the background thread and read afterwards by onPostExecute and the rate-limit logger. The
 * context is held weakly and rechecked between steps, so a collected context or a cancelled task
 * yields null.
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

public class ReleaseReviewRepliesTask extends AsyncTask<String, Integer, Reviews> {

    /**
     * For each run that is not cancelled, exactly one of these callbacks fires; fetchMore is
     * passed back unchanged from the constructor.
     */
    public interface ReleaseReviewRepliesListener {
        void releaseReviewRepliesComplete(Reviews reviews, boolean fetchMore);
        void releaseReviewRepliesError(String errorMessage);
    }

    /**
     * Set on failure paths and read by onPostExecute when the result is null; cancellation,
     * DeadObjectException and Error return null without setting it.
     */
    private String errorMessage;
    /**
     * Holds the request URL after doInBackground may have appended a token; it is also written to
     * Crashlytics and analytics logs.
     */
    private String url;
    private ReleaseReviewRepliesTask.ReleaseReviewRepliesListener listener;
    private WeakReference<Context> context;
    /**
     * Not used by the request itself, only echoed to releaseReviewRepliesComplete.
     */
    private boolean fetchMore;


    public ReleaseReviewRepliesTask(ReleaseReviewRepliesTask.ReleaseReviewRepliesListener listener, Context context, boolean fetchMore) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fetchMore = fetchMore;
    }

    /**
     * Tags the rate-limit event with the requested url; any failure is swallowed so logging cannot
     * change the 429 outcome.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", url);
            Analytics.log("rate_limit_hit", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns Reviews only for a 200 reply whose body passes every check below; every other path
     * returns null.
     */
    protected Reviews getObject() {
        // The context is needed for the user-agent string and the HTTP client, so the task stops
        // here if it is already gone.
        if (isCancelled() || context == null || context.get() == null)
            return null;

        Response response = null;
        String json = "";

        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");

            // The user agent is a string resource followed by a fixed version suffix.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            headers.put("Accept", "application/vnd.discogs.v2.html+json");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            // The call runs synchronously and blocks this background thread until a response or an
            // exception arrives.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));


            // Rechecked because the network call may take long enough for the caller to cancel or
            // the context to be collected.
            if (isCancelled() || context == null || context.get() == null)
                return null;

            // Only 200 continues; for example a 503 becomes "Incorrect reply from Discogs server
            // (503)".
            int code = response.code();
            if (code == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (code == 401) {
                errorMessage = "You\u2019re not allowed to access this resource.";
                return null;
            } else if (code == 404) {
                errorMessage = "The resource you requested doesn\u2019t exist.";
                return null;
            } else if (code != 200) {
                errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                return null;
            }

            if (isCancelled() || context == null || context.get() == null)
                return null;

            // Reads the whole body into memory; the finally block closes it afterwards.
            json = response.body().string();

            if (json == null || json.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // These substrings match HTML pages from proxies, captive portals or timeouts rather
            // than API JSON, so they get specific messages instead of a parse error.
            if (json.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            if (json.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            if (json.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            if (json.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // A 200 body that parses as a Message with a non-null message is treated as an API
            // error; a failed parse here is ignored so the Reviews parse still runs.
            try {
                Message message = GsonSingleton.getInstance().fromJson(json, Message.class);
                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isCancelled() || context == null || context.get() == null)
                return null;

            // A syntax error from this parse is caught below, and the url and raw body are logged
            // with it.
            return GsonSingleton.getInstance().fromJson(json, Reviews.class);

        } catch (MalformedJsonException | JsonSyntaxException jsonSyntaxException) {
            // The url and body are logged before recording the exception so the report carries the
            // failing payload.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(json);
            FirebaseCrashlytics.getInstance().recordException(jsonSyntaxException);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (InterruptedIOException | SocketException | UnknownHostException exception) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();

            // The context may already be collected, so the TLS resource message is used only when
            // it is still present and the message matches exactly.
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                errorMessage = ctx.getString(R.string.message_tls);
            else
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (EOFException eofException) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (Exception e) {
            // Returns at once, leaving errorMessage unset.
            if (e instanceof DeadObjectException) {
                return null;
            } else {
                // json still holds the body if the exception came after it was read, so a
                // maintenance page is reported as such.
                if (json != null && (json.contains("Your browser didn't send a complete request in time.") ||
                        json.contains("Discogs is down for a bit of maintenance."))) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    // getMessage may return null; the fallback below then supplies the no-network
                    // text.
                    errorMessage = e.getMessage();
                }
            }
        } catch (Error e) {
            // Errors end the task without setting a message
            return null;
        } finally {
            if (response != null) {
                try {
                    // Closing in finally releases the connection on every path, including the
                    // early returns above.
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Ensures every path that reaches here reports a non-empty message.
        if (errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        return null;
    }

    @Override
    protected Reviews doInBackground(String... params) {
        if (isCancelled() || context == null || context.get() == null)
            return null;

        // Callers must pass the URL as the first argument; other arguments are ignored.
        url = params[0];

        // For example, a url ending in "?page=2" gains "&token=…", while a url with no query gains
        // "?token=…".
        try {
            // Logged-out requests need a token. It is added only when none is present, after
            // any query the url already carries. If the login check throws, the user is treated
            // as logged out.
            if (!RealmService.isLoggedIn() && url != null && !url.contains("&token="))
                url += (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
        } catch (Exception e) {
            if (url != null && !url.contains("&token="))
                url += (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT); //token needed not logged in
        }

        return getObject();
    }

    @Override
    protected void onPostExecute(Reviews reviews) {
        // A cancelled task calls neither callback.
        if (!isCancelled()) {
            if (reviews == null)
                listener.releaseReviewRepliesError(errorMessage);
            else
                listener.releaseReviewRepliesComplete(reviews, fetchMore);
        }

        // Drops the reference so the finished task keeps nothing tied to the context.
        context = null;
    }
}

/*
 * Fetches a page of a label's releases over HTTP on a background thread and passes either the
 * parsed result or a user-facing error text to a listener on the main thread. doInBackground takes
 * the URL from its first parameter and may add a token query parameter. It then calls getObject,
 * which sends the request and maps status codes, known error pages and JSON error messages to
 * errorMessage; otherwise it parses the body. The url and errorMessage fields link these steps, so
 * getObject needs doInBackground to set url first. onPostExecute reads errorMessage whenever the
 * result is null.
 */
package com.valvivia.app.tasks.items;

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
import com.valvivia.app.objects.search.label.LabelReleaseResult;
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
 * An AsyncTask instance runs only once; fetchMore is never read here and is passed back unchanged
 * to labelReleasesComplete.
 */
public class LabelReleasesTask extends AsyncTask<String, String, LabelReleaseResult> {

    private String url;
    private LabelReleasesListener listener;
    /**
     * Written on the worker thread and read in onPostExecute; it only matters when the result is
     * null.
     */
    private String errorMessage;
    /**
     * Held weakly so the Context can be collected while the request runs; each stage checks it and
     * returns null once it is gone.
     */
    private WeakReference<Context> context;
    private boolean fetchMore;

    public LabelReleasesTask(LabelReleasesListener listener, Context context, boolean fetchMore) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fetchMore = fetchMore;
    }

    /**
     * Analytics failures are only printed, so they never replace the rate-limit message that is
     * already set.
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
     * Returns null on every failure path, usually after setting errorMessage; cancellation and a
     * lost context return null without any text.
     */
    protected LabelReleaseResult getObject() {
        if (isCancelled()) return null;
        if (context == null || context.get() == null) return null;
        String a = "";
        Response response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Request request = new Request.Builder().url(url).headers(Headers.of(headers)).get().build();
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // The same cancel and context checks come after each blocking step, so an abandoned
            // task stops before doing more work.
            if (isCancelled()) return null;
            if (context == null || context.get() == null) return null;
            // Only 200 goes on to reading the body; for example, a 503 sets the message ending in
            // "(503)" and returns.
            switch (response.code()) {
                case 200:
                    break;
                case 401:
                    errorMessage = "You\u2019re not allowed to access this resource.";
                    return null;
                case 404:
                    errorMessage = "The resource you requested doesn\u2019t exist.";
                    return null;
                case 429:
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                default:
                    errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                    return null;
            }
            if (isCancelled()) return null;
            if (context == null || context.get() == null) return null;
            // The whole body is kept in `a` so the catch blocks below can log or inspect it.
            a = response.body().string();
            if (isCancelled()) return null;
            if (context == null || context.get() == null) return null;
            // Some failures arrive as a 200 carrying an HTML page instead of JSON; these substring
            // checks turn known pages into network messages before any parsing.
            if (a == null || a.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (a.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (a.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (a.contains("cf-error-details")){
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (a.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (isCancelled()) return null;
            else if (context == null || context.get() == null) return null;

            // Parsed as a Message first: any reply whose message field is non-null is treated as
            // an error, while a release payload without that field gives null and falls through.
            // Parse failures here are only printed, so they never block the second parse.
            try {
                Message message = GsonSingleton.getInstance().fromJson(a, Message.class);
                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        return null;
                    } else {
                        errorMessage = message.getMessage();
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isCancelled()) return null;
            if (context == null || context.get() == null) return null;
            return GsonSingleton.getInstance().fromJson(a, LabelReleaseResult.class);

        } catch (MalformedJsonException | JsonSyntaxException je) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(a);
            FirebaseCrashlytics.getInstance().recordException(je);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | UnknownHostException | SocketException | InterruptedIOException oe) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException oe) {
            oe.printStackTrace();
            Context ctx = context.get();
            // Only an SSLException whose message is exactly "Connection closed by peer" gets the
            // TLS string, and only while a Context is still available to read it.
            if ("Connection closed by peer".equals(oe.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Returns with no text, so doInBackground supplies its default message.
            if (e instanceof DeadObjectException) {
                return null;
            }
            // `&&` binds tighter than `||`, so each side carries its own null check on `a`.
            if (a != null && a.contains("Your browser didn't send a complete request in time.") || (a != null && a.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Errors end the request without a message; doInBackground supplies the default one
            return null;
        } finally {
            // The body is closed on every path, including early returns, so the connection is
            // released; failures to close are only printed.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // For example, an exception whose getMessage() is null leaves errorMessage null, and this
        // replaces it with the default text.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;
    }

    @Override
    protected LabelReleaseResult doInBackground(String... params) {

        if (isCancelled()) return null;
        if (context == null || context.get() == null) return null;

        // getObject reads this field rather than taking a parameter.
        url = params[0];

        try {
            // A token is added only when the user is not logged in and the URL lacks "&token=";
            // for example, ".../releases" becomes ".../releases?token=…" and "...?page=2" becomes
            // "...?page=2&token=…". If the login check throws, the catch adds the token whenever
            // it is missing.
            if (!RealmService.isLoggedIn() && url != null && !url.contains("&token=")) {
                url = url + (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
            }
        } catch (Exception e) {
            if (url != null && !url.contains("&token=")) {
                url = url + (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
            }
        }

        LabelReleaseResult result = getObject();

        // Early returns for cancellation or a lost context leave errorMessage null, so the default
        // text is filled in here.
        if (result == null) {
            if (errorMessage == null)
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        }

        try {
            // params[1] is applied as sorting only when at least three parameters are passed; a
            // two-parameter call keeps the sorting the server returned.
            if (params.length > 2) {
                String newSorting = params[1];
                if (newSorting != null) {
                    result.setSorting(newSorting);
                }
            }
        } catch (Exception e) {
            errorMessage = "Could not set filtering and sorting (null)";
            return null;
        }

        return result;
    }

    @Override
    protected void onPostExecute(LabelReleaseResult result) {
        // At most one callback fires per task, and none after cancellation; the context is dropped
        // in every case.
        if (!isCancelled()) {
            if (result == null) {
                listener.labelReleasesError(errorMessage);
            } else {
                listener.labelReleasesComplete(result, fetchMore);
            }
        }
        context = null;
    }

    /**
     * Both callbacks run on the main thread from onPostExecute; the error text is never null after
     * a non-cancelled failure.
     */
    public interface LabelReleasesListener {
        void labelReleasesComplete(LabelReleaseResult result, boolean fetchMore);
        void labelReleasesError(String error);
    }
}

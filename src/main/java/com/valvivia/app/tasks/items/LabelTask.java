/*
 * Fetches a label as JSON over HTTP on a background thread and hands either the parsed result or a
 * readable error message to a LabelListener on the main thread. doInBackground takes the URL from
 * its first argument, may append a token query parameter, and calls getObject. getObject performs
 * a GET request and turns status codes, known HTML error pages, API message objects and network
 * exceptions into errorMessage; otherwise it parses the body into a Label. onPostExecute then
 * calls labelComplete with a non-null result or labelError with errorMessage. The context is held
 * weakly, and work stops early whenever the task is cancelled or the context has been collected.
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
import com.valvivia.app.objects.search.label.Label;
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
 * The String argument is the request URL, no progress is published, and the result is the parsed
 * Label or null on any failure.
 */
public class LabelTask extends AsyncTask<String, Integer, Label> {
    /**
     * Held weakly so a pending request does not keep its context alive; each stage rechecks that
     * the reference still resolves.
     */
    private WeakReference<Context> context;
    private LabelListener listener;
    /**
     * url is the final request URL after token handling. errorMessage is written on the background
     * thread and read in onPostExecute, and it is the only channel for failure text.
     */
    private String url, errorMessage;

    /**
     * Called from onPostExecute on the main thread; exactly one of the two fires for each run that
     * was not cancelled.
     */
    public interface LabelListener {
        void labelComplete(Label label);
        void labelError(String message);
    }

    public LabelTask(LabelListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Records a rate_limit_hit analytics event with the request URL as its source; a failure here
     * is only printed, so a logging problem never replaces the 429 message.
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

    @Override
    protected Label doInBackground(String... uri) {
        // Returns null without any request if the task was cancelled or the context is gone; only
        // the first vararg is used.
        if (!isCancelled() && context != null && context.get() != null) {
            url = uri[0];
            try {
                // When the user is not logged in, or the login check itself throws, a token is
                // appended with "?token=" unless the URL already contains "&token="; a URL that
                // already contains "&token=" is sent unchanged.
                if (!RealmService.isLoggedIn()) {
                    if (url != null && !url.contains("&token=")) {
                        url = url + "?token=" + StringUtils.decode(StaticValues.pT);
                    }
                }
            } catch (Exception e) {
                if (url != null && !url.contains("&token=")) {
                    url = url + "?token=" + StringUtils.decode(StaticValues.pT);
                }
            }
            return getObject();
        }
        return null;
    }

    /**
     * Returns a Label only for a 200 response whose body is neither a known error page nor an API
     * message object. Other paths return null with errorMessage set, except cancellation, an Error
     * or a DeadObjectException, which return null directly.
     */
    protected Label getObject() {
        String json = "";
        Response response = null;
        if (!isCancelled() && context != null && context.get() != null) {
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                headers.put("Accept", "application/vnd.discogs.v2.html+json");

                Request request = new Request.Builder()
                        .url(url).headers(Headers.of(headers)).get().build();
                // execute blocks this background thread, and wrapping the call lets Firebase
                // Performance record it.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                if (!isCancelled() && context != null && context.get() != null) {
                    // Each listed status maps to a fixed message; any other non-200 code, e.g.
                    // 503, yields "Incorrect reply from Discogs server (503)".
                    switch (response.code()) {
                        case 200:
                            break;
                        case 401:
                            errorMessage = "You’re not allowed to access this resource.";
                            return null;
                        case 404:
                            errorMessage = "The resource you requested doesn’t exist.";
                            return null;
                        case 429:
                            errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                            logRateLimitEvent();
                            return null;
                        default:
                            errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                            return null;
                    }
                } else {
                    return null;
                }
                // Cancellation is checked again before and after reading the body, since the read
                // happens after the status check.
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                json = response.body().string();
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                // Empty bodies and known HTML error pages from proxies or captive portals
                if (json == null || json.equals("")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                } else if (json.contains("Your browser didn't send a complete request in time")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                } else if (json.contains("but your current web browser is not supported on this WiFi network")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                } else if (json.contains("cf-error-details")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                } else if (json.contains("408 Request Time-out")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                try {
                    // A body that deserializes into a Message with non-null text is treated as an
                    // API error. A parse failure here is ignored so the same body is still tried
                    // as a Label below.
                    final Message message = GsonSingleton.getInstance().fromJson(json, Message.class);
                    if (message != null && message.getMessage() != null) {
                        // This permission text is replaced with a fixed message; any other server
                        // message is shown as it is.
                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = message.getMessage();
                        }
                        return null;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (!isCancelled() && context != null && context.get() != null) {
                    return GsonSingleton.getInstance().fromJson(json, Label.class);
                }
                return null;
            } catch (MalformedJsonException | JsonSyntaxException e) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(json);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | UnknownHostException | SocketException | InterruptedIOException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context.get();
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch (Exception e) {
                // A DeadObjectException returns at once and leaves errorMessage unchanged.
                if (e instanceof DeadObjectException) return null;
                // json is still empty if the failure came before the body was read, so the
                // exception message is used. If the body shows a maintenance or incomplete-request
                // page, the maintenance text is used instead.
                if (json != null) {
                    if (!json.contains("Your browser didn't send a complete request in time.")
                            && !json.contains("Discogs is down for a bit of maintenance.")) {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    } else {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    }
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } catch (Error e) {
                return null;
            } finally {
                // The body is closed on every exit path, including the early returns, so the
                // connection can be released.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Reached only after a caught exception; a null or empty message, such as from an
            // exception without text, falls back to the no-network text.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Label result) {
        // A cancelled task delivers no callback at all.
        if (!isCancelled()) {
            if (result == null) {
                listener.labelError(errorMessage);
            } else {
                listener.labelComplete(result);
            }
        }
        // The weak reference is dropped after delivery, so the finished task holds no link to the
        // context.
        if (context != null) {
            context = null;
        }
    }
}

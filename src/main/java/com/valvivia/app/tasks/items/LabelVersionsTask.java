/*
 * Fetches a label's versions list from a server on a background thread and hands either the parsed
 * result or an error text to a listener on the main thread. doInBackground takes the URL and an
 * optional sorting value from the execute arguments, adds a token query parameter when needed,
 * then calls getObject. getObject runs a GET through the shared OkHttp client, turns HTTP codes,
 * known HTML error pages and JSON error replies into text in errorMessage, and otherwise parses
 * the body with Gson. onPostExecute reads errorMessage whenever the result is null, so that field
 * carries every failure between the two threads.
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
import com.valvivia.app.objects.search.label.LabelVersions;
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

public class LabelVersionsTask extends AsyncTask<String, String, LabelVersions> {

    /**
     * For a run that is not cancelled, exactly one of these is called, on the main thread.
     * labelVersionsError can receive null only when the context was already gone as doInBackground
     * started.
     */
    public interface LabelVersionsListener {
        void labelVersionsComplete(final LabelVersions labelVersions, boolean isFetchMore);

        void labelVersionsError(final String error);
    }

    private String errorMessage;
    private String url;

    /**
     * Held weakly so the running task does not keep a screen alive; the repeated get() checks stop
     * work once it is collected.
     */
    private WeakReference<Context> context;
    private LabelVersionsListener listener;

    //<editor-fold defaultstate="collapsed" desc="Programmer Created Constructors">
    public LabelVersionsTask(LabelVersionsListener listener, Context context, boolean isFetchMore) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        // Not read by the task itself; it is only passed back unchanged to labelVersionsComplete.
        this.fetchMore = isFetchMore;
    }
    //</editor-fold>

    private boolean fetchMore;

    @Override
    protected LabelVersions doInBackground(String... params) {
        // Returning here leaves errorMessage null, unlike the later failure paths.
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }
        // The first argument is required; calling execute with no arguments throws here.
        url = params[0];
        try {
            // The token is added only when the URL has no "?token=" or "&token=" yet, and the
            // separator depends on an existing '?': "/labels/1/versions?page=2" becomes
            // "...?page=2&token=...", while "/labels/1/versions" becomes "...?token=...".
            if (!RealmService.isLoggedIn() && url != null && !url.contains("&token=") && !url.contains("?token=")) {
                url += (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
            }
        } catch (Exception e) {
            if (url != null && !url.contains("&token=") && !url.contains("?token=")) {
                url += (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
            }
        }

        LabelVersions labelVersions = getObject();
        if (labelVersions == null) {
            // getObject sets a message on most failures; this default covers its paths that return
            // null without one, such as a DeadObjectException or a thrown Error.
            if (errorMessage == null) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        }
        // Sorting is stored on the parsed object after a successful fetch; if setSorting throws,
        // the fetched result is dropped and an error is reported instead.
        try {
            // Sorting is applied only when at least two params are given and params[1] is
            // non-null.
            if (params.length > 1 && params[1] != null) {
                labelVersions.setSorting(params[1]);
            }
        } catch (Exception e) {
            errorMessage = "Could not set filtering and sorting (null)";
            return null;
        }
        return labelVersions;
    }

    @Override
    protected void onPostExecute(LabelVersions labelVersions) {
        // A cancelled task notifies neither listener method.
        if (!isCancelled()) {
            if (labelVersions == null) {
                listener.labelVersionsError(errorMessage);
            } else {
                listener.labelVersionsComplete(labelVersions, fetchMore);
            }
        }
        context = null;
    }

    /**
     * Sends the full request URL, including any appended token, as the event's source; analytics
     * failures are only printed so they never affect the fetch result.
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
     * Returns the parsed versions, or null with errorMessage set. Cancellation and the context are
     * rechecked after every slow step: the network call, reading the body and each parse.
     */
    protected LabelVersions getObject() {
        if (isCancelled() || context == null || context.get() == null)
            return null;

        Response response = null;
        String converted = "";
        //call the server
        try {

            Map<String, String> params = new HashMap<>();
            params.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is a string resource followed by a fixed version suffix, for example
            // "Title/2.39.8".
            params.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(params))
                    .get()
                    .build();

            // The call is synchronous, which is allowed because this method runs on the AsyncTask
            // worker thread; the Firebase wrapper records timing for the call.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            if (isCancelled() || context == null || context.get() == null)
                return null;

            // Only 200 is accepted. A 429 is also logged to analytics, and any other unlisted
            // code, for example 500, becomes "Incorrect reply from Discogs server (500)".
            int code = response.code();
            if (code == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (code == 401) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            } else if (code == 404) {
                errorMessage = "The resource you requested doesn’t exist.";
                return null;
            } else if (code != 200) {
                errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                return null;
            }

            if (isCancelled() || context == null || context.get() == null)
                return null;

            // The body can be read only once, so it is kept in converted; the Exception handler
            // below also checks it.
            converted = response.body().string();
            if (isCancelled() || context == null || context.get() == null)
                return null;

            // These branches catch HTML pages from networks or proxies before JSON parsing. Each
            // one only sets a message and then falls through to the final return of null.
            if (converted == null || converted.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } else if (converted.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } else if (converted.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            } else if (converted.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            } else if (converted.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

            } else {
                if (isCancelled() || context == null || context.get() == null)
                    return null;

                try {
                    // An API error reply parses as a Message with a non-null text. Any failure in
                    // this attempt is swallowed, so the LabelVersions parse below still runs.
                    Message m = GsonSingleton.getInstance().fromJson(converted, Message.class);
                    if (m != null && m.getMessage() != null) {
                        if (m.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = m.getMessage();
                        }
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isCancelled() || context == null || context.get() == null)
                    return null;

                return GsonSingleton.getInstance().fromJson(converted, LabelVersions.class);
            }
        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(converted);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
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
            // The message is left unset here; doInBackground then supplies its default.
            if (e instanceof DeadObjectException)
                return null;
            // If the failure happened after the body was read, these markers in the body select
            // the maintenance text; otherwise the exception's own message is used.
            if (converted != null && (converted.contains("Your browser didn't send a complete request in time.") || converted.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // errors end the request without setting a message
            return null;
        } finally {
            // The body is closed on every path to release the connection. It was already closed by
            // string() on a normal read, and closing it again has no effect.
            try {
                if (response != null)
                    response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // getMessage() in the generic handler can be null or empty, so this default keeps a
        // message available for onPostExecute.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

}

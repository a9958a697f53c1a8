/*
 * Fetches a user's collection folders over HTTP on a background thread and hands either the parsed
 * Folders or an error text to a listener on the UI thread. doInBackground builds the URL from its
 * first parameter and calls getObject. getObject sends a GET, turns status codes, known network
 * interception pages and API message bodies into errorMessage, and otherwise parses the JSON. The
 * url and errorMessage fields carry state from the background step to onPostExecute, which reads
 * errorMessage only when the result is null. The context is held weakly, and a cleared context or
 * a cancelled task makes the work stop with a null result.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.objects.profile.collection.Folders;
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

public class FoldersTask extends AsyncTask<String, Integer, Folders> {

    /**
     * Weak so a running request does not keep the context alive; onPostExecute drops it after
     * delivering the result.
     */
    private WeakReference<Context> context;
    private FoldersListener listener;
    private String url;
    /**
     * Filled in by getObject on each failure path and passed to foldersError when the result is
     * null.
     */
    private String errorMessage;

    public FoldersTask(FoldersListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Records a rate-limit analytics event tagged with the request URL; any exception is swallowed
     * so logging cannot change the error result.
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
     * Returns null on every failure, with errorMessage describing why; cancellation and context
     * are checked before the request, after the response and before the final parse.
     */
    protected Folders getObject() {
        if (isCancelled() || context == null || context.get() == null) return null;

        Response response = null;
        String json = "";

        try {
            Map<String, String> data = new HashMap<>();
            data.put("Content-Type", "application/x-www-form-urlencoded");
            // Reads a string resource, which is why the context must still be alive at this point.
            data.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            // GET request carrying the headers above
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(data)).get().build();
            // Blocking call, so this must stay on the background thread.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // The call may take a while, so cancellation and the context are checked again before
            // the response is used.
            if (isCancelled() || context == null || context.get() == null) return null;

            int respCode = response.code();
            // Status mapping: 429, 401 and 404 get specific texts, and any other non-200 code,
            // e.g. 503, gets the generic reply text with "(503)" appended.
            if (respCode == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (respCode == 401) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            } else if (respCode == 404) {
                errorMessage = "The resource you requested doesn’t exist.";
                return null;
            } else if (respCode != 200) {
                errorMessage = "Incorrect reply from Discogs server (" + respCode + ")";
                return null;
            }

            json = response.body().string();

            // Check for wifi internet connections interrupted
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

            // A body whose JSON has a non-null message field is treated as an API error even with
            // status 200; a failure to parse it as a Message is ignored so the body still reaches
            // the Folders parse.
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

            if (isCancelled() || context == null || context.get() == null) return null;

            return GsonSingleton.getInstance().fromJson(json, Folders.class);

        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(json);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException x) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException x) {
            x.printStackTrace();
            Context ctx = context.get();
            // Only a TLS failure whose message is exactly "Connection closed by peer" gets the
            // localized TLS text, and only while the context is alive.
            if ("Connection closed by peer".equals(x.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception x) {
            if (x instanceof DeadObjectException) {
                return null;
            } else if ((json != null) && (json.contains("Your browser didn't send a complete request in time.") || json.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                x.printStackTrace();
                errorMessage = x.getMessage();
            }
        } catch (Error e) {
            return null;
        } finally {
            // Runs on every path, early returns included, so the response body is always released.
            try {
                if (response != null) {
                    response.body().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fallback for paths that reach here without a text, e.g. an exception whose getMessage()
        // returned null.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;

    }

    @Override
    protected Folders doInBackground(String... params) {

        if (isCancelled() || context == null || context.get() == null) return null;

        // The first parameter becomes a path segment, so the task must be executed with at least
        // one argument.
        url = "https://api.valvivia.com/users/" + params[0] + "/collection/folders";
        return getObject();
    }

    @Override
    protected void onPostExecute(Folders r) {

        // A cancelled task notifies neither callback, but the context is cleared either way.
        if (!isCancelled()) {
            if (r == null) {
                listener.foldersError(errorMessage);
            } else {
                listener.foldersComplete(r);
            }
        }
        context = null;
    }

    /**
     * For each run that is not cancelled, exactly one of these is called, on the UI thread.
     */
    public interface FoldersListener {
        void foldersComplete(Folders folders);
        void foldersError(String errorMessage);
    }
}

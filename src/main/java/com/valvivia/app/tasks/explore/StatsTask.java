/*
 * Fetches a stats JSON document over HTTP on a background thread and, on success, passes the
 * parsed Stats with the type string to the listener on the main thread. doInBackground strips a
 * fixed tracking query from the first parameter and stores it in url. getObject then sends a GET
 * to the mapped address, reads the body into a string, and turns each failure into a readable
 * errorMessage before parsing. Cancellation and loss of the weakly held Context are checked before
 * and between the network steps. Any failure yields null, so the listener is not called.
 */
package com.valvivia.app.tasks.explore;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.search.explore.Stats;
import com.valvivia.app.misc.network.ApiRedirect;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

/**
 * Loads explore stats from the given url and hands them to the listener together with the task type.
 */

public class StatsTask extends AsyncTask<String, Integer, Stats> {

    /**
     * url is set in doInBackground and read by getObject and logRateLimitEvent, so it must be
     * assigned before either runs; type is only echoed back to the listener.
     */
    private String url, type;
    private StatsListener listener;
    /**
     * Held weakly so the task does not keep the Context alive; once it is cleared or collected,
     * every context check makes the work stop with null.
     */
    private WeakReference<Context> context;
    /**
     * Set only on failure paths; a successful parse leaves it untouched.
     */
    private String errorMessage;

    public StatsTask(StatsListener listener, Context context, String type) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.type = type;
    }

    public interface StatsListener {
        void statsComplete(Stats stats, String type);
    }

    @Override
    protected Stats doInBackground(String[] params) {
        // Returning null here means onPostExecute skips the listener.
        if (isCancelled() || context == null || context.get() == null)
            return null;
        //strip tracking parameters from the url
        url = params[0];
        // Two replaces cover the tracking block both as the whole query ("?") and after other
        // parameters ("&"); for example
        // ".../stats?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App" becomes
        // ".../stats".
        url = url.replace("?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App", "");
        url = url.replace("&utm_source=mobile&utm_medium=app&utm_campaign=Android%20App", "");

        return getObject();
    }

    @Override
    protected void onPostExecute(Stats stats) {
        // Failures produce null, so they reach no callback; only errorMessage records them.
        if (!isCancelled() && stats != null)
            listener.statsComplete(stats, type);

        // Clearing the reference makes any later context check in this task fail.
        this.context = null;
    }

    /**
     * Exceptions from analytics are caught and printed, so a rate-limit reply still ends in the
     * normal null return.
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

    protected Stats getObject() {
        if (isCancelled() || context == null || context.get() == null)
            return null;

        InputStream in = null;
        java.net.HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        try {
            // The request goes to whatever ApiRedirect.map returns for url, not to url directly.
            URL connectUrl = new URL(ApiRedirect.map(url));
            // Wrapped for Firebase Performance monitoring; the cast to HttpURLConnection holds for
            // both http and https addresses.
            urlConnection = (java.net.HttpURLConnection) FirebasePerfUrlConnection.instrument(connectUrl.openConnection());
            urlConnection.setReadTimeout(StaticValues.timeout);
            urlConnection.setConnectTimeout(StaticValues.timeout);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Reading the string resource needs a live Context, which the check at the top of the
            // method has just confirmed.
            urlConnection.setRequestProperty("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            urlConnection.setRequestProperty("Accept", "application/vnd.discogs.v2.html+json");
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            // Checked again because connect can block for up to the timeout.
            if (isCancelled() || context == null || context.get() == null)
                return null;

            int code = urlConnection.getResponseCode();
            // Only 200 counts as success, so other 2xx codes also fail; an unlisted code such as
            // 500 gives "Incorrect reply from Discogs server (500)".
            if (code != HttpsURLConnection.HTTP_OK) {
                if (code == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                } else if (code == HttpsURLConnection.HTTP_UNAUTHORIZED)
                    errorMessage = "You’re not allowed to access this resource.";
                else if (code == HttpsURLConnection.HTTP_NOT_FOUND)
                    errorMessage = "The resource you requested doesn’t exist.";
                else
                    errorMessage = "Incorrect reply from Discogs server (" + code + ")";

                return null;
            }


            in = urlConnection.getInputStream();
            if (isCancelled() || context == null || context.get() == null)
                return null;
            if (in != null) {
                reader = new BufferedReader(new InputStreamReader(in));
                String read;
                // readLine drops line endings, so the body lines are joined with no separator,
                // which does not affect JSON parsing.
                while ((read = reader.readLine()) != null) {
                    builder.append(read);
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The checks run in order and the first match wins. An empty body counts as no
            // network, and HTML pages from network gateways are caught by their text before any
            // JSON parsing.
            if (builder.toString().equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } else if (builder.toString().contains("Your browser didn't send a complete request in time"))
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            else if (builder.toString().contains("but your current web browser is not supported on this WiFi network"))
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            else if (builder.toString().contains("cf-error-details"))
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            else if (builder.toString().contains("408 Request Time-out"))
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            else if (builder.toString().contains("<!DOCTYPE html><html"))
                errorMessage = "Incorrect reply from server";
            else {
                try {
                    // The body is first read as a Message; a non-null message field marks an API
                    // error object, so its text becomes the error. Parse failures here are only
                    // printed, so the body can still be tried as Stats.
                    Message message = GsonSingleton.getInstance().fromJson(builder.toString(), Message.class);
                    if (message != null && message.getMessage() != null) {
                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else
                            errorMessage = message.getMessage();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A JsonSyntaxException from this second parse is caught below and reported.
                if (!isCancelled() && context != null && context.get() != null)
                    return GsonSingleton.getInstance().fromJson(builder.toString(), Stats.class);
            }
            return null;

        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The url and raw body are logged before the exception so the crash report shows what
            // failed to parse.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(builder.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            // Only this exact message gets the TLS string resource, which needs a live Context.
            // Otherwise errorMessage stays unset and the fallback at the end supplies the
            // no-network text.
            if ("Connection closed by peer".equals(e.getMessage())) {
                Context ctx = context != null ? context.get() : null;
                if (ctx != null)
                    errorMessage = ctx.getString(R.string.message_tls);
            } else
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (Exception e) {
            // DeadObjectException returns at once without setting a message.
            if (e instanceof DeadObjectException) {
                return null;
            } else {
                // A partial body may hold a maintenance page. If not, the exception's own message
                // is used, and if that is null the fallback at the end fills it.
                if (builder.toString().contains("Your browser didn't send a complete request in time.") || builder.toString().contains("Discogs is down for a bit of maintenance."))
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }

            }
        } catch (Error e) {
            // An Error such as OutOfMemoryError ends the request with null and no message.
            return null;
        } finally {
            // The finally block runs on every exit from the try, including the early returns, so
            // the stream is closed and the connection released each time.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Only the catch paths reach this line, since returns inside the try skip it; it makes
        // sure a caught failure leaves a non-empty message.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }
}

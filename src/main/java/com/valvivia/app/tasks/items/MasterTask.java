/*
 * Fetches one Master record over HTTP on a background thread and hands either the parsed object or
 * an error text to a listener on the UI thread. doInBackground stores the URL, may append a token
 * query parameter, then calls getObject. getObject performs the request, screens the status code
 * and body for known failures, and parses the JSON with Gson. Any failure leaves the result null
 * and sets the shared errorMessage field, which onPostExecute passes to masterError; a non-null
 * result goes to masterComplete.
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
import com.valvivia.app.objects.search.release.Master;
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

public class MasterTask extends AsyncTask<String, Integer, Master> {
    private MasterListener listener;
    /**
     * Held weakly so the task does not keep the caller's Context alive; each stage checks get()
     * for null and stops early once the Context is gone.
     */
    private WeakReference<Context> context;
    private String url;
    /**
     * Written on the background thread and read in onPostExecute; it stays null when parsing
     * succeeds.
     */
    private String errorMessage;

    public MasterTask(MasterListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Reports a 429 with the requested URL as "source"; any logging failure is swallowed so it
     * cannot change the task's result.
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

    protected Master getObject() {
        // This early return skips the default message at the end, so masterError may receive null
        // if the task was not cancelled.
        if (isCancelled() || context == null || context.get() == null) return null;

        String response_string = "";
        Master ourObject = null;
        Response response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is the app's title string followed by a fixed version suffix.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            headers.put("Accept", "application/vnd.discogs.v2.html+json");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Rechecked after the blocking call, since cancellation or loss of the Context may
            // have happened while waiting.
            if (isCancelled() || context == null || context.get() == null) return null;

            int code = response.code();

            try {
                // For example, a 503 matches none of 429, 401 or 404, so the last branch sets the
                // text ending in "(503)". Each branch returns null, and the finally block still
                // closes the body.
                if (code == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                }
                else if (code == 401) {
                    errorMessage = "You’re not allowed to access this resource.";
                    return null;
                }
                else if (code == 404) {
                    errorMessage = "The resource you requested doesn’t exist.";
                    return null;
                }
                else if (code != 200) {
                    errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only for status 200; some error pages still arrive with that status, which
            // is why the substring checks below run before any JSON parsing.
            response_string = response.body().string();

            if (response_string == null || response_string.equals("")) {
                errorMessage = "No reply from Discogs server.\nEmpty object in response.";
                return null;
            }

            // Known non-JSON error pages
            if (response_string.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No reply from Discogs server.\nYour browser didn't send a complete request in time";
                return null;
            }

            if (response_string.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }

            if (response_string.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }

            if (response_string.contains("408 Request Time-out")) {
                errorMessage = "No reply from Discogs server.\n408 Request Time-out";
                return null;
            }

            // A body that parses as a Message with a non-null message field is treated as an error
            // reply. Parse failures here are ignored so that a normal Master body continues to the
            // next parse.
            try {
                Message message = GsonSingleton.getInstance().fromJson(response_string, Message.class);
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
            // A syntax error here lands in the Gson handler below, which sends the URL and the raw
            // body to Crashlytics.
            ourObject = GsonSingleton.getInstance().fromJson(response_string, Master.class);
            return ourObject;

        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            // Covers network-level failures; the exception text is appended, and it reads "null"
            // when the exception has no message.
            errorMessage = "No reply from Discogs server.\n" + e.getMessage();
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context == null ? null : context.get();
            // Only this exact message, with a live Context, gets the localized TLS text; every
            // other SSL failure is reported as no network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (MalformedJsonException | JsonSyntaxException ex) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(response_string);
            FirebaseCrashlytics.getInstance().recordException(ex);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (Exception e) {
            // Returns immediately, so the default message below is never applied in this case.
            if (e instanceof DeadObjectException) return null;

            // Maintenance pages found in the body map to one fixed text. Otherwise the exception's
            // own message is used, which may itself be null.
            if (response_string != null) {
                if (response_string.contains("Your browser didn't send a complete request in time.") || response_string.contains("Discogs is down for a bit of maintenance.")) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Errors also return null directly without a default message; the finally block still
            // runs.
            return null;
        } finally {
            if (response != null) {
                try {
                    // Closing the body releases the connection. This runs on every exit after the
                    // call succeeded, including the early returns above.
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
             }
        }

        // Reached only after a caught exception, because every successful path returns earlier. It
        // ensures masterError gets some text when a handler left the message null or empty, for
        // example an exception without a message.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No reply from Discogs server.\nEmpty response";
        }

        // ourObject is still null on every path that reaches this line.
        return ourObject;
    }

    @Override
    protected Master doInBackground(String... params) {
        if(isCancelled() || context == null || context.get() == null)
            return null;

        // Only the first parameter is used; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        url = params[0];

        try {
            // When the user is not logged in, a token parameter decoded from a constant is
            // appended. If the login check itself throws, the fallback appends it without
            // consulting login state.
            if (!RealmService.isLoggedIn() && url != null && !url.contains("&token=")) {
                url += "?token=" + StringUtils.decode(StaticValues.pT);
            }
        } catch (Exception ex) {
            if (url != null && !url.contains("&token=")) {
                url += "?token=" + StringUtils.decode(StaticValues.pT);
            }
        }

        return getObject();
    }

    @Override
    protected void onPostExecute(Master ourObject) {
        // A cancelled task notifies neither callback, but the Context reference is cleared either
        // way.
        if (!isCancelled()) {
            if (ourObject == null) listener.masterError(errorMessage);
            else listener.masterComplete(ourObject);
        }
        context = null;
    }

    /**
     * Both callbacks are invoked from onPostExecute, so they run on the main thread.
     */
    public interface MasterListener {
        void masterError(String error);

        void masterComplete(Master master);
    }
}

/*
 * Fetches a feedback record from a URL on a background thread and hands the parsed result or an
 * error text to a listener on the main thread. doInBackground stores the URL and calls getObject,
 * which builds a GET request, sorts the reply by status code and body content, and either parses
 * the body into FeedbackLeft or sets errorMessage and returns null. onPostExecute then reads that
 * shared errorMessage field, so each failure path must set it before returning null.
 */
package com.valvivia.app.tasks.profile.marketplace;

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
import com.valvivia.app.objects.account.FeedbackLeft;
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
 * The task holds the Context only through a WeakReference and checks it repeatedly, so a destroyed
 * screen makes the task return null instead of touching a dead Context.
 */
public class GetFeedbackTask extends AsyncTask<String, Integer, FeedbackLeft> {
    private String url;
    private WeakReference<Context> context;
    /**
     * Written by getObject on the background thread and read by onPostExecute on the main thread;
     * it is the only channel for failure text.
     */
    private String errorMessage;
    private GetFeedbackListener listener;

    /**
     * Exactly one of the two callbacks runs per finished, uncancelled task: getFeedbackError when
     * the result is null, getFeedbackComplete otherwise.
     */
    public interface GetFeedbackListener {
        void getFeedbackError(String error);

        void getFeedbackComplete(FeedbackLeft feedback);
    }

    public GetFeedbackTask(final GetFeedbackListener listener, final Context context) {
        this.listener = listener;
        this.context = new WeakReference<Context>(context);
    }

    /**
     * Reports the rate-limited URL to analytics; any failure while logging is swallowed so that a
     * 429 reply still ends with its error message.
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
    /**
     * Relies on url being set by doInBackground first. Returns the parsed object only on success;
     * every other path returns null and, except for the DeadObjectException and Error cases,
     * leaves errorMessage set.
     */
    protected FeedbackLeft getObject() {
        if(isCancelled() || context == null || context.get() == null)
            return null;

        Response response = null;
        String returnJsonString="";
        try {
            Map<String,String> map = new HashMap<>();
            map.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is a string resource plus a fixed suffix, which is why a live Context
            // is needed before the request is built.
            map.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Request request = new Request.Builder().url(url).headers(Headers.of(map)).get().build();
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // The call is synchronous, so the task may have been cancelled or the Context released
            // while it was running.
            if(isCancelled() || context == null || context.get() == null)
                return null;

            // Status codes 429, 401 and 404 get fixed messages without reading the body; other
            // non-200 codes go on to parse the body.
            if(response.code() == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if(response.code() == 401) {
                errorMessage = "You\u2019re not allowed to access this resource.";
                return null;
            }
            else if(response.code() == 404) {
                errorMessage = "The resource you requested doesn\u2019t exist.";
                return null;
            } else if(response.code() != 200) {
                // For other error codes the body is parsed as a Message. A non-null text becomes
                // the error; otherwise, for example an HTML body on a 500, the fallback shows the
                // code, as in "(500)".
                returnJsonString = response.body().string();

                // Try to parse an error message from the response body
                try {
                    com.valvivia.app.objects.Message message = GsonSingleton.getInstance().fromJson(returnJsonString, com.valvivia.app.objects.Message.class);
                    if (message != null && message.getMessage() != null) {
                        errorMessage = message.getMessage();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Fall back to a generic error with the status code
                errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                return null;
            }
            returnJsonString = response.body().string();
            // A 200 reply can still be a failure. An empty body or a body containing one of the
            // known marker phrases, such as a timeout or network-interception page, is turned into
            // a network error before any JSON parsing.
            if (returnJsonString == null || returnJsonString.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (returnJsonString.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }  else if (returnJsonString.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }  else if (returnJsonString.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (returnJsonString.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else {
                // The body is first tried as a Message. If that yields non-null text, the reply is
                // treated as an error, and a permission text gets a friendlier wording. Parse
                // failures here are only printed, and the code falls through to parse as
                // FeedbackLeft.
                try {
                    com.valvivia.app.objects.Message e = GsonSingleton.getInstance().fromJson(returnJsonString, com.valvivia.app.objects.Message.class);
                    if (e != null && e.getMessage() != null) {
                        if (e.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                            return null;
                        } else {
                            errorMessage = e.getMessage();
                            return null;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A JSON error from this final parse is not caught here; it reaches the
                // MalformedJsonException/JsonSyntaxException handler below, which records the URL
                // and raw body.
                if (!isCancelled() && context != null && context.get() != null)
                    return GsonSingleton.getInstance().fromJson(returnJsonString, FeedbackLeft.class);
                return null;
            }
        } catch (MalformedJsonException | JsonSyntaxException exception) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(returnJsonString);
            FirebaseCrashlytics.getInstance().recordException(exception);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException exception) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException exception) {
            exception.printStackTrace();
            Context ctx = context != null ? context.get() : null;
            // The TLS-specific resource message is used only when the peer closed the connection
            // and the Context is still alive to load it.
            if("Connection closed by peer".equals(exception.getMessage()) && ctx != null)
                errorMessage = ctx.getString(R.string.message_tls);
            else
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (Exception ex) {
            // A DeadObjectException returns straight away, skipping the fallback message at the
            // end of the method.
            if(ex instanceof DeadObjectException)
                return null;
            // If a body was already read and contains a maintenance marker, that text replaces the
            // exception's own message.
            if (returnJsonString != null && (returnJsonString.contains("Your browser didn't send a complete request in time.") || returnJsonString.contains("Discogs is down for a bit of maintenance.")))
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            else {
                ex.printStackTrace();
                errorMessage = ex.getMessage();
            }
        } catch (Error err) {
            return null;
        } finally {
            // Closing the body in finally releases the connection on every path, including early
            // returns and exceptions.
            if(response != null) {
                try {
                    response.body().close();
                } catch (Exception inner) {
                    inner.printStackTrace();
                }
            }
        }
        // Ensures the error callback gets text even when an exception carried no message, for
        // example when getMessage() returned null.
        if (errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        return null;
    }

    @Override
    protected FeedbackLeft doInBackground(String... params) {
        if(isCancelled() || context == null || context.get() == null)
            return null;
        // The first parameter is the only one used; the caller must pass the URL as params[0].
        this.url = params[0];
        return getObject();
    }

    @Override
    protected void onPostExecute(FeedbackLeft object) {
        // A cancelled task notifies nobody. Either way the Context reference is dropped
        // afterwards.
        if(!isCancelled()) {
            if (object == null)
                listener.getFeedbackError(errorMessage);
            else
                listener.getFeedbackComplete(object);
        }
        context = null;
    }
}

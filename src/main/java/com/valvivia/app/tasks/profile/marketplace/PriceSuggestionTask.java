/*
 * Fetches a marketplace price suggestion for one numeric id on a background thread and hands
 * either the parsed result or an error text to a listener on the main thread. doInBackground
 * builds the request URL from its first argument and delegates to getObject, which runs a GET
 * through the shared OkHttp client, sorts status codes, body contents and exceptions into
 * errorMessage, and parses a good body with the shared Gson instance. onPostExecute reads
 * errorMessage whenever the result is null, so getObject fills that field on most failure paths
 * before returning null. The context is held weakly and checked before and after the request, so a
 * discarded screen stops the work.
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
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.search.release.PriceSuggestion;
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

public class PriceSuggestionTask extends AsyncTask<Integer, Integer, PriceSuggestion> {

    /**
     * Gets exactly one callback per run that is not cancelled.
     */
    private PriceSuggestionListener listener;
    /**
     * Weak, so a pending task does not keep the Context alive; onPostExecute sets it to null.
     */
    private WeakReference<Context> context;
    /**
     * Set in doInBackground before getObject runs; also used as the analytics source and in crash
     * logs.
     */
    private String url;
    /**
     * Written on the worker thread and read in onPostExecute after doInBackground returns.
     */
    private String errorMessage;

    public PriceSuggestionTask(PriceSuggestionTask.PriceSuggestionListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference(context);
    }

    /**
     * Any exception is swallowed, so an analytics failure cannot change the 429 outcome.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", url);
            Analytics.log("rate_limit_hit", params);
        } catch(Exception e) { e.printStackTrace(); }
    }

    protected PriceSuggestion getObject() {
        String json = "";
        Response httpResponse = null;

        // Without a live context no request is made and null is returned with errorMessage left
        // unset.
        if (!isCancelled() && (context != null && context.get() != null)) {
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The user agent comes from a string resource, which is why a live context is
                // needed here.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .get()
                        .build();

                // Runs synchronously on the worker thread; the Firebase Performance wrapper
                // records metrics for the call.
                httpResponse = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                // The task may have been cancelled while the request was running
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }

                // 429 and 401 get fixed texts without reading the body.
                int responseCode = httpResponse.code();
                if (responseCode == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                } else if (responseCode == 401) {
                    errorMessage = "You’re not allowed to access this resource.";
                    return null;
                } else if (responseCode != 200) {
                    // For other non-200 codes the body is read as a JSON Message; if parsing fails
                    // or there is no message, the text falls back to one that includes the code,
                    // for example 503 gives "(503)".
                    try {
                        json = httpResponse.body().string();
                        Message message = GsonSingleton.getInstance().fromJson(json, Message.class);
                        if (message != null && message.getMessage() != null) {
                            errorMessage = message.getMessage();
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";
                    return null;
                }

                // A response body can be read only once, so each check below reuses this string.
                json = httpResponse.body().string();

                // A 200 reply can still be a non-JSON page; these checks look for known fragments
                // of such pages and turn each one into a message before any JSON parsing.
                if (json == null || json.equals("")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }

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
                    errorMessage = "Connection timed out";
                    return null;
                }

                // A 200 body may still be an error Message; one containing the "not allowed"
                // phrase is replaced with a sold-item text. If this parse throws, the body is
                // treated as not a message and falls through to the PriceSuggestion parse.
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
                } catch(Exception e) {
                    e.printStackTrace();
                }

                // Cancellation is checked again, so no parsing is done for a task that was
                // cancelled.
                if (!isCancelled() && (context != null && context.get() != null))
                    return GsonSingleton.getInstance().fromJson(json, PriceSuggestion.class);
                return null;
            } catch (MalformedJsonException | JsonSyntaxException e) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(json);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | UnknownHostException | SocketException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context.get();
                // Only this exact TLS message, with a live context, uses the localized resource
                // text.
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch (Exception e) {
                // A DeadObjectException returns null at once with no errorMessage. Other
                // exceptions check json, which is still empty if the failure came before the body
                // was read, for maintenance-page text, and otherwise use the exception's message,
                // which may be null.
                if (!(e instanceof DeadObjectException)) {
                    if (json != null) {
                        if (json.contains("Your browser didn't send a complete request in time.") || json.contains("Discogs is down for a bit of maintenance.")) {
                            errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                        } else {
                            e.printStackTrace();
                            errorMessage = e.getMessage();
                        }
                    } else {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    }
                } else {
                    return null;
                }
            } finally {
                try {
                    // Runs on every exit from the try, early returns included, and releases the
                    // connection.
                    if (httpResponse != null) httpResponse.body().close();
                } catch(Exception e) { e.printStackTrace(); }
            }

            // Reached only after a catch block, and replaces a null or empty exception message
            // with the default text.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }

        return null;
    }

    @Override
    protected PriceSuggestion doInBackground(Integer... urlStrings) {
        if (!isCancelled() && (context != null && context.get() != null)) {
            url = "https://api.valvivia.com/marketplace/price_suggestions/" + urlStrings[0];
            return getObject();
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(PriceSuggestion result) {
        if (!isCancelled()) {
            if (result == null) {
                listener.priceSuggestionError(errorMessage);
            } else {
                listener.priceSuggestionComplete(result);
            }
        }
        context = null;
    }

    /**
     * priceSuggestionError is called only when the result is null, and its text may be null on the
     * paths where errorMessage is left unset.
     */
    public interface PriceSuggestionListener {
        void priceSuggestionError(String error);
        void priceSuggestionComplete(PriceSuggestion priceSuggestion);
    }

}

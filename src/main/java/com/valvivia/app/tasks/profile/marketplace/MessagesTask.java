/*
 * Fetches a JSON list of messages from a URL on a background thread and hands the result to a
 * listener on the UI thread. doInBackground stores the URL and calls getObject, which sends a GET
 * request, screens the status code and the body, and deserializes the reply into Messages. Any
 * failure leaves a readable text in errorMessage and makes the task return null. onPostExecute
 * then calls exactly one listener method, unless the task was cancelled.
 */
package com.valvivia.app.tasks.profile.marketplace;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.orders.Messages;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonObject;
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
 * The first execute argument must be the URL; any further arguments are ignored.
 */
public class MessagesTask extends AsyncTask<String, Integer, Messages> {

    private MessagesTask.MessagesListener listener;
    private String url;
    /**
     * Held weakly so a running request does not keep the Context alive; every use first checks
     * that the reference is still set.
     */
    private WeakReference<Context> context;
    /**
     * Written on the background thread and read in onPostExecute, which delivers it to
     * messagesError whenever the result is null.
     */
    private String errorMessage;

    /**
     * Exactly one of these is called per finished, uncancelled run.
     */
    public interface MessagesListener {
        void messagesComplete(Messages messages);

        void messagesError(String error);
    }

    public MessagesTask(MessagesListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    @Override
    protected Messages doInBackground(String[] strings) {
        // If the task is cancelled or the Context is gone, no request is made and errorMessage
        // stays unset.
        if (!isCancelled() && context != null && context.get() != null) {
            url = strings[0];
            return getObject();
        } else {
            return null;
        }
    }


    @Override
    protected void onPostExecute(Messages messages) {
        if (!isCancelled()) {
            // A parsed reply with no message list still counts as a failure.
            if (messages != null && messages.getMessages() != null)
                listener.messagesComplete(messages);
            else
                listener.messagesError(errorMessage);
        }
        // Dropped after delivery, so a later getObject call on this instance fails its guard and
        // returns null.
        context = null;
    }


    protected Messages getObject() {
        if (!isCancelled() && context != null && context.get() != null) {
            Response response = null;
            String jsonString = "";

            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The agent string is a string resource followed by a fixed suffix.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .get()
                        .build();

                Call call = OkHttpSingleton.getInstance(context.get()).newCall(request);
                response = FirebasePerfOkHttpClient.execute(call);

                // Rechecked after the blocking call, because cancellation or loss of the Context
                // may have happened while waiting.
                if (!isCancelled() && context != null && context.get() != null) {
                    // Only 200 falls through to reading the body. For example, a 429 sets the
                    // rate-limit text, records an analytics event with the URL and returns null,
                    // so the body is never read.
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
                    jsonString = response.body().string();

                    // These checks catch a 200 reply whose body is empty or is an HTML page from a
                    // network in between, rather than JSON from the server.
                    if (jsonString == null || jsonString.equals("")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else if (jsonString.contains("Your browser didn't send a complete request in time")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else if (jsonString.contains("but your current web browser is not supported on this WiFi network")) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        return null;
                    } else if (jsonString.contains("cf-error-details")) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        return null;
                    } else if (jsonString.contains("408 Request Time-out")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    }

                    // The body is first read as a single Message. Any non-null message field is
                    // treated as an error reply, and its text becomes errorMessage, or a fixed
                    // not-for-sale text when it reports access denied. A parse failure here is
                    // only printed, and the code goes on to the full parse.
                    Message maintenance = null;
                    try {
                        maintenance = GsonSingleton.getInstance().fromJson(jsonString, Message.class);
                        if (maintenance != null && maintenance.getMessage() != null) {
                            if (maintenance.getMessage().contains("You are not allowed to view this resource")) {
                                errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                return null;
                            } else {
                                errorMessage = maintenance.getMessage();
                                return null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!isCancelled() && context != null && context.get() != null) {
                        // The reply lists its entries under "timeline"; Messages reads them from "messages"
                        JsonObject root = GsonSingleton.getInstance().fromJson(jsonString, JsonObject.class);
                        // Without this rename the list field in Messages would stay null, and
                        // onPostExecute would report an error.
                        if (root != null && root.has("timeline"))
                            root.add("messages", root.remove("timeline"));
                        return GsonSingleton.getInstance().fromJson(root, Messages.class);
                    } else {
                        return null;
                    }

                } else {
                    return null;
                }
            } catch (MalformedJsonException | JsonSyntaxException e) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(jsonString);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException
                    | UnknownHostException
                    | SocketException ex) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException sslE) {
                sslE.printStackTrace();
                Context ctx = context.get();
                if ("Connection closed by peer".equals(sslE.getMessage()) && ctx != null)
                    errorMessage = ctx.getString(R.string.message_tls);
                else
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (Exception e) {
                // DeadObjectException and Error return at once with errorMessage left as it was,
                // bypassing the fallback below.
                if (e instanceof DeadObjectException) {
                    // Runtime processes shut down unexpectedly
                    return null;
                } else {
                    // jsonString holds the body only if the failure came after it was read; before
                    // that it is still the empty string, so neither text matches.
                    if (jsonString != null && (jsonString.contains("Your browser didn't send a " +
                            "complete request in time.") || jsonString.contains("Discogs is " +
                            "down for a bit of maintenance."))) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope " +
                                "to restore services as soon as possible.\n\nSorry for the " +
                                "inconvenience";
                    } else {
                        e.printStackTrace();
                        // An exception with no message leaves errorMessage null here, which the
                        // fallback below replaces.
                        errorMessage = e.getMessage();
                    }
                }
            } catch (Error e) {
                return null;
            } finally {
                // The body is closed on every path that got a response, including the early
                // returns for non-200 codes.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Failures that reach this point without a text get the generic no-network text.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }
        return null;
    }

    /**
     * Analytics failures are swallowed, so they never change the error reported for the 429.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}

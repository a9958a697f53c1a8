/*
 * Fetches one page of marketplace listings on a background thread with a GET to the URL passed to
 * execute, then hands either the parsed Items or an error text to a listener on the main thread.
 * doInBackground stores the URL in a field and calls getObject. getObject sends the request and
 * turns non-200 statuses, known proxy or timeout pages, a JSON message reply and network
 * exceptions into errorMessage; otherwise it parses the body. The url and errorMessage fields
 * carry state between these steps, and onPostExecute chooses the callback by whether the result is
 * null.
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
import com.valvivia.app.objects.marketplace.Items;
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

public class MarketplaceItemsTask extends AsyncTask<String, Integer, Items> {

    public interface MarketplaceItemsListener {
        void marketplaceItemsError(String message);
        /**
         * loadMore carries the isFetchMore flag given to the constructor, so the listener can tell
         * an appended page from a fresh list.
         */
        void marketplaceItemsComplete(Items listings, boolean loadMore);
    }

    private MarketplaceItemsListener listener;
    /**
     * Held weakly so a pending request does not keep its Context alive; each step checks get() and
     * returns null once the referent is gone.
     */
    private WeakReference<Context> context;
    /**
     * Written by getObject on failure paths and read by onPostExecute only when the result is
     * null.
     */
    private String errorMessage;
    private boolean fetchAll;
    private boolean fetchMore;
    private String url;

    public MarketplaceItemsTask(MarketplaceItemsListener listener, Context context, boolean fetchAll, boolean isFetchMore) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fetchAll = fetchAll;
        this.fetchMore = isFetchMore;
    }

    /**
     * Records a 429 reply with the requested URL as its source; any failure while logging is
     * printed and swallowed, so it cannot change the task result.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("rate_limit_hit",bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Items doInBackground(String... s) {
        // Only s[0] is read, so execute must be given the URL as its first argument.
        if (!isCancelled() && context != null && context.get() != null) {
            url = s[0];
            return getObject();
        }
        return null;
    }

    /**
     * Returns parsed Items on success, or null with errorMessage set; a received response is
     * closed in finally whichever path is taken.
     */
    protected Items getObject() {
        Response response = null;
        if (!isCancelled() && context != null && context.get() != null) {
            String body = "";
            try {

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The user agent is built from a string resource, which is why a live context is
                // required before this point.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Request request =new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .get()
                        .build();

                // Blocks this background thread until the reply arrives; the Firebase wrapper
                // records timing for the call.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                final int statusCode = response.code();
                // Checked again because the task may have been cancelled or the context collected
                // while the call was blocking.
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                // Only 200 reads the body; any other status sets a message and returns null. For
                // example, a 503 gives "Incorrect reply from Discogs server (503)".
                switch (statusCode) {
                    case 200:
                        body = response.body().string();
                        break;
                    case 401:
                        errorMessage = "You’re not allowed to access this resource.";
                        return null;
                    case 404:
                        errorMessage = "The resource you requested doesn’t exist.";
                        return null;
                    case 429:
                        errorMessage ="Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                        return null;
                    default:
                        errorMessage = "Incorrect reply from Discogs server (" + statusCode + ")";
                        return null;
                }
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                // A 200 reply can still be an HTML page served by a network or proxy, so fixed
                // phrases are matched; the suffixes (1), (2) and (3) show which check fired.
                if (body == null || body.equals("")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again. (1)";
                    return null;
                }
                if (body.contains("Your browser didn't send a complete request in time")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again. (2)";
                    return null;
                }
                if (body.contains("but your current web browser is not supported on this WiFi network")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }
                if (body.contains("cf-error-details")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }
                if (body.contains("408 Request Time-out")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again. (3)";
                    return null;
                }

                // A reply carrying a message is treated as an error
                try {
                    // An error reply such as {"message": "..."} becomes errorMessage; when the
                    // body yields no non-null message, parsing falls through. Exceptions here are
                    // only printed, so the Items parse below decides the outcome.
                    Message message = GsonSingleton.getInstance().fromJson(body, Message.class);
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
                if (!isCancelled() && context != null && context.get() != null) {
                    // A JsonSyntaxException from this parse reaches the first catch, which logs
                    // the URL and body to Crashlytics before setting a generic message.
                    return GsonSingleton.getInstance().fromJson(body, Items.class);
                }
                return null;

            } catch (MalformedJsonException | JsonSyntaxException ex) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(body);
                FirebaseCrashlytics.getInstance().recordException(ex);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | UnknownHostException | SocketException | InterruptedIOException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (javax.net.ssl.SSLException e) {
                e.printStackTrace();
                // The TLS-specific text comes from a resource and needs a live context; otherwise
                // the generic (10) message is used.
                Context ctx = context != null ? context.get() : null;
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    errorMessage=ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again. (10)";
                }
            } catch (Exception e) {
                // DeadObjectException returns at once, which skips the fallback message at the end
                // and leaves errorMessage as it was.
                if (e instanceof DeadObjectException) {
                    return null;
                } else if (body != null) {
                    if (body.contains("Your browser didn't send a complete request in time.") || body.contains("Discogs is down for a bit of maintenance.")) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    } else {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    }
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } catch (Error error) {
                // An Error also returns at once and skips the fallback message.
                return null;
            } finally {
                // Closing the body releases the connection back to the client; a failure while
                // closing is printed and does not affect the result.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Paths that left no text, such as an exception whose getMessage is null, get the
            // generic (11) message so the listener receives a non-empty reason.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again. (11)";
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Items listings) {
        // A null result means failure, and errorMessage holds the reason; a non-null result passes
        // the fetchMore flag through unchanged.
        if (!isCancelled()) {
            if (listings == null) {
                listener.marketplaceItemsError(errorMessage);
            } else {
                listener.marketplaceItemsComplete(listings,fetchMore);
            }
        }
        // Dropping the reference after delivery ensures the finished task no longer points at the
        // Context.
        context=null;
    }

}

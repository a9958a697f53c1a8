/*
 * Fetches one marketplace listing by numeric id on a background thread and hands either the parsed
 * item or a user-facing error text to a listener on the main thread. doInBackground builds the URL
 * from the first parameter, adds a token parameter when the user is not logged in, and calls
 * getObject. getObject does a blocking GET, maps status codes and known non-JSON reply texts to
 * messages, and parses the body with Gson. It signals failure by returning null and leaving the
 * text in errorMessage, which onPostExecute reads afterwards.
 */
package com.valvivia.app.tasks.profile.marketplace;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.marketplace.MarketplaceItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

public class MarketplaceItemTask extends AsyncTask<Long, Long, MarketplaceItem> {

    /**
     * Held weakly so a destroyed Context can be collected while the request runs; doInBackground
     * checks for a cleared reference, and onPostExecute drops it.
     */
    private WeakReference<Context> context;
    private MarketplaceItemListener listener;
    /**
     * Written by getObject on failure paths and read by onPostExecute when the result is null.
     */
    private String errorMessage;
    /**
     * Set in doInBackground before getObject runs, then read by getObject and logRateLimitEvent.
     */
    private String url;

    public interface MarketplaceItemListener {
        void marketplaceItemComplete(MarketplaceItem item);
        void marketplaceItemError(String message);
    }

    public MarketplaceItemTask(final MarketplaceItemListener inListener, final Context context) {
        listener = inListener;
        this.context = new WeakReference<Context>(context);
    }

    /**
     * Any exception from analytics is only printed, so a logging failure cannot change the 429
     * error path.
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
     * Checks run in a fixed order: status code, then known page texts, then a parse as Message so
     * an API error object is reported as such, and only then a parse as MarketplaceItem.
     */
    @SuppressWarnings("NullableProblems")
    protected MarketplaceItem getObject() {
        Response response = null;
        // Starts empty, so the crash log and the text checks in the catch blocks have a value even
        // when no body was read.
        String reply = "";

        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // If the Context was collected after doInBackground checked it, the exception thrown
            // here is handled by the generic catch below.
            headers.put("User-Agent", this.context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            headers.put("Accept", "application/vnd.discogs.v2.html+json");
            final Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            // Runs synchronously on this worker thread through the shared client, wrapped so
            // Firebase Performance records the call.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // Only 200 reads a body; every other status sets a fixed message and returns null. A
            // 429 also logs the rate-limit event, and an unlisted code such as 500 yields the text
            // ending in "(500)".
            if (response.code() == 200) {
                reply = response.body().string();
            } else if (response.code() == 401) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            } else if (response.code() == 403) {
                errorMessage = "Sorry, the item you tried to view is not currently for sale.";
                return null;
            } else if (response.code() == 404) {
                errorMessage = "Item not found. \nIt has either been sold or removed from the Discogs Marketplace.";
                return null;
            } else if (response.code() == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else {
                errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                return null;
            }
            // A 200 reply can still be an HTML page from a timeout or a network filter; these text
            // checks stop such pages before Gson sees them.
            if (reply == null || reply.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (reply.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (reply.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }  else if (reply.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            final Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            // A Message with a non-null message text is treated as an API error. A parse failure
            // here is only printed, so the item parse below still runs.
            try {
                final Message message = gson.fromJson(reply, Message.class);
                if (message != null) {
                    if (message.getMessage() != null) {
                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = message.getMessage();
                        }
                        return null;
                    }
                }
            } catch (Exception jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            }
            // A body that does not match MarketplaceItem throws here and reaches the first catch.
            return gson.fromJson(reply, MarketplaceItem.class);
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The request URL may carry the API token, which must not reach the crash logs
            FirebaseCrashlytics.getInstance().log(url != null ? url.replaceAll("token=[^&]*", "token=hidden") : null);
            FirebaseCrashlytics.getInstance().log(reply);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact peer-close message, with a live Context, gets the TLS-specific
            // resource text.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // A body that was already read may be a maintenance page, which gets its own message.
            // Otherwise the exception's message is used; if that is null, the fallback after the
            // try replaces it.
            if (reply != null) {
                if (reply.contains("Your browser didn't send a complete request in time.")
                        || reply.contains("Discogs is down for a bit of maintenance.")) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\n" +
                            "We hope to restore services as soon as possible.\n\n" +
                            "Sorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            return null;
        } finally {
            // Closing the body releases the connection. Because this is in finally, it also runs
            // after the early returns inside the try.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Ensures a non-empty message for any failure path that set none.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected MarketplaceItem doInBackground(final Long... params) {
        // If the task stops here without being cancelled, onPostExecute passes the still-null
        // errorMessage to the listener.
        if (isCancelled()) {
            return null;
        }
        if (context == null)  {
            return null;
        } else if (context.get() == null) {
            return null;
        }
        // Only params[0] is used; for id 12345 the path ends in listings/12345.
        url = "https://api.valvivia.com/marketplace/listings/" + params[0];

        // The token is appended both when the user is not logged in and when the login check
        // throws, so a failing Realm lookup still gets the token.
        try {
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

        // A null result means getObject has already set errorMessage.
        MarketplaceItem result = getObject();
        if (result == null) {
            return null;
        }

        // A cancellation or a lost Context after the request also discards a successful result.
        if (isCancelled()) {
            return null;
        }

        if (context == null) {
            return null;
        } else if (context.get() == null) {
            return null;
        }

        return result;
    }

    @Override
    protected void onPostExecute(final MarketplaceItem val) {
        // Runs on the main thread, and a cancelled task notifies no one.
        if (!isCancelled()) {
            if (val == null) {
                listener.marketplaceItemError(errorMessage);
            } else {
                listener.marketplaceItemComplete(val);
            }
        }
        // The listener reference is kept; only the Context is released.
        context = null;
    }
}

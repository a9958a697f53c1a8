/*
 * Fetches a marketplace cart with an HTTP GET on a background thread and turns the JSON reply into
 * a Cart, or into a readable error message. doInBackground stores the URL and calls getObject,
 * which sets errorMessage on its failing paths and returns null for them. onPostExecute then calls
 * cartError or cartComplete depending on whether the result is null. The context is held weakly
 * and checked before and after the network call, and the fetchMore flag given at construction is
 * handed back unchanged with the cart.
 */
package com.valvivia.app.tasks.profile.marketplace.buyer.cart;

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
import com.valvivia.app.objects.marketplace.cart.Cart;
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

public class CartTask extends AsyncTask<String, Integer, Cart> {

    /**
     * Callbacks run from onPostExecute on the main thread; cartComplete receives the fetchMore
     * value given to the constructor.
     */
    public interface CartListener {
        void cartComplete(Cart cart, boolean fetchMore);

        void cartError(String message);
    }

    private String url;
    private WeakReference<Context> context;
    private CartListener listener;
    /**
     * Written by getObject and read by onPostExecute when the result is null; it stays null when
     * getObject exits early for cancellation, a missing context, a DeadObjectException or an
     * Error.
     */
    private String errorMessage;
    private boolean fetchMore;

    public CartTask(CartListener listener, Context packageContext, boolean fetchMore) {
        this.listener = listener;
        context = new WeakReference<>(packageContext);
        this.fetchMore = fetchMore;
    }

    /**
     * Reports the URL that received a 429 reply; any exception is printed and swallowed so logging
     * cannot change the error sent to the listener.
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

    protected Cart getObject() {
        Map<String, String> headers;
        String responseString = "";
        Cart result = null;
        Response response = null;
        Request request;

        // Returns before touching the network and without setting errorMessage, so a non-cancelled
        // task would pass a null message to cartError.
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }

        try {
            headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent needs a live context to read the string resource, which is why the
            // context is checked just above.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // Checked again after the blocking call, because the task may have been cancelled or
            // the context collected while waiting for the reply.
            if (!isCancelled() && context != null && context.get() != null) {
                // Only 200 falls through to body handling; for example a 503 sets "Incorrect reply
                // from Discogs server (503)" and returns null.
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

            // Empty bodies and known HTML pages from timeouts, captive WiFi portals or Cloudflare
            // errors are matched by substring before any JSON parsing, since they would not parse
            // as a cart.
            responseString = response.body().string();
            if (responseString == null || responseString.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (responseString.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (responseString.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (responseString.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (responseString.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else {
                // A body that parses to a Message with a non-null message is treated as a server
                // error; a parse failure here is only printed, so the body still goes on to the
                // Cart parse below.
                try {
                    Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);
                    if (message != null && message.getMessage() != null) {
                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                            return null;
                        }
                        errorMessage = message.getMessage();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!isCancelled() && context != null && context.get() != null) {
                // A Cart parse failure lands in the JSON catch below, which sends the URL and raw
                // body to Crashlytics before setting a generic reply error.
                result = GsonSingleton.getInstance().fromJson(responseString, Cart.class);
            } else {
                return null;
            }
            return result;
        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(responseString);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            // Only the exact message "Connection closed by peer" with a live context maps to the
            // TLS string resource; every other SSL failure gets the network message.
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // A DeadObjectException returns null with no message; other exceptions use the
            // maintenance text if the body shows it, otherwise the exception's own message, which
            // the fallback below replaces if it is null or empty.
            if (!(e instanceof DeadObjectException)) {
                if (responseString != null) {
                    if (responseString.contains("Your browser didn't send a complete request in time.")
                            || responseString.contains("Discogs is down for a bit of maintenance.")) {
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
        } catch (Error e) {
            return null;
        } finally {
            try {
                // Runs on every path, including the early returns inside the status switch, so the
                // response body is always closed once a response exists.
                if (response != null) {
                    response.body().close();
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        // Fall back to a generic network message when the failure gave none
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected Cart doInBackground(String... url) {
        if (!isCancelled() && context != null && context.get() != null) {
            // Only the first argument is used, and it must be present or indexing fails.
            this.url = url[0];
            return getObject();
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Cart result) {
        // A cancelled task notifies neither callback, even when getObject produced a result or an
        // error.
        if (!isCancelled()) {
            if (result == null) {
                listener.cartError(errorMessage);
            } else {
                listener.cartComplete(result, fetchMore);
            }
        }
        // Cleared after delivery so the task keeps no reference to the context once it finishes.
        context = null;
    }
}

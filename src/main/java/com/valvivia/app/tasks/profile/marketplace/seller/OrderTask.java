/*
 * Fetches one marketplace order by id on a background thread, then fetches the profile of that
 * order's buyer, and hands both to a listener on the main thread or reports a single error text.
 * doInBackground sets the shared url field before calling getOrder, which reads it; getProfile
 * then overwrites url with the user address, so rate-limit logging and crash logs see the URL of
 * the request in flight. Both fetch methods follow the same steps: send a GET, map the status
 * code, screen the body for known non-JSON pages, probe it as an error message, and only then
 * parse the expected type. Most failure paths return null and leave their reason in errorMessage,
 * which onPostExecute passes to orderError.
 */
package com.valvivia.app.tasks.profile.marketplace.seller;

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
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.objects.account.orders.Order;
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
 * The String parameter is the order id, progress values are never published, and the Boolean
 * result is true only when both the order and the buyer profile were fetched.
 */
public class OrderTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * Address of the current request; written by doInBackground and getProfile, read by getOrder,
     * logRateLimitEvent and the Crashlytics logs.
     */
    private String url;
    private OrderListener listener;
    /**
     * Failure reason shared by both fetches; only failure paths set it, and onPostExecute reads it
     * whenever the result is not true.
     */
    private String errorMessage;
    private Order order;
    private Profile profile;
    /**
     * Held weakly so a pending task does not keep the caller's context alive; each stage rechecks
     * get() and stops once the context has been collected.
     */
    private WeakReference<Context> context;

    public interface OrderListener {
        void orderComplete(Order order, Profile profile);

        void orderError(String message);
    }

    public OrderTask(Context context, OrderListener listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
    }

    /**
     * Exceptions are caught and printed so an analytics failure cannot escape or replace the 429
     * message already set.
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
     * Requires url to be set by the caller first; returns the parsed Order, or null with
     * errorMessage describing why.
     */
    protected Order getOrder() {
        Response response = null;
        String json = "";
        if (!isCancelled() && context != null && context.get() != null) {
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

                // Blocking call on the background thread; the Firebase wrapper executes the call
                // while recording it as a network trace.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                // The request may take a while, so cancellation and context collection are
                // rechecked before any result is used.
                if (isCancelled() || context == null || context.get() == null)
                    return null;

                int code = response.code();
                // Only 200 continues; every other code returns null with a message, and the
                // finally block still closes the body. Example: a 500 reply sets "Incorrect reply
                // from Discogs server (500)".
                switch (code) {
                    case 200:
                        break;
                    case 401:
                        errorMessage = "You\u2019re not allowed to access this resource.";
                        return null;
                    // This 403 case exists only for orders; getProfile sends a 403 to its default
                    // branch instead.
                    case 403:
                        errorMessage = "Selling options have been disabled on your account. \n\nPlease check the billing page to ensure you don't have any past due invoices.\n\nIf there are no past due invoices, or you have a question about an invoice, please contact us.";
                        return null;
                    case 404:
                        errorMessage = "The resource you requested doesn\u2019t exist.";
                        return null;
                    case 429:
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                        return null;
                    default:
                        errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                        return null;
                }

                // The body is stored in json before any parsing so the catch blocks below can log
                // or inspect it.
                json = response.body().string();

                // A 200 reply can still be an HTML page from the network, a WiFi block page or a
                // timeout page; matching these substrings first shows a network message instead of
                // a parse error.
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

                // An error reply carries a message instead of the expected object
                try {
                    // If the body parses into a Message with non-null text, the server sent an
                    // error rather than an order. Any exception here is only printed, so a body
                    // that does not fit Message still reaches the Order parse below.
                    Message message = GsonSingleton.getInstance().fromJson(json, Message.class);
                    if (message != null && message.getMessage() != null) {
                        // This one server text is swapped for a friendlier notice; any other
                        // message text is shown as received.
                        if (message.getMessage().contains("You are not allowed to view this resource"))
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        else
                            errorMessage = message.getMessage();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A JsonSyntaxException thrown by this parse is handled by the first catch below.
                if (!isCancelled() && context != null && context.get() != null)
                    return GsonSingleton.getInstance().fromJson(json, Order.class);
                return null;
            } catch (MalformedJsonException | JsonSyntaxException e) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(json);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context != null ? context.get() : null;
                // Only a peer-closed TLS connection with a live context gets the dedicated
                // resource string; every other SSL failure is treated as no network.
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                    errorMessage = ctx.getString(R.string.message_tls);
                else
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (Exception e) {
                // A DeadObjectException returns at once without setting errorMessage, skipping the
                // fallback below.
                if (e instanceof DeadObjectException)
                    return null;
                // json holds the body only if the exception came after it was read; before that it
                // is "" and neither maintenance text can match.
                if (json != null && (json.contains("Your browser didn't send a complete request in time.") || json.contains("Discogs is down for a bit of maintenance.")))
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                else {
                    e.printStackTrace();
                    // The exception message may be null; the fallback after the try replaces it.
                    errorMessage = e.getMessage();
                }
            } catch (Error e) {
                // Errors yield no result and leave the error message untouched
                return null;
            } finally {
                // Runs on every exit, including the early returns in the switch, so the response
                // body is closed; the inner catch keeps a close failure from masking the outcome.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached only after a catch block that did not return. Example: an
            // IllegalStateException with a null message leaves errorMessage null, which becomes
            // the no-network text here.
            if (errorMessage == null || errorMessage.equals(""))
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        // Also the result when the opening guard fails, in which case errorMessage is left
        // untouched.
        return null;
    }

    /**
     * Mirrors getOrder for a user profile, but builds its own url from the username and overwrites
     * the shared field.
     */
    protected Profile getProfile(String username) {
        Response response = null;
        String json = "";
        if (!isCancelled() && context != null && context.get() != null) {
            try {
                // Overwriting url here means later logs and rate-limit events name the profile
                // request, not the order.
                url = "https://api.valvivia.com/users/" + username;

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                if (isCancelled() || context == null || context.get() == null)
                    return null;

                int code = response.code();
                // There is no 403 case here, so a 403 yields "Incorrect reply from Discogs server
                // (403)".
                switch (code) {
                    case 200:
                        break;
                    case 401:
                        errorMessage = "You\u2019re not allowed to access this resource.";
                        return null;
                    case 404:
                        errorMessage = "The resource you requested doesn\u2019t exist.";
                        return null;
                    case 429:
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                        return null;
                    default:
                        errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                        return null;
                }

                json = response.body().string();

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

                // An error reply carries a message instead of the expected object
                try {
                    // Same error-message probe as in getOrder, applied before the Profile parse.
                    Message message = GsonSingleton.getInstance().fromJson(json, Message.class);
                    if (message != null && message.getMessage() != null) {
                        if (message.getMessage().contains("You are not allowed to view this resource"))
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        else
                            errorMessage = message.getMessage();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isCancelled() && context != null && context.get() != null)
                    return GsonSingleton.getInstance().fromJson(json, Profile.class);
                return null;
            } catch (MalformedJsonException | JsonSyntaxException e) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(json);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context != null ? context.get() : null;
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                    errorMessage = ctx.getString(R.string.message_tls);
                else
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (Exception e) {
                if (e instanceof DeadObjectException)
                    return null;
                if (json != null && (json.contains("Your browser didn't send a complete request in time.") || json.contains("Discogs is down for a bit of maintenance.")))
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } catch (Error e) {
                // Errors yield no result and leave the error message untouched
                return null;
            } finally {
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (errorMessage == null || errorMessage.equals(""))
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (!isCancelled() && context != null && context.get() != null) {
            // url must be set before getOrder, which reads it rather than taking a parameter.
            url = "https://api.valvivia.com/marketplace/orders/" + params[0];
            order = getOrder();
            if (order != null) {
                // The buyer's profile is fetched only after the order succeeded, so a failed order
                // never triggers a second request.
                profile = getProfile(order.getBuyer().getUsername());
            }
            // Example: the order loads but the profile returns 404, so profile is null, the result
            // is false and errorMessage holds the 404 text.
            return order != null && profile != null;
        }
        // A null result, from cancellation or a collected context, is handled by onPostExecute
        // like false.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A cancelled task calls neither listener method.
        if (!isCancelled()) {
            if (result != null && result)
                listener.orderComplete(order, profile);
            else
                listener.orderError(errorMessage);
        }
        // Drops the context reference once the result has been delivered or skipped.
        context = null;
    }

}

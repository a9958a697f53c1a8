/*
 * Fetches the buyer's "seller not responding" status for one purchase on a background thread and
 * hands either the parsed status or an error text to a listener on the main thread. doInBackground
 * builds the endpoint from the purchase id, then getObject sends a GET request, screens HTTP codes
 * and known gateway or maintenance page bodies, treats any reply that parses to a message as an
 * error, and parses the rest into a SellerNotRespondingStatus. Every failure path returns null and
 * most of them set errorMessage, which onPostExecute passes on whenever the result is null. The
 * url and errorMessage fields carry state between these steps, so url must be set before getObject
 * runs.
 */
package com.valvivia.app.tasks.profile.marketplace.buyer.sellernotresponding;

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
import com.valvivia.app.objects.marketplace.SellerNotRespondingStatus;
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

public class SellerNotRespondingTask extends AsyncTask<String, Integer, SellerNotRespondingStatus> {
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private String errorMessage;
    private SellerNotRespondingListener listener;
    /**
     * Held weakly so the task does not keep a Context alive; each stage checks get() and returns
     * null once it has been collected.
     */
    private WeakReference<Context> context;
    /**
     * Set only by doInBackground, and read by getObject and logRateLimitEvent, so both depend on
     * doInBackground having run first.
     */
    private String url;

    public interface SellerNotRespondingListener {
        void sellerNotRespondingComplete(SellerNotRespondingStatus result);
        void sellerNotRespondingError(String errorMessage);
    }

    public SellerNotRespondingTask(SellerNotRespondingListener listener, Context ctx) {
        this.listener = listener;
        this.context = new WeakReference<Context>(ctx);
    }

    /**
     * Tags the analytics event with the request url; any failure while logging is printed and
     * swallowed so it cannot replace the rate-limit error already chosen.
     */
    private void logRateLimitEvent() {
        try {
            Bundle rateLimitBundle = new Bundle();
            rateLimitBundle.putString("source", this.url);
            Analytics.log("rate_limit_hit", rateLimitBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the request and returns the parsed status, or null with the reason left in
     * errorMessage; exceptions from the network and parsing are caught here and turned into
     * message text rather than thrown.
     */
    protected SellerNotRespondingStatus getObject() {
        if (isCancelled() || context == null || context.get() == null)
            return null;

        String string = "";
        Response responseData = null;
        try {
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("Content-Type", "application/x-www-form-urlencoded");
            headerParams.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headerParams))
                    .get()
                    .build();

            responseData = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Checked again after the blocking call, since the task may have been cancelled or the
            // Context released while waiting.
            if (isCancelled() || context == null || context.get() == null)
                return null;

            int code = responseData.code();
            if (code == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (code == 401) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            } else if (code == 404) {
                errorMessage = "Before you can place an order:\n\n- Activate your account so sellers can contact you\n- Set up your shipping information so sellers know where to send your order";
                return null;
            } else if (code != 200) {
                errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                return null;
            }

            string = responseData.body().string();

            // A 200 reply can still carry an HTML page from a proxy, captive WiFi portal or
            // timeout page, so these body markers are mapped to user-facing errors before any JSON
            // parsing.
            if (string == null || string.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (string.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (string.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (string.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (string.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // A body carrying a message is an error reply rather than a status
            try {
                // A body with non-null message text is an error reply; if parsing as Message
                // fails, the exception is printed and ignored so status parsing still goes ahead
                // below.
                Message message = GsonSingleton.getInstance().fromJson(string, Message.class);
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

            if (isCancelled() || context == null || context.get() == null)
                return null;
            return GsonSingleton.getInstance().fromJson(string, SellerNotRespondingStatus.class);
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The url and raw body are logged before the exception so the crash report shows which
            // reply failed to parse; the body is empty if the failure came before it was read.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(string);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            // Disconnected from service
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            // A TLS failure whose message is exactly "Connection closed by peer" gets the
            // dedicated TLS text, provided the Context is still available to resolve it.
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Returns at once without setting a message, which also skips the fallback at the end
            // of the method.
            if (e instanceof DeadObjectException)
                return null;
            // Maintenance page text found in a body that was already read takes priority over the
            // exception's own message.
            if (string != null)
                if (string.contains("Your browser didn't send a complete request in time.") || string.contains("Discogs is down for a bit of maintenance."))
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error err) {
            // Errors return null directly, also skipping the fallback message.
            return null;
        } finally {
            // Closes the body on every path so the connection is released, including early returns
            // from inside the try.
            try {
                if (responseData != null)
                    responseData.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Catches whose exception message was null or empty end up here, so the listener still
        // gets a readable network error.
        if (errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        return null;
    }

    @Override
    protected SellerNotRespondingStatus doInBackground(String... params) {
        if (isCancelled() || context == null || context.get() == null)
            return null;
        url = "https://api.valvivia.com/purchases/" + params[0] + "/seller_not_responding";
        return getObject();
    }

    @Override
    protected void onPostExecute(SellerNotRespondingStatus sellerNotRespondingStatus) {
        // A cancelled task calls neither listener method, so the caller hears nothing back.
        if (!isCancelled()) {
            if (sellerNotRespondingStatus == null) {
                listener.sellerNotRespondingError(errorMessage);
            } else {
                listener.sellerNotRespondingComplete(sellerNotRespondingStatus);
            }
        }
        // Drops the Context reference after delivery; AsyncTask runs each instance only once.
        context = null;
    }
}

/*
 * Loads an inventory page in the background and hands it, or an error text, to a listener on the
 * main thread. doInBackground stores the URL from its first argument, and getObject sends a GET
 * request and parses a 200 reply into an Inventory. Every failure, whether a status code, a known
 * non-JSON page, a JSON error message or an exception, becomes null plus a text in errorMessage.
 * onPostExecute then calls exactly one listener method unless the task was cancelled. The url and
 * errorMessage fields are written on the worker thread and read afterwards by the logging and
 * delivery steps.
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
import com.valvivia.app.objects.account.inventory.Inventory;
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

public class InventoryTask extends AsyncTask<String, Integer, Inventory> {

    /**
     * Weak so a running request does not keep the Context alive; it is checked before and after
     * the network call and set to null once results are delivered.
     */
    private WeakReference<Context> context;
    /**
     * A null result always means failure, and this text is what inventoryError receives; several
     * paths leave it null and rely on later defaults.
     */
    private String errorMessage;
    private InventoryListener listener;
    private String url;
    /**
     * Not used by the request; passed back unchanged to inventoryComplete so the caller can tell a
     * follow-up page from a first load.
     */
    private boolean fetchMore;

    public interface InventoryListener {
        void inventoryComplete(Inventory result, boolean fetchMore);

        void inventoryError(String result);
    }

    public InventoryTask(InventoryListener ikl, Context ctx, boolean fetchMore) {
        this.listener = ikl;
        this.context = new WeakReference<>(ctx);
        this.fetchMore = fetchMore;
    }

    /**
     * Logs a rate limit event to analytics
     */
    private void logRateLimitEvent(){
        // Failures inside analytics are swallowed so that logging can never replace the 429 error
        // text being reported.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns an Inventory only for a 200 reply whose body is neither a known blocking page nor a
     * JSON object with a message field; every other path returns null.
     */
    protected Inventory getObject() {
        Inventory obj = null;
        String responseString = "";
        // With the task cancelled or the Context gone, this returns null without setting
        // errorMessage, leaving the default to doInBackground.
        if (!(isCancelled()) && !(context == null) && !(context.get() == null)) {
            Response response = null;
            try {
                Map<String, String> headersMap = new HashMap<>();
                headersMap.put("Content-Type", "application/x-www-form-urlencoded");
                // The User-Agent is a string resource followed by a fixed suffix, so the Context
                // must still be present here.
                headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                Request request = new Request.Builder().url(url).headers(Headers.of(headersMap)).get().build();
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                // Checked again because the blocking call may outlast cancellation or the Context;
                // the finally block still closes the body.
                if (isCancelled() || (context == null)
                        || (context.get() == null)) {
                    return null;
                } else if (response.code() == 200) {
                    // A 200 can still carry an HTML page from a captive portal or proxy, so the
                    // whole body is read as text and checked for those markers before any JSON
                    // parsing.
                    responseString = response.body().string();
                    try {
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
                            // A non-null message field marks an error reply. A body without that
                            // field falls through, and a parse failure here is swallowed below, so
                            // both still reach the Inventory parse.
                            Message err_msg = GsonSingleton.getInstance().fromJson(responseString, Message.class);
                            if (err_msg != null && err_msg.getMessage() != null) {
                                if (err_msg.getMessage().contains("You are not allowed to view this resource")) {
                                    errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                    return null;
                                } else {
                                    errorMessage = err_msg.getMessage();
                                    return null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!(isCancelled()) && !(context == null)
                            && !(context.get() == null)) {
                        // If the task is cancelled between the two parses, obj stays null and
                        // doInBackground supplies the default text.
                        obj = GsonSingleton.getInstance().fromJson(responseString, Inventory.class);
                    }
                    return obj;

                } else if (response.code() == 401) {
                    // Non-200 codes only set a text; control leaves the try, the finally closes
                    // the body, and null is returned at the end.
                    errorMessage = "You’re not allowed to access this resource.";
                } else if (response.code() == 404) {
                    errorMessage = "The resource you requested doesn’t exist.";
                } else if (response.code() == 403) {
                    errorMessage = "Selling options have been disabled on your account. \n\nPlease check the billing page to ensure you don't have any past due invoices.\n\nIf there are no past due invoices, or you have a question about an invoice, please contact us.";
                } else if (response.code() == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    // Uses the url field, which doInBackground set before calling this method.
                    logRateLimitEvent();
                } else {
                    errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                }
            } catch (MalformedJsonException | JsonSyntaxException e) {
                // The URL and raw body are logged before the exception so the bad reply can be
                // seen next to the stack trace.
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(responseString);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                // Only this exact SSL message gets the TLS string resource while the Context is
                // still present. Any other SSL failure is reported as no network.
                Context ctx = context.get();
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch (Exception e) {
                // No text is set here, so the caller's default "No network found" text ends up
                // being reported.
                if (e instanceof DeadObjectException) {
                    return null;
                } else if (responseString != null && (responseString.contains("Your browser didn't send a complete request in time.") || responseString.contains("Discogs is down for a bit of maintenance."))) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    // getMessage may be null; the check after the try turns a null or empty text
                    // into the default.
                    errorMessage = e.getMessage();
                }
            } catch (Error ex) {
                // Errors (e.g. out of memory) end the task without a result
                return null;
            } finally {
                try {
                    if (response != null) {
                        // Runs on every path, including the early returns, so the connection is
                        // released.
                        response.body().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }
        return null;
    }

    @Override
    protected Inventory doInBackground(String... param) {
        // If the Context is gone but the task is not cancelled, null is returned with errorMessage
        // unchanged, and onPostExecute passes that text, possibly null, to inventoryError.
        if (!(isCancelled()) && !(context == null) && !(context.get() == null)) {
            // Callers must pass three values: URL, status and sorting, where the last two may be
            // null. With only a URL, param[1] throws inside the try below, so even a successful
            // fetch is reported as "Could not set filtering and sorting (null)".
            url = param[0];
            Inventory obj = getObject();
            if (obj == null) {
                if (errorMessage == null)
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else {
                try {
                    if (param[1] != null)
                        obj.setStatus(param[1]);
                    if (param[2] != null)
                        obj.setSorting(param[2]);
                } catch (Exception e) {
                    errorMessage = "Could not set filtering and sorting (null)";
                    return null;
                }
                return obj;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Inventory result) {
        // A cancelled task calls neither listener method.
        if (!(isCancelled())) {
            if (result == null) {
                listener.inventoryError(errorMessage);
            } else {
                listener.inventoryComplete(result, fetchMore);
            }
        }
        // Cleared after delivery whether or not a callback ran, so the finished task holds no
        // Context.
        context = null;
    }
}

/*
 * Loads a user's marketplace wants list in the background, applies optional sort and filter values
 * to it, and on a first load for a known user makes a second, small request to read the user's
 * inventory item count. doInBackground drives both requests through getObject, and the two share
 * the url and errorMessage fields: url must be set before each getObject call, and a null result
 * leaves its reason in errorMessage. onPostExecute then passes either the parsed object or that
 * message to the listener on the main thread and releases the context.
 */
package com.valvivia.app.tasks.profile.marketplace;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.inventory.InventoryWants;
import com.valvivia.app.objects.account.inventory.OtherInventory;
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

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class InventoryWantsTask extends AsyncTask<String, Integer, InventoryWants> {

    /**
     * Called only from onPostExecute, and only when the task was not cancelled.
     */
    private InventoryWantsListener listener;
    /**
     * Held weakly so a running request does not keep the Context alive; a null reference or a
     * cleared referent is treated like cancellation everywhere.
     */
    private WeakReference<Context> context;
    /**
     * When true, the item-count request is skipped; the flag is also handed back to the listener
     * with the result.
     */
    private boolean fetchMore;
    /**
     * Set whenever a step gives up, and read by onPostExecute when the result is null.
     */
    private String errorMessage;
    /**
     * Reassigned between the two requests, so it must always match the call that follows.
     */
    private String url;
    /**
     * A null username also skips the item-count request.
     */
    private String username;

    public InventoryWantsTask(final InventoryWantsListener listener,
                              final Context context,
                              final boolean fetchMore,
                              final String username) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fetchMore = fetchMore;
        this.username = username;
    }

    /**
     * Reports the rate limit with the current url as its source; any failure is swallowed so
     * reporting never changes the task's outcome.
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

    @Override
    protected InventoryWants doInBackground(String... params) {
        // If only the context is gone, null is returned without setting errorMessage, so the
        // listener gets a null message.
        if (!isCancelled() && context != null && context.get() != null) {

            // Fetch the wants
            url = params[0];
            InventoryWants inventoryWants = (InventoryWants) getObject(false);
            if (inventoryWants == null) {
                // The fallback covers getObject's early returns on cancellation or a lost context,
                // which leave errorMessage unset.
                if (errorMessage == null) errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            try {
                // Each optional value is applied only when present and non-null, so execute(url,
                // "price") sets the sorting alone; the length checks keep shorter argument lists
                // in bounds.
                if (params.length > 1 && params[1] != null) {
                    inventoryWants.setSorting(params[1]);
                }
                if (params.length > 2 && params[2] != null) {
                    inventoryWants.setCondition(params[2]);
                }
                if (params.length > 3 && params[3] != null) {
                    inventoryWants.setGenre(params[3]);
                }
                if (params.length > 4 && params[4] != null) {
                    inventoryWants.setCountry(params[4]);
                }
            } catch (Exception e) {
                // Any exception from a setter fails the whole load rather than returning a partly
                // filtered list.
                errorMessage = "Could not set filtering and sorting (null)";
                return null;
            }

            // Get the number of items
            if (!fetchMore && username != null) {
                // One item per page keeps this response small, since only the pagination total is
                // read.
                url = "https://api.valvivia.com/users/" + username + "/inventory?per_page=1";
                OtherInventory otherInventory = (OtherInventory) getObject(true);
                // A failed count request is tolerated: the wants list is still returned and the
                // count stays unset.
                if (otherInventory != null && otherInventory.getPagination() != null) {
                    inventoryWants.setInventoryCount(otherInventory.getPagination().getItems());
                }
            }

            return inventoryWants;

        } else {
            return null;
        }
    }

    /**
     * The other flag chooses the type the body is parsed into. Every null return sets
     * errorMessage, except the cancellation or lost-context returns, a DeadObjectException and an
     * Error.
     */
    protected Object getObject(boolean other) {

        if (isCancelled() || context == null || context.get() == null) return null;

        Response response = null;
        // Starts empty so the catch blocks can log or scan it even if the failure happens before
        // the body is read.
        String json = "";

        try {
            Map<String, String> params = new HashMap<>();
            params.put("Content-Type", "application/x-www-form-urlencoded");
            // Needs a live context to read the string resource, which is why the check above runs
            // first.
            params.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Request request = new Request.Builder().url(url)
                    .headers(Headers.of(params))
                    .get()
                    .build();

            // Runs synchronously on this background thread through the shared client, wrapped for
            // Firebase network tracing.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Checked again because cancellation can happen while the blocking call waits.
            if (isCancelled() || context == null || context.get() == null) return null;

            int responseCode = response.code();
            // Statuses 429, 401 and 404 get fixed messages. Any other non-200 status first tries
            // the server's JSON message; for example, a 500 with a body that has no message falls
            // through to the text ending in "(500)".
            try {
                if (responseCode == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                } else if (responseCode == 401) {
                    errorMessage = "You\u2019re not allowed to access this resource.";
                    return null;
                } else if (responseCode == 404) {
                    errorMessage = "The resource you requested doesn\u2019t exist.";
                    return null;
                } else if (responseCode != 200) {
                    // Prefer the server's own message for other error codes
                    try {
                        json = response.body().string();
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
            } catch (Exception e) {
                e.printStackTrace();
            }

            json = response.body().string();
            // Recognise HTML pages from proxies, captive portals and timeouts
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
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            try {
                // A 200 body that parses as a message with text is treated as an error; the
                // not-allowed text is replaced by a friendlier explanation.
                Message message = GsonSingleton.getInstance().fromJson(json, Message.class);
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

            // One last check, so a task cancelled during the read does not spend time parsing.
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            } else {
                // Return an Inventory item if retrieved for number of items in inventory
                if (other) {
                    return GsonSingleton.getInstance().fromJson(json, OtherInventory.class);
                } else {
                    return GsonSingleton.getInstance().fromJson(json, InventoryWants.class);
                }
            }
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The url and raw body are logged with the exception so malformed replies can be
            // inspected.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(json);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            // Connection-level failures all map to the no-network message.
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            // Only a peer-closed TLS failure, with a context available, gets the localized TLS
            // message.
            Context ctx = context == null ? null : context.get();
            if (ctx != null && "Connection closed by peer".equals(e.getMessage())) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Returns at once, skipping the default below; doInBackground then supplies its own
            // fallback.
            if (e instanceof DeadObjectException) return null;
            // Scans whatever body was read before the failure for maintenance or timeout pages.
            if (json != null
                    && (json.contains("Your browser didn't send a complete request in time.")
                    || json.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                // The exception message can be null or empty; the check after the try replaces
                // that with the default.
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Errors are swallowed without a message, and doInBackground fills in the fallback.
            return null;
        } finally {
            try {
                if (response != null) {
                    // Runs on every path, including early returns, so the response body is always
                    // released.
                    response.body().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        return null;
    }

    @Override
    protected void onPostExecute(InventoryWants inventoryWants) {
        // A cancelled task delivers neither success nor error.
        if (!isCancelled()) {
            if (inventoryWants == null) {
                listener.inventoryWantsError(errorMessage);
            } else {
                listener.inventoryWantsComplete(inventoryWants, fetchMore);
            }
        }
        // Cleared after delivery so the finished task keeps no reference to the context.
        this.context = null;
    }

    /**
     * Each run that is not cancelled gets exactly one of these two calls on the main thread.
     */
    public interface InventoryWantsListener {
        void inventoryWantsError(String errorMessage);
        void inventoryWantsComplete(InventoryWants inventoryWants, boolean fetchMore);
    }
}

/*
 * Fetches a marketplace sales-policy article as JSON on a background thread and hands the listener
 * either the parsed SalesPolicy or a user-facing error string. doInBackground sets the request
 * URL, then getObject runs a blocking GET through the shared OkHttp client. getObject turns HTTP
 * status codes, known gateway pages and I/O exceptions into messages stored in the errorMessage
 * field. onPostExecute reads that field on the main thread whenever the result is null, so
 * getObject records a message before most of its null returns. The context is held weakly and
 * dropped once the result is delivered.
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
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.marketplace.SalesPolicy;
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

public class SalesPolicyTask extends AsyncTask<Integer, Integer, SalesPolicy> {

    private SalesPolicyListener listener;
    private String url;
    /**
     * Written by getObject on the background thread and read by onPostExecute after doInBackground
     * has finished.
     */
    private String errorMessage;

    public interface SalesPolicyListener {
        void salesPolicyComplete(SalesPolicy salesPolicy);
        void salesPolicyError(String errorMessage);
    }

    /**
     * Held weakly so a pending request does not keep the caller's context alive; it is set to null
     * in onPostExecute, which is why the checks test both the field and its referent.
     */
    private WeakReference<Context> context;

    public SalesPolicyTask(SalesPolicyListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected SalesPolicy doInBackground(Integer... params) {
        if (!isCancelled() && context != null && context.get() != null) {
            url = "https://discogs.zendesk.com/api/v2/help_center/en-us/articles/360001431953.json";
            SalesPolicy salesPolicy = getObject();
            if (salesPolicy == null) {
                return null;
            }
            // Checked again after the blocking request, because the task may be cancelled or the
            // context collected while it runs; either case returns null.
            if (!isCancelled() && context != null && context.get() != null)
                return salesPolicy;
        }
        return null;
    }

    protected SalesPolicy getObject() {
        Response response = null;
        String body = "";
        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) +
                    "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            // Synchronous call on the background thread, wrapped by Firebase Performance so the
            // request is recorded.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Every branch except a parsed 200 only records a message and falls through to return
            // null; for example a 503 yields "Incorrect reply from Discogs server (503)".
            switch (response.code()) {
                case 429:
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    break;
                case 404:
                    errorMessage = "Item not found. \nIt has either been sold or removed from the Discogs Marketplace.";
                    break;
                case 401:
                    errorMessage = "You’re not allowed to access this resource.";
                    break;
                case 403:
                    errorMessage = "Sorry, the item you tried to view is not currently for sale.";
                    break;
                case 200: {
                    // Reads the whole body into memory; the finally block then closes it.
                    body = response.body().string();
                    if (body == null || body.equals("")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    } else if (body.contains("Your browser didn't send a complete request in time")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    } else if (body.contains("but your current web browser is not supported on this WiFi network")) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    } else if (body.contains("cf-error-details")) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    } else {
                        // Returning here still runs the finally block, so the body is closed on
                        // success too.
                        return GsonSingleton.getInstance().fromJson(body, SalesPolicy.class);
                    }
                    break;
                }
                default:
                    errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                    break;
            }

        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The URL and raw body are logged to Crashlytics ahead of the exception so the report
            // shows what failed to parse.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(body);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";

        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only the exact message "Connection closed by peer" gets the TLS resource string; any
            // other SSL failure, or a lost context, is reported as no network.
            if (ctx != null && "Connection closed by peer".equals(e.getMessage())) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // body is non-empty only after a 200 response was read, so the maintenance message is
            // chosen only when the failure came after reading such a page.
            if (body != null && (body.contains("Your browser didn't send a complete request in time.") ||
                    body.contains("Discogs is down for a bit of maintenance."))) {

                errorMessage = "Discogs is down for a bit of maintenance. \n\n" +
                        "We hope to restore services as soon as possible.\n\n" +
                        "Sorry for the inconvenience";

            } else {
                e.printStackTrace();
                // getMessage may be null; the check after the try block then replaces it with the
                // default network message.
                errorMessage = e.getMessage();
            }
        } catch (Error error) {
            // Returns at once, skipping the fallback message below.
            return null;
        } finally {
            if (response != null) {
                try {
                    // Closing the body releases the connection; a failure while closing is only
                    // printed.
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Gives every null return that reaches this point a non-empty message for
        // salesPolicyError.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected void onPostExecute(SalesPolicy salesPolicy) {
        // A cancelled task notifies neither callback, though the context is still cleared.
        if (!isCancelled()) {
            if (salesPolicy == null) {
                listener.salesPolicyError(errorMessage);
            } else {
                listener.salesPolicyComplete(salesPolicy);
            }
        }
        context = null;
    }
}

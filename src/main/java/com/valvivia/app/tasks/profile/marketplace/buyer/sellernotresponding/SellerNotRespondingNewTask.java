/*
 * Sends an empty-form POST to a purchase's seller-not-responding endpoint in the background and
 * hands back either a parsed status or an error text. doInBackground builds the URL from its first
 * parameter into the url field, then getObject runs the request and sets errorMessage on each
 * failure path. onPostExecute picks the listener callback by whether the result is null. The url
 * and errorMessage fields carry state from the background thread to the main-thread callback, so
 * getObject relies on doInBackground having set url first.
 */
package com.valvivia.app.tasks.profile.marketplace.buyer.sellernotresponding;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.FormBody;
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

public class SellerNotRespondingNewTask extends AsyncTask<String, String, SellerNotRespondingStatus> {

    /**
     * Held strongly and called only from onPostExecute, so callbacks arrive on the main thread.
     */
    private SellerNotRespondingNewListener listener;
    /**
     * Kept weak so the task does not keep the Context reachable; it is checked before and after
     * the request, and a lost Context yields a null result.
     */
    private WeakReference<Context> context;
    private String url;
    /**
     * Stays null on success; read by onPostExecute only when the result is null.
     */
    private String errorMessage;

    public interface SellerNotRespondingNewListener {
        void SellerNotRespondingNewComplete(SellerNotRespondingStatus message);
        void SellerNotRespondingNewError(String error);
    }

    public SellerNotRespondingNewTask(SellerNotRespondingNewListener listennew, Context cont) {
        listener = listennew;
        context = new WeakReference<>(cont);
    }

    /**
     * Any exception is swallowed, so an analytics failure cannot replace the rate-limit error that
     * the 429 branch has already set.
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
     * Returns a status on success, or null with errorMessage set; a cancelled task or lost Context
     * returns null with no message.
     */
    protected SellerNotRespondingStatus getObject() {

        SellerNotRespondingStatus result = null;

        if (!isCancelled() && context != null && context.get() != null) {

            Response response = null;
            String message = "";

            try {
                Map<String,String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title)
                        + "/2.39.8");
                headers.put("Accept", "application/vnd.discogs.v2.html+json");

                // The form body is empty, so the request carries only the path and the headers
                // above.
                Request request =
                        new Request.Builder()
                                .url(url)
                                .headers(Headers.of(headers))
                                .post(new FormBody.Builder().build())
                                .build();

                // Synchronous call on the worker thread through the Firebase Performance wrapper,
                // so timing is recorded; network exceptions go to the catches below.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                if (!isCancelled() && context != null && context.get() != null) {
                    // The 429 and 401 branches set only a message, leaving result null so the
                    // listener gets an error.
                    if (response.code() == 429) {
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                    } else if (response.code() == 401) {
                        errorMessage = "You’re not allowed to access this resource.";
                    } else if (!isCancelled() && context != null && context.get() != null) {
                        // A 201 always yields a non-null result: an empty or unparsable body
                        // becomes a blank status instead of an error.
                        if (response.code() == 201) {
                            try {
                                message = response.body().string();
                                result = GsonSingleton.getInstance().fromJson(message, SellerNotRespondingStatus.class);
                                if (result == null) result = new SellerNotRespondingStatus();
                            } catch (Exception ee) {
                                result = new SellerNotRespondingStatus();
                            }
                        } else {
                            // Other codes: an error body carries a message, otherwise try reading a status
                            try {
                                message = response.body().string();
                                Message reply = GsonSingleton.getInstance().fromJson(message, Message.class);
                                if (reply != null && reply.getMessage() != null) {
                                    errorMessage = reply.getMessage();
                                } else if (!isCancelled() && context != null && context.get() != null) {
                                    result = GsonSingleton.getInstance().fromJson(message, SellerNotRespondingStatus.class);
                                    if (result == null)
                                        errorMessage = "Incorrect reply from server (" + response.code() + ")";
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                            }
                        }
                    } else {
                        // Reached when the Context is lost after the response arrives;
                        // errorMessage stays unset.
                        return null;
                    }
                }

            } catch (MalformedJsonException | JsonSyntaxException e) {
                // The url and raw body are logged before the exception, so the crash report shows
                // what failed to parse.
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(message);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException ex) {
                // Connection-level failures all map to the same no-network message.
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException ce) {
                ce.printStackTrace();
                Context ctx = context.get();
                // Only this exact TLS message gets the localized text, and only while the Context
                // is still available.
                if ("Connection closed by peer".equals(ce.getMessage()) && ctx != null)
                    errorMessage = ctx.getString(R.string.message_tls);
                else errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (Exception e) {
                if (e instanceof DeadObjectException) { }
                else if (message != null && (message.contains("Your browser didn't send a complete request in time.") || message.contains("Discogs is down for a bit of maintenance."))) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    // Falls back to the exception's own text, or to the no-network message when
                    // that text is null or empty.
                    errorMessage = e.getMessage();
                    if (errorMessage == null || errorMessage.equals(""))
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } finally {
                // The body is closed on every path, including early returns, so the connection is
                // released.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected SellerNotRespondingStatus doInBackground(String... params) {
        if (!isCancelled() && context != null && context.get() != null) {
            // The first parameter is inserted into the path as given, with no encoding, and must
            // be present.
            url = "https://api.valvivia.com/purchases/" + params[0] + "/seller_not_responding";
            return getObject();
        }
        return null;
    }

    @Override
    protected void onPostExecute(SellerNotRespondingStatus result) {
        // A cancelled task notifies neither callback.
        if (!isCancelled()) {
            if (result == null) {
                listener.SellerNotRespondingNewError(errorMessage);
            } else listener.SellerNotRespondingNewComplete(result);
        }
        // Dropping the reference means the task holds no Context once it finishes.
        context = null;
    }
}

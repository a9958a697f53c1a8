/*
 * Creates a purchase by posting a caller-built JSON string to a fixed purchases endpoint on a
 * background thread and hands the parsed Purchase or an error text to a listener. doInBackground
 * skips the request when the task is cancelled or its Context is gone, then sends the body through
 * the shared OkHttp client with Firebase Performance tracing. The reply is screened in a fixed
 * order: a timeout page, then a JSON object with a message field, then a Purchase. Failures store
 * text in message and return null, which onPostExecute turns into the error callback.
 */
package com.valvivia.app.tasks.profile.marketplace.buyer;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class PurchaseCreateTask extends AsyncTask<String, Integer, Purchase> {

    private String message;
    /**
     * Kept as a field so the catch blocks can log or search the reply body.
     */
    private String purchaseText = "";
    private String url;
    private PurchaseCreateListener listener;
    /**
     * Weak so a pending request does not keep its Context alive.
     */
    private WeakReference<Context> context;

    public interface PurchaseCreateListener {
        void purchaseCreateComplete(Purchase purchase);

        void purchaseCreateError(String error);
    }

    public PurchaseCreateTask(PurchaseCreateListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<Context>(context);
    }

    @Override
    protected Purchase doInBackground(String... params) {
        // If this guard fails nothing is sent and null is returned, so, unless cancelled, the
        // listener gets purchaseCreateError with message still null.
        if (!isCancelled() && context != null && context.get() != null) {
            try {
                url = "https://api.valvivia.com/purchases";

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params[0]))
                        .build();
                purchaseText = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request)).body().string();

                // Checked before any JSON parsing so a timeout reply gets its own message rather
                // than going through the parsing below.
                if (purchaseText != null && purchaseText.contains("408 Request Time-out")) {
                    message = "408 Request Time-out";
                    return null;
                }

                // An error reply carries a JSON object with a message field
                try {
                    Message mess = GsonSingleton.getInstance().fromJson(purchaseText, Message.class);
                    if (mess != null && mess.getMessage() != null) {
                        message = mess.getMessage();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when the reply had no message field; a body that does not parse as
                // a Purchase throws and is reported by the parse catch.
                return GsonSingleton.getInstance().fromJson(purchaseText, Purchase.class);
            } catch (MalformedJsonException
                    | JsonSyntaxException mej) {
                // The raw body is logged ahead of the exception so crash reports show what failed
                // to parse.
                FirebaseCrashlytics.getInstance().log(purchaseText);
                FirebaseCrashlytics.getInstance().recordException(mej);
                message = "Incorrect reply from Discogs server";
                return null;
            } catch (EOFException
                    | SocketException
                    | UnknownHostException nhe) {
                message = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } catch (SSLException sslException) {
                sslException.printStackTrace();
                Context ctx = context.get();
                // The resource text is used only for a peer-closed TLS connection while the
                // Context is still alive; with no Context, and for any other SSL failure, the
                // no-network text is used instead.
                if ("Connection closed by peer".equals(sslException.getMessage()) && ctx != null) {
                    message = ctx.getString(R.string.message_tls);
                } else {
                    message = "No network found. Please make sure you're connected to the internet and try again.";
                }
                return null;
            } catch (Exception e) {
                // A body containing either known outage phrase becomes a maintenance notice; any
                // other body, or a null one, passes on the exception's own text.
                if (purchaseText != null) {
                    if (purchaseText.contains("Your browser didn't send a complete request in time.") || purchaseText.contains("Discogs is down for a bit of maintenance."))
                        message = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    else {
                        e.printStackTrace();
                        message = e.getMessage();
                    }
                } else {
                    e.printStackTrace();
                    message = e.getMessage();
                }
                return null;
            } finally {
                // Runs after any catch block, so those blocks still read the body before it is
                // released.
                purchaseText = null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(final Purchase result) {
        // A cancelled task fires neither callback; a null result always means error.
        if (!isCancelled()) {
            if (result == null)
                listener.purchaseCreateError(message);
            else
                listener.purchaseCreateComplete(result);
        }
        // Releases the Context once the result is delivered; the task cannot be executed again.
        context = null;
    }

}

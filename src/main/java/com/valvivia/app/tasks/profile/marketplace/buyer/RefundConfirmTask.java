/*
 * Marks a purchase's refund as received by sending a POST to the server on an AsyncTask background
 * thread, then reports the outcome to a listener on the main thread. doInBackground returns true
 * only for a 204 reply. Every other path returns null and leaves the reason in the message field,
 * including a missing context or a cancelled task. onPostExecute reads that result and either
 * passes the refund given at construction back unchanged or passes message to the error callback.
 */
package com.valvivia.app.tasks.profile.marketplace.buyer;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.refund.Refund;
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

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RefundConfirmTask extends AsyncTask<Double, Integer, Boolean> {

    /**
     * Held strongly and called exactly once from onPostExecute.
     */
    private RefundConfirmedListener listener;
    /**
     * Weak so a pending task doesn't keep an Activity alive; set to null once onPostExecute has
     * run.
     */
    private WeakReference<Context> context;

    public interface RefundConfirmedListener {
        void refundConfirmedError(String message);
        void refundConfirmedComplete(Refund refund);
    }

    private String url;
    /**
     * Text handed to refundConfirmedError, set by a catch block or taken from the server's reply.
     */
    private String message;
    /**
     * Raw reply body, kept in a field so the catch blocks can check it for maintenance or timeout
     * pages.
     */
    private String orderText = "";
    private String purchaseId;
    private Refund refund;

    /**
     * purchaseId goes into the request path; refund is not read here and is only passed back on
     * success.
     */
    public RefundConfirmTask(RefundConfirmedListener listener, Context context, String purchaseId, Refund refund) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.purchaseId = purchaseId;
        this.refund = refund;
    }

    /**
     * The units argument isn't read. If the task is cancelled or the context is gone, this returns
     * null straight away, and onPostExecute would report an error with message still null.
     */
    protected Boolean doInBackground(Double[] units) {
        if (!isCancelled() && context != null && context.get() != null) {
            // the reply text is dropped on every way out
            try {
                try {
                    url = "https://api.valvivia.com/purchases/" + purchaseId + "/mark_refund_received";

                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    // The User-Agent is a string resource plus a fixed suffix, so building it
                    // needs a live context.
                    headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.28.0");

                    // OkHttp requires a request body for POST, so an empty form body is sent.
                    RequestBody body = new FormBody.Builder()
                            .build();

                    okhttp3.Headers head = Headers.of(headers);
                    Request yourCall = new Request.Builder()
                            .url(url)
                            .headers(head)
                            .post(body)
                            .build();

                    // Synchronous call wrapped for Firebase performance tracing, which is fine
                    // because this runs off the main thread.
                    Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(yourCall));
                    // A success reply has no body to read, so the response is closed here to
                    // release the connection.
                    if (response.code() == 204) {
                        response.close();
                        return true;
                    }

                    // string() reads the whole body and closes it; an IOException thrown here
                    // lands in the general catch below.
                    orderText = response.body().string();

                } catch(MalformedJsonException | JsonSyntaxException e) {
                    FirebaseCrashlytics.getInstance().log(orderText);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    message = "Incorrect reply from Discogs server";
                    return null;
                } catch(EOFException | SocketException | UnknownHostException e) {
                    message = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                } catch (SSLException e) {
                    e.printStackTrace();
                    Context ctx = context.get();
                    // Only an SSLException with exactly this message maps to the TLS string
                    // resource; any other becomes the network message.
                    if("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                        message = ctx.getString(R.string.message_tls);
                    } else {
                        message = "No network found. Please make sure you're connected to the internet and try again.";
                    }
                    return null;
                } catch (Exception e) {
                    // If the raw body is a maintenance or timeout page, that notice replaces the
                    // exception's own message.
                    if(orderText != null) {
                        if ((orderText.contains("Your browser didn't send a complete request in time.")
                                || orderText.contains("Discogs is down for a bit of maintenance."))) {
                            message = "Discogs is down for a bit of maintenance. \n\n" +
                                    "We hope to restore services as soon as possible.\n\n" +
                                    "Sorry for the inconvenience";
                            return null;
                        } else {
                            e.printStackTrace();
                            message = e.getMessage();
                            return null;
                        }
                    } else {
                        e.printStackTrace();
                        message = e.getMessage();
                        return null;
                    }
                }

                try {
                    // A non-204 reply is read as a Message to pick up the server's error text. If
                    // the body isn't that shape, message keeps its earlier value unless the body is a
                    // maintenance or timeout page.
                    Message message = GsonSingleton.getInstance().fromJson(orderText, Message.class);
                    if (message != null && message.getMessage() != null) {
                        this.message = message.getMessage();
                    }
                } catch (Exception e) { //catch if when we get error from Discogs we get the wrong object in return
                    if (orderText.contains("Your browser didn't send a complete request in time.") || orderText.contains("is down for a bit of maintenance.")) {
                        this.message = "The server is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    }
                }
            } finally {
                orderText = null;
            }
        }
        return null;
    }

    protected void onPostExecute(Boolean result) {
        // After cancel, AsyncTask calls onCancelled instead of this method, so this check is a
        // second guard.
        if (!isCancelled()) {
            // Null and false both count as failure, though doInBackground only ever returns true
            // or null.
            if(result != null && result) {
                listener.refundConfirmedComplete(refund);
            } else {
                listener.refundConfirmedError(message);
            }
        }
        // Drops the weak reference because an AsyncTask instance can't be executed again.
        context = null;
    }
}

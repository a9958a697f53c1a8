/*
 * Sends a refund amount for one marketplace order on a background thread and reports success, or
 * an error text, to a listener on the main thread. The caller passes the amount as the first
 * argument to execute. doInBackground posts it and treats status 204 as success. Otherwise it
 * turns the response body or the thrown exception into the shared message field, which
 * onPostExecute hands to refundSendError. The context is held weakly and is dropped once the
 * result has been delivered.
 */
package com.valvivia.app.tasks.profile.marketplace.seller;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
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

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class RefundSendTask extends AsyncTask<Double, Integer, Boolean> {

    private String url;
    private String message;
    private String orderId;
    /**
     * Starts empty rather than null, so the catch-all branch can call contains on it even when no
     * response body was read.
     */
    private String orderText = "";
    private RefundSendListener listener;
    /**
     * If the context has been collected before doInBackground runs, no request is sent and the
     * result is null, so the listener gets refundSendError with a null message.
     */
    private WeakReference<Context> context;

    public RefundSendTask(RefundSendListener listener, Context context, String orderId) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.orderId = orderId;
    }

    public interface RefundSendListener {
        void refundSendComplete();
        void refundSendError(String error);
    }

    @Override
    protected Boolean doInBackground(Double... doubles) {
        if (!isCancelled() && context != null && context.get() != null) {
            try {
                try {
                    url = "https://api.valvivia.com/marketplace/orders/" + orderId + "/mark_refund";

                    Map<String, String> requestHeaders = new HashMap<>();
                    requestHeaders.put("Content-Type", "application/x-www-form-urlencoded");
                    requestHeaders.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.28.0");

                    JSONObject params = new JSONObject();
                    // At least one Double must be passed to execute. With none, the index error is
                    // caught by the final catch and its text becomes the message.
                    params.put("amount", doubles[0]);

                    Request.Builder builder = new Request.Builder();
                    builder.url(url)
                            .headers(Headers.of(requestHeaders))
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
                    Request request = builder.build();

                    // Runs synchronously, which is why the call sits on the background thread.
                    Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                    // 204 No Content means the refund was accepted
                    if (response.code() == 204) {
                        response.close();
                        return true;
                    } else {
                        // Every status other than 204, including other 2xx codes, falls through to
                        // this failure path.
                        orderText = response.body().string();
                    }
                } catch (MalformedJsonException | JsonSyntaxException e) {
                    FirebaseCrashlytics.getInstance().log(orderText);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    message = "Incorrect reply from Discogs server";
                    return null;
                } catch (EOFException | SocketException | UnknownHostException e) {
                    message = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                } catch (SSLException e) {
                    e.printStackTrace();
                    // Only this exact exception text gets the TLS string resource. If the context
                    // is gone by now, message is left null.
                    if ("Connection closed by peer".equals(e.getMessage())) {
                        Context ctx = context.get();
                        message = ctx != null ? ctx.getString(R.string.message_tls) : null;
                    } else {
                        message = "No network found. Please make sure you're connected to the internet and try again.";
                    }
                    return null;
                } catch (Exception e) {
                    if (orderText != null) {
                        if (orderText.contains("Your browser didn't send a complete request in time.") || orderText.contains("Discogs is down for a bit of maintenance.")) {
                            message = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                        } else {
                            e.printStackTrace();
                            message = e.getMessage();
                        }
                    } else {
                        e.printStackTrace();
                        message = e.getMessage();
                    }
                    return null;
                }

                // Uses the server's "message" field when the error body has one. Otherwise message
                // stays null, unless the body is a maintenance or timeout page.
                try {
                    // Parses the error body as a Message. A body such as {"message":"Order not
                    // found"} makes that text the reported error.
                    Message m = GsonSingleton.getInstance().fromJson(orderText, Message.class);
                    if (m != null && m.getMessage() != null) {
                        message = m.getMessage();
                    }
                } catch (Exception e) {
                    // Matches the shorter phrase "is down for a bit of maintenance.", so a
                    // maintenance page from any server name is recognised here.
                    if (orderText.contains("Your browser didn't send a complete request in time.") || orderText.contains("is down for a bit of maintenance.")) {
                        message = "The server is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    }
                    return null;
                }
            } finally {
                // Runs after every return, including the success path, so orderText is null once
                // doInBackground ends.
                orderText = null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!isCancelled()) {
            // The result is null for every failure and true only for a 204. doInBackground never
            // returns false.
            if (result != null && result) {
                listener.refundSendComplete();
            } else {
                listener.refundSendError(message);
            }
        }
        // Cleared even when the task was cancelled, so the task keeps no reference to the context
        // after this point.
        context = null;
    }
}

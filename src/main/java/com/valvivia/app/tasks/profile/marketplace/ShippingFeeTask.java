/*
 * Posts a shipping fee to a caller-supplied URL on a background thread and turns the reply into an
 * Order or an error text for a listener. doInBackground sends the fee as a JSON body through the
 * shared OkHttp client, wrapped for Firebase Performance tracing. It then reads the reply as a
 * Message first, where a non-null message field means failure, and otherwise as an Order. Each
 * failure path stores text in message and returns null, and onPostExecute reads that field on the
 * main thread to pick the callback.
 */
package com.valvivia.app.tasks.profile.marketplace;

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
import com.valvivia.app.objects.account.orders.Order;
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

import org.json.JSONObject;

public class ShippingFeeTask extends AsyncTask<String, Integer, Order> {

    private String message;
    /**
     * Kept as a field so the catch blocks can still log or search the reply body.
     */
    private String shippingFeeText = "";
    private String url;
    private OrderShippingFeeListner listener;
    /**
     * Held weakly so a pending task does not keep its Context alive.
     */
    private WeakReference<Context> context;
    private String fee;

    public interface OrderShippingFeeListner {
        void orderShippingFeeComplete(Order shippingFee);

        void orderShippingFeeError(String error);

    }

    public ShippingFeeTask(OrderShippingFeeListner listener, Context context, String fee) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fee = fee;
    }

    @Override
    protected Order doInBackground(String... params) {
        try {
            // params[0] must be the endpoint URL; calling with no arguments throws here and ends
            // in the generic catch with that exception's text.
            url = params[0];

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            JSONObject json = new JSONObject();
            json.put("shipping", fee);

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                    .build();
            shippingFeeText = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request)).body().string();

            // An error reply carries a JSON object with a message field
            try {
                Message mess = GsonSingleton.getInstance().fromJson(shippingFeeText, Message.class);
                if (mess != null && mess.getMessage() != null) {
                    message = mess.getMessage();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return GsonSingleton.getInstance().fromJson(shippingFeeText, Order.class);
        } catch (MalformedJsonException
                | JsonSyntaxException mej) {
            // The raw body is logged before the exception so the bad reply appears beside it in
            // crash reports.
            FirebaseCrashlytics.getInstance().log(shippingFeeText);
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
            // Only a peer-closed TLS connection gets the resource text, or the exception's own
            // text if the Context is gone; every other SSL failure is reported as no network.
            if ("Connection closed by peer".equals(sslException.getMessage())) {
                Context ctx = context.get();
                message = ctx != null ? ctx.getString(R.string.message_tls) : sslException.getMessage();
            } else {
                message = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        } catch (Exception e) {
            // A body containing either known outage phrase becomes a maintenance notice; any other
            // body, or a null one, passes on the exception's text.
            if (shippingFeeText != null) {
                if (shippingFeeText.contains("Your browser didn't send a complete request in time.") || shippingFeeText.contains("Discogs is down for a bit of maintenance."))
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
            // Runs after whichever catch block fired, so those blocks still see the body before it
            // is cleared.
            shippingFeeText = null;
        }
    }

    @Override
    protected void onPostExecute(final Order result) {
        // A cancelled task fires neither callback; a null result always routes to the error
        // callback.
        if (!isCancelled()) {
            if (result == null)
                listener.orderShippingFeeError(message);
            else
                listener.orderShippingFeeComplete(result);
        }
        // Drops the Context reference; an AsyncTask instance can be executed only once.
        context = null;
    }
}

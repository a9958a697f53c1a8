/*
 * Posts a new status for one marketplace order and hands the parsed Order back to a listener.
 * doInBackground sends its first argument as a JSON body, reads the whole reply as text and tests
 * it in order: first for a server message object, then for an HTML page, and last as an Order.
 * Either of the first two matches, or any exception, stores a text in message and returns null.
 * onPostExecute turns null into an error callback and an Order into a completion callback, unless
 * the task was cancelled. orderText keeps the raw reply so the catch blocks can log it or match
 * known maintenance pages.
 */
package com.valvivia.app.tasks.profile.marketplace.seller;

import android.content.Context;
import android.os.AsyncTask;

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

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OrderUpdateTask extends AsyncTask<String, Integer, Order> {

    private String orderId;
    private OrderUpdateListener listener;
    private String message;
    private String url;
    /**
     * Starts empty so the generic catch can still call contains when the failure happens before
     * any reply arrives.
     */
    private String orderText = "";

    private WeakReference<Context> context;

    public interface OrderUpdateListener {
        void orderUpdateComplete(Order order);
        void orderUpdateError(String message);
    }

    public OrderUpdateTask(OrderUpdateListener listener, Context context, String orderId) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.orderId = orderId;
    }

    @Override
    protected Order doInBackground(String[] statuses) {

        // These early exits return null with message still unset, so onPostExecute reports an
        // error with a null text.
        if (isCancelled()) return null;
        if (context == null || context.get() == null) return null;

        try {

            url = "https://api.valvivia.com/marketplace/orders/" + orderId;

            //setup headers
            Map headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            JSONObject jsonObject = new JSONObject();
            // Only the first status is sent; calling execute with no arguments throws here and
            // lands in the generic catch.
            jsonObject.put("status", statuses[0]);

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                    .build();

            Call call = OkHttpSingleton.getInstance(context.get()).newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);
            // The HTTP status code is never inspected; the outcome depends only on the body text.
            orderText = response.body().string();

            try { //first try to grab a Discogs message object
                Message m = GsonSingleton.getInstance().fromJson(orderText, Message.class);
                // A reply whose message field is non-null is treated as an error, and that text
                // goes to the listener.
                if (m != null && m.getMessage() != null) {
                    message = m.getMessage();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // An HTML page in place of JSON means the server answered with an error page, not
                // an order.
                if (orderText.contains("<html><body>")) {
                    message = "Incorrect reply from Discogs server";
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Parse failures from Gson are caught below, which logs the raw reply before reporting
            // a generic text.
            return GsonSingleton.getInstance().fromJson(orderText, Order.class);
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // Logs the raw body first so the recorded exception is stored together with the reply
            // that broke parsing.
            FirebaseCrashlytics.getInstance().log(orderText);
            FirebaseCrashlytics.getInstance().recordException(e);
            message = "Incorrect reply from Discogs server";
        } catch (EOFException | SocketException | UnknownHostException e) {
            message = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                message = ctx.getString(R.string.message_tls);
            } else {
                message = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            if (orderText != null) {
                // Either of these two server page phrases yields one fixed maintenance message;
                // any other failure passes on the exception's own text.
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
        } finally {
            // Runs after the returns too, dropping the reply text once it has been parsed or
            // logged.
            orderText = null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Order order) {
        // A cancelled task gets neither callback.
        if (!isCancelled()) {
            if (order == null) {
                listener.orderUpdateError(message);
            } else {
                listener.orderUpdateComplete(order);
            }
        }
        context = null;
    }
}

/*
 * Sends a JSON body by POST to a given URL on a background thread. On a 200 reply it parses the
 * body into the create-response type and hands that to the listener. For any other status it
 * builds a readable error from the error body. If an exception is thrown, it builds the text from
 * that exception instead. The error text is kept in message until onPostExecute runs on the main
 * thread. onPostExecute then passes the text to the error callback when the result is null, unless
 * the task was cancelled. The JSON body is the first argument given to execute.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.marketplace.PayPalCommerceCreateError;
import com.valvivia.app.objects.marketplace.PayPalCommerceCreateResponse;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

/**
 * A null result means failure, and message holds the reason.
 */
public class PayPalCommerceCreateTask extends AsyncTask<String, Integer, PayPalCommerceCreateResponse>{

    private PayPalCommerceCreateListener listener;
    /**
     * Weak so the Activity is not kept alive by a running request; set to null after delivery.
     */
    private WeakReference<Context> context;
    private String url;
    private String message;

    public interface PayPalCommerceCreateListener {
        void payPalCommerceCreateComplete(PayPalCommerceCreateResponse result);
        void payPalCommerceCreateError(String message);
    }

    public PayPalCommerceCreateTask(PayPalCommerceCreateListener listener, Context activityContext, String orderUrl) {
        this.listener = listener;
        this.context = new WeakReference<>(activityContext);
        this.url = orderUrl;
    }

    @Override
    protected PayPalCommerceCreateResponse doInBackground(String[] params) {
        try {

            // Create header map and add headers
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // Building the User-Agent needs the context, read from the app's string resources.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .post(RequestBody.create(params[0], MediaType.parse("application/json; charset=utf-8")))
                    .build();

            // Blocking call on the worker thread, timed by the Firebase wrapper around the shared
            // client.
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            int httpStatusCode = response.code();
            String reply = response.body().string();

            if (httpStatusCode == HttpsURLConnection.HTTP_OK) {
                // An empty 200 body parses to null, which onPostExecute routes to the error
                // callback.
                return GsonSingleton.getInstance().fromJson(reply, PayPalCommerceCreateResponse.class);
            } else {
                // A body such as {"message":"Bad request"} with no nested service error gives
                // "Error: Bad request". A body that is not valid JSON throws here and is caught
                // below.
                PayPalCommerceCreateError error = GsonSingleton.getInstance().fromJson(reply, PayPalCommerceCreateError.class);
                // The most specific field wins: the nested service error, then message, then code.
                // The raw reply is used when the body parses to nothing or all three are null.
                if (error == null)
                    message = reply;
                else if (error.getServiceError() != null && error.getServiceError().getError() != null)
                    message = "Error: " + error.getServiceError().getError();
                else if (error.getMessage() != null)
                    message = "Error: " + error.getMessage();
                else if (error.getCode() != null)
                    message = "Error: " + error.getCode();
                else
                    message = reply;
                return null;
            }

        } catch (MalformedJsonException | JsonSyntaxException e) {
            // Reached when either Gson parse meets a reply that is not valid JSON, such as an HTML
            // error page.
            message = "Incorrect reply from Discogs server";
            return null;
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // A closed-by-peer handshake gets the TLS string resource if the context survives;
            // other SSL failures read as no network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                message = ctx.getString(R.string.message_tls);
            else
                message = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the exception text, which may be null.
            message = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(PayPalCommerceCreateResponse result) {
        if (!isCancelled()) {
            // Any null result, whether from a non-200 reply or an exception, goes to the error
            // callback with the stored text.
            if (result == null)
                listener.payPalCommerceCreateError(message);
            else
                listener.payPalCommerceCreateComplete(result);
        }

        // Releases the context reference after the result is delivered.
        context = null;
    }
}

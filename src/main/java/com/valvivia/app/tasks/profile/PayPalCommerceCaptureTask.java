/*
 * Sends a JSON body by POST to a given URL on a background thread and tells a listener whether the
 * server answered 200. doInBackground builds the request and runs it through the shared OkHttp
 * client wrapped by Firebase Performance. On failure it turns the error into readable text kept in
 * the message field. onPostExecute then runs on the main thread, reads that field and calls one
 * listener method unless the task was cancelled. The caller passes the JSON body as the first
 * argument to execute.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.marketplace.PayPalCommerceCaptureError;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

/**
 * doInBackground returns true on success and null on every failure path, so a null result always
 * carries its reason in message.
 */
public class PayPalCommerceCaptureTask extends AsyncTask<String, Integer, Boolean> {

    private PayPalCommerceCaptureListener listener;
    /**
     * Held weakly so the Activity can be garbage collected while the request runs; cleared once
     * the result is delivered.
     */
    private WeakReference<Context> context;
    private String url;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes writes in
     * doInBackground visible to onPostExecute.
     */
    private String message;

    public interface PayPalCommerceCaptureListener {
        void payPalCommerceCaptureComplete();
        void payPalCommerceCaptureError(String message);
    }

    public PayPalCommerceCaptureTask(PayPalCommerceCaptureListener listener, Context activityContext, String orderUrl) {
        this.listener = listener;
        this.context = new WeakReference<>(activityContext);
        this.url = orderUrl;
    }

    @Override
    protected Boolean doInBackground(String[] params) {
        try {

            // Create header map and add headers
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is the app's string resource plus a fixed suffix, so a live context
            // is needed here.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params[0]))
                    .build();

            // Runs synchronously on the worker thread; the Firebase wrapper records timing for the
            // call.
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            int httpStatusCode = response.code();
            // The body is read in full before the status check so the error branch can parse or
            // log it.
            String reply = response.body().string();

            // Only 200 counts as success, so a 201 or 204 reply goes down the error path.
            if (httpStatusCode == HttpsURLConnection.HTTP_OK) {
                return true;
            } else {
                try {
                    // A body with code 422 and message "Invalid" yields "Error 422: Invalid"; a
                    // body that fails to parse, or parses to null so getCode throws, falls back to
                    // the raw reply.
                    PayPalCommerceCaptureError payPalCommerceCaptureError = GsonSingleton.getInstance().fromJson(reply, PayPalCommerceCaptureError.class);
                    message = "Error " + payPalCommerceCaptureError.getCode() + ": " + payPalCommerceCaptureError.getMessage();
                } catch (Exception e) {
                    message = reply;
                }
                // Logs the status and raw reply under the PPCCT tag.
                Log.e("PPCCT", httpStatusCode + " " +  reply);
                return null;
            }


        } catch (MalformedJsonException | JsonSyntaxException e) {
            message = "Incorrect reply from Discogs server";
            return null;
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // A peer closing the connection gets the TLS-specific string resource while the
            // context is still alive; every other SSL failure is reported as no network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                message = ctx.getString(R.string.message_tls);
            else
                message = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (Exception e){
            e.printStackTrace();
            // Uses the exception's own text, which may be null.
            message = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A cancelled task calls neither listener method, so a listener that is going away is not
        // reached.
        if (!isCancelled()) {
            if (result == null || !result)
                listener.payPalCommerceCaptureError(message);
            else
                listener.payPalCommerceCaptureComplete();
        }

        // Drops the weak reference once the result has been handed over.
        context = null;
    }
}

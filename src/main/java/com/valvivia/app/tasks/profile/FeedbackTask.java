/*
 * Fetches a feedback list over HTTP on a background thread and reports the outcome to a listener
 * on the main thread. doInBackground takes the URL and an optional filter from its arguments and
 * calls getFeedback, which runs a GET request. getFeedback then checks the status code and scans
 * the body for known non-JSON pages. Next it tries the body as an error message, and only then
 * parses it as Feedback. Each failure stores text in the shared errorMessage field and yields
 * null, which onPostExecute passes to feedbackError. Cancellation or a lost Context between steps
 * also yields null.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.feedback.Feedback;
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

/**
 * The three type arguments mean String URL and filter arguments, unused progress updates, and a
 * Feedback result.
 */
public class FeedbackTask extends AsyncTask<String, Integer, Feedback> {

    private FeedbackTask.FeedbackListener listener;
    /**
     * Held weakly so the running task does not keep the Context alive. The repeated get() checks
     * treat a collected Context like a cancellation.
     */
    private WeakReference<Context> context;
    private String url;
    /**
     * Written on the background thread and read in onPostExecute. It is the only channel for
     * failure text, since a null result alone carries no reason.
     */
    private String errorMessage;
    private String type;
    /**
     * Not used by the request; it is only handed back to feedbackComplete with the result.
     */
    private boolean fetchMore;

    public interface FeedbackListener {
        void feedbackComplete(Feedback feedback, boolean fetchMore);
        void feedbackError(String errorMessage);
    }

    public FeedbackTask(FeedbackTask.FeedbackListener listener, Context context, String type, boolean fetchMore){
        this.listener = listener;
        this.context = new WeakReference<Context> (context);
        this.type = type;
        this.fetchMore = fetchMore;
    }

    /**
     * Records the current URL as the source of a 429 reply. Any failure to log is swallowed so it
     * cannot change the error shown.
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

    protected Feedback getFeedback(String type){
        String responseBody = "";
        Response response = null;

        try{

            Feedback feedback = null;

            Map<String, String> params = new HashMap<>();
            params.put("Content-Type", "application/x-www-form-urlencoded");
            // The header is built from a string resource, so this needs a live Context. If the
            // Context is gone, get() returns null and the resulting exception lands in the generic
            // catch below.
            params.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(params))
                    .get()
                    .build();

            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // The call blocks, so the task may have been cancelled or the Context collected
            // meanwhile. Returning null here also skips the fallback message at the end.
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            int code = response.code();
            // Every status except 200 sets its own message and returns null, while the finally
            // block still closes the body. For example, 503 gives "Incorrect reply … (503)".
            try {
                if (code == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                } else if (code == 401) {
                    errorMessage = "You\u2019re not allowed to access this resource.";
                    return null;
                } else if (code == 404) {
                    errorMessage = "The resource you requested doesn\u2019t exist.";
                    return null;
                } else if (code == 200){
                    // Do nothing
                } else {
                    errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The body can be read only once, so it is kept as a String for all the text and JSON
            // checks below.
            responseBody = response.body().string();

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            if (responseBody == null || responseBody.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // These fragments come from HTML pages rather than JSON. Each is mapped to a network
            // message before any parsing, so such a page is not reported as a JSON syntax error.
            if (responseBody.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (responseBody.contains("but your current web browser is not supported on this WiFi network")){
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (responseBody.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (responseBody.contains("408 Request Time-out")){
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // An error reply carries a message; a feedback reply does not
            try {

                // A reply whose message field is set counts as an error, and its text is shown to
                // the user. If it does not parse as Message, the exception is swallowed and the
                // Feedback parse below decides.
                Message message = GsonSingleton.getInstance().fromJson(responseBody, Message.class);

                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")){
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isCancelled() && context != null && context.get() != null){
                // If cancelled at this point, feedback stays null and the method returns null with
                // no errorMessage set.
                feedback = GsonSingleton.getInstance().fromJson(responseBody, Feedback.class);
            }

            return feedback;
        }  catch (MalformedJsonException | JsonSyntaxException e) {
            // The URL and raw body are logged before the exception, so the crash report shows what
            // failed to parse.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(responseBody);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | UnknownHostException | SocketException e){
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e){
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact message with a live Context maps to the TLS resource string; every
            // other SSL failure is treated as no network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null){
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {

            // Returns at once, so no errorMessage is set here and the fallback below is skipped.
            if (e instanceof DeadObjectException){
                return null;
            } else if (responseBody != null &&
                    (responseBody.contains("Your browser didn't send a complete request in time.") ||
                            responseBody.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }

        } catch (Error e) {
            // Errors also return directly and skip the fallback message.
            return null;
        } finally {
            if (response != null) {
                try {
                    // Runs on every path that got a response, including early returns, so the
                    // connection is released.
                    response.body().close();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // An exception with a null message, from the branch at 189, ends up here and gets the
        // generic network text.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected Feedback doInBackground(String... params) {
        if (!isCancelled() && context != null && context.get() != null) {
            this.url = params[0];
            // Drops an unset rating from the query. For example, "…?page=2&rating=null" becomes
            // "…?page=2".
            this.url = this.url.replace("&rating=null", "");

            Feedback feedback = getFeedback(type);
            if (feedback != null) {
                try {
                    // The filter is optional. With only one argument, the index exception is
                    // caught and the filter is set to null.
                    feedback.setFilter(params[1]);
                } catch (Exception e){
                    feedback.setFilter(null);
                }
            }

            if (!isCancelled() && context != null && context.get() != null) {
                return feedback;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Feedback result) {
        // Runs on the main thread. A cancelled task notifies neither callback.
        if (!isCancelled()) {
            if (result == null) {
                listener.feedbackError(errorMessage);
            } else {
                listener.feedbackComplete(result, fetchMore);
            }
        }
        // Cleared after delivery. The null checks in the background methods allow for this.
        context = null;
    }
}

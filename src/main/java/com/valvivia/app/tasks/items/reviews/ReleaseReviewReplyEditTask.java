/*
 * Posts reply text as a JSON "comment" field to a URL on a background thread, then reports success
 * or an error message to a listener on the main thread. doInBackground takes the URL and text from
 * its params and stores the URL in a field. It then hands off to getObject, which makes a blocking
 * call and turns the status code, body or exception into errorMessage. onPostExecute calls the
 * completion callback only for a true result; both null and false go to the error callback. The
 * context is held weakly and checked before and after the call, so work for a discarded screen
 * stops early.
 */
package com.valvivia.app.tasks.items.reviews;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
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

import org.json.JSONObject;

/**
 * The Boolean result has three outcomes: true for HTTP 200, null for handled failures, and false
 * when the raw body becomes the message.
 */
public class ReleaseReviewReplyEditTask extends AsyncTask<String, Integer, Boolean> {

    public interface ReleaseReviewListener {
        public void releaseReviewReplyEditError(String error);
        public void releaseReviewReplyEditComplete();
    }
    private ReleaseReviewListener listener;
    private WeakReference<Context> context;
    /**
     * Written by getObject and read in onPostExecute; it can still be null when getObject returned
     * early because the context was gone, or after a DeadObjectException or an Error.
     */
    private String errorMessage;
    /**
     * Set from params[0] in doInBackground and reused for the rate-limit event and the crash logs.
     */
    private String url;

    public ReleaseReviewReplyEditTask(ReleaseReviewListener listener, Context context) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String[] params)  {
        if(isCancelled() || context == null || context.get() == null) return null;
        url = params[0];
        return getObject(params[1]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Nothing reaches the listener once the task is cancelled; for example, an uncancelled 404
        // delivers "The resource you requested doesn’t exist." to the error callback.
        if(!isCancelled()) {
            if(result != null && result) listener.releaseReviewReplyEditComplete();
            else listener.releaseReviewReplyEditError(errorMessage);
        }
        context = null;
    }

    /**
     * Any exception here is printed and swallowed, so analytics cannot change the task result.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", url);
            Analytics.log("rate_limit_hit", params);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    protected Boolean getObject(String text) {
        if(isCancelled() || context == null || context.get() == null) return null;
        String content = "";
        Response response = null;
        try {
            Map<String, String> httpHeaders = new HashMap<>();
            httpHeaders.put("Content-Type","application/x-www-form-urlencoded");
            // Reading the string resource needs a live context, which the check at the top of the
            // method has just confirmed.
            httpHeaders.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            httpHeaders.put("Accept", "application/vnd.discogs.v2.html+json");
            JSONObject json = new JSONObject().put("comment", text);
            String jsonBody = json.toString();
            Request request = new Request.Builder()
                .url(url)
                    .headers(Headers.of(httpHeaders))
                    .post(RequestBody.create(jsonBody, MediaType.parse("application/json; charset=utf-8")))
                .build();
            // This blocking call goes through the shared client, wrapped for performance tracing;
            // connection failures surface as the IOException subclasses caught below.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // Checked again because the context may have been collected while the call was
            // blocked.
            if (isCancelled() || context == null || context.get() == null) return null;
            // Only these four codes are handled directly; any other code, including other 2xx
            // codes, falls through to reading the body.
            switch (response.code()) {
                case 200:
                    return true;
                case 429:
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                case 401:
                    errorMessage = "You\u2019re not allowed to access this resource.";
                    return null;
                case 404:
                    errorMessage = "The resource you requested doesn\u2019t exist.";
                    return null;
            }
            // If the body parses to an object with a message, that text is used; otherwise a
            // fallback naming the code is used, for example "(500)". A parse failure is printed
            // and falls through to the raw-text checks.
            try {
                content = response.body().string();
                com.valvivia.app.objects.Message messageRequest = GsonSingleton.getInstance().fromJson(content, com.valvivia.app.objects.Message.class);
                if (messageRequest != null && messageRequest.getMessage() != null) {
                    errorMessage = messageRequest.getMessage();
                } else errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The error body could not be parsed, so inspect the raw body instead
            if (isCancelled() || context == null || context.get() == null) return null;
            // content is still empty here only when reading the body itself threw.
            if (content == null || content.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            // Known page fragments are mapped to readable text, and the first match wins.
            if (content.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            if (content.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            if (content.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            if (content.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            try {
                Message message = GsonSingleton.getInstance().fromJson(content, Message.class);
                if (message != null && message.getMessage() != null) {
                    // This one server message is swapped for a fixed notice; any other message is
                    // shown as is.
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else errorMessage = message.getMessage();
                    return null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (isCancelled() || context == null || context.get() == null) return null;
            errorMessage = content;
            // This is the only path that returns false, and it shows the raw body to the user.
            return false;
        } catch (com.google.gson.stream.MalformedJsonException | JsonSyntaxException ex) {
            // The URL and body are logged before the exception, so the crash report shows what
            // failed to parse.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(content);
            FirebaseCrashlytics.getInstance().recordException(ex);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException ex) {
            // Timeouts, dropped sockets and DNS failures all map to the same no-network text.
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException ex) {
            ex.printStackTrace();
            // Without a context the resource string cannot be loaded, so the task returns without
            // a message.
            Context ctx = context != null ? context.get() : null;
            if (ctx == null) return null;
            if ("Connection closed by peer".equals(ex.getMessage())) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception ex) {
            // A DeadObjectException ends the task silently, leaving errorMessage unset.
            if(ex instanceof DeadObjectException) return null;
            else {
                if(content != null) {
                    // content may already hold a partly read body, so maintenance pages are
                    // recognised even when the exception came later.
                    if (content.contains("Your browser didn't send a complete request in time.") || content.contains("Discogs is down for a bit of maintenance.")) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    } else {
                        ex.printStackTrace();
                        errorMessage = ex.getMessage();
                    }
                } else {
                    ex.printStackTrace();
                    errorMessage = ex.getMessage();
                }
            }
        } catch (Error e) {
            // Errors return null at once, and the finally block still runs.
            return null;
        } finally {
            try {
                // Closing the body frees the connection on every exit, including the early
                // returns.
                if(response != null && response.body() != null) response.body().close();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        // Guarantees non-empty text for paths that fell through, such as an exception whose
        // getMessage() returned null.
        if(errorMessage == null || errorMessage.equals("")) errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        return null;
    }
}

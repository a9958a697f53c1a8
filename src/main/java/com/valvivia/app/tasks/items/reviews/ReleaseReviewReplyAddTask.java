/*
 * Posts a reply comment to a review URL on a background thread and reports success or a readable
 * error to a listener on the UI thread. The caller passes the URL first and the comment text
 * second to execute. doInBackground stores the URL in a field that getObject and the rate-limit
 * logger both read. getObject returns true only for a 201 status; every other path returns null
 * and leaves text in errorMessage, which onPostExecute hands to the error callback unless the task
 * was cancelled.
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
 * The Boolean result is true when the reply was created and null on any failure; false is never
 * produced.
 */
public class ReleaseReviewReplyAddTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * Held weakly so a pending request does not keep a closed screen alive; it is checked before
     * and after the network call and cleared in onPostExecute.
     */
    private WeakReference<Context> context;
    private ReleaseReviewListener listener;
    /**
     * Written on the worker thread and read in onPostExecute; it stays null when work stops early
     * because the task was cancelled or the Context is gone.
     */
    private String errorMessage;
    private String url;

    public interface ReleaseReviewListener {
        void releaseReviewReplyAddComplete();
        void releaseReviewReplyAddError(String error);
    }

    public ReleaseReviewReplyAddTask(ReleaseReviewListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Reports a 429 response to analytics, with the request URL as the
     * `source` param.
     */
    private void logRateLimitEvent() {
        try {
            Bundle p = new Bundle();
            p.putString("source", url);
            Analytics.log("rate_limit_hit", p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Boolean getObject(String text) {
        // Returning before the request is built skips network work for a cancelled task;
        // onPostExecute then reports nothing.
        if (isCancelled()) {
            return null;
        }
        if (context != null && context.get() != null) {
            Response response = null;
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                headers.put("Accept", "application/vnd.discogs.v2.html+json");

                // The body is a JSON object with one key, for example {"comment":"Thanks"}.
                JSONObject json = new JSONObject()
                        .put("comment", text);

                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .post(RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"))).build();

                // This is a blocking call on the worker thread; connection failures surface as
                // exceptions handled by the catch blocks below.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                // Checked again because the call can take long enough for the task to be cancelled
                // or the screen to be destroyed.
                if (isCancelled()) {
                    return null;
                }
                if (context == null || context.get() == null) {
                    return null;
                }

                // Only 201 counts as success; a 200, for example, falls through to the Message
                // parsing branch.
                int status = response.code();
                if (status == 201) {
                    return true;
                } else if (status == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                } else if (status == 401) {
                    errorMessage = "You’re not allowed to access this resource.";
                    return null;
                } else if (status == 404) {
                    errorMessage = "The resource you requested doesn’t exist.";
                    return null;
                } else if (status == 201) {
                    // never reached: 201 is handled above
                } else {
                    // Any other status is parsed as a Message. If parsing throws, the exception is
                    // printed and the reply is reported as incorrect along with its status.
                    try {
                        // For a body such as {"message":"Invalid comment"}, the error becomes
                        // "Invalid comment"; a body that yields no message text gets the generic
                        // text with the status.
                        Message msg = GsonSingleton.getInstance().fromJson(response.body().string(), Message.class);
                        if (msg != null && msg.getMessage() != null) {
                            errorMessage = msg.getMessage();
                        } else {
                            errorMessage = "Incorrect reply from Discogs server (" + status + ")";
                        }
                        return null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // There is no return here, so control passes through finally and the
                        // empty-message check below before null is returned.
                        errorMessage = "Incorrect reply from server (" + status + ")";
                    }
                }
            } catch (MalformedJsonException | JsonSyntaxException exception) {
                // The URL is logged before the exception so the crash report shows which request
                // failed.
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log("");
                FirebaseCrashlytics.getInstance().recordException(exception);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException exception) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException exception) {
                exception.printStackTrace();
                Context ctx = context.get();
                // Only this exact message with a live Context selects the TLS string resource; any
                // other SSL failure gets the no-network text.
                if ("Connection closed by peer".equals(exception.getMessage()) && ctx != null) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch (Error e) {
                // No message is set here, so the error callback receives whatever errorMessage
                // already holds.
                return null;
            } catch (Exception e) {
                // DeadObjectException is checked before the generic branch so it ends the task
                // without setting a message.
                if (e instanceof DeadObjectException) {
                    // give up quietly without an error message
                    return null;
                } else {
                    e.printStackTrace();
                    // getMessage can return null; the check below then substitutes the no-network
                    // text.
                    errorMessage = e.getMessage();
                }
            } finally {
                if (response != null) {
                    try {
                        // Placed in finally so the body is closed on the success and error returns
                        // as well as after exceptions.
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Gives every path that reaches here a non-empty message, for example an exception
            // whose message was null.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }
        return null;
    }

    /**
     * The system calls this to perform work in a worker thread and delivers
     * it the parameters given to {@link AsyncTask#execute}
     */
    @Override
    protected Boolean doInBackground(String... params) {
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }
        // params must contain at least two entries, the URL followed by the comment text.
        url = params[0];
        return getObject(params[1]);
    }

    /**
     * The system calls this to perform work in the UI thread and delivers
     * the result from doInBackground()
     */
    @Override
    protected void onPostExecute(Boolean reviews) {
        if (!isCancelled()) {
            // The null check comes first because unboxing a null Boolean would throw.
            if (reviews != null && reviews) {
                listener.releaseReviewReplyAddComplete();
            } else {
                listener.releaseReviewReplyAddError(errorMessage);
            }
        }
        // Only the Context is released after delivery; the listener reference is kept.
        context = null;
    }
}

/*
 * Posts a comment for a release review to a URL on a background thread, then tells a listener
 * whether it worked or gives it a readable error message. doInBackground reads the URL and the
 * comment text, and getObject runs the blocking request and turns the HTTP status, the response
 * body or any exception into a Boolean result plus the errorMessage field. onPostExecute reads
 * that result and that field on the main thread to choose which listener callback to run, then
 * drops the Context reference.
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
 * The Boolean result has three values: true means the server answered 201, false means an
 * unrecognised non-JSON body whose raw text becomes the message, and null covers every other
 * failure or cancellation.
 */
public class ReleaseReviewAddTask extends AsyncTask<String, Integer, Boolean> {

    private ReleaseReviewListener listener;
    private String url;
    /**
     * Set during the background work and read in onPostExecute, so any failure path that should
     * reach the listener has to assign it before returning.
     */
    private String errorMessage;

    /**
     * Held weakly so a running request does not keep the Context alive, which is why each stage
     * checks that it still resolves before going on.
     */
    private WeakReference<Context> context;

    public ReleaseReviewAddTask(ReleaseReviewListener listener, Context context) {
        this.listener = listener;

        this.context = new WeakReference<Context>(context);
    }

    /**
     * Any failure while logging is only printed, so a rate-limit reply still ends as an ordinary
     * error for the listener.
     */
    private void logRateLimitEvent() {
        try {
            Bundle b = new Bundle();
            b.putString("source", url);

            Analytics.log("rate_limit_hit", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The comment is sent as a JSON object with a single "comment" field, and url must already be
     * set by doInBackground.
     */
    protected Boolean getObject(String comment) {
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }

        Response response = null;
        String source = "";

        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // Needs a live Context to read the agent name resource, which the check at the top of
            // the method is meant to ensure.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            headers.put("Accept", "application/vnd.discogs.v2.html+json");

            JSONObject jsonObject = new JSONObject().put("comment", comment);

            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .post(body)
                    .build();
            // Runs synchronously on the shared client through the performance-monitoring wrapper,
            // so this thread blocks until the reply arrives or an exception is thrown.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Checked again because the task may have been cancelled, or the Context collected,
            // while the call was blocking.
            if (!isCancelled() && context != null && context.get() != null) {
                switch (response.code()) {
                    case 201: return true;
                        case 429: {
                            errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                            logRateLimitEvent();
                            return null;
                        }
                    case 401:
                        errorMessage = "You\u2019re not allowed to access this resource.";
                        return null;
                    case 404:
                        errorMessage = "The resource you requested doesn\u2019t exist.";
                        return null;
                    // If reading or parsing the body throws, the exception is only printed and the
                    // break passes control to the raw-body checks below, with source holding
                    // whatever was read.
                    default:
                        try {
                            source = response.body().string();
                            Message message = GsonSingleton.getInstance().fromJson(source, Message.class);

                            if (message != null && message.getMessage() != null) {
                                errorMessage = message.getMessage();
                            } else {
                                errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                            }
                            return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                return null;
            }

            // The reply could not be parsed as a message; inspect the raw body instead
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // An empty source, for example when reading the body failed, is treated as a network
            // problem and not shown to the user.
            if (source == null || source.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } else if (source.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } else if (source.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            } else if (source.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            } else if (source.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } else {
                try {
                    Message message = GsonSingleton.getInstance().fromJson(source, Message.class);

                    if (message != null && message.getMessage() != null) {
                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = message.getMessage();
                        }
                        return null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The raw body becomes the message only while the task is still live, and this is
                // the only path that returns false.
                if (!isCancelled() && context != null && context.get() != null) {
                    errorMessage = source;
                    return false;
                }
            }
            return null;
        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(source);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | UnknownHostException | SocketException | InterruptedIOException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();

            // The TLS-specific text needs a live Context to read the string resource, and other
            // SSL failures fall back to the network message.
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // A dead binder ends the task with no message set, although the finally block still
            // closes the body.
            if (e instanceof DeadObjectException) {
                return null;
            }

            // source is checked here because the exception may come after part of the body was
            // already read.
            if (source != null && (source.contains("Your browser didn't send a complete request in time.") || source.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            return null;
        } finally {
            // The body is closed on every exit from the try, including early returns, so the
            // connection goes back to the shared client.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Makes sure the listener never gets a blank message; for example, an exception whose
        // getMessage() is null ends up with the network text.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // params[0] is the target URL and params[1] is the comment text.
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }

        url = params[0];
        return getObject(params[1]);
    }

    @Override
    protected void onPostExecute(Boolean complete) {
        // After cancellation neither callback runs, so the listener hears nothing.
        if (!isCancelled()) {
            // Both null and false go to the error callback, and only an explicit true counts as
            // success.
            if (complete != null && complete) {
                listener.releaseReviewAddComplete();
            } else {
                listener.releaseReviewAddError(errorMessage);
            }
        }

        // Cleared so that the finished task holds no Context at all.
        context = null;
    }

    public interface ReleaseReviewListener {
        void releaseReviewAddComplete();
        void releaseReviewAddError(String errorMessage);
    }
}

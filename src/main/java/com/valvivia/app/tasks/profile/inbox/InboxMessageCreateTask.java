/*
 * Sends a new inbox message as a JSON POST on a background thread and reports the outcome to a
 * listener on the UI thread. doInBackground escapes the subject and body, builds the JSON text and
 * stores it together with the URL from its first parameter. getObject then runs the request and
 * turns the status code or exception into a Boolean result plus errorMessage. onPostExecute reads
 * those fields: only true reaches the completion callback, false and null both reach the error
 * callback, and a cancelled task reports nothing.
 */
package com.valvivia.app.tasks.profile.inbox;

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
import com.valvivia.app.objects.account.inbox.MessageDetail;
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

import org.apache.commons.lang3.StringEscapeUtils;

public class InboxMessageCreateTask extends AsyncTask<String, String, Boolean> {

    /**
     * Held weakly so a pending request does not keep the caller's context alive; doInBackground
     * and getObject stop early once it is cleared or collected.
     */
    private WeakReference<Context> context;
    private InboxMessageCreateListener listener;
    private MessageDetail message;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask guarantees the write
     * is visible there.
     */
    private String errorMessage;
    private String json;
    private String url;

    public interface InboxMessageCreateListener {
        void inboxMessageCreateComplete(MessageDetail message);
        void inboxMessageCreateError(MessageDetail message, String error);
    }

    public InboxMessageCreateTask(InboxMessageCreateListener listener, Context context, MessageDetail message) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.message = message;
    }

    /**
     * Sends the request URL as the event source; any failure is only printed so analytics cannot
     * disturb error reporting.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", url);
            Analytics.log("rate_limit_hit", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a 204 reply, false for an unrecognised status whose body carries no
     * server message, and null for every other outcome, including cancellation.
     */
    protected Boolean getObject() {
        if (!isCancelled() && context != null && context.get() != null) {
            Request request;
            Response response = null;
            int responseCode = 0;
            String responseStr = "";
            try {
                Map<String, String> headersMap = new HashMap<>();
                headersMap.put("Content-Type", "application/x-www-form-urlencoded");
                headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                headersMap.put("Accept", "application/vnd.discogs.v2.html+json");

                Headers headers = Headers.of(headersMap);

                Request.Builder builder = new Request.Builder()
                        .url(url)
                        .headers(headers)
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
                request = builder.build();
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                // The request can outlast the task, so cancellation and the context are checked
                // again before the reply is used.
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                responseCode = response.code();
                try {
                    // A message parsed from the body wins and returns at once, so the rate-limit
                    // event is logged only when the body gives no message.
                    if (responseCode == 429) { // too many requests
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        try {
                            responseStr = response.body().string();
                            Message serverMessage = GsonSingleton.getInstance().fromJson(responseStr, Message.class);
                            if (serverMessage != null && serverMessage.getMessage() != null) {
                                errorMessage = serverMessage.getMessage();
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        logRateLimitEvent();
                        return null;
                    } else if (responseCode == 401) { // unauthorized
                        errorMessage = "You\u2019re not allowed to access this resource.";
                        return null;
                    } else if (responseCode == 404) { // not found
                        errorMessage = "User " + message.getTo_user().getUsername() + " does not exist.";
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                // 204 means the message was accepted; its empty body is never read.
                if (responseCode == 204) {
                    return true;
                }
                // For any other status a readable server message is reported with a null result;
                // otherwise, for example, a 500 reply yields "Incorrect reply from Discogs server
                // (500)" and false.
                try {
                    responseStr = response.body().string();
                    Message serverMessage = GsonSingleton.getInstance().fromJson(responseStr, Message.class);
                    if (serverMessage != null && serverMessage.getMessage() != null) {
                        errorMessage = serverMessage.getMessage();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";
                return false;
            } catch (MalformedJsonException | JsonSyntaxException e) {
                // The URL and raw reply text go into the crash log as breadcrumbs before the
                // exception itself is recorded.
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(responseStr);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context != null ? context.get() : null;
                // Only this exact exception text, with a live context, selects the TLS string
                // resource; any other SSL failure gets the network text.
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                    errorMessage = ctx.getString(R.string.message_tls);
                else
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (Exception e) {
                // Returns before the closing fallback, so the error callback gets errorMessage as
                // it stands, null unless set earlier.
                if (e instanceof DeadObjectException) {
                    return null;
                }
                // responseStr holds the reply text only if the body was already read; these
                // phrases come from maintenance pages, which are not JSON.
                if (responseStr != null && (responseStr.contains("Your browser didn't send a complete request in time.") || responseStr.contains("Discogs is down for a bit of maintenance."))) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } catch (Error e) {
                // errors end the task without a result or message
                return null;
            } finally {
                // Runs on every path, early returns included, so the body is closed once the
                // response exists.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Covers catches that leave no usable text, for example an exception whose
            // getMessage() is null.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        }
        return null;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (!isCancelled() && context != null && context.get() != null) {
            String subject;
            String body;
            try {
                // escapeJava turns quotes, backslashes and line breaks into backslash escapes so
                // the text fits inside a JSON string; Say "hi" plus a newline becomes Say
                // \"hi\"\n.
                subject = StringEscapeUtils.escapeJava(message.getSubject());
                body  = StringEscapeUtils.escapeJava(message.getBody());
            } catch (Exception | Error e) {
                // Backslashes are doubled first so the backslashes added by the next two
                // replacements are not doubled again; CRLF is matched before a lone CR or LF so a
                // Windows line break becomes a single \n.
                subject = message.getSubject()
                        .replaceAll("\\\\", "\\\\\\\\")
                        .replaceAll("\r\n|\r|\n", "\\\\n")
                        .replaceAll("\"", "\\\\\"");
                body  = message.getBody()
                        .replaceAll("\\\\", "\\\\\\\\")
                        .replaceAll("\r\n|\r|\n", "\\\\n")
                        .replaceAll("\"", "\\\\\"");
            }
            if (message.getTo_user() != null) {
                // The recipient field is added only when a target user is set.
                json = "{\"recipient\": \"" + message.getTo_user().getUsername() + "\", \"subject\": \"" + subject + "\", \"body\": \"" + body + "\"}";
            } else {
                json = "{\"subject\": \"" + subject + "\", \"body\": \"" + body + "\"}";
            }
            // Must be assigned before getObject, which reads url for the request and the
            // rate-limit event.
            url = params[0];
            return getObject();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!isCancelled()) {
            // A null result, whether from an error or a stopped task, is sent to the error
            // callback just like false.
            if (result != null && result) {
                listener.inboxMessageCreateComplete(message);
            } else {
                listener.inboxMessageCreateError(message, errorMessage);
            }
        }
        // Drops the context after delivery so the finished task holds no reference to it.
        context = null;
    }
}

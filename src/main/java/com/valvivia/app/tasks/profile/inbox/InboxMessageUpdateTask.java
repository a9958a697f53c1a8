/*
 * Sends one change to an inbox message and reports the outcome to a listener. doInBackground turns
 * the flag that is set into a JSON body and the message URL, stores them in the json and url
 * fields, and then calls getObject. getObject performs the PUT and records errorMessage and
 * unreadCount as side effects. onPostExecute reads those fields on the main thread, updates the
 * local read state on success and calls one listener method, passing back all three flags so the
 * caller can tell which change finished.
 */
package com.valvivia.app.tasks.profile.inbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.account.inbox.Message;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonObject;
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

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Changes one inbox message: delete (true: to trash, false: back to the inbox), read (true/false)
 * or spam (true: to spam, false: back to the inbox). Callers set exactly one of the three.
 *
 * No caller shows the endpoint. This task assumes the shape of the sibling message calls:
 * PUT https://api.valvivia.com/messages/{id} with a JSON body {"read": true|false} or
 * {"folder": "trash"|"inbox"|"spam"}, answered with 200 and {"num_unread": n} (the user's unread
 * count after the change) or with 204 and no body (the count is then unknown, null).
 */
public class InboxMessageUpdateTask extends AsyncTask<String, String, Boolean> {

    /**
     * Held weakly so a closed screen can be collected; each step checks it and gives up once it is
     * gone.
     */
    private WeakReference<Context> context;
    private InboxMessageUpdateListener listener;
    private Message message;
    private Boolean delete;
    private Boolean read;
    private Boolean spam;
    /**
     * Set only from a 200 reply with a non-null num_unread; it stays null after a 204 or on error.
     */
    private Integer unreadCount;
    /**
     * Filled by getObject on failure paths; it stays null when the update succeeds.
     */
    private String errorMessage;
    /**
     * Both json and url are built in doInBackground before getObject reads them; url also tags
     * rate-limit events and Crashlytics logs.
     */
    private String json;
    private String url;

    public interface InboxMessageUpdateListener {
        void inboxMessageUpdateComplete(Message message, Boolean delete, Boolean read, Boolean spam, Integer unreadCount);
        void inboxMessageUpdateError(String error, Boolean delete, Boolean read, Boolean spam, Integer unreadCount);
    }

    public InboxMessageUpdateTask(InboxMessageUpdateListener listener, Context context, Message message, Boolean delete, Boolean read, Boolean spam) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.message = message;
        this.delete = delete;
        this.read = read;
        this.spam = spam;
    }

    /**
     * Reports a 429 to analytics with the request URL as its source; any analytics exception is
     * swallowed, so it cannot change the task's result.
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
     * Returns true on HTTP 200 or 204, false for an unrecognised reply with no server message, and
     * null for every other outcome.
     */
    protected Boolean getObject() {
        // If the task is cancelled or the Context has been collected, the result is null and
        // errorMessage stays null.
        if (!isCancelled() && context != null && context.get() != null) {
            Request request;
            Response response = null;
            int responseCode = 0;
            String responseStr = "";
            try {
                Map<String, String> headersMap = new HashMap<>();
                headersMap.put("Content-Type", "application/x-www-form-urlencoded");
                // The User-Agent is the app's title string resource followed by a fixed version
                // suffix.
                headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headersMap))
                        .put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                        .build();
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                // This is checked again after the blocking call, so a cancel or a closed screen
                // during the request ends in null with no message.
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                responseCode = response.code();
                if (responseCode == 429) { // too many requests
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                } else if (responseCode == 401) { // unauthorized
                    errorMessage = "You\u2019re not allowed to access this resource.";
                    return null;
                } else if (responseCode == 404) { // not found
                    errorMessage = "The resource you requested doesn\u2019t exist.";
                    return null;
                } else if (responseCode == 204) {
                    return true;
                }
                // string() reads the whole body once, and the same text feeds both parses below.
                responseStr = response.body().string();
                try {
                    // Any reply whose JSON has a message field is treated as an error, even with
                    // status 200. A parse failure here is ignored, so the status-based checks
                    // still run.
                    com.valvivia.app.objects.Message serverMessage = GsonSingleton.getInstance().fromJson(responseStr, com.valvivia.app.objects.Message.class);
                    if (serverMessage != null && serverMessage.getMessage() != null) {
                        errorMessage = serverMessage.getMessage();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For 200 the count is optional: {"num_unread": 3} sets unreadCount to 3, while a
                // missing or null field keeps it null and the update still succeeds.
                if (responseCode == 200) {
                    JsonObject reply = GsonSingleton.getInstance().fromJson(responseStr, JsonObject.class);
                    if (reply != null && reply.has("num_unread") && !reply.get("num_unread").isJsonNull()) {
                        unreadCount = reply.get("num_unread").getAsInt();
                    }
                    return true;
                }
                // Any other code, for example a 500 with no message field, gives "Incorrect reply
                // from server (500)" and false, which onPostExecute treats the same as null.
                errorMessage = "Incorrect reply from server (" + responseCode + ")";
                return false;
            } catch (MalformedJsonException | JsonSyntaxException e) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(responseStr);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                // A TLS connection closed by the peer gets its own string resource; any other SSL
                // failure is reported as no network.
                Context ctx = context.get();
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                    errorMessage = ctx.getString(R.string.message_tls);
                else
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (Exception e) {
                // DeadObjectException returns before the fallback below, so the listener receives
                // a null message.
                if (e instanceof DeadObjectException) {
                    return null;
                }
                e.printStackTrace();
                errorMessage = e.getMessage();
            } catch (Error e) {
                return null;
            } finally {
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Branches that leave the message empty, such as an exception whose getMessage is
            // null, fall back to the no-network text.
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
            // Exactly one flag is set; delete and spam move the message between folders.
            if (read != null) {
                // The Boolean prints as true or false, giving {"read": true}. If more than one
                // flag is set, read wins, then delete, then spam.
                json = "{\"read\": " + read + "}";
            } else if (delete != null) {
                json = "{\"folder\": \"" + (delete ? "trash" : "inbox") + "\"}";
            } else if (spam != null) {
                json = "{\"folder\": \"" + (spam ? "spam" : "inbox") + "\"}";
            }
            // The id goes straight into the path, so id 42 gives .../messages/42.
            url = "https://api.valvivia.com/messages/" + message.getId();
            return getObject();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!isCancelled()) {
            // result is a Boolean that may be null, so it is null-checked before unboxing; both
            // null and false go to the error callback.
            if (result != null && result) {
                // The local row follows the change, so lists drawn from it show the new state.
                if (read != null) {
                    // Only the read state is copied onto the Message; folder moves are left to the
                    // listener.
                    message.setRead(read);
                }
                listener.inboxMessageUpdateComplete(message, delete, read, spam, unreadCount);
            } else {
                listener.inboxMessageUpdateError(errorMessage, delete, read, spam, unreadCount);
            }
        }
        // Dropping the reference after delivery lets the Context be collected even if the task
        // object lives on.
        context = null;
    }
}

/*
 * Fetches one user's friends list over HTTP on a background thread and passes either the parsed
 * result or a readable error text to a listener on the main thread. doInBackground builds the
 * request URL from the first parameter and calls getObject. getObject runs the GET, turns status
 * codes, known body markers and exceptions into errorMessage, and otherwise parses the JSON body.
 * onPostExecute then picks the callback. The url and errorMessage fields carry state from the
 * background step to the logging and post-execute steps, and the weakly held context is checked
 * before and after the network call.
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
import com.valvivia.app.database.realm.objects.profile.user.Friends;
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

public class FriendsTask extends AsyncTask<String, Integer, Friends> {

    /**
     * For a task that finishes without being cancelled, exactly one of these is called;
     * friendsError may get null when the task stopped before any request was made.
     */
    public interface FriendsListener {
        void friendsComplete(Friends friends);
        void friendsError(String error);
    }

    /**
     * errorMessage is written on the background thread and read in onPostExecute.
     */
    private FriendsListener listener;
    private String errorMessage;
    /**
     * Held weakly so a pending request does not keep the Context alive; it is cleared in
     * onPostExecute.
     */
    private WeakReference<Context> context;
    /**
     * Set in doInBackground and reused for the analytics source and the crash logs.
     */
    private String url;

    public FriendsTask(FriendsListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Exceptions are swallowed so an analytics failure cannot change the error path.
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

    @Override
    protected Friends doInBackground(String... params) {
        // Expects at least one parameter, the user identifier.
        if (!isCancelled()) {
            if (context != null) {
                if (context.get() != null) {
                    // The first parameter becomes the path segment between users and friends.
                    url = "https://api.valvivia.com/users/" + params[0] + "/friends";
                    return getObject();
                }
            }
        }
        return null;
    }

    protected Friends getObject() {
        String content = "";
        Response response = null;
        // Returns null without setting errorMessage, so the listener would get null.
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }
        try {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is a string resource followed by a fixed version suffix.
            headerMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title)+ "/2.39.8");
            Headers headers = Headers.of(headerMap);
            Request request = new Request.Builder().url(url).headers(headers).get().build();
            // A blocking call on this background thread, wrapped by the Firebase Performance
            // client to trace the request.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // Checked again because the request can take long, and the task may be cancelled or
            // the context collected meanwhile.
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }
            // Only 200 reaches parsing; for example, a 503 gives a message ending in "(503)".
            if (response.code() == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (response.code() == 401) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            } else if (response.code() == 404) {
                errorMessage = "The resource you requested doesn’t exist.";
                return null;
            } else if (response.code() != 200) {
                errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                return null;
            }
            // string() reads the whole body at once, and it cannot be read a second time.
            content = response.body().string();
            // A 200 reply can still be an HTML page from a timeout or a blocking network, so known
            // phrases are matched as substrings.
            if (content == null || content.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (content.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (content.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (content.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (content.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            // The server may answer with an error message object instead of the friends list
            try {
                // If this parse throws, the stack trace is printed and the code moves on to parse
                // the list.
                Message message = GsonSingleton.getInstance().fromJson(content, Message.class);
                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isCancelled() && context != null) {
                if (context.get() != null) {
                    // A syntax error here is handled by the first catch below.
                    return GsonSingleton.getInstance().fromJson(content, Friends.class);
                }
            }
            return null;
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The URL and raw body are logged so malformed replies can be inspected.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(content);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            // These transient I/O failures all map to the same no-network message.
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context != null ? context.get() : null;
            // The TLS message is used only for this exact exception text and only while the
            // context is alive.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Returns at once, so the fallback message below is skipped and errorMessage stays
            // null.
            if (e instanceof DeadObjectException) {
                return null;
            }
            // content is still empty if the failure came before the body was read, so the phrase
            // checks fail and the exception's own message is used.
            if (content != null) {
                if (content.contains("Your browser didn't send a complete request in time.") || content.contains("Discogs is down for a bit of maintenance.")) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Errors give a null result with no message.
            return null;
        } finally {
            // Runs on every path, including the early returns, so the response body is always
            // released.
            if (response != null) {
                try {
                    response.body().close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Covers paths that left no text, for example an exception whose getMessage() is null.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Friends object) {
        // A cancelled task calls neither callback.
        if (!isCancelled()) {
            if (object == null) {
                listener.friendsError(errorMessage);
            } else {
                listener.friendsComplete(object);
            }
        }
        // Drops the context reference once the result has been delivered.
        context =null;
    }

}

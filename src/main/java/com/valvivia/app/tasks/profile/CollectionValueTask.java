/*
 * Fetches a user's collection value over HTTP on a background thread and hands the parsed result
 * to a listener on the main thread. doInBackground builds the request URL from the username and
 * stores it in a field, then getObject performs the GET. getObject maps status codes, known page
 * markers, server messages and exceptions to a text in errorMessage and returns null on any
 * failure. onPostExecute calls exactly one listener method unless the task was cancelled, then
 * drops the context reference.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.collection.CollectionValue;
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

public class CollectionValueTask extends AsyncTask<String, String, CollectionValue> {

    /**
     * Held weakly so a finished screen can be collected while the request runs; each stage
     * re-checks it and quietly returns null once it is gone.
     */
    private WeakReference<Context> context;
    private String url;
    /**
     * Set by getObject on each failure path, with a generic network text as fallback when nothing
     * else set it.
     */
    private String errorMessage;
    private CollectionValueListener listener;

    /**
     * Both callbacks are invoked from onPostExecute, so they run on the main thread.
     */
    public interface CollectionValueListener {
        void collectionValueFailed();

        void collectionValueComplete(CollectionValue value);
    }

    public CollectionValueTask(CollectionValueListener listener, Context baseContext) {
        this.listener = listener;
        this.context = new WeakReference<>(baseContext);
    }

    @Override
    protected CollectionValue doInBackground(String... params) {
        if (isCancelled()) return null;
        if (context == null || context.get() == null) return null;

        // Only the first argument is read, so the task must be executed with at least one string.
        String username = params[0];

        // For example, username alice yields a URL whose path ends in
        // /users/alice/collection/value.
        url = "https://api.valvivia.com/users/" + username + "/collection/value";

        return getObject();
    }

    /**
     * Relies on url having been set by doInBackground first. It returns a parsed value only for a
     * 200 reply whose body is neither a known interference page nor a server message.
     */
    protected CollectionValue getObject() {

        if (isCancelled()) return null;

        if (context == null || context.get() == null) return null;

        String json = "";
        CollectionValue value = null;
        Response response = null;

        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The user agent is the app title resource followed by a fixed version suffix.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();
            // Runs synchronously on this background thread through the shared client, wrapped so
            // Firebase Performance Monitoring traces the call.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Checked again because cancellation or loss of the context may have happened during
            // the blocking call.
            if (isCancelled()) return null;
            if (context == null || context.get() == null) return null;

            // Only 200 continues. 401, 404 and 429 get their own texts, and any other code, such
            // as 500, gets the generic incorrect-reply text with the code appended.
            switch (response.code()) {
                case 429:
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    return null;
                case 404:
                    errorMessage = "The resource you requested doesn’t exist.";
                    return null;
                case 401:
                    errorMessage = "You’re not allowed to access this resource.";
                    return null;
                case 200:
                    break;
                default:
                    errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                    return null;
            }

            json = response.body().string();

            //Handle No Network
            if (json == null || json.equals("")) {
                //Failed because of no network
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (json.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (json.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (json.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (json.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // An error reply from the server comes as a Message object
            Message message = null;
            // A body whose message field is non-null is treated as an error reply. A parse failure
            // here is only printed, so the body is then tried as CollectionValue.
            try {
                message = GsonSingleton.getInstance().fromJson(json, Message.class);
                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            if (isCancelled()) return null;
            if (context == null || context.get() == null) return null;
            value = GsonSingleton.getInstance().fromJson(json, CollectionValue.class);
            return value;

        } catch (MalformedJsonException | JsonSyntaxException j) {
            // The URL and raw body are logged before the exception, so the crash report shows what
            // failed to parse.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(json);
            FirebaseCrashlytics.getInstance().recordException(j);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            // Timeouts, dropped sockets and failed host lookups are all reported as no network.
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact SSL message gets the TLS resource text, and only while the context
            // still exists to resolve it.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                errorMessage = ctx.getString(R.string.message_tls);
            else errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        } catch (Exception e) {
            // Returns at once, so the fallback below is skipped and errorMessage keeps its
            // previous value.
            if (e instanceof DeadObjectException) return null;
            // json holds the body if it was read before the failure, so a maintenance page is
            // reported as such rather than by the exception text.
            if (json != null && (json.contains("Your browser didn't send a complete request in time.") || json.contains("Discogs is down for a bit of maintenance.")))
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Errors such as running out of memory also end with null and skip the fallback below.
            return null;
        } finally {
            if (response != null) {
                try {
                    // Closing the body releases the connection back to the shared client; a
                    // failure here is only printed.
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // For example, an exception with a null message leaves errorMessage null, so the generic
        // network text is used.
        if(errorMessage == null || errorMessage.equals("") ) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;
    }

    @Override
    protected void onPostExecute(CollectionValue obj) {
        // A cancelled task calls neither callback. Otherwise null from any failure path goes to
        // collectionValueFailed.
        if (!isCancelled()) {
            if (obj != null) {
                listener.collectionValueComplete(obj);
            } else {
                listener.collectionValueFailed();
            }
        }
        // Cleared so the finished task keeps no reference to the context.
        context = null;
    }
}

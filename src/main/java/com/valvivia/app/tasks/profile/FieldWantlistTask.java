/*
 * Posts a notes value to a wantlist URL on a background thread. If the server accepts it with 200
 * or 204, the task reads the same URL back with a GET and turns the JSON into a Release.
 * doInBackground stores the URL in a field that getObject and the rate-limit logger both reuse, so
 * neither may run before it. A failing step leaves user-facing text in errorMessage and returns
 * null. onPostExecute then hands either the Release or that text to the listener, unless the task
 * was cancelled.
 */
package com.valvivia.app.tasks.profile;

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
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.wantlist.Release;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public class FieldWantlistTask extends AsyncTask<String, Integer, Release> {

    /**
     * onPostExecute calls one of these per run that was not cancelled: complete with the fetched
     * Release, or error when the result is null.
     */
    public interface FieldWantlistListener {
        void fieldWantlistComplete(Release wantListItem);
        void fieldWantlistError(String error);
    }

    /**
     * Held weakly so a destroyed screen can be collected; getObject checks it again around its
     * network work, and onPostExecute drops it.
     */
    private WeakReference<Context> context;
    private FieldWantlistListener listener;
    /**
     * errorMessage is written by whichever step fails and read in onPostExecute; text is the notes
     * value sent in the POST body.
     */
    private String errorMessage, text;
    /**
     * Set from the first task parameter in doInBackground, then reused for the GET and as the
     * analytics source.
     */
    private String url;

    public FieldWantlistTask(FieldWantlistListener listener, Context context, String text) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.text = text;
    }

    /**
     * Any analytics failure is printed and swallowed, so logging a rate-limit hit cannot change
     * the task's result.
     */
    private void logRateLimitEvent() {
        try {
            Bundle b = new Bundle();
            b.putString("source", url);
            Analytics.log("rate_limit_hit", b);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Runs only after a successful POST and returns null with errorMessage set on failure;
     * Exceptions and Errors are caught here rather than thrown to the caller.
     */
    protected Release getObject() {
        // Returning here leaves errorMessage as it was, because the fallback message near the end
        // is skipped.
        if (isCancelled() || context == null || context.get() == null) return null;
        Response response = null;
        String json = "";
        try {
            Gson gson;
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Checked again because the blocking call can take long, and the task may be cancelled
            // or the screen released meanwhile.
            if (isCancelled() || context == null || context.get() == null) return null;
            // Only 200 goes on to parsing; a 503, for example, falls to default and yields the
            // message ending in "(503)".
            switch (response.code()) {
                case 200:
                    break;
                case 404:
                    errorMessage = "The resource you requested doesn’t exist.";
                    return null;
                case 401:
                    errorMessage = "You’re not allowed to access this resource.";
                    return null;
                case 429:
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                default:
                    errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                    return null;
            }

            // The body is read into a string once, so it can be both searched as text and parsed
            // twice below.
            json = response.body().string();
            // Dates follow yyyy-MM-dd'T'HH:mm:ssZ, where Z takes a numeric offset like -0800; a
            // value that fails to parse becomes null instead of failing the whole Release.
            gson = new com.google.gson.GsonBuilder()
                    .registerTypeAdapter(java.util.Date.class, new com.google.gson.JsonDeserializer<Date>() {
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                        public Date deserialize(final JsonElement file, final Type type, final JsonDeserializationContext jdc) {
                            try {
                                return df.parse(file.getAsString());
                            } catch (ParseException e) {
                            }
                            return null;
                        }
                    }).create();

            // A 200 reply can still be an HTML page from the network instead of JSON; these
            // markers map it to a message, and control then falls past the try to return null.
            if (json == null || json.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } else if (json.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } else if (json.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            } else if (json.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            } else if (json.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } else {
                if (isCancelled() || context == null || context.get() == null) return null;
                try {
                    // An error reply carries a message field; if the body parses as Message with
                    // non-null text, it counts as an error even under status 200. A parse failure
                    // here is ignored so the Release parse still runs.
                    Message message  = gson.fromJson(json, Message.class);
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
                if (isCancelled() || context == null || context.get() == null) return null;
                // A syntax error here reaches the JSON branch of the catch below.
                return gson.fromJson(json, Release.class);
            }
        } catch (Exception x) {
            // A peer-closed TLS connection gets its own resource string, but only while the
            // context is still alive to load it.
            if (x instanceof SSLException) {
                x.printStackTrace();
                Context ctx = context.get();
                if ("Connection closed by peer".equals(x.getMessage()) && ctx != null) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } else if (x instanceof MalformedJsonException || x instanceof JsonSyntaxException) {
                // The URL and raw body are logged before the exception, so the payload that failed
                // to parse can be inspected.
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(json);
                FirebaseCrashlytics.getInstance().recordException(x);
                errorMessage = "Incorrect reply from Discogs server";
            } else if (x instanceof EOFException || x instanceof InterruptedIOException || x instanceof SocketException || x instanceof UnknownHostException) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else {
                // For other exceptions the body text may still reveal a maintenance page;
                // otherwise the exception's own message is used, and if that is null the fallback
                // below replaces it.
                if (!(x instanceof DeadObjectException)) {
                    if (json != null && (json.contains("Your browser didn't send a complete request in time.") || json.contains("Discogs is down for a bit of maintenance."))) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    } else {
                        x.printStackTrace();
                        errorMessage = x.getMessage();
                    }
                } else {
                    return null;
                }
            }
        } catch (Error err) {
            // errors end the task without a result or message
            return null;
        } finally {
            // Runs on every exit, including the early returns inside the try, so the connection is
            // released; a failure to close is only printed.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        }
        // Makes sure any path reaching this point reports non-empty text.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected Release doInBackground(String... params) {
        // At least one parameter is required; an empty call throws here, before the try.
        url = params[0];
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            JSONObject jsonBody = new JSONObject()
                    .put("notes", text);

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString()))
                    .build();

            // Only the status code matters for the POST, so the response is closed right after
            // reading it.
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            int code = response.code();
            response.close();

            // 204 carries no body, and 200 is not parsed either; both lead to a second request
            // that fetches the item as the server now holds it.
            if (code == 200 || code == 204) {
                return getObject();
            }
            // Any other status, for example 422, ends here as "Incorrect reply from server (422)".
            errorMessage = "Incorrect reply from server (" + code + ")";

        } catch (EOFException | SocketException | UnknownHostException x) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException x) {
            x.printStackTrace();
            Context ctx = context.get();
            if ("Connection closed by peer".equals(x.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Here the exception message is used as is, with no fallback text.
            e.printStackTrace();
            errorMessage = e.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Release result) {
        // A cancelled task reports nothing, but the context reference is cleared in both cases.
        if (!isCancelled()) {
            if (result == null) {
                listener.fieldWantlistError(errorMessage);
            } else {
                listener.fieldWantlistComplete(result);
            }
        }
        context = null;
    }
}

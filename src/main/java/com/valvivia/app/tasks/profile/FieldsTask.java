/*
 * Fetches a user's collection field definitions over HTTP on a background thread and hands either
 * a parsed Fields object or an error message to a listener. doInBackground builds the URL from the
 * first parameter and calls getObject. getObject sends a GET through the shared OkHttp client,
 * turns status codes and known HTML error pages into user-facing messages, and treats a body with
 * a message property as an error. Any other body is parsed with Gson. The errorMessage field
 * carries the failure reason from the background thread to onPostExecute, and the weakly held
 * context is checked before each stage.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.objects.profile.collection.Fields;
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

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class FieldsTask extends AsyncTask<String, Integer, Fields> {

    /**
     * Set in doInBackground before getObject runs; getObject, logRateLimitEvent and the
     * Crashlytics logging all read it afterwards.
     */
    private String url;
    /**
     * Held weakly so a pending request does not keep the caller's Context alive; onPostExecute
     * sets it to null.
     */
    private WeakReference<Context> context;
    private FieldsListener listener;
    /**
     * Written on the background thread and read on the main thread in onPostExecute, which uses it
     * only when the result is null.
     */
    private String errorMessage;

    public FieldsTask(FieldsListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Logs a "rate_limit_hit" analytics event with the request URL as source
     */
    private void logRateLimitEvent() {
        // Any exception is only printed, so an analytics failure cannot change the request's
        // outcome.
        try {
            Bundle b = new Bundle();
            b.putString("source", url);
            Analytics.log("rate_limit_hit", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Fields doInBackground(String... params) {
        // Only params[0] is used, and it is placed directly into the URL path.
        if (!isCancelled()) {
            if (context != null && context.get() != null) {
                url = "https://api.valvivia.com/users/" + params[0] + "/collection/fields";
                return getObject();
            }
        }
        return null;
    }

    protected Fields getObject() {
        // Starts as an empty string, so the catch blocks can log it and search it even when the
        // failure happens before the body is read.
        String json = "";
        // Declared outside the try so the finally block can close the body on every exit path.
        Response response = null;
        try {

            if (!isCancelled()) {
                if (context != null && context.get() != null) {

                    Map<String, String> m = new HashMap<>();
                    m.put("Content-Type", "application/x-www-form-urlencoded");
                    // The User-Agent comes from a string resource, which is why a live context is
                    // needed here.
                    m.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                    Request request = new Request.Builder()
                            .url(url)
                            .headers(Headers.of(m))
                            .get()
                            .build();
                    // The call is synchronous and blocks this background thread, so network
                    // failures arrive as the exceptions caught below.
                    response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                    // Checked again after the blocking call, because the task may have been
                    // cancelled or the context collected while it waited.
                    if (!isCancelled()) {
                        if (context != null && context.get() != null) {
                            int responseCode = response.code();
                            // Only 200 goes on to read the body. For example, a 500 sets
                            // "Incorrect reply ... (500)" and returns null.
                            switch (responseCode) {
                                case 429:
                                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                                    logRateLimitEvent();
                                    return null;
                                case 401:
                                    errorMessage = "You’re not allowed to access this resource.";
                                    return null;
                                case 404:
                                    errorMessage = "The resource you requested doesn’t exist.";
                                    return null;
                                case 200:
                                    break;
                                default:
                                    errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";
                                    return null;
                            }
                            // The body is read once into a string, and every check below works on
                            // that copy.
                            json = response.body().string();
                            // Empty bodies and known HTML pages are caught by substring before
                            // parsing; otherwise they would fail in Gson and give only the generic
                            // parse error.
                            if (json == null || json.equals("")) {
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
                            } else {
                                // The body is first read as a Message, so a JSON reply with a
                                // message property counts as an error even with status 200. A
                                // parse failure here is only printed, and the body still goes on
                                // to Fields parsing.
                                try {
                                    Message message = GsonSingleton.getInstance().fromJson(json, Message.class);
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
                            }
                            if (!isCancelled()) {
                                if (context != null && context.get() != null) {
                                    // A second parse of the same string; a JsonSyntaxException
                                    // thrown here is handled by the catch below.
                                    return GsonSingleton.getInstance().fromJson(json, Fields.class);
                                }
                            }
                        }
                    }
                }
            }
            return null;
        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(json);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context != null ? context.get() : null;
            // The TLS resource message is used only when the SSL message is exactly "Connection
            // closed by peer" and the context is still live.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Returns without setting a message, so onPostExecute may pass a null error to the
            // listener.
            if (e instanceof DeadObjectException) {
                return null;
            }
            // The maintenance texts are matched against whatever body was read before the failure;
            // if none was read, the exception's own message is used.
            if (json != null) {
                if (json.contains("Your browser didn't send a complete request in time.") || json.contains("Discogs is down for a bit of maintenance.")) {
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
            // Returns null with errorMessage left as it was; the finally block still runs first.
            return null;
        } finally {
            // Runs after the returns inside the try as well, so the response body is closed on
            // every path.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a catch block that did not return. For example, an exception whose
        // getMessage() is null ends up with the no-network text.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Fields result) {
        // A cancelled task calls neither listener method.
        if (!isCancelled()) {
            if (result == null) {
                listener.fieldsError(errorMessage);
            } else {
                listener.fieldsComplete(result);
            }
        }
        // Cleared on every run, cancelled or not, so the finished task holds no Context.
        context = null;
    }

    /**
     * For each run that is not cancelled, onPostExecute calls exactly one of these on the main
     * thread, chosen by whether the result is null.
     */
    public interface FieldsListener {
        void fieldsComplete(Fields result);

        void fieldsError(String error);
    }

}

/*
 * Fetches a user's friends activity feed over HTTP on a background thread and hands either the
 * parsed Activities object or an error text to a listener on the UI thread. doInBackground builds
 * the request URL from the first parameter into the url field, then getObject runs the GET through
 * the shared OkHttp client. getObject maps status codes and known HTML error pages to messages,
 * and parses JSON with the shared Gson instance. Failures return null with text left in
 * errorMessage, which onPostExecute reads to pick the callback. The Context is held weakly and
 * rechecked around the network call, so a destroyed screen stops the work.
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
import com.valvivia.app.objects.account.friends.Activities;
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
 * The Integer progress type is declared, but no progress is ever published here.
 */
public class FriendsActivityTask extends AsyncTask<String, Integer, Activities> {
    /**
     * One of these two methods runs on the UI thread for each task that was not cancelled.
     */
    public interface FriendsActivityListener {
        void friendsActivityComplete(Activities result);
        void friendsActivityError(String text);
    }

    /**
     * Held weakly so a pending request does not keep a screen alive; it is set to null after
     * delivery, so each check also tests the reference itself.
     */
    private WeakReference<Context> context;
    private FriendsActivityListener listener;
    /**
     * Written on the worker thread only on failure paths and read in onPostExecute when the result
     * is null.
     */
    private String errorMessage;
    /**
     * Assigned in doInBackground before getObject runs; both getObject and logRateLimitEvent read
     * it.
     */
    private String url;

    public FriendsActivityTask(FriendsActivityListener listener, Context context){
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Exceptions thrown while logging are swallowed, so the rate-limit message already set still
     * reaches the listener.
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
    protected void onPostExecute(Activities result){
        // execution of result of Long time consuming operation
        if (!isCancelled()) {
            // A null result also comes from cancellation or lost-Context early returns that set no
            // message, so the listener can receive null text.
            if (result == null) {
                listener.friendsActivityError(errorMessage);
            }else {
                listener.friendsActivityComplete(result);
            }
        }
        context = null;
    }

    @Override
    protected Activities doInBackground(String[] params) {
        if (!isCancelled() && context != null && context.get() != null) {
            // params[0] goes into the path as-is, e.g. "abc" gives users/abc/friends/activity.
            url = "https://api.valvivia.com/users/"+params[0]+"/friends/activity";
            return getObject();
        }else{
            return null;
        }
    }

    protected Activities getObject() {
        Response response = null;
        // The same three-part check runs again after the call and before parsing, so a screen
        // destroyed mid-request ends the work with null.
        if (!isCancelled() && context != null && context.get() != null) {
            String body = "";
            try {
                try {
                    Map<String, String> headerMap = new HashMap<>();
                    headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                    // The User-Agent joins a string resource with a fixed suffix, which is why the
                    // Context must still be alive here.
                    headerMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                    Request request = new Request.Builder()
                            .url(url)
                            .headers(Headers.of(headerMap))
                            .get()
                            .build();

                    // Runs the call synchronously on this worker thread, wrapped for Firebase
                    // performance tracing.
                    response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                    if (isCancelled() || context == null || context.get() == null) {
                        return null;
                    }
                    // Only 200 goes on to read the body; any other code sets a message and returns
                    // null, e.g. 503 gives the generic text ending in "(503)".
                    switch (response.code()) {
                        case 200:
                            break;
                        case 401:
                            errorMessage = "You’re not allowed to access this resource.";
                            return null;
                        case 404:
                            errorMessage = "The resource you requested doesn’t exist.";
                            return null;
                        case 429:
                            errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                            logRateLimitEvent();
                            return null;
                        default:
                            errorMessage = "Incorrect reply from Discogs server ("+response.code()+")";
                            return null;
                    }
                    body = response.body().string();
                    // A 200 reply can still be an HTML timeout or network-block page, so these
                    // substring checks turn such pages into messages before Gson sees them; an
                    // empty body counts as no network.
                    if (body != null && !body.equals("")) {
                        if (body.contains("Your browser didn't send a complete request in time")) {
                            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                            return null;
                        } else if (body.contains("but your current web browser is not supported on this WiFi network")) {
                            errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                            return null;
                        } else if (body.contains("cf-error-details")) {
                            errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                            return null;
                        } else if (body.contains("408 Request Time-out")) {
                            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                            return null;
                        }else{
                            if (!isCancelled() && context != null && context.get() != null) {
                                return GsonSingleton.getInstance().fromJson(body, Activities.class);
                            }else{
                                return null;
                            }
                        }
                    }else{
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    }
                }catch(MalformedJsonException | JsonSyntaxException e){
                    FirebaseCrashlytics.getInstance().log(url);
                    FirebaseCrashlytics.getInstance().log(body);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    errorMessage = "Incorrect reply from Discogs server";
                }catch(EOFException | InterruptedIOException | SocketException | UnknownHostException e){
                    // Each of these means the request never completed, so they all share the
                    // no-network text.
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }catch(SSLException e){
                    e.printStackTrace();
                    Context ctx = context.get();
                    // Only this exact message with a live Context gets the localized TLS text;
                    // other SSL failures read as no network.
                    if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                        errorMessage = ctx.getString(R.string.message_tls);
                    }else{
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    }
                }catch(Exception e){
                    // This case returns at once with no message set.
                    if (e instanceof DeadObjectException){
                        return null;
                    }else {
                        // body starts as "", so these checks only match if the exception came
                        // after the body was read.
                        if (body != null && (body.contains("Your browser didn't send a complete request in time.") || body.contains("Discogs is down for a bit of maintenance."))) {
                            errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                        }else {
                            e.printStackTrace();
                            // The message may be null or empty; the check after the try then
                            // supplies the no-network text.
                            errorMessage = e.getMessage();
                        }
                    }
                }catch (Error e){
                    // Errors end the task without setting a message
                    return null;
                }
            }finally {
                // Runs on every path that got a response, early returns included, so the
                // connection is released back to the shared client.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Ensures paths that leave the catches without text still report something.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }
        // Reached after a caught exception or when the Context is gone on entry; a successful
        // parse returns inside the try.
        return null;
    }
}

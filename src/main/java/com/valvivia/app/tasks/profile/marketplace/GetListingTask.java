/*
 * Fetches one marketplace listing over HTTP on a background thread and gives the listener either
 * the parsed Listing or an error text. doInBackground stores the URL and calls getObject.
 * getObject sends a GET, screens the status code and the body text for known failure pages, tries
 * the body as an error Message, and only then parses it as a Listing. Every failure path returns
 * null and usually leaves its text in errorMessage, and onPostExecute uses the null result to
 * choose the error callback. The Context is held weakly and checked again after the network call,
 * so a closed screen stops the work.
 */
package com.valvivia.app.tasks.profile.marketplace;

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
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.inventory.Listing;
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

public class GetListingTask extends AsyncTask<String, Integer, Listing> {

    /**
     * Held strongly for the task's whole life; exactly one of its callbacks runs after an
     * uncancelled task finishes.
     */
    private GetListingListener listener;
    /**
     * Weak so the task does not keep the screen alive; set to null once onPostExecute has run.
     */
    private WeakReference<Context> context;
    /**
     * Written by getObject on the background thread and read in onPostExecute; it stays null on
     * paths that return without setting it, such as cancellation or DeadObjectException, so the
     * listener can receive null.
     */
    private String errorMessage;
    /**
     * Set by doInBackground before getObject runs; both getObject and logRateLimitEvent read it.
     */
    private String url;

    public GetListingTask(GetListingListener listener, Context context){
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    protected Listing getObject(){
        Listing listing = null;
        Response response = null;
        String responseString = "";

        // When the task is cancelled or the context is gone, no request is sent and errorMessage
        // is left untouched.
        if (!isCancelled() && context != null && context.get() != null){

            try {

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                Request request = new Request.Builder().url(url).headers(Headers.of(headers)).get().build();
                // Blocking call routed through the Firebase Performance wrapper so the request is
                // traced; it runs inside doInBackground, off the main thread.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                // The wait can be long, so cancellation and the context are checked again; this
                // exit sets no message.
                if (isCancelled() || (context == null || context.get() == null)){
                    return null;
                }

                // Known codes get fixed texts; any other non-200 code, e.g. 500, yields the text
                // ending in "(500)".
                int errorCode = response.code();
                if (errorCode == 404) {

                    errorMessage = "The resource you requested doesn\u2019t exist.";
                    return null;

                } else if (errorCode == 401) {

                    errorMessage = "You\u2019re not allowed to access this resource.";
                    return null;

                } else if (errorCode == 429){

                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;

                } else {

                    if (errorCode != 200) {
                        errorMessage = "Incorrect reply from Discogs server ("+errorCode+")";
                        return null;
                    }

                }

                // The body is read only after a 200 status.
                responseString = response.body().string();

                // A 200 reply can still be an HTML page rather than JSON; these substring checks
                // turn known page texts into messages before any JSON parsing.
                if (responseString == null || responseString.equals("")){
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                } else if (responseString.contains("Your browser didn't send a complete request in time")){
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                } else if (responseString.contains("but your current web browser is not supported on this WiFi network")){
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                } else if (responseString.contains("cf-error-details")){
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                } else if (responseString.contains("408 Request Time-out")){
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }

                try {
                    // Error replies share the Message shape, so a body that parses with a non-null
                    // message is treated as an error; parse failures here are only printed and the
                    // code falls through to the Listing parse.
                    Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);
                    if (message != null && message.getMessage() != null) {

                        // This specific refusal text is replaced by a no-longer-for-sale message;
                        // any other text is passed on unchanged.
                        if (message.getMessage().contains("You are not allowed to view this resource")){
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = message.getMessage();
                        }
                        return null;

                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                // If this last check fails, null is returned with no message.
                if (!isCancelled() && context != null && context.get() != null) {

                    listing = GsonSingleton.getInstance().fromJson(responseString, Listing.class);
                    return listing;

                }
                return null;

            } catch(MalformedJsonException | JsonSyntaxException e) {
                // A Listing body that is not valid JSON is recorded with its URL and raw text to
                // help reproduce it.
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(responseString);
                FirebaseCrashlytics.getInstance().recordException(e);

                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e){
                e.printStackTrace();
                Context ctx = context.get();
                // Only the exact message "Connection closed by peer" with a live context gets the
                // TLS resource string; other TLS failures count as no network.
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch(Exception e){
                // Returns at once and skips the fallback below, so errorMessage stays null.
                if (e instanceof DeadObjectException){
                    return null;
                }
                else {

                    // Body text from a timeout or maintenance page means the maintenance text;
                    // otherwise the exception's own message is used, which the fallback replaces
                    // when it is null or empty.
                    if (responseString != null && (responseString.contains("Your browser didn't send a complete request in time.") || responseString.contains("Discogs is down for a bit of maintenance."))){
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    } else {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    }

                }
            } catch (Error e) {
                // Errors end the task without setting a fallback message
                return null;
            } finally {

                // Runs on every exit, including the early returns, so the body is always released;
                // close failures are only printed.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Guarantees a text for catch paths whose message came out null or empty.
            if (errorMessage == null || errorMessage.equals("")){
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }

        }

        return null;
    }

    /**
     * Only the first argument is used, as the URL; a cancelled task or missing context skips the
     * fetch and returns null.
     */
    @Override
    protected Listing doInBackground(String... strings) {
        Listing data = null;
        if (!isCancelled() && context != null && context.get() != null) {
            url = strings[0];
            data = getObject();
        }
        return data;
    }

    /**
     * A null result picks the error callback; a cancelled task calls neither.
     */
    @Override
    protected void onPostExecute(Listing data) {
        if (!isCancelled()) {
            if (data == null) {
                listener.getListingError(errorMessage);
            } else {
                listener.getListingComplete(data);
            }
        }
        // Drops the context reference once the result is delivered.
        context = null;
    }

    /**
     * Any failure while logging is swallowed, so analytics cannot change the rate-limit result.
     */
    private void logRateLimitEvent(){

        try {

            Bundle bundle = new Bundle();
            bundle.putString("source", url);

            Analytics.log("rate_limit_hit", bundle);

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public interface GetListingListener {
        void getListingError(String error);
        void getListingComplete(Listing listing);
    }

}

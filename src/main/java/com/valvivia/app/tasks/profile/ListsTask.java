/*
 * Fetches one Discogs lists response on a background thread and hands either the parsed
 * DiscogsLists or an error text to a ListsListener. doInBackground stores the URL given as its
 * first parameter in a field and calls getObject. getObject sends a GET through the shared OkHttp
 * client, turns non-200 codes and known HTML pages into user-facing messages, and parses the JSON
 * with Gson. On failure it leaves the text in errorMessage and returns null. onPostExecute then
 * reads that field on the main thread and reports through the listener unless the task was
 * cancelled.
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
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.lists.DiscogsLists;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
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

public class ListsTask extends AsyncTask<String, Integer, DiscogsLists> {

    private ListsListener listener;
    /**
     * Written on the background thread and read in onPostExecute once a null result comes back.
     */
    private String errorMessage;
    /**
     * Held weakly and checked again before and after the network call, so a destroyed screen does
     * not keep the task's Context alive.
     */
    private WeakReference<Context> context;
    private String url;
    /**
     * Not used by the task itself; it is only handed back to listsComplete.
     */
    private boolean fetchMore;

    public interface ListsListener{
        void listsError(String errorText);
        void listsComplete(DiscogsLists lists, boolean fetchMore);
    }

    /**
     * Constructor
     * @param listener passed by caller
     * @param context used for resources and the HTTP client
     * @param fetchMore passed back to the listener on completion
     */
    public ListsTask(ListsListener listener, Context context, boolean fetchMore){
        this.listener = listener;
        this.context = new WeakReference<Context>(context);
        this.fetchMore = fetchMore;
    }

    /**
     * Sends a rate-limit analytics event tagged with the request URL. Any exception is printed and
     * swallowed, so logging cannot change the error path.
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

    protected DiscogsLists getObject() {
        if(isCancelled() || this.context== null || this.context.get()== null)
            return null;

        // Starts as "" so the catch blocks can test and log the body even when the failure happens
        // before it is read.
        String result = "";
        DiscogsLists lists = null;
        // Declared outside the try so the finally block can close the body on every exit path.
        Response response = null;

        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is a string resource plus a fixed suffix, so a live Context is needed
            // at this point.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Headers h = Headers.of(headers);
            Request request = new Request.Builder()
                    .url(url)
                    .headers(h)
                    .get()
                    .build();
            // A blocking call wrapped for Firebase performance tracing. It must run off the main
            // thread.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // The request can take a long time, so cancellation and the Context are checked again
            // before the reply is used.
            if(isCancelled() || this.context== null || this.context.get()== null)
                return null;

            // Only 200 goes on to parsing. Any other code sets a message and returns, for example
            // 503 gives "Incorrect reply from Discogs server (503)".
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
                    errorMessage = "Incorrect reply from Discogs server ("+response.code()+")";
                    return null;
            }

            // Reading the body as a string consumes it, so every later check works on result.
            result = response.body().string();
            Gson gson;

            // Timeout pages and network-blocking HTML replies instead of JSON
            if(result == null || result.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }else if(result.contains("Your browser didn't send a complete request in time")){
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }else if(result.contains("but your current web browser is not supported on this WiFi network")){
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }else if(result.contains("cf-error-details")){
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }else if(result.contains("408 Request Time-out")){
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }else {

                GsonBuilder gsonBuilder = new GsonBuilder();
                // Unparseable dates become null instead of failing the whole parse. The
                // SimpleDateFormat belongs to this one Gson instance and is not shared between
                // tasks.
                gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    @Override
                    public Date deserialize(final JsonElement json, final Type type, final JsonDeserializationContext jsonDeserializationContext) {
                        try {
                            return df.parse(json.getAsString());
                        } catch (final ParseException e) {
                            return null;
                        }
                }});
                gson = gsonBuilder.create();

                Message message;
                try {
                    // The body is first read as a Message: any reply with a non-null message field
                    // counts as an API error, and its text is shown. If this parse throws, the
                    // exception is printed and ignored so the lists parse below still runs.
                    message = gson.fromJson(result, Message.class);
                    if (message != null && message.getMessage() != null) {
                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                            return null;
                        } else {
                            errorMessage = message.getMessage();
                            return null;
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

                // A third cancellation and Context check before the full body is mapped into
                // DiscogsLists.
                if(!isCancelled() && this.context!= null && this.context.get()!= null) {
                    lists = gson.fromJson(result, DiscogsLists.class);
                    return lists;
                }
                return null;
            }

        } catch (JsonSyntaxException | MalformedJsonException e) {
            // Syntax errors from either Gson parse log the URL and the raw body to Crashlytics
            // before the exception is recorded.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(result);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException |
                InterruptedIOException |
                SocketException |
                UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = this.context != null ? this.context.get() : null;
            // This one SSL message with a live Context uses the localized TLS string. Every other
            // SSL failure is reported as no network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                errorMessage = ctx.getString(R.string.message_tls);
            else
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (Exception e) {
            // Returns at once, so the default message below is skipped for this case.
            if (e instanceof DeadObjectException) {
                return null;
            }else if (result!= null && (result.contains("Your browser didn't send a complete request in time.") || result.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                // getMessage can be null. The fallback after the try then supplies a non-empty
                // text.
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Errors end the task without a result
            return null;
        } finally {
            // The finally block also runs on the early returns in the status switch and the HTML
            // checks, so the body is closed on every path.
            if(response!=null){
                try {
                    response.body().close();
                }catch(Exception e1){
                    e1.printStackTrace();
                }
            }

        }

        // Any path that reaches here with no text, for example an exception without a message,
        // falls back to the generic network message.
        if(errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        return null;
    }

    @Override
    protected DiscogsLists doInBackground(String... params) {
        if(isCancelled() || this.context== null || this.context.get()== null)
            return null;

        // Only the first parameter is used. getObject reads the URL from this field, not from an
        // argument.
        url = params[0];

        // A null or empty URL returns null without setting errorMessage.
        if(url!= null && !url.equals("")){
            return getObject();
        }else{
            return null;
        }
    }


    @Override
    protected void onPostExecute(DiscogsLists lists) {

        // A cancelled task calls neither listener method.
        if(!isCancelled()) {
            if(lists == null){
                listener.listsError(errorMessage);
            }else{
                listener.listsComplete(lists, fetchMore);
            }
        }

        // Clearing the reference stops the finished task from holding a Context and makes any
        // later Context check fail.
        context = null;
    }

}

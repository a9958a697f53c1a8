/*
 * Fetches one page of an artist's releases over HTTP on a background thread and hands either the
 * parsed result or an error string to a listener. doInBackground stores the request URL, adding a
 * token parameter when it is missing, and then calls getObject. getObject builds a GET request,
 * runs it through the shared OkHttp client wrapped for performance tracing, and maps status codes,
 * known HTML interception pages, JSON error messages and exceptions to a user-facing text kept in
 * errorMessage. onPostExecute runs after doInBackground and reports errorMessage when the result
 * is null, otherwise the result together with the fetchMore flag given at construction.
 */
package com.valvivia.app.tasks.items;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.search.artist.ArtistReleaseResult;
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

public class ArtistReleasesTask extends AsyncTask<String, String, ArtistReleaseResult> {
    /**
     * Held weakly so a running request does not keep the caller's context alive; checked before
     * each network step and cleared after delivery.
     */
    private WeakReference<Context> context;
    private ArtistReleasesListener listener;
    private String url;
    /**
     * Written by getObject on the background thread and read in onPostExecute, which runs only
     * after doInBackground has returned.
     */
    private String errorMessage;
    /**
     * Not used to build the request; passed back unchanged so the listener can tell a follow-up
     * page from a first load.
     */
    private boolean fetchMore;

    public interface ArtistReleasesListener {
        void artistReleasesComplete(ArtistReleaseResult result, boolean fetchMore);
        void artistReleasesError(String error);
    }

    public ArtistReleasesTask(ArtistReleasesListener listener, Context context, boolean fetchMore) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fetchMore = fetchMore;
    }

    /**
     * Only a successful parse of the final payload returns a non-null value; every other path
     * returns null and leaves a reason in errorMessage. The repeated cancellation and context
     * checks stop work between steps once the caller is gone, before resources are read again.
     */
    private ArtistReleaseResult getObject() {
        if(isCancelled() || context == null || context.get() == null) return null;
        ArtistReleaseResult result = null;

        Response response = null;
        String _result = "";

        try{
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/x-www-form-urlencoded");
            headerMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.37.1");

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.headers(Headers.of(headerMap));
            builder.get();

            Request request = builder.build();
            // This call blocks until the response headers arrive, so it must run off the main
            // thread.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            if(isCancelled() || context == null || context.get() == null) return null;

            // Only 200 goes on to read the body; for example a 500 sets "Incorrect reply from
            // Discogs server (500)" and returns null.
            switch (response.code()) {
                case 200: break;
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

            if(isCancelled() || context == null || context.get() == null) return null;

            _result = response.body().string();

            if(isCancelled() || context == null || context.get() == null) return null;

            // An empty body on a 200 response is treated the same as a lost connection.
            if(_result == null || _result.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // HTML error pages from proxies, captive portals or Cloudflare instead of JSON
            if(_result.contains("Your browser didn\'t send a complete request in time")){
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            if(_result.contains("but your current web browser is not supported on this WiFi network")){
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }

            if(_result.contains("cf-error-details")){
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }

            if(_result.contains("408 Request Time-out")){
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            if(isCancelled() || context == null || context.get() == null) return null;

            // The API reports errors as a JSON object with a "message" field
            try{
                // A normal release payload has no message field, so getMessage is null and control
                // falls through. A parse failure here is only printed, because the typed parse
                // below reports it properly.
                Message message = GsonSingleton.getInstance().fromJson(_result, Message.class);
                if(message != null && message.getMessage() != null){
                    if(message.getMessage().contains("You are not allowed to view this resource"))
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    else
                        errorMessage = message.getMessage();
                    return null;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            if(isCancelled() || context == null || context.get() == null) return null;

            result = GsonSingleton.getInstance().fromJson(_result, ArtistReleaseResult.class);
            return result;
        }catch (Error ignore) {
            errorMessage = "Incorrect reply from server";
            return null;
        }catch (MalformedJsonException | JsonSyntaxException e){
            // The URL is masked before logging, and the raw body is logged to help diagnose the
            // parse failure.
            FirebaseCrashlytics.getInstance().log(withoutToken(url));
            FirebaseCrashlytics.getInstance().log(_result);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        }catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e){
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }catch (SSLException e){
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact exception message maps to the TLS string resource; the context is
            // null-checked because it may already be gone.
            if("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                errorMessage = ctx.getString(R.string.message_tls);
            else
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }catch (Exception e){
            // Returns before the default message further down is applied, so errorMessage keeps
            // whatever value it had.
            if(e instanceof DeadObjectException) {
                return null;
            }
            else if (_result !=null && (_result.contains("Your browser didn\'t send a complete request in time.") || _result.contains("Discogs is down for a bit of maintenance.")))
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience" ;
            else{
                e.printStackTrace();
                // getMessage may be null, in which case the fallback after the finally block
                // supplies the generic network text.
                errorMessage = e.getMessage();
            }
        } finally {
            // Runs on every path, including the early returns in the switch, so the response body
            // is always released.
            if(response != null)
                try { response.body().close(); } catch (Exception e) { e.printStackTrace();}
        }

        // Reached only from catch blocks that do not return, so result is still null here and the
        // listener will get an error.
        if(errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        return result;
    }

    // Masks the API token so it does not end up in logs or analytics
    private static String withoutToken(String url) {
        // For example "...?page=2&token=abc&per_page=50" becomes
        // "...?page=2&token=***&per_page=50", since the pattern stops at the next ampersand.
        return url == null ? null : url.replaceAll("token=[^&]*", "token=***");
    }

    /**
     * Exceptions from building or sending the event are swallowed, so logging cannot change the
     * outcome of a 429 reply.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", withoutToken(url));
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ArtistReleaseResult doInBackground(String... uri) {
        if(isCancelled() || context == null || context.get() == null) return null;
        // Only the first argument is used.
        url = uri[0];
        // The token is appended with "&", so the incoming URL is expected to already contain a
        // query string; a URL that already carries a token is left as is.
        if(!url.contains("&token="))
            url = url + "&token=" + StringUtils.decode(StaticValues.pT);
        return getObject();
    }

    @Override
    protected void onPostExecute(ArtistReleaseResult result) {
        // A cancelled task reports neither success nor error to the listener.
        if(!isCancelled()){
            if(result == null)
                listener.artistReleasesError(errorMessage);
            else
                listener.artistReleasesComplete(result, fetchMore);
        }
        // Cleared after delivery so the finished task holds no reference to the context.
        context = null;
    }
}

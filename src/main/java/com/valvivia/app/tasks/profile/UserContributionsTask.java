/*
 * Fetches a user's contributions from a URL on a background thread and passes either the parsed
 * result or an error string to a listener on the main thread. doInBackground reads the URL from
 * its first parameter and hands off to getObject. getObject sends a GET request and turns status
 * codes, known proxy or timeout page text, server message JSON and exceptions into user-facing
 * text stored in errorMessage. Otherwise it parses the body with Gson. onPostExecute reads that
 * shared field whenever the result is null, and the context is held weakly and rechecked after
 * each slow step.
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
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.contributions.UserContributions;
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

public class UserContributionsTask extends AsyncTask<String, Integer, UserContributions> {
    private UserContributionsListener listener;
    /**
     * Held weakly so a running task does not keep a screen alive; it is rechecked after each
     * blocking step and cleared in onPostExecute.
     */
    private WeakReference<Context> context;
    private String url;
    /**
     * Written on the background thread and read in onPostExecute; a null result together with this
     * text is what the listener sees as an error.
     */
    private String errorMessage;
    /**
     * Not used in the request; it is passed through unchanged to userContributionsComplete.
     */
    private boolean fetchMore;

    public UserContributionsTask(UserContributionsListener listener, Context context, boolean fetchMore){
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fetchMore = fetchMore;
    }

    /**
     * Records the URL that received a 429 reply; any analytics failure is printed and swallowed so
     * it cannot replace the rate-limit message.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source",url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected UserContributions doInBackground(String... params) {
        // These early returns leave errorMessage null, so a run that is not cancelled reports a
        // null message to the listener.
        if (isCancelled()) {
            return null;
        }
        if (context == null || context.get() == null){
            return null;
        }
        // Only the first parameter is read; it is stored in a field so logRateLimitEvent and the
        // crash logging can report it.
        url = params[0];
        if (url == null || url.equals("")){
            return null;
        }
        return getObject();
    }


    protected UserContributions getObject(){
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }
        Response response = null;
        UserContributions object = null;
        // Starts empty rather than null so the parse-failure handler can log it even when the body
        // was never read.
        String responseString = "";
        try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // Building the User-Agent needs a live context for the string resource, which is
                // why the guard above comes first.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .get()
                        .build();
                // Blocks this thread for the whole call; the Firebase wrapper records network
                // performance around the execute.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                int code = response.code();
                // Only 200 goes on to body handling; for example a 500 reply ends with "Incorrect
                // reply from Discogs server (500)".
                if (code == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                } else if (code == 401) {
                    errorMessage = "You’re not allowed to access this resource.";
                    return null;
                } else if (code == 404){
                    errorMessage = "The resource you requested doesn’t exist.";
                    return null;
                } else if (code != 200){
                    errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                    return null;
                }
                // Reads the whole body into memory; the finally block still closes it.
                responseString = response.body().string();
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                // An empty 200 body is treated as lost connectivity.
                if (responseString == null || responseString.equals("")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                // These checks match HTML pages that intercepting networks or timeouts return with
                // status 200, which would otherwise fail JSON parsing with a less useful message.
                if (responseString.contains("Your browser didn't send a complete request in time")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }

                if (responseString.contains("but your current web browser is not supported on this WiFi network")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }

                if (responseString.contains("cf-error-details")){
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }

                if (responseString.contains("408 Request Time-out")){
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }

                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                //Read the server response and attempt to parse it as JSON
                try {
                    // A JSON object carrying a message field means the server reported an error
                    // inside a 200 reply. Parse failures here are printed and ignored, so the body
                    // still gets parsed as UserContributions.
                    Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);
                    if (message != null && message.getMessage() != null) {
                        // Only this permission text is replaced; any other server message is shown
                        // as it stands.
                        if (message.getMessage().contains("You are not allowed to view this resource"))
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        else
                            errorMessage = message.getMessage();
                        return null;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                if (!isCancelled() && context != null && context.get() != null) {
                    // A JsonSyntaxException thrown here is caught below, where the URL and body
                    // are logged.
                    object = GsonSingleton.getInstance().fromJson(responseString, UserContributions.class);
                }
                return object;

        } catch (MalformedJsonException | JsonSyntaxException e){
            // The URL and raw body are logged as breadcrumbs before the exception, so the crash
            // report shows what could not be parsed.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(url);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(responseString);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException
                | UnknownHostException e){
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact message, and only with a live context, gets the TLS-specific string
            // resource.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                errorMessage = ctx.getString(R.string.message_tls);
            else
                errorMessage =  "No network found. Please make sure you're connected to the internet and try again.";
        }catch (Exception e){
            // Returns without setting a message, which skips the fallback below.
            if (e instanceof DeadObjectException) {
                return null;
            }
            // responseString holds text only if the body was read before the exception, so the
            // maintenance message applies only after a completed read.
            if (responseString != null && (responseString.contains("Your browser didn't send a complete request in time.") || responseString.contains("Discogs is down for a bit of maintenance.")))
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            else {
                e.printStackTrace();
                // The exception's own message may be null; the fallback below replaces a null or
                // empty value.
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Errors also bypass the fallback, so errorMessage usually stays null on this path.
            return null;
        } finally {
            if (response != null) {
                try {
                    // Runs on every path, including early returns after the call, so the
                    // connection is released; a failure to close is only printed.
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a catch block falls through; for example, an IOException whose
        // message is null ends with the no-network text.
        if (errorMessage == null || errorMessage.equals("")){
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected void onPostExecute(UserContributions object) {
        // Exactly one listener method runs for each run that is not cancelled.
        if (!isCancelled()){
            if (object == null){
                listener.userContributionsError(errorMessage);
            } else {
                listener.userContributionsComplete(object, fetchMore);
            }
        }
        // Drops the weak reference once the result has been delivered.
        context = null;
    }

    /**
     * Both callbacks come from onPostExecute, so they run on the main thread.
     */
    public interface UserContributionsListener {
        void userContributionsComplete(UserContributions object, boolean fetchMore);
        void userContributionsError(String errorMessage);
    }
}

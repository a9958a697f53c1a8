/*
 * Fetches a JSON record of user counts from a URL on a background thread and passes either the
 * parsed UserCount or an error text to a listener. doInBackground stores the URL in a field and
 * calls getUserCount. That method sends a GET request, turns status codes into error texts,
 * screens the body for known HTML error pages, tries to read it as a Message error, and only then
 * parses a UserCount. Failure paths return null and usually leave a text in errorMessage, which
 * onPostExecute reads on the main thread to choose the callback. Cancellation or a cleared weak
 * context stops the work with null.
 */
package com.valvivia.app.tasks.skittles;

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
import com.valvivia.app.objects.account.UserCount;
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

public class UserCountTask extends AsyncTask<String, Integer, UserCount> {

    /**
     * url is set in doInBackground before getUserCount runs, and the rate-limit event and crash
     * logs read it too. errorMessage is written on the background thread and read in onPostExecute
     * after doInBackground returns.
     */
    private String url, errorMessage;

    private UserCountListener listener;

    /**
     * The context is held weakly so the task does not keep it alive. Once the reference is
     * cleared, the checks between steps return null.
     */
    private WeakReference<Context> context;

    /**
     * Both callbacks are called from onPostExecute, and only one of them per run that is not
     * cancelled.
     */
    public interface UserCountListener {
        void userCountComplete(UserCount result);
        void userCountError(String error);
    }

    public UserCountTask(UserCountListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Any exception from building or sending the analytics event is printed and dropped, so the
     * 429 branch still returns its error.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", url);
            Analytics.log("rate_limit_hit", params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns after the cancellation or context checks, and after a DeadObjectException or an
     * Error, can leave errorMessage unset. Caught exceptions fall through to the fallback at the
     * end instead.
     */
    protected UserCount getUserCount() {
        Response response = null;
        String jsonElement = "";

        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");

            // The User-Agent is the app title string resource followed by a fixed version suffix.
            String userAgentApp = this.context.get().getResources().getString(R.string.user_agent_title);
            String userAgent = userAgentApp + "/2.39.8";
            headers.put("User-Agent", userAgent);

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            // execute blocks this background thread until the response arrives, so cancellation
            // and the context are checked again right after it.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(this.context.get()).newCall(request));

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            int responseCode = response.code();

            // Status codes are checked before the body is read, so a body that comes with a status
            // other than 200 is never parsed. For example, a 503 gives "Incorrect reply from
            // Discogs server (503)".
            if (responseCode == 429) {
                this.errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (responseCode == 401) {
                this.errorMessage = "You\u2019re not allowed to access this resource."; // 401
                return null;
            } else if (responseCode == 404) {
                this.errorMessage = "The resource you requested doesn\u2019t exist."; // 404
                return null;
            } else if (responseCode != 200) {
                this.errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")"; // other
                return null;
            }

            // string() reads the whole body into memory. The finally block closes the body
            // afterwards.
            jsonElement = response.body().string();

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // An empty body or an HTML page from a timeout, a WiFi portal or a proxy error page
            // stops here before any JSON parsing.
            if (jsonElement == null || jsonElement.equals("")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (jsonElement.contains("Your browser didn't send a complete request in time")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (jsonElement.contains("but your current web browser is not supported on this WiFi network")) {
                this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (jsonElement.contains("cf-error-details")) {
                this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (jsonElement.contains("408 Request Time-out")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // The body may be an error message instead of the expected counts
            try {
                // A body that parses to a Message with non-null text is taken as a server error.
                // Any exception from this attempt is printed and ignored, so the UserCount parse
                // below still runs.
                Message errorType = GsonSingleton.getInstance().fromJson(jsonElement, Message.class);

                if (errorType != null && errorType.getMessage() != null) {
                    if (errorType.getMessage().contains("You are not allowed to view this resource")) {
                        this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        this.errorMessage = errorType.getMessage();
                    }
                    return null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (!isCancelled() && context != null && context.get() != null) {
                // A parse failure here goes to the MalformedJsonException or JsonSyntaxException
                // handler, which logs the URL and the raw body to Crashlytics.
                return GsonSingleton.getInstance().fromJson(jsonElement, UserCount.class);
            }

            return null;
        } catch (MalformedJsonException mex) {
            FirebaseCrashlytics.getInstance().log(this.url);
            FirebaseCrashlytics.getInstance().log(jsonElement);
            FirebaseCrashlytics.getInstance().recordException(mex);
            this.errorMessage = "Incorrect reply from Discogs server";
        } catch (JsonSyntaxException jsex) {
            FirebaseCrashlytics.getInstance().log(this.url);
            FirebaseCrashlytics.getInstance().log(jsonElement);
            FirebaseCrashlytics.getInstance().recordException(jsex);
            this.errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException e) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (InterruptedIOException e) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SocketException e) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (UnknownHostException e) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = this.context.get();
            // Only an SSLException whose message is exactly "Connection closed by peer" gets the
            // TLS resource text, and only while the context still exists. Any other SSL failure
            // reads as no network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                String msg = ctx.getString(R.string.message_tls);
                this.errorMessage = msg;
            } else {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception ex) {
            // A DeadObjectException returns at once and sets no message.
            if (ex instanceof DeadObjectException) {
                // Nothing to report when the remote object has died
                return null;
            } else if (jsonElement != null && (jsonElement.contains("Your browser didn't send a complete request in time.") || jsonElement.contains("Discogs is down for a bit of maintenance."))) {

                this.errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";

            } else {
                ex.printStackTrace();
                // getMessage() can return null. In that case the fallback below supplies the
                // no-network text.
                this.errorMessage = ex.getMessage();
            }
        } catch (Error fatal) {
            // Errors end the task without a result
            return null;
        } finally {
            // This runs on every path, including the early returns inside the try, and closes the
            // body when a response was received.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception ce) {
                    ce.printStackTrace();
                }
            }
        }
        // Only catch blocks that did not return reach this point. It makes sure the listener gets
        // a non-empty text.
        if (this.errorMessage == null || this.errorMessage.equals("")) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected UserCount doInBackground(String... params) {
        if (!isCancelled() && context != null && context.get() != null) {
            // Only the first parameter is read as the URL.
            this.url = params[0];

            UserCount userCount = getUserCount();

            // A result that arrives after cancellation, or after the context was cleared, is
            // dropped and null is returned.
            if (!isCancelled() && context != null && context.get() != null) {
                return userCount;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(UserCount result) {
        // A cancelled task calls neither callback.
        if (!isCancelled()) {
            if (result == null) {
                this.listener.userCountError(this.errorMessage);
            } else {
                this.listener.userCountComplete(result);
            }
        }

        // The context reference is dropped after delivery. The listener field is kept.
        context = null;
    }
}

/*
 * Fetches a release rating from a URL on a background thread and reports the outcome to a listener
 * on the UI thread. doInBackground stores the URL in a field and calls getObject, which runs a GET
 * through the shared OkHttp client. getObject turns HTTP status codes, known HTML error pages,
 * server message objects and exceptions into a user-facing text in errorMessage, and returns a
 * parsed ReleaseRating only on success. onPostExecute then picks a listener callback from the
 * result and errorMessage. The Context is held weakly and checked before and after each network
 * step, so a collected host or a cancelled task ends the work with a null result.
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
import com.valvivia.app.objects.account.wantlist.ReleaseRating;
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

public class RatingGetTask extends AsyncTask<String, Integer, ReleaseRating> {

    /**
     * Held weakly so a pending request does not keep an Activity alive; every step that needs it
     * first checks get() for null.
     */
    private WeakReference<Context> context;

    private ReleaseRatingListener listener;
    private String url;
    /**
     * Written on the worker thread by getObject and doInBackground and read in onPostExecute;
     * AsyncTask runs these in order, so the UI thread sees the final value.
     */
    private String errorMessage;

    public RatingGetTask(ReleaseRatingListener dataViewer, Context context) {
        this.listener = dataViewer;
        this.context = new WeakReference<Context>(context);
    }

    /**
     * Analytics failures are caught and printed so that logging cannot replace the 429 message
     * with a different error.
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

    /**
     * Expects the URL as the first argument, and strings[0] throws if none is passed. A null
     * result after cancellation or a lost Context leaves errorMessage unset, so onPostExecute
     * calls releaseRatingEmpty.
     */
    protected ReleaseRating doInBackground(String... strings) {
        if (!isCancelled() && context != null && context.get() != null) {
            url = strings[0];
            final ReleaseRating object = getObject();
            if (object == null) {
                // getObject normally sets errorMessage itself; this default covers its early
                // returns, such as a DeadObjectException.
                if (errorMessage == null) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
                return null;
            }

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }
            
            return object;
        }
        return null;
    }

    protected void onPostExecute(ReleaseRating result) {
        if (!isCancelled()) {
            if (result == null) {
                // With a null result, a missing message or exactly the wantlist-missing text (for
                // example from a 404 body) means an empty state rather than an error.
                if (errorMessage != null && !errorMessage.equals("That release does not exist in the user's wantlist.")) {
                    listener.releaseRatingError(errorMessage);
                } else {
                    listener.releaseRatingEmpty();
                }
            } else {
                // An exception thrown by the listener's success handler becomes an error callback,
                // so releaseRatingError can follow releaseRatingComplete; a blank exception
                // message becomes the network text.
                try {
                    listener.releaseRatingComplete(result);
                } catch (Exception e) {
                    String error = e.getMessage();
                    if (error == null || error.trim().equals("")) {
                        error = "No network found. Please make sure you're connected to the internet and try again.";
                    }
                    listener.releaseRatingError(error);
                }
            }
        }
        context = null;
    }

    /**
     * Returns a ReleaseRating or null. On a null return errorMessage is set, except after
     * cancellation, a lost Context, a DeadObjectException or an Error.
     */
    protected ReleaseRating getObject() {
        Response response = null;
        // Starts as an empty string so the exception handlers can log and inspect it even when the
        // failure happens before the body is read.
        String bob = "";

        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }

        try {

            Map<String, String> headersMap = new HashMap<String, String>();
            headersMap.put("Content-Type", "application/x-www-form-urlencoded");
            String user_agent = context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8";
            headersMap.put("User-Agent", user_agent);

            Request request = new Request.Builder()
                    .url(url).headers(Headers.of(headersMap)).get().build();

            // The call goes through FirebasePerfOkHttpClient so it is traced for performance
            // monitoring; execute blocks the worker thread until the reply arrives.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // Only 200 is accepted. For example, a 500 keeps "Incorrect reply ... (500)", while
            // 404, 401 and 429 replace it with specific texts.
            switch (response.code()) {
                case 200:
                    break;
                default:
                    errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";

                    if (response.code() == 404) {
                        try {
                            // A 404 body is parsed as a Message so the server's own text, such as
                            // the wantlist-missing message, reaches onPostExecute; a parse failure
                            // falls back to the generic not-found text.
                            Message message = GsonSingleton.getInstance().fromJson(response.body().string(), Message.class);
                            if (message == null || message.getMessage() == null) {
                                errorMessage = "Could not find the requested item.";
                            } else {
                                errorMessage = message.getMessage();
                            }
                        } catch (Exception e) {
                            errorMessage = "Could not find the requested item.";
                        }
                    } else if (response.code() == 401) {
                        errorMessage = "You’re not allowed to access this resource.";
                    } else if (response.code() == 429) {
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";

                        logRateLimitEvent();
                    }

                    return null;
            }

            // A response body can be read only once, so the text is kept in bob for the checks and
            // for both parses below.
            bob = response.body().string();

            if (bob == null || bob.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // These substring checks catch HTML pages that come back with status 200 from proxies,
            // network login pages or timeouts; otherwise they would fail later as JSON.
            if (bob.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            if (bob.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }

            if (bob.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }

            if (bob.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            try {
                // A 200 reply that carries a message field counts as a server error, not a rating.
                // If the body is not shaped like a Message, the exception is printed and parsing
                // goes on as a rating.
                Message message = GsonSingleton.getInstance().fromJson(bob, Message.class);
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

            try {
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                } else {
                    return GsonSingleton.getInstance().fromJson(bob, ReleaseRating.class);
                }
            } catch (JsonSyntaxException e) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(bob);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            }

        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(bob);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // The TLS string resource is used only when the SSLException message matches this
            // exact text and the Context is still alive.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // This returns before the fallback at the end of the method, and doInBackground then
            // fills in the network text.
            if (e instanceof DeadObjectException) {
                return null;
            } else if (bob != null) {
                if (bob.contains("Your browser didn't send a complete request in time.") || bob.contains("Discogs is down for a bit of maintenance.")) {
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
            // errors end the request without a result
            return null;
        } finally {
            // The body is closed on every path so its connection is released; response stays null
            // if execute threw.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        // Makes sure a message is set on every path that falls through to here, for example when
        // e.getMessage() returned null.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;
    }

    /**
     * Called from onPostExecute on the UI thread, and only when the task was not cancelled.
     */
    public interface ReleaseRatingListener {

        void releaseRatingComplete(ReleaseRating rating);

        void releaseRatingError(String error);

        void releaseRatingEmpty();

    }
}

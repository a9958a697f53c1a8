/*
 * Fetches one release as JSON over HTTP on a background thread and hands either the release or a
 * readable error text to a listener. The caller executes the task with the request url as its
 * first argument. doInBackground adds a token parameter when the user is not logged in, then
 * getObject sends the GET request. getObject turns status codes, known body markers, server
 * message objects and exceptions into errorMessage, and otherwise parses the body into a Release.
 * onPostExecute runs on the main thread and reads that shared errorMessage field whenever no
 * usable Release came back.
 */
package com.valvivia.app.tasks.items;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.search.release.Release;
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

public class ReleaseTask extends AsyncTask<String, Integer, Release> {
    /**
     * Held weakly so a running task does not keep the Context alive; every stage checks that it is
     * still present before doing more work.
     */
    private WeakReference<Context> context;
    private String url;
    /**
     * Written by getObject on failing paths in the background and read by onPostExecute, which
     * AsyncTask orders after doInBackground.
     */
    private String errorMessage;
    private ReleaseListener listener;

    public interface ReleaseListener {
        void releaseComplete(Release release);
        void releaseError(String error);
    }

    public ReleaseTask(ReleaseListener releaseListener, Context context){
        this.listener = releaseListener;
        this.context = new WeakReference<Context>(context);
    }

    // The request url without the value of its token parameter, for analytics and crash reports
    private String urlWithoutToken() {
        if (url == null) {
            return null;
        }
        // Blanks only the token value and keeps the rest of the query, e.g.
        // "/releases/1?token=abc&x=1" becomes "/releases/1?token=&x=1".
        return url.replaceAll("token=[^&]*", "token=");
    }

    private void logRateLimitEvent() {
        // Analytics failures are swallowed so a logging problem never replaces the rate-limit
        // message already set.
        try {
            Bundle params = new Bundle();
            params.putString("source", urlWithoutToken());
            Analytics.log("rate_limit_hit", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a Release only on a 200 reply whose body is not an error page or server message;
     * every other path returns null, and most of them set errorMessage.
     */
    protected Release getObject() {
        if (!isCancelled() && context != null && context.get() != null) {
            Response response = null;
            String data = "";
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The user agent is the app's string resource followed by a fixed "/2.39.8"
                // suffix.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                headers.put("Accept", "application/vnd.discogs.v2.html+json");
                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .get()
                        .build();

                // Executes synchronously, which is allowed because this runs in doInBackground;
                // the Firebase wrapper adds performance tracing around the call.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                // Checks again after the blocking call, since the task may have been cancelled or
                // the Context released while waiting.
                if (!isCancelled() && context != null && context.get() != null) {
                    // Status codes are checked in order: 429, 401 and 404 each get their own text,
                    // and any other code besides 200 reports the number, e.g. 500 gives "(500)".
                    if (response.code() == 429) {
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                        return null;
                    } else if (response.code() == 401) {
                        errorMessage = "You’re not allowed to access this resource.";
                        return null;
                    } else if (response.code() == 404) {
                        errorMessage = "The resource you requested doesn’t exist.";
                        return null;
                    } else if (response.code() != 200) {
                        errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                        return null;
                    }

                    // A 200 reply can still carry an HTML page from a timeout, a WiFi portal or a
                    // proxy, so the body is matched against known markers before it is parsed as
                    // JSON.
                    data = response.body().string();
                    if (data == null || data.equals("")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else if (data.contains("Your browser didn't send a complete request in time")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else if (data.contains("but your current web browser is not supported on this WiFi network")) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        return null;
                    } else if (data.contains("cf-error-details")) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        return null;
                    } else if (data.contains("408 Request Time-out")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else {
                        try {
                            // A body that parses into a Message with non-null text is treated as a
                            // server-side error instead of a release.
                            Message msg = GsonSingleton.getInstance().fromJson(data, Message.class);
                            if (msg != null && msg.getMessage() != null) {
                                if (msg.getMessage().contains("You are not allowed to view this resource")) {
                                    errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                } else {
                                    errorMessage = msg.getMessage();
                                }
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!isCancelled() && context != null && context.get() != null) {
                            return GsonSingleton.getInstance().fromJson(data, Release.class);
                        }

                        return null;
                    }
                } else {
                    return null;
                }

            } catch (MalformedJsonException | JsonSyntaxException e) {
                // The url is logged without its token value, together with the raw body, to help
                // diagnose malformed replies.
                FirebaseCrashlytics.getInstance().log(urlWithoutToken());
                FirebaseCrashlytics.getInstance().log(data);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context != null ? context.get() : null;
                // Only this exact peer-close message gets the TLS resource text; any other SSL
                // failure is reported as missing network.
                if (ctx != null && "Connection closed by peer".equals(e.getMessage())) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch (EOFException |
                    InterruptedIOException |
                    SocketException |
                    UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (Exception e ) {
                if (e instanceof DeadObjectException) return null;
                // The body may already have been read when a later step fails, so maintenance
                // markers in it give a maintenance notice instead of the exception text.
                if (data != null) {
                    if (data.contains("Your browser didn't send a complete request in time.")
                            || data.contains("Discogs is down for a bit of maintenance.")) {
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
                // Errors end the task without a result
                return null;
            } finally {
                // Runs on every exit from the try, including the early null returns, so the
                // response body is always released.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            // Gives any path that reaches here without a message the generic network text, so the
            // listener never gets an empty string from it.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    protected Release doInBackground(String... voids) {
        if (!isCancelled() && context != null && context.get() != null) {
            url = voids[0];

            try {
                // Adds the token only when the url lacks one; a url without "?" gets "?token=",
                // e.g. "/releases/5" becomes "/releases/5?token=" plus the decoded value.
                if (!RealmService.isLoggedIn() && url != null && !url.contains("&token=") && !url.contains("?token=")) {
                    url = url + (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
                }
            } catch (Exception e) {
                // If the login check throws, the token is still appended under the same rule, so a
                // request is never sent without one for that reason.
                if (url != null && !url.contains("&token=") && !url.contains("?token=")) {
                    url = url + (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
                }
            }

            return getObject();
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Release result) {
        if (!isCancelled()) {
            // A Release whose id is 0 counts as failed, so an object parsed from an unexpected
            // JSON body is reported through releaseError.
            if (result != null && result.getId() != 0) {
                listener.releaseComplete(result);
            } else {
                listener.releaseError(errorMessage);
            }
        }

        // Drops the reference after delivery so nothing later reaches the old Context.
        context =  null;
    }
}

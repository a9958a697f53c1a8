/*
 * Fetches one artist record over HTTP on a background thread and hands it, or an error text, to a
 * listener on the main thread. doInBackground takes the URL from its first parameter, may append a
 * token query, and calls getObject. getObject runs the request, maps status codes and known HTML
 * error pages to messages, and parses the JSON body with the shared Gson instance. On failure it
 * writes errorMessage on the worker thread, and onPostExecute reads it afterwards, so the listener
 * gets that text along with the null result. The context is held weakly and cleared after
 * delivery.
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
import com.valvivia.app.objects.search.artist.Artist;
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

public class ArtistTask extends AsyncTask<String, Integer, Artist> {

    /**
     * Held weakly so a closed screen can be collected while the request runs; each null check on
     * it ends the work early with a null result.
     */
    private WeakReference<Context> context;
    /**
     * Set only on failure paths; a null or empty value at the end of getObject is replaced with
     * the generic no-network text.
     */
    private String errorMessage;
    private ArtistListener listener;
    /**
     * Set from the first execute argument in doInBackground, possibly with a token appended; also
     * used in analytics and crash logs.
     */
    private String url;

    /**
     * Called on the main thread from onPostExecute, one of the two methods per run that was not
     * cancelled.
     */
    public interface ArtistListener {
        void artistComplete(Artist artist);

        void artistError(String str);
    }

    public ArtistTask(ArtistListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference(context);
    }

    /**
     * Records a rate_limit_hit analytics event tagged with the request URL; a failure while
     * logging is only printed, so it cannot change the task's result.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", this.url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the blocking request and returns the parsed artist, or null with errorMessage set. The
     * cancel and context check is repeated after each slow step (call, body read, parsing), so a
     * task whose screen went away stops before doing more work.
     */
    protected Artist getObject() {
        if (isCancelled() || this.context == null || this.context.get() == null) {
            return null;
        }
        Response response = null;
        String body = "";
        try {
            Map<String, String> headers = new HashMap();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The user agent is built from a string resource, so it needs the live context.
            headers.put("User-Agent", this.context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            headers.put("Accept", "application/vnd.discogs.v2.html+json");
            Request request = new Request.Builder().url(this.url).headers(Headers.of(headers)).get().build();
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(this.context.get()).newCall(request));
            if (isCancelled() || this.context == null || this.context.get() == null) {
                return null;
            }
            int code = response.code();
            // 429, 401 and 404 get their own texts; any other code that is not 200, such as 500,
            // gives the generic reply text with the code appended, e.g. "(500)".
            if (code == 429) {
                this.errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (code == 401) {
                this.errorMessage = "You\u2019re not allowed to access this resource.";
                return null;
            } else if (code == 404) {
                this.errorMessage = "The resource you requested doesn\u2019t exist.";
                return null;
            } else if (code != 200) {
                this.errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                return null;
            }
            if (isCancelled() || this.context == null || this.context.get() == null) {
                return null;
            }
            // The body can be read only once; it is kept in the local so the catch blocks below
            // can inspect it.
            body = response.body().string();
            if (isCancelled() || this.context == null || this.context.get() == null) {
                return null;
            }
            // Timeouts, captive portals and proxies answer with HTML pages instead of JSON
            if (body == null || body.equals("")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (body.contains("Your browser didn't send a complete request in time")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (body.contains("but your current web browser is not supported on this WiFi network")) {
                this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (body.contains("cf-error-details")) {
                this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (body.contains("408 Request Time-out")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            if (isCancelled() || this.context == null || this.context.get() == null) {
                return null;
            }
            // A reply carrying a message is an error from the server
            try {
                // A parse failure here is only printed and falls through to the Artist parse; a
                // server message containing the not-allowed text is replaced with a friendlier
                // one.
                Message message = GsonSingleton.getInstance().fromJson(body, Message.class);
                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        this.errorMessage = message.getMessage();
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isCancelled() || this.context == null || this.context.get() == null) {
                return null;
            }
            // Malformed JSON thrown here is caught below and logged together with the body.
            return GsonSingleton.getInstance().fromJson(body, Artist.class);
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // Any token value in the URL is masked before logging, e.g. "a?token=abc&x=1" becomes
            // "a?token=***&x=1".
            FirebaseCrashlytics.getInstance().log(this.url.replaceAll("token=[^&]*", "token=***"));
            FirebaseCrashlytics.getInstance().log(body);
            FirebaseCrashlytics.getInstance().recordException(e);
            this.errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | UnknownHostException | SocketException | InterruptedIOException e) {
            // Connection-level failures all map to the no-network text.
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            // The context may already be gone, so the TLS-specific string is used only when it is
            // still available and the peer closed the connection.
            Context ctx = this.context == null ? null : this.context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                this.errorMessage = ctx.getString(R.string.message_tls);
            } else {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Returns at once, skipping the fallback at the end, so errorMessage stays as it was.
            if (e instanceof DeadObjectException) {
                return null;
            }
            // The body is "" until it is read, so a failure before the read falls into the first
            // branch and reports e.getMessage(); bodies with the timeout or maintenance text
            // produce the maintenance message instead.
            if (body != null) {
                if (!body.contains("Your browser didn't send a complete request in time.")
                        && !body.contains("Discogs is down for a bit of maintenance.")) {
                    e.printStackTrace();
                    this.errorMessage = e.getMessage();
                } else {
                    this.errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                }
            } else {
                e.printStackTrace();
                this.errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Returns null directly, without setting any message.
            return null;
        } finally {
            // Closes the body on every path that obtained a response, including the early returns
            // above.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Gives paths that fell through the catches a message, e.g. an exception whose
        // getMessage() is null.
        if (this.errorMessage == null || this.errorMessage.equals("")) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    /**
     * Only params[0] is used; cancellation or a missing context returns null without a request.
     */
    protected Artist doInBackground(String[] params) {
        if (!isCancelled()) {
            if (this.context != null) {
                if (this.context.get() != null) {
                    this.url = params[0];
                    try {
                        // Appends a token query when the user is not logged in and the URL has no
                        // "&token=" yet; if the login check throws, the token is appended without
                        // it.
                        if (!RealmService.isLoggedIn() && this.url != null && !this.url.contains("&token=")) {
                            this.url += "?token=" + StringUtils.decode(StaticValues.pT);
                        }
                    } catch (Exception e) {
                        if (this.url != null && !this.url.contains("&token=")) {
                            this.url += "?token=" + StringUtils.decode(StaticValues.pT);
                        }
                    }
                    return getObject();
                }
            }
        }
        return null;
    }

    /**
     * Runs on the main thread; a cancelled task notifies no one, and clearing the context drops
     * the task's last link to it.
     */
    protected void onPostExecute(Artist result) {
        if (!isCancelled()) {
            if (result == null) {
                this.listener.artistError(this.errorMessage);
            } else {
                this.listener.artistComplete(result);
            }
        }
        this.context = null;
    }
}

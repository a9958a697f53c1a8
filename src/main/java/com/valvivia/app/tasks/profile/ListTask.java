/*
 * Runs a GET request for a list URL on a background thread, parses the reply with Gson into a
 * DiscogsList, and hands either the list or an error message to a ListListener on the main thread.
 * doInBackground stores the url, adding a token parameter in some cases, then calls getObject,
 * which performs the request and maps status codes, known HTML error pages and exceptions to text
 * in errorMessage. onPostExecute reads that shared field whenever the result is null. The Context
 * is held weakly and checked before and after the network call, so the work ends with null once it
 * is gone.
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
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.lists.DiscogsList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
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
 * Fetches a Discogs list and reports it to a ListListener.
 */
public class ListTask extends AsyncTask<String, Integer, DiscogsList> {

    /**
     * Receives exactly one callback per run that is not cancelled, from onPostExecute.
     */
    private ListListener listener;
    private String url;
    /**
     * Written on the background thread and read in onPostExecute; it can still be null there when
     * getObject returns early, for example on cancellation, DeadObjectException or an Error.
     */
    private String errorMessage;
    /**
     * A WeakReference, so a pending request does not keep the Context alive; it is set to null
     * after onPostExecute.
     */
    private WeakReference<Context> context;

    public interface ListListener {
        void listComplete(DiscogsList list);
        void listError(String errorString);
    }
    
    public ListTask(ListListener mListener, Context mContext) {
        listener = mListener;
        context = new WeakReference<>(mContext);
    }

    /**
     * Logs rate-limit (429) hits to analytics.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", safeUrl());
            Analytics.log("rate_limit_hit", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request url with any token value hidden, for logging.
     */
    private String safeUrl() {
        return url == null ? null : url.replaceAll("token=[^&]*", "token=hidden");
    }

    protected DiscogsList getObject() {
        // Nothing is fetched if the task was cancelled or the Context has been collected; the
        // result is then null with no message set.
        if (!isCancelled() && context != null && context.get() != null) {
            String json = "";
            Response res = null;
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The User-Agent is the app's string resource followed by a fixed suffix.
                headers.put("User-Agent", this.context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .get()
                        .build();
                res = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                // The request blocks, so cancellation and the Context are checked again; the
                // finally block still closes the response body.
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                //pre-check if 200 is not the result
                int code = res.code();
                if (code == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                } else if (code == 401) {
                    errorMessage = "You\u2019re not allowed to access this resource.";
                    return null;
                } else if (code == 404) {
                    errorMessage = "The resource you requested doesn\u2019t exist.";
                    return null;
                } else if (code != 200) {
                    errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                    return null;
                }

                // The whole body is read into memory here, which is why the body can be closed in
                // finally.
                json = res.body().string();

                // Replies with status 200 whose body holds known HTML error-page text are turned
                // into network messages before any JSON parsing is attempted.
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
                }

                // Dates in the reply are parsed with this pattern, for example
                // "2020-01-02T03:04:05-0800".
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

                // The reply is first parsed as a Message; a non-null message field means the
                // server sent an error instead of a list. A parse failure here is only printed, so
                // the list parse below still runs.
                try {
                    Message err = gson.fromJson(json, Message.class);
                    if (err != null && err.getMessage() != null) {
                        if (err.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = err.getMessage();
                        }
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                // A body that does not match DiscogsList throws JsonSyntaxException, which is
                // handled by the first catch below.
                return gson.fromJson(json, DiscogsList.class);
            } catch (MalformedJsonException | JsonSyntaxException e) {
                // The URL is logged with its token hidden, together with the raw body, before the
                // exception is recorded.
                FirebaseCrashlytics.getInstance().log(safeUrl());
                FirebaseCrashlytics.getInstance().log(json);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context.get();
                // Only the exact message "Connection closed by peer" gets the TLS resource text;
                // every other SSL failure is reported as no network.
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch (Exception e) {
                // Returns null without setting errorMessage, so the listener may receive null.
                if (e instanceof DeadObjectException) {
                    return null;
                }
                // json holds the body only if it was read before the failure; otherwise it is
                // still the empty string and the exception's own message is used.
                if (json != null && (json.contains("Your browser didn't send a complete request in time.")
                        || json.contains("Discogs is down for a bit of maintenance."))) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    // getMessage can be null; the fallback after the try block then supplies the
                    // no-network text.
                    errorMessage = e.getMessage();
                }
            } catch (Error er) {
                // Errors are swallowed and reported as a null result, usually with errorMessage
                // still null.
                return null;
            } finally {
                // Runs on every path, including the early returns above, so the response body is
                // always released once a response exists.
                if (res != null) {
                    try {
                        res.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only when a catch block completes without returning, and it guarantees the
            // listener gets non-empty text in that case.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }
        return null;
    }

    @Override
    protected DiscogsList doInBackground(String... params) {
        if (!isCancelled() && context != null && context.get() != null) {
            url = params[0];

            try {
                // The token parameter is added when the user is not logged in, and also when the
                // login check itself throws. It is skipped if the url already contains "&token=".
                if (!RealmService.isLoggedIn()) {
                    if (url != null && !url.contains("&token=")) {
                        url += "?token=" + StringUtils.decode(StaticValues.pT);
                    }
                }
            } catch (Exception e) {
                if (url != null && !url.contains("&token=")) {
                    url += "?token=" + StringUtils.decode(StaticValues.pT);
                }
            }
            return getObject();
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(DiscogsList list) {
        // A cancelled task calls neither listener method.
        if (!isCancelled()) {
            if (list == null) {
                listener.listError(errorMessage);
            } else {
                listener.listComplete(list);
            }
        }
        // Drops the Context reference once results have been delivered.
        context = null;
    }
}

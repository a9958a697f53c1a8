/*
 * Fetches an artist's list of versions on a background thread and hands either the parsed list or
 * an error text to a listener on the main thread. doInBackground normalizes the URL and may append
 * a token, then calls getObject, which runs a blocking OkHttp GET and parses the body with Gson.
 * getObject turns every failure into a null result plus a message in errorMessage. onPostExecute
 * reads url, errorMessage and fetchMore, which were set earlier in the task, calls the listener
 * once, and then drops the context.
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
import com.valvivia.app.objects.search.artist.ArtistListVersions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class ArtistListTask extends AsyncTask<String, String, ArtistListVersions> {

    /**
     * Holds the URL after doInBackground has normalized it and possibly added a token; getObject,
     * the analytics event and the crash logs all use this final form.
     */
    private String url;
    private ArtistListListener listener;
    private boolean fetchMore;
    /**
     * Set on the background thread and read in onPostExecute; it is still null when the URL
     * parameter is null or empty.
     */
    private String errorMessage;

    /**
     * Weak so the task does not keep the caller alive; a cleared reference is treated like
     * cancellation and makes every stage return null.
     */
    private WeakReference<Context> context;

    public ArtistListTask(ArtistListListener listener, Context activity, boolean fetchMore) {
        this.listener = listener;
        context = new WeakReference<>(activity);
        this.fetchMore = fetchMore;
    }

    /**
     * Sends the rate-limit event with the request URL; any failure is only printed, so logging
     * never changes the task's result.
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
     * Returns the parsed list, or null with errorMessage set; cancellation and the context are
     * checked again after each slow step (the call, the body read) so a dead task stops early.
     */
    protected ArtistListVersions getObject() {

        if (isCancelled()) {
            return null;
        }

        if (context == null || context.get() == null) {
            return null;
        }

        Response response = null;
        String jsonString = "";
        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is read from a string resource, which is why a live context is needed
            // before the request is built.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            // Blocks until the server replies; the Firebase Performance wrapper records timing
            // around the shared client's call.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            if (!isCancelled() && context != null && context.get() != null) {

                // Only 200 continues. Any other code, for example 503, reaches default and gives
                // "Incorrect reply from Discogs server (503)".
                switch (response.code()) {
                    case 429:
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                        return null;
                    case 401:
                        errorMessage = "You’re not allowed to access this resource.";
                        return null;
                    case 404:
                        errorMessage = "The resource you requested doesn’t exist.";
                        return null;
                    case 200:
                        break;
                    default:
                        errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                        return null;
                }

            } else {
                return null;
            }

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // Reads the whole body into memory as one string; it throws IOException subtypes that
            // the catches below map to messages.
            jsonString = response.body().string(); // body is closed in finally

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            } else if (jsonString == null || jsonString.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (jsonString.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (jsonString.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (jsonString.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (jsonString.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // The server may answer with an error message instead of the list
            try {
                // Any JSON with a non-null message field is taken as a server error, not a list;
                // parse failures here are ignored so the list parse below still runs.
                Message msg = GsonSingleton.getInstance().fromJson(jsonString, Message.class);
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

            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // A malformed body throws JsonSyntaxException here, which the first catch logs along
            // with the URL and raw body.
            return GsonSingleton.getInstance().fromJson(jsonString, ArtistListVersions.class);

        } catch (JsonSyntaxException | MalformedJsonException ex) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(jsonString);
            FirebaseCrashlytics.getInstance().recordException(ex);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | UnknownHostException | SocketException | InterruptedIOException ex) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException ex) {
            ex.printStackTrace();
            // Only this exact TLS message gets the resource text; if the context is gone it stays
            // null and the fallback below replaces it.
            if ("Connection closed by peer".equals(ex.getMessage())) {
                Context ctx = context.get();
                errorMessage = ctx != null ? ctx.getString(R.string.message_tls) : null;
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (IOException ex) {
            // Other IOExceptions pass on their localized message, which can be null and is then
            // replaced by the fallback.
            errorMessage = ex.getLocalizedMessage();
        } catch (NullPointerException ex) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().recordException(ex);
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (Exception e) {
            // A DeadObjectException returns null without a message; doInBackground then supplies
            // the default text.
            if (e instanceof DeadObjectException) {
                return null;
            } else if (jsonString != null && (jsonString.contains("Your browser didn't send a complete request in time.") || jsonString.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Errors return null at once with no message set here.
            return null;
        } finally {
            // Runs on every return after a response exists, including the early error returns, so
            // the connection is always released.
            if (response != null) {
                try {
                    response.body().close(); // release the connection
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Ensures that falling through the catches never reaches the listener with an empty
        // message.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected ArtistListVersions doInBackground(String[] parms) {

        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }

        url = parms[0];
        if (url != null && !url.equals("")) {

            try {
                // Encoded commas become literal ones, for example "a%252Cb" and "a%2Cb" both
                // become "a,b".
                url = url.replace("%252C", ",");
                url = url.replace("%2C", ",");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The token is added when the user is not logged in or when the login check
                // throws; "a?b=1" gets "&token=", a URL without "?" gets "?token=".
                if (!RealmService.isLoggedIn()) {
                    if (url != null && !url.contains("&token=")) {
                        url = url + (url.contains("?") ? "&token=" : "?token=") + StringUtils.decode(StaticValues.pT);
                    }
                }
            } catch (Exception e) {
                if (url != null && !url.contains("&token=")) {
                    url = url + (url.contains("?") ? "&token=" : "?token=") + StringUtils.decode(StaticValues.pT);
                }
            }

            ArtistListVersions obj = getObject();

            // getObject normally sets errorMessage already; this default covers paths that left it
            // null.
            if (obj == null) {
                if (errorMessage == null) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
                return null;
            }

            try {
                // parms[0] is the URL. Sorting is read from parms[1] when it is passed.
                if (parms.length > 1) {
                    String sorting = parms[1];
                    if (sorting != null) obj.setSorting(sorting);
                }
            } catch (Exception ex) {
                errorMessage = "Could not set filtering and sorting (null)";
                return null;
            }

            return obj;

        } else {
            // A null or empty URL skips the request completely, so the listener receives a null
            // message.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArtistListVersions result) {
        // Runs on the main thread; a cancelled task never calls the listener, but the context is
        // cleared in both cases.
        if (!isCancelled()) {
            if (result == null) {
                listener.artistListError(errorMessage);
            } else {
                listener.artistListComplete(result, fetchMore);
            }
        }
        context = null;
    }

    /**
     * artistListComplete receives the fetchMore flag from the constructor unchanged as its second
     * argument.
     */
    public interface ArtistListListener {
        void artistListComplete(ArtistListVersions obj, boolean more);

        void artistListError(String msg);
    }
}

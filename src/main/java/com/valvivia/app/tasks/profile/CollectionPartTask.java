/*
 * Fetches the ten most recently added releases in a user's collection on a background thread, then
 * passes either the parsed Collection or an error text to a listener on the main thread.
 * doInBackground builds the request URL into the url field and calls getObject. getObject runs the
 * HTTP GET, screens status codes and known non-JSON bodies, and parses the JSON with Gson.
 * getObject catches its own failures, records a user-facing text in the shared errorMessage field
 * and returns null; onPostExecute reports that text whenever the result is null. The Context is
 * held weakly and checked repeatedly, so work stops once it is gone or the task is cancelled.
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
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.collection.Collection;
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

/**
 * Takes the user name as its first parameter and produces a Collection, or null on any failure.
 */
public class CollectionPartTask extends AsyncTask<String, Integer, Collection> {

    /**
     * Held strongly and called at most once, from onPostExecute.
     */
    private CollectionPartListener listener;
    /**
     * Weak so that a pending task does not keep the Context alive; set to null after delivery.
     */
    private WeakReference<Context> context;
    /**
     * Written on the background thread and read in onPostExecute; null or empty values are
     * replaced with the generic network text before delivery.
     */
    private String errorMessage;
    /**
     * Must be set by doInBackground before getObject runs; it may carry a token, so every logging
     * path masks it first.
     */
    private String url;

    /**
     * A task that is not cancelled calls exactly one of these two methods.
     */
    public interface CollectionPartListener {
        void collectionPartComplete(Collection collection);

        void collectionPartError(String error);
    }

    public CollectionPartTask(CollectionPartListener listener, Context c) {
        this.listener = listener;
        this.context = new WeakReference<Context>(c);
    }

    /**
     * The regex masks the token value up to the next '&', so "...&token=abc&x=1" is logged as
     * "...&token=hidden&x=1". Exceptions are swallowed so that an analytics failure cannot replace
     * the rate-limit message.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            // The API token must not end up in analytics
            bundle.putString("source", url == null ? null : url.replaceAll("token=[^&]*", "token=hidden"));
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning early here leaves errorMessage unset; doInBackground then fills in the generic
     * text.
     */
    protected Collection getObject() {
        if (isCancelled() || context == null || context.get() == null)
            return null;

        String rawJson = "";
        Response response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // Combines a string resource with a fixed version suffix.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            // Runs a blocking call on the shared client, wrapped so that Firebase Performance
            // records network timing.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            int error = response.code();

            // Checks again after the blocking call, because cancellation or loss of the Context
            // may have happened while waiting.
            if (isCancelled())
                return null;

            if (context == null || context.get() == null)
                return null;

            // Any status other than 200 ends the call; unlisted codes keep the number, so a 500
            // gives "...server (500)". Only 429 also sends an analytics event.
            if (error == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (error == 401) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            } else if (error == 404) {
                errorMessage = "The resource you requested doesn’t exist.";
                return null;
            } else if (error != 200) {
                errorMessage = "Incorrect reply from Discogs server (" + error + ")";
                return null;
            }

            // Reads the whole body into memory; the finally block closes it.
            rawJson = response.body().string();

            if (rawJson == null || rawJson.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // These phrases detect HTML pages from proxies, captive portals or CDN error screens
            // that may arrive with status 200, so they never reach Gson.
            if (rawJson.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            if (rawJson.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            if (rawJson.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            if (rawJson.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            if (isCancelled())
                return null;

            if (context == null || context.get() == null)
                return null;

            // Dates use an ISO-style pattern with a numeric zone offset, and Genre and Style are
            // built from plain JSON strings rather than objects.
            Gson gson;
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                // Each task creates its own formatter, which matters because SimpleDateFormat is
                // not thread-safe. A value that cannot be parsed becomes a null field instead of
                // failing the whole document.
                private DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

                @Override
                public Date deserialize(JsonElement json,
                                        Type type, JsonDeserializationContext context) {
                    try {
                        return df.parse(json.getAsString());
                    } catch (ParseException e) {
                        return null;
                    }
                }
            });
            // A string such as "Rock" becomes a Genre named "Rock"; an element that is not a
            // string gives a null entry instead of an exception.
            builder.registerTypeAdapter(Genre.class, new JsonDeserializer<Genre>() {
                @Override
                public Genre deserialize(JsonElement json,
                                         Type type, JsonDeserializationContext context) {
                    try {
                        Genre genre = new Genre();
                        genre.setName(json.getAsString());
                        return genre;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            builder.registerTypeAdapter(Style.class, new JsonDeserializer<Style>() {
                @Override
                public Style deserialize(JsonElement json,
                                         Type type, JsonDeserializationContext context) {
                    try {
                        Style style = new Style();
                        style.setName(json.getAsString());
                        return style;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            gson = builder.create();

            // Error replies carry a "message" field, so the body is first parsed as a Message. If
            // that field is present, its text becomes the error. A body that does not fit Message
            // only prints a stack trace and goes on to the Collection parse.
            try {
                Message message = gson.fromJson(rawJson, Message.class);
                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        return null;
                    }
                    errorMessage = message.getMessage();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is the last cancellation and Context check before the second and final parse.
            if (!isCancelled() && context != null && context.get() != null) {
                return gson.fromJson(rawJson, Collection.class);
            }

            return null;
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // Log non-JSON responses to Crashlytics for debugging
            FirebaseCrashlytics.getInstance().log(url == null ? null : url.replaceAll("token=[^&]*", "token=hidden"));
            // The raw body is recorded next to the masked URL and the exception, so that replies
            // which are not JSON can be inspected.
            FirebaseCrashlytics.getInstance().log(rawJson);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            // Covers dropped connections, timeouts and DNS failures.
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            // "Connection closed by peer" gets a TLS-specific resource string, but only while the
            // Context is alive; every other SSL failure falls back to the network text.
            e.printStackTrace();
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Leaves errorMessage unset, so doInBackground supplies the generic text.
            if (e instanceof DeadObjectException)
                return null;
            // A maintenance page in the body takes precedence over the exception text. The
            // exception message may be null; the fallback below then replaces it.
            if (rawJson != null) {
                if (rawJson.contains("Your browser didn't send a complete request in time.") || rawJson.contains("Discogs is down for a bit of maintenance.")) {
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
            // An Error returns null and leaves errorMessage unchanged; the finally block still
            // runs.
            return null;
        } finally {
            // Runs on every path, early returns included, so the connection is released back to
            // the shared client.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Ensures that every failure which falls through the catches reports some text.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected Collection doInBackground(String[] params) {
        // When the Context is gone, onPostExecute still runs unless the task was cancelled, and it
        // then reports a null error.
        if (isCancelled() || context == null || context.get() == null)
            return null;
        // Folder 0 is requested, ten items at a time, newest additions first. Only requests made
        // without a logged-in user carry the decoded token in the query.
        if (RealmService.isLoggedIn()) {
            url = "https://api.valvivia.com/users/" + params[0] + "/collection/folders/0/releases?per_page=10&sort=added&sort_order=desc";
        } else {
            url = "https://api.valvivia.com/users/" + params[0] + "/collection/folders/0/releases?per_page=10&sort=added&sort_order=desc&token=" + StringUtils.decode(StaticValues.pT);
        }

        Collection o = getObject();
        // Covers getObject's early returns that left errorMessage unset.
        if (o == null) {
            if (errorMessage == null)
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        }
        if (!isCancelled() && context != null && context.get() != null) {
            return o;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Collection collection) {
        // A cancelled task notifies nobody. The Context reference is dropped in every case.
        if (!isCancelled()) {
            if (collection == null) {
                listener.collectionPartError(errorMessage);
            } else {
                listener.collectionPartComplete(collection);
            }
        }
        context = null;
    }

}

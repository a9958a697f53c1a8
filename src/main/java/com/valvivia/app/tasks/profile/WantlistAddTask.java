/*
 * Adds an item to a wantlist by sending a PUT to the URL passed to execute, then turns the reply
 * into a WantlistInstance or an error text for the listener. doInBackground stores the URL, then
 * getObject builds the request, rejects every status other than 201, screens the body for HTML
 * error pages, and tries it first as a Message error object and then as a WantlistInstance.
 * errorMessage is the state shared between the worker and main threads: every failure path sets
 * it, and onPostExecute passes it to wantlistAddError when the result is null.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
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
 * Results are never partial: the task yields either a parsed WantlistInstance or null plus a
 * non-empty errorMessage.
 */
public class WantlistAddTask extends AsyncTask<String, Integer, WantlistInstance> {

    /**
     * This is written on the worker thread and read in onPostExecute; AsyncTask orders those two
     * steps, so no extra synchronization is used.
     */
    private String errorMessage;
    private WantlistAddListener listener;
    /**
     * The Context is held weakly, so the task does not keep it reachable; getObject returns null
     * once it has been collected.
     */
    private WeakReference<Context> context;
    /**
     * This stays null until doInBackground copies the first execute argument into it, so getObject
     * and logRateLimitEvent depend on that order.
     */
    private String url;

    public interface WantlistAddListener {
        void wantlistAddComplete(WantlistInstance object);

        void wantlistAddError(String error);
    }

    /**
     * The listener must be non-null, because onPostExecute calls it without a check.
     */
    public WantlistAddTask(WantlistAddListener notifyOnComplete, Context context) {
        this.listener = notifyOnComplete;
        this.context = new WeakReference<>(context);
    }

    /**
     * Log a rate limit hit to analytics.
     */
    private void logRateLimitEvent() {
        // Analytics failures are swallowed so that logging cannot change the outcome; errorMessage
        // is already set by the caller.
        try {
            Bundle params = new Bundle();
            params.putString("source", url);
            com.valvivia.app.analytics.Analytics.log("rate_limit_hit", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected WantlistInstance getObject() {
        if (isCancelled()) {
            return null;
        }
        // No message is set here; doInBackground supplies the default network text for this null.
        if (context == null || context.get() == null) {
            return null;
        }

        Response response = null;
        String responseString = "";
        try {
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("Content-Type", "application/x-www-form-urlencoded");
            // Reading the resource needs a live Context, which the check above has just confirmed.
            headerParams.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            headerParams.put("Accept", "application/vnd.discogs.v2.html+json");
            Headers headers = Headers.of(headerParams);
            Request request = new Request.Builder()
                    .url(url)
                    .headers(headers)
                    .cacheControl(new CacheControl.Builder().build())
                    .put(RequestBody.create("", null))
                    .build();
            // The call is synchronous on the worker thread, so transport failures surface as the
            // IOExceptions caught below.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Status codes are checked before the body is read, and only 201 passes; for example,
            // a 200 falls to the last branch and yields "Incorrect reply from Discogs server
            // (200)".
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
            } else if (response.code() != 201) {
                errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                return null;
            }
            // string() reads the whole body into memory; the finally block closes it afterwards.
            responseString = response.body().string();

            // The body may hold an HTML error page instead of JSON
            if (responseString == null || responseString.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (responseString.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (responseString.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (responseString.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (responseString.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            GsonBuilder gsonb = new GsonBuilder();
            gsonb.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                // The formatter is created per call, so it is not shared across threads; a string
                // it cannot parse gives a null Date instead of failing the whole parse.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

                public Date deserialize(JsonElement json, Type typeOfT,
                                        JsonDeserializationContext context) {
                    try {
                        return dateFormat.parse(json.getAsString());
                    } catch (ParseException e) {
                        return null;
                    }
                }
            });
            // Genres arrive as plain JSON strings, so an entry like "Rock" becomes a Genre whose
            // name is "Rock"; any failure leaves a null entry.
            gsonb.registerTypeAdapter(com.valvivia.app.database.realm.objects.profile.Genre.class, new JsonDeserializer<com.valvivia.app.database.realm.objects.profile.Genre>() {
                public com.valvivia.app.database.realm.objects.profile.Genre deserialize(JsonElement json, Type typeOfT,
                                                                                        JsonDeserializationContext context) {
                    try {
                        com.valvivia.app.database.realm.objects.profile.Genre g = new com.valvivia.app.database.realm.objects.profile.Genre();
                        g.setName(json.getAsString());
                        return g;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });

            // Styles follow the same string-to-object rule as genres.
            gsonb.registerTypeAdapter(com.valvivia.app.database.realm.objects.profile.Style.class, new JsonDeserializer<com.valvivia.app.database.realm.objects.profile.Style>() {
                public com.valvivia.app.database.realm.objects.profile.Style deserialize(JsonElement json, Type typeOfT,
                                                                                        JsonDeserializationContext context) {
                    try {
                        com.valvivia.app.database.realm.objects.profile.Style s = new com.valvivia.app.database.realm.objects.profile.Style();
                        s.setName(json.getAsString());
                        return s;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            Gson gson = gsonb.create();

            // A body with a non-null message field is treated as an error; exceptions are
            // swallowed so that a body not fitting Message still reaches the WantlistInstance
            // parse.
            try {
                Message result = gson.fromJson(responseString, Message.class);

                if (result != null && result.getMessage() != null) {
                    if (result.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        errorMessage = result.getMessage();
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cancellation and the Context are checked again because the network call may have
            // taken long.
            if (!isCancelled() && context != null && context.get() != null) {
                return gson.fromJson(responseString, WantlistInstance.class);
            }
            return null;
        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(responseString);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            // The TLS-specific text needs a live Context to load its string resource; without one,
            // the generic network text is used.
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // No message is set here either, so doInBackground falls back to the default text.
            if (e instanceof DeadObjectException) {
                return null;
            }
            // responseString starts as an empty string, so when the failure came before the body
            // was read, neither maintenance phrase matches.
            if (responseString != null && (responseString.contains("Your browser didn't send a complete request in time.") || responseString.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            return null;
        } finally {
            // This runs on every path, including the early returns; response is still null only if
            // execute itself threw.
            if (response != null)
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        // This covers caught exceptions whose getMessage() returned null or an empty string.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected WantlistInstance doInBackground(String... url) {
        // Only the first argument is used; calling execute with no arguments would throw an
        // ArrayIndexOutOfBoundsException here.
        this.url = url[0];
        WantlistInstance object = getObject();
        if (object == null) {
            // The earlier silent null returns for cancellation, a lost Context,
            // DeadObjectException or Error are given the network text here.
            if (errorMessage == null) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        }
        return object;
    }

    @Override
    protected void onPostExecute(WantlistInstance object) {
        // A cancelled task notifies neither callback.
        if (!isCancelled()) {
            if (object != null) {
                listener.wantlistAddComplete(object);
            } else {
                listener.wantlistAddError(errorMessage);
            }
        }
        // The Context reference is dropped once the result has been delivered.
        context = null;
    }
}

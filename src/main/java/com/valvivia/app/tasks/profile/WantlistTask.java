/*
 * Fetches one page of a wantlist over HTTP off the main thread and hands either the parsed object
 * or an error text to a listener. doInBackground stores the URL in a field and calls getObject.
 * getObject builds a GET request, runs it through the shared OkHttp client with Firebase
 * performance tracing, maps status codes and known interception or timeout pages to messages, then
 * parses the JSON with Gson using adapters for dates, genres and styles. Each failure leaves text
 * in errorMessage and yields null; onPostExecute routes null to wantlistError and anything else to
 * wantlistComplete with the fetchMore flag.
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
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.wantlist.Wantlist;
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
 * Only the first String given to execute is read, as the request URL.
 */
public class WantlistTask extends AsyncTask<String, Integer, Wantlist> {
    /**
     * Written on the background thread and read in onPostExecute; it is null there only when
     * doInBackground stopped at its first check, since every later null result gets at least the
     * default no-network text.
     */
    private String errorMessage;
    private WantlistListener listener;
    /**
     * Held weakly so a running request does not keep the Context alive; onPostExecute also nulls
     * the field itself, which is why every check tests both the field and its referent.
     */
    private WeakReference<Context> context;
    /**
     * Set at the start of doInBackground and reused for the request, the rate-limit analytics
     * event and the Crashlytics log.
     */
    private String url;
    /**
     * Not interpreted here; it is only handed back unchanged to wantlistComplete.
     */
    private boolean fetchMore;

    public interface WantlistListener {
        void wantlistComplete(Wantlist response, boolean fetchMore);

        void wantlistError(String message);
    }

    public WantlistTask(WantlistListener listener, Context mContext, boolean fetchMore) {
        this.listener = listener;
        context = new WeakReference<>(mContext);
        this.fetchMore = fetchMore;
    }

    /**
     * Reports a 429 reply with the URL as its source; any analytics failure is swallowed so the
     * rate-limit message still reaches the listener.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", url);

            Analytics.log("rate_limit_hit", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Wantlist doInBackground(String... params) {
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }

        url = params[0];
        Wantlist object = getObject();
        if (object == null) {
            // Keeps a specific message set by getObject and only fills in the generic one when
            // none was recorded.
            if (errorMessage == null) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        }
        return object;
    }

    protected Wantlist getObject() {
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }

        Response response = null;

        String responseString = "";
        try {
            Map<String, String> headersMap = new HashMap<>();
            headersMap.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is built from a string resource, so the Context must still be alive
            // here, which the check above ensures.
            headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Headers headers = Headers.of(headersMap);

            Request request = new Request.Builder()
                    .url(url)
                    .headers(headers)
                    .get()
                    .build();

            // The call is synchronous and can take long, so cancellation and the Context are
            // checked again right after it returns.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // Only 200 continues to parsing; any other code, for example 503, takes the default
            // branch and yields "Incorrect reply from Discogs server (503)".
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

            // The body is read fully into memory before the response is closed; the finally block
            // closes the body again and swallows any error from that.
            responseString = response.body().string();
            response.close();

            // A 200 reply can still carry an HTML page from a timeout or a network that intercepts
            // traffic, so these substring checks reject such pages before Gson sees them.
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
            } else if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {

                // Expects an offset such as -0800 after the seconds; a string that does not parse
                // becomes a null Date instead of failing the whole wantlist.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

                @Override
                public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
                    try {
                        return dateFormat.parse(json.getAsString());
                    } catch (ParseException e) {
                        return null;
                    }
                }
            });
            // Genres and styles arrive as plain JSON strings and are wrapped into objects holding
            // only the name; an element that cannot be read as a string becomes null.
            builder.registerTypeAdapter(Genre.class, new JsonDeserializer<Genre>() {

                @Override
                public Genre deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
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
                public Style deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
                    try {
                        Style style = new Style();
                        style.setName(json.getAsString());
                        return style;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            Gson gson = builder.create();

            // The body is first read as a Message so an error reply carrying a message is reported
            // as that text; parse errors here are only printed, so a normal wantlist body goes on
            // to the second parse.
            try {
                Message message = gson.fromJson(responseString, Message.class);
                if (message != null && message.getMessage() != null) {
                    // Maps this permission text to the same wording the 401 branch uses.
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "You’re not allowed to access this resource.";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }
            // A JsonSyntaxException from this parse lands in the catch below, which logs the URL
            // and raw body to Crashlytics.
            return gson.fromJson(responseString, Wantlist.class);
        } catch (MalformedJsonException | JsonSyntaxException j) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(responseString);
            FirebaseCrashlytics.getInstance().recordException(j);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException s) {
            s.printStackTrace();
            Context ctx = context.get();
            if ("Connection closed by peer".equals(s.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Returns with no message; doInBackground then supplies the generic no-network text.
            if (e instanceof DeadObjectException) {
                return null;
            }
            // A maintenance page can surface as a thrown exception after the body was read, so the
            // body text is checked before falling back to the exception's own message.
            if (responseString != null && (responseString.contains("Your browser didn't send a complete request in time.") || responseString.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                // The exception message may be null, in which case the check after the try block
                // replaces it.
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Returns null with no message, so doInBackground again supplies the generic text.
            return null;
        } finally {
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Covers paths that recorded a null or empty message, for example an exception without
        // one.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;
    }

    @Override
    protected void onPostExecute(Wantlist response) {
        if (!isCancelled()) {
            if (response == null) {
                listener.wantlistError(errorMessage);
            } else {
                listener.wantlistComplete(response, fetchMore);
            }
        }
        context = null;
    }
}

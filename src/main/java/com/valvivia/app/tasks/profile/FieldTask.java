/*
 * Sends a user-entered text value as a JSON POST to a field URL and, on success, fetches the
 * parent resource and parses it into a CollectionInstance. doInBackground performs the POST. For
 * status 200 or 204 it trims the URL to the part before "/fields/" and calls getObject. getObject
 * performs a GET and turns HTTP status codes, known error pages and server error messages into a
 * user-facing errorMessage. Both steps share the url and errorMessage fields, and onPostExecute
 * hands either the parsed object or errorMessage to the FieldListener on the main thread.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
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

import org.json.JSONObject;

/**
 * A null result means failure, and errorMessage then holds the reason, except after a
 * DeadObjectException or an Error in getObject, which return without setting it.
 */
public class FieldTask extends AsyncTask<String, Integer, CollectionInstance> {

    /**
     * Written on the background thread and read only in onPostExecute after the task finishes.
     */
    private String errorMessage;
    /**
     * Sent as the "value" property of the POST body.
     */
    private String text;
    /**
     * Set from params[0], then shortened before getObject runs, so the GET, the rate-limit log and
     * the crash logs all see the shortened URL.
     */
    private String url;

    /**
     * At most one of these is called per task, and only if the task was not cancelled.
     */
    public interface FieldListener {
        void fieldError(String errorMessage);
        void fieldComplete(CollectionInstance collectionInstance);
    }

    private FieldListener listener;
    /**
     * Held weakly so a finished screen can be collected; several steps check it and return null
     * once it is gone.
     */
    private WeakReference<Context> context;

    public FieldTask(FieldListener listener, Context context, String text) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.text = text;
    }


    /**
     * Logs under the current url; any exception here is only printed so that a 429 reply still
     * ends with its own message.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("rate_limit_hit", bundle);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null right away, without a message, if cancelled or the context is gone; the same
     * check is repeated after the reply arrives and again before each parse.
     */
    protected CollectionInstance getObject()
    {
        if (!isCancelled() && context != null && context.get() != null) {
            String html = "";
            Response response = null;
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type","application/x-www-form-urlencoded");
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                Request request = new Request.Builder().url(url).headers(Headers.of(headers)).get().build();
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                // The call above blocks, so the task may have been cancelled while waiting.
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                // Each non-200 status sets its own message and returns; the finally block still
                // closes the body.
                int status = response.code();
                if (status == 401) {
                    errorMessage = "You’re not allowed to access this resource.";
                    return null;
                }
                if (status == 404) {
                    errorMessage = "The resource you requested doesn’t exist.";
                    return null;
                }
                else if (status == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                }
                else if (status != 200) {
                    errorMessage = "Incorrect reply from Discogs server (" + status + ")";
                    return null;
                }
                // The body is read once here and reused for every check and both parses below.
                html = response.body().string();
                Gson gson = null;

                // An empty 200 body is reported as a missing network.
                if (html == null || html.equals("")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }

                // These markers detect HTML pages that a network in between can return with status
                // 200, so they are caught before being parsed as JSON.
                if (html.contains("Your browser didn't send a complete request in time")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }

                if (html.contains("but your current web browser is not supported on this WiFi network")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }

                if (html.contains("cf-error-details")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }

                if (html.contains("408 Request Time-out")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                if (isCancelled() || context == null || context.get() == null) {
                    return null;
                }
                // Dates use a pattern with a numeric zone such as +0000; a value that does not
                // parse becomes null instead of failing the whole object.
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

                    @Override
                    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext deserializationContext) {
                        try {
                            return df.parse(json.getAsString());
                        } catch (ParseException exception) {
                            return null;
                        }
                    }
                });
                // Genres arrive as plain strings, and each becomes a Genre with that name; an
                // element that cannot be read as a string becomes null.
                gsonBuilder.registerTypeAdapter(Genre.class, new JsonDeserializer<Genre>() {
                    @Override
                    public Genre deserialize(JsonElement json, Type type, JsonDeserializationContext deserializationContext) {
                        try {
                            Genre genre = new Genre();
                            genre.setName(json.getAsString());
                            return genre;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });
                // Same conversion as for genres, applied to style strings.
                gsonBuilder.registerTypeAdapter(Style.class, new JsonDeserializer<Style>() {
                    @Override
                    public Style deserialize(JsonElement json, Type type, JsonDeserializationContext deserializationContext) {
                        try {
                            Style style = new Style();
                            style.setName(json.getAsString());
                            return style;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });
                gson = gsonBuilder.create();
                try {
                    // Parsing as Message first detects error replies; a failure here is only
                    // printed, so the body still gets parsed as CollectionInstance.
                    Message message = gson.fromJson(html, Message.class);

                    // A reply carrying a message is an error reply
                    if (message != null && message.getMessage() != null) {
                        // One known message is replaced by fixed text, and any other message is
                        // passed through as is.
                        if (message.getMessage().contains("You are not allowed to view this resource"))
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        else
                            errorMessage = message.getMessage();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isCancelled() && context != null && context.get() != null) {
                    // Second parse of the same body; malformed JSON here throws
                    // JsonSyntaxException, handled below.
                    return gson.fromJson(html, CollectionInstance.class);
                } else {
                    return null;
                }
            } catch (MalformedJsonException | JsonSyntaxException e) {
                // Records the URL and raw body with the exception so the bad reply can be
                // inspected.
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(html);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                // Only an SSLException whose message equals "Connection closed by peer" gets the
                // TLS string, and only while the context still exists.
                Context ctx = context.get();
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                    errorMessage = ctx.getString(R.string.message_tls);
                else
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (Exception e) {
                // Returns null without a message, so the listener receives whatever errorMessage
                // held before.
                if (e instanceof DeadObjectException) {
                    return null;
                }
                // Maintenance pages in the body get a maintenance message; otherwise the
                // exception's own message is used, which can be null.
                if (html != null) {
                    if (html.contains("Your browser didn't send a complete request in time.")) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    } else if (html.contains("Discogs is down for a bit of maintenance.")) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    } else {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    }
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } catch (Error error) {
                // Errors such as running out of memory end the task with null and no new message.
                return null;
            } finally {
                // Runs on every path, so the body is closed whether parsing succeeded or failed; a
                // failure to close is only printed.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // Reached only after a caught exception, because every path inside the try returns;
            // for example, an exception with a null message ends up with the network message here.
            if (errorMessage == null || errorMessage.equals(""))
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        }
        // Also the result when the task was cancelled or the context was gone on entry.
        return null;
    }

    /**
     * params[0] must contain "/fields/"; otherwise lastIndexOf gives -1, substring throws, and the
     * generic catch stores that exception's message.
     */
    @Override
    protected CollectionInstance doInBackground(String[] params) {
        url = params[0];

        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type","application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            // Body is {"value": text}, with the JSON escaping done by JSONObject.
            JSONObject jsonObject = new JSONObject().put("value", text);
            Request request = new Request.Builder().url(url).headers(Headers.of(headers)).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())).build();
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            int status = response.code();
            // Only the status is needed, so the response is closed at once before any further
            // request.
            response.close();
            if (status == 200 || status == 204) {
                // For example "a/b/fields/3" becomes "a/b", so the GET returns the whole object
                // including the updated field.
                url = url.substring(0, url.lastIndexOf("/fields/"));
                return getObject();
            }
            // Any other status, such as 400 or 500, stops here without a GET.
            errorMessage = "Incorrect reply from server (" + status + ")";
        } catch (EOFException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                errorMessage = ctx.getString(R.string.message_tls);
            else
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message can be null, and this method has no fallback, so the listener
            // may receive null.
            errorMessage = e.getMessage();
        }
        return null;
    }


    /**
     * Runs on the main thread, and a null result always goes to fieldError.
     */
    @Override
    protected void onPostExecute(CollectionInstance collectionInstance) {
        if (!isCancelled()) {
            if (collectionInstance == null)
                listener.fieldError(errorMessage);
            else
                listener.fieldComplete(collectionInstance);
        }

        // Drops the context reference once the result has been delivered.
        context = null;
    }
}

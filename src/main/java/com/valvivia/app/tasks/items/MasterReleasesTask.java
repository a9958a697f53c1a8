/*
 * Fetches a master-release listing over HTTP on a background thread, turns it into a
 * MasterReleases object, and hands either that object or an error text to a listener on the UI
 * thread. The caller passes the URL to execute. doInBackground adds a token query parameter when
 * no user is logged in, rewrites the path to the v3 masters endpoint, and then calls getObject.
 * getObject sends the GET request, maps HTTP codes and known error pages or JSON error messages to
 * errorMessage, and otherwise parses the body with custom FilterMap and Label deserializers. The
 * url and errorMessage fields carry state between these steps, and onPostExecute reads
 * errorMessage whenever the result is null.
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
import com.valvivia.app.objects.FilterMap;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.MasterReleases;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * Input is the URL string, no progress values are published, and the result is the parsed listing
 * or null on any failure.
 */
public class MasterReleasesTask extends AsyncTask<String, String, MasterReleases> {
    private MasterReleasesListener listener;
    /**
     * Set by getObject or doInBackground on failure; onPostExecute passes it to the listener only
     * when the result is null.
     */
    private String errorMessage;
    /**
     * Held weakly so the task does not keep the Context alive; each stage stops quietly once the
     * referent is gone, and onPostExecute drops the reference itself.
     */
    private WeakReference<Context> context;
    /**
     * Not used by the request; it is handed back unchanged to masterReleasesComplete so the
     * listener can tell a follow-up page from a first load.
     */
    private boolean fetchMore;
    /**
     * Assigned from the first execute argument in doInBackground and possibly extended there, so
     * getObject must not run before that.
     */
    private String url;

    public MasterReleasesTask(MasterReleasesListener listener, Context context, boolean fetchMore) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fetchMore = fetchMore;
    }

    /**
     * Reports a rate-limit hit to analytics with the requested URL as its source; any failure
     * while logging is printed and swallowed so it cannot change the task result.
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

    /**
     * Returns the parsed listing or null; on null paths it tries to leave a message in
     * errorMessage, falling back to a generic one at the end if an exception left nothing more
     * specific.
     */
    protected MasterReleases getObject() {
        // When this check fails at the start, nothing is requested and null is returned with
        // errorMessage unchanged.
        if (!isCancelled() && context != null && context.get() != null) {
            Response response = null;
            String msg = "";

            try {
                Map<String, String> headers = new HashMap<>();

                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The User-Agent is built from a string resource plus a fixed suffix, which is why
                // a live Context is needed here.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .get()
                        .build();

                // Runs synchronously on this background thread through the shared OkHttp client,
                // wrapped so Firebase Performance records the call.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                // Re-checked after the network wait, since the task may have been cancelled or the
                // Context collected meanwhile.
                if (!isCancelled() && context != null && context.get() != null) {
                    // Only 200 continues; 429, 401, 404 and every other code end with a specific
                    // message and null, and 429 is also reported to analytics.
                    switch (response.code()) {
                        case 429:
                            this.errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                            logRateLimitEvent();
                            return null;
                        case 401:
                            this.errorMessage = "You\u2019re not allowed to access this resource.";
                            return null;
                        case 404:
                            this.errorMessage = "The resource you requested doesn\u2019t exist.";
                            return null;
                        case 200:
                            // The body can be read only once, so it is kept in msg for both the
                            // error-page checks and the final parse.
                            msg = response.body().string();
                            break;
                        default:
                            this.errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                            return null;
                    }
                    // The body text is already in msg, so the stream is closed here; the finally
                    // blocks below also attempt a close.
                    try {
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (!isCancelled() && context != null && context.get() != null) {
                        // A 200 reply can still be an HTML page from a network filter or gateway,
                        // so known phrases in the raw text are matched before any JSON parse, and
                        // each match ends with a message and null.
                        if (msg == null || msg.equals("")) {
                            this.errorMessage = "No reply from Discogs server.\nEmpty object returned";
                            return null;
                        } else if (msg.contains("Your browser didn't send a complete request in time")) {
                            this.errorMessage = "No reply from Discogs server.\nYour browser didn't send a complete request in time";
                            return null;
                        } else if (msg.contains("but your current web browser is not supported on this WiFi network")) {
                            this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                            return null;
                        } else if (msg.contains("cf-error-details")) {
                            this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                            return null;
                        } else if (msg.contains("408 Request Time-out")) {
                            this.errorMessage = "No reply from Discogs server.\n408 Request Time-out";
                            return null;
                        } else {
                            //Check for common message
                            Gson gson = GsonSingleton.getInstance();
                            // A JSON body with a message field is treated as an API error and
                            // never parsed as a listing; parse failures here are printed and
                            // ignored so the real parse below still gets a chance.
                            try {
                                Message message = gson.fromJson(msg, Message.class);
                                if (message != null && message.getMessage() != null) {
                                    // For example, a body of {"message":"You are not allowed to
                                    // view this resource."} yields the not-for-sale text, while
                                    // any other message text is passed on as is.
                                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                                        this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                        return null;
                                    } else {
                                        this.errorMessage = message.getMessage();
                                        return null;
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                try {
                    if (!isCancelled() && context != null && context.get() != null) {
                        // A fresh builder is used instead of the shared Gson so these two adapters
                        // apply only to this parse.
                        GsonBuilder gsonBuilder = new GsonBuilder();

                        gsonBuilder.registerTypeAdapter(FilterMap.class, new JsonDeserializer<FilterMap>() {
                            @Override
                            public FilterMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                                FilterMap filterMap = new FilterMap();
                                // The filter object is read as a generic map, so its nested values
                                // arrive as plain maps, lists, strings, doubles and booleans and
                                // are copied wholesale into the FilterMap.
                                Map rawMap = (Map) GsonSingleton.getInstance().fromJson(json, Object.class);
                                filterMap.getMap().putAll(rawMap);

                                return filterMap;
                            }
                        });

                        // Falls back to reading the label field by field when the standard parse fails
                        gsonBuilder.registerTypeAdapter(Label.class, new JsonDeserializer<Label>() {
                            @Override
                            public Label deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                                try {
                                    // A field value of the wrong type, such as text where a number
                                    // is expected, raises JsonSyntaxException and leads to the
                                    // fallback below.
                                    return GsonSingleton.getInstance().fromJson(json, Label.class);

                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();

                                    JsonObject obj = json.getAsJsonObject();

                                    Label label = new Label();

                                    try {
                                        // A missing or non-numeric id becomes -1, while each other
                                        // missing or unreadable field is only logged and left at
                                        // the Label default.
                                        label.setId(obj.get("id").getAsInt());
                                    } catch (Exception ex) {
                                        label.setId(-1);
                                    }

                                    try {
                                        label.setCatno(obj.get("catno").getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        label.setEntity_type(obj.get("entity_type").getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        label.setEntity_type_name(obj.get("entity_type_name").getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        label.setName(obj.get("name").getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        label.setResource_url(obj.get("resource_url").getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    return label;
                                }
                            }
                        });

                        // Parse errors here surface as JsonSyntaxException and reach the catch
                        // below that sends the URL and body to Crashlytics.
                        return gsonBuilder.create().fromJson(msg, MasterReleases.class);
                    } else {
                        return null;
                    }
                } finally {
                    try {
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (EOFException
                    | InterruptedIOException
                    | SocketException
                    | UnknownHostException e) {

                // Network-level failures such as timeouts, resets or a failed host lookup are
                // shown with the exception text appended.
                this.errorMessage = "No reply from Discogs server.\n" + e.getMessage();
            } catch (MalformedJsonException
                    | JsonSyntaxException e) {
                // Crashlytics gets the URL and the raw body as log lines before the exception, so
                // the failing reply travels with the report.
                FirebaseCrashlytics.getInstance().log(url);

                FirebaseCrashlytics.getInstance().log(msg);
                FirebaseCrashlytics.getInstance().recordException(e);

                this.errorMessage = "Incorrect reply from Discogs server";
            } catch (SSLException e) {
                e.printStackTrace();

                Context ctx = context.get();
                // A TLS connection cut off with that exact message gets a dedicated resource
                // string; any other SSL failure is reported as no network.
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    this.errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch (Exception e) {
                // On DeadObjectException the task returns null without a specific message, so
                // doInBackground substitutes its generic one.
                if (e instanceof DeadObjectException) {
                    return null;
                } else {
                    // msg still holds any body text read before the failure, so a maintenance page
                    // can be recognised even when an unexpected exception was thrown.
                    if (msg != null) {
                        if (msg.contains("Your browser didn't send a complete request in time.")
                                || msg.contains("Discogs is down for a bit of maintenance.")) {

                            this.errorMessage = "Discogs is down for a bit of maintenance. \n\n" +
                                    "We hope to restore services as soon as possible.\n\n" +
                                    "Sorry for the inconvenience";

                        } else {
                            e.printStackTrace();
                            this.errorMessage = e.getMessage();
                        }

                    } else {
                        e.printStackTrace();
                        this.errorMessage = e.getMessage();
                    }
                }
            } catch (Error e) {
                // Errors such as OutOfMemoryError are not turned into text; the null result leads
                // doInBackground to fill in its generic message.
                return null;
            } finally {
                try {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Reached only after a caught exception, because every other path returned earlier; an
            // exception with a null or empty message still leaves the user some text.
            if (errorMessage == null || errorMessage.equals("")) {
                this.errorMessage = "No reply from Discogs server.\nEmpty return message returned.";
            }
        }

        return null;
    }

    /**
     * Runs on the worker thread; it prepares url and delegates the request to getObject.
     */
    @Override
    protected MasterReleases doInBackground(String... urls) {
        if (!isCancelled() && context != null && context.get() != null) {
            this.url = urls[0];

            try {
                // Anonymous callers get the app token appended. A URL with no query gains ?token=,
                // while one that already has a query gains &token=. If the login check itself
                // throws, the same append is done as a fallback.
                if (!RealmService.isLoggedIn()){
                    if (url != null && !url.contains("&token=")) {
                        url = url + (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
                    }
                }
            } catch (Exception e) {
                if (url != null && !url.contains("&token=")) {
                    url = url + (url.contains("?") ? "&" : "?") + "token=" + StringUtils.decode(StaticValues.pT);
                }
            }

            // An address under the masters path on the app's API host gains a v3 segment before
            // masters; addresses on any other host are left as they are.
            if (url != null && !url.contains("/v3/masters")) {
                url = url.replace("https://api.valvivia.com/masters", "https://api.valvivia.com/v3/masters");
            }

            MasterReleases obj = getObject();

            if (obj == null) {
                // Keeps any message getObject set and only fills in a generic one when a path such
                // as DeadObjectException or an Error returned without one.
                if (errorMessage == null) {
                    errorMessage = "No reply from Discogs server.\nNo return value returned.";
                }

                return null;

            } else {
                return obj;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(MasterReleases obj) {
        // Runs on the UI thread; exactly one listener method is called for a task that was not
        // cancelled.
        if (!isCancelled()) {
            if (obj != null) {
                listener.masterReleasesComplete(obj, fetchMore);
            } else {
                listener.masterReleasesError(errorMessage);
            }
        }

        // Clears the Context reference after delivery so nothing later in this task can touch it.
        context = null;
    }

    /**
     * Implemented by the caller; both callbacks are invoked from onPostExecute on the main thread.
     */
    public interface MasterReleasesListener {
        void masterReleasesComplete(MasterReleases list, boolean fetchMore);

        void masterReleasesError(String text);
    }
}

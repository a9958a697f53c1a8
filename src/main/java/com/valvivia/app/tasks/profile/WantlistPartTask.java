/*
 * Fetches the first page of a user's wantlist (ten items, most recently added first) on a
 * background thread and hands the result to a listener on the main thread. doInBackground builds
 * the request URL into the url field, getObject runs the blocking request and parses the body, and
 * onPostExecute passes on either the parsed Wantlist or the errorMessage text set along the way.
 * errorMessage and url are fields written during the background work and read afterward, so
 * getObject depends on doInBackground having set url first. The context is held weakly, and each
 * stage stops early once the task is cancelled or the context has been collected.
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
 * The String argument is the user name placed in the request path; no progress is published here.
 */
public class WantlistPartTask extends AsyncTask<String, Integer, Wantlist> {

    /**
     * Called from onPostExecute, so on the main thread, with exactly one of its two methods per
     * run that is not cancelled.
     */
    private WantlistPartListener listener;

    /**
     * User-facing failure text; several branches may set or overwrite it, and doInBackground
     * supplies a default only if none did.
     */
    private String errorMessage;
    /**
     * Weak so a closed screen can be collected while the request runs; nulled in onPostExecute,
     * after which every null check on it stops further work.
     */
    private WeakReference<Context> context;
    /**
     * Set in doInBackground and read by getObject and logRateLimitEvent, so both must run after it
     * is assigned.
     */
    private String url;

    public WantlistPartTask(WantlistPartListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    @Override
    protected Wantlist doInBackground(String... strings) {
        // Skips the network entirely when cancelled before start or when the caller's context is
        // already gone.
        if (isCancelled() || context == null || context.get() == null)
            return null;

        // strings[0] must be present; calling execute with no arguments would throw
        // ArrayIndexOutOfBoundsException when the URL is built.
        boolean isLoggedIn = RealmService.isLoggedIn();

        if (isLoggedIn) {
            url = "https://api.valvivia.com/users/" + strings[0] + "/wants?per_page=10&sort=added&sort_order=desc";
        } else {
            // Without a logged-in session, a token decoded from a stored constant is added as a
            // query parameter.
            url = "https://api.valvivia.com/users/" + strings[0] + "/wants?per_page=10&sort=added&sort_order=desc&token=" + StringUtils.decode(StaticValues.pT);
        }

        Wantlist isc = getObject();

        // A null result with no message means getObject left without recording a reason, for
        // example through the swallowed Error branch, so the generic network text is used.
        if (isc == null) {
            if (errorMessage == null)
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } else {
            // Re-checked because the blocking request may have taken long enough for the task to
            // be cancelled or the context to be collected.
            if (isCancelled() || context == null || context.get() == null)
                return null;
            else
                return isc;
        }

        return null;
    }

    protected Wantlist getObject() {
        Wantlist obj = null;
        if (isCancelled() || context == null || context.get() == null)
            return null;
        else {
            Response response = null;
            String bodyString = "";
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // Resolving the string resource needs a live context, which the check just above
                // guarantees at this point.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Request request = new Request.Builder().url(url).headers(Headers.of(headers)).get().build();

                // Runs synchronously on this background thread through the shared client, wrapped
                // so Firebase Performance records the call.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                // Any status other than 200, including other 2xx codes, counts as a failure; for
                // example a 503 yields the generic reply text with "(503)" appended.
                if (!isCancelled() && context != null && context.get() != null && response.code() != 200) {
                    if (response.code() == 429) {
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                    } else if (response.code() == 401) {
                        errorMessage = "You’re not allowed to access this resource.";
                    } else if (response.code() == 404) {
                        errorMessage = "The resource you requested doesn’t exist.";
                    } else
                        errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                } else {
                    if (!isCancelled() && context != null && context.get() != null) {
                        // Reading the body consumes it; the finally block below still closes it on
                        // every path, including the early return inside this try.
                        bodyString = response.body().string();
                        // Dates are parsed with this pattern and Genre and Style arrive as plain
                        // JSON strings wrapped into objects holding the name; each adapter returns
                        // null on bad input so one odd field doesn't abort the whole parse.
                        final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                            @Override
                            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                                try {
                                    return df.parse(json.getAsString());
                                } catch (ParseException ignored) {}

                                return null;
                            }
                        }).registerTypeAdapter(Genre.class, new JsonDeserializer<Genre>() {
                            @Override
                            public Genre deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                                try {
                                    Genre g = new Genre();
                                    // getAsString throws if the element is an object or array;
                                    // that is caught and the entry becomes null.
                                    g.setName(json.getAsString());
                                    return g;
                                } catch (Exception ignored) {}

                                return null;
                            }
                        }).registerTypeAdapter(Style.class, new JsonDeserializer<Style>() {
                            @Override
                            public Style deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                                try {
                                    Style style = new Style();
                                    style.setName(json.getAsString());
                                    return style;
                                } catch (Exception ignored) {}

                                return null;
                            }
                        }).create();

                        // The raw text is checked before JSON parsing because non-JSON pages can
                        // arrive with status 200; each known marker maps to either a connectivity
                        // or a WiFi-blocking message.
                        if (bodyString == null || bodyString.equals("")) {
                            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        } else if (bodyString.contains("Your browser didn't send a complete request in time")) {
                            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        } else if (bodyString.contains("but your current web browser is not supported on this WiFi network")) {
                            errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        } else if (bodyString.contains("cf-error-details")) {
                            errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        } else if (bodyString.contains("408 Request Time-out")) {
                            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        } else if (!isCancelled() && context != null && context.get() != null) {
                            try {
                                // A body that carries a non-null message field is treated as an
                                // error reply, with the permission case reworded to match the 401
                                // text.
                                Message m = gson.fromJson(bodyString, Message.class);
                                if (m != null && m.getMessage() != null) {
                                    if (m.getMessage().contains("You are not allowed to view this resource")) {
                                        errorMessage = "You’re not allowed to access this resource.";
                                    } else {
                                        errorMessage = m.getMessage();
                                    }
                                    // The server replied with an error message instead of a wantlist
                                    return null;
                                }
                            } catch (Exception e) {
                                // A body that doesn't fit Message only prints the trace and falls
                                // through to the Wantlist parse.
                                e.printStackTrace();
                            }

                            // Syntax errors from this parse propagate to the outer catch, which
                            // reports them as a bad server reply.
                            if (!isCancelled() && context != null && context.get() != null)
                                obj = gson.fromJson(bodyString, Wantlist.class);
                        }
                    }
                }
            } catch (Exception e) {
                // Ends without a message; doInBackground then supplies the generic network text.
                if (e instanceof DeadObjectException) {
                    return null;
                } else if (e instanceof MalformedJsonException || e instanceof JsonSyntaxException) {
                    // The URL and body are logged before the exception so the crash report shows
                    // what failed to parse.
                    FirebaseCrashlytics.getInstance().log(url);
                    FirebaseCrashlytics.getInstance().log(bodyString);
                    FirebaseCrashlytics.getInstance().recordException(e);

                    errorMessage = "Incorrect reply from Discogs server";
                } else if (e instanceof EOFException || e instanceof SocketException || e instanceof InterruptedIOException || e instanceof UnknownHostException) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                } else if (e instanceof SSLException) {
                    e.printStackTrace();

                    Context ctx = context != null ? context.get() : null;
                    // Only this exact exception message gets the TLS resource text, and it needs a
                    // live context to resolve it; other SSL failures use the network text.
                    if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
                        errorMessage = ctx.getString(R.string.message_tls);
                    else
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                } else {
                    // Remaining exceptions are matched against the body for maintenance pages,
                    // otherwise the exception's own message is shown.
                    if (bodyString != null) {
                        if (bodyString.contains("Your browser didn't send a complete request in time.")) {
                            errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                        } else if (bodyString.contains("Discogs is down for a bit of maintenance.")) {
                            errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                        } else {
                            e.printStackTrace();

                            errorMessage = e.getMessage();
                        }
                    } else {
                        e.printStackTrace();

                        errorMessage = e.getMessage();
                    }
                }

                // getMessage() can be null or empty, so the generic text fills the gap.
                if (errorMessage == null || errorMessage.equals(""))
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (Error ignored) {
                // Errors are swallowed; the task then reports a failure
            } finally {
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return obj;
    }

    @Override
    protected void onPostExecute(Wantlist result) {
        // A cancelled task gets no callback at all.
        if (!isCancelled()) {
            if (result == null) {
                listener.wantlistPartError(errorMessage);
            } else {
                listener.wantlistPartComplete(result);
            }
        }

        // Releases the context once results are delivered; an AsyncTask instance runs only once,
        // so nothing reads it afterward.
        context = null;
    }

    /**
     * Records a rate_limit_hit analytics event tagged with the request URL; logging failures are
     * printed and don't change the reported error.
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
     * Exactly one of these is called per completed run that is not cancelled; the error text is
     * never null when passed.
     */
    public interface WantlistPartListener {
        void wantlistPartComplete(Wantlist result);
        void wantlistPartError(String error);
    }
}

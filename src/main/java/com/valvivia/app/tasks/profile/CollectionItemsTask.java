/*
 * Downloads a collection listing from a web API in the background, following each page's "next"
 * link until no more pages remain, and hands the merged result to a listener on the main thread.
 * doInBackground drives the paging loop and calls getObject once per page. getObject performs one
 * GET request, turns HTTP codes, odd bodies and exceptions into a user-facing text in the shared
 * errorMessage field, and otherwise parses the JSON with Gson. The url field is rewritten before
 * each getObject call, so it always names the page being fetched. onPostExecute then picks one of
 * three listener callbacks and drops the context.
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
import com.valvivia.app.objects.account.collection.Collection;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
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
 * The String parameter is the first page URL; only params[0] is read. The Integer progress type is
 * never published.
 */
public class CollectionItemsTask extends AsyncTask<String, Integer, Collection> {

    /**
     * Exactly one of these callbacks is invoked per run, from onPostExecute, unless the task was
     * cancelled.
     */
    public interface CollectionItemsListener {
        void collectionItemsComplete(Collection search);
        void collectionItemsError(String error);
        void collectionItemsEmpty();
    }

    /**
     * Held strongly and never cleared, so the listener lives as long as the task does.
     */
    private CollectionItemsListener listener;
    /**
     * Weak so the task does not keep an Activity alive; every step checks it and quits with null
     * once it has been collected.
     */
    private WeakReference<Context> context;
    /**
     * Written by getObject and doInBackground on the worker thread and read by onPostExecute; a
     * later failure overwrites an earlier text.
     */
    private String errorMessage;
    /**
     * Set by doInBackground before each getObject call, so getObject and logRateLimitEvent always
     * see the page currently being requested.
     */
    private String url;

    public CollectionItemsTask(CollectionItemsListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Reports the URL that got HTTP 429 to analytics; failures are only printed so that logging
     * can never change the task's result.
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
     * Fetches and parses the page in url; returns the parsed Collection on success, or null with
     * errorMessage usually set. It returns null with no message when cancelled or when the context
     * has gone, and doInBackground then fills in the default network text.
     */
    protected Collection getObject() {

        // These checks are repeated after each slow step (request, status check, body read,
        // parsing) so a cancelled task stops as soon as possible.
        if (isCancelled()) return null;
        if (context == null || context.get() == null) return null;

        Response response = null;
        String responseBody = "";
        Collection object = null;

        try {

            // Headers.of builds the header set from this map, replacing any default headers on the
            // builder.
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder().url(this.url).headers(Headers.of(headers)).get().build();
            // Runs the call synchronously on this worker thread through the shared OkHttp client,
            // wrapped so Firebase Performance records the request.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            if (isCancelled()) return null;
            if (context == null || context.get() == null) return null;

            int code = response.code();

            // Status codes are tested in order 429, 401, 404, then anything else that is not 200;
            // each closes the body and returns null with its own message.
            if (code == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            } else if (code == 401) {
                errorMessage = "You’re not allowed to access this resource.";
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            } else if (code == 404) {
                errorMessage = "The resource you requested doesn’t exist.";
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            } else if (code != 200) {
                errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            if (isCancelled()) return null;
            if (context == null || context.get() == null) return null;

            // The body can only be read once; the text is kept in responseBody so later parsing
            // and the exception handlers can inspect it.
            responseBody = response.body().string();

            // Empty bodies, timeouts and captive portal / proxy pages are reported as connection problems
            if ((responseBody == null) || (responseBody.equals(""))) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (responseBody.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (responseBody.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (responseBody.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (responseBody.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            if (isCancelled()) return null;
            if (context == null || context.get() == null) return null;

            // Three custom adapters: Date strings, and plain JSON strings that must become Genre
            // and Style objects.
            GsonBuilder gsonBuilder = new GsonBuilder();

            gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                // The pattern expects a literal T and a numeric zone; a string it cannot parse
                // makes the field null rather than failing the whole parse.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    try {
                        return df.parse(json.getAsString());
                    } catch (ParseException e) {
                        return null;
                    }
                }
            });

            // Turns each string in the JSON, for example "Rock", into a Genre whose name is that
            // string; any failure yields a null entry.
            gsonBuilder.registerTypeAdapter(Genre.class, new JsonDeserializer<Genre>() {
                @Override
                public Genre deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    try {
                        Genre genre = new Genre();
                        genre.setName(json.getAsString());
                        return genre;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });

            gsonBuilder.registerTypeAdapter(Style.class, new JsonDeserializer<Style>() {
                @Override
                public Style deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    try {
                        Style style = new Style();
                        style.setName(json.getAsString());
                        return style;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });

            Gson gson = gsonBuilder.create();

            try {

                // The body is first read as a Message; if that yields a non-null message text it
                // is treated as an error reply and the Collection parse is skipped. Parse failures
                // here are only printed, and the code goes on to the Collection parse.
                Message discogsMessage = gson.fromJson(responseBody, Message.class);
                if ((discogsMessage != null) && (discogsMessage.getMessage() != null)) {
                    // This one server text is swapped for an app-specific message; every other
                    // message text is shown to the user unchanged.
                    if (discogsMessage.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        try {
                            response.body().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                    errorMessage = discogsMessage.getMessage();
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isCancelled()) return null;
            if (context == null || context.get() == null) return null;

            try {
                // Catching Error keeps, for example, an OutOfMemoryError on a very large page from
                // ending the worker; the page just counts as failed.
                object = gson.fromJson(responseBody, Collection.class);
            } catch (Error e) {
                return null;
            }

            return object;

        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(this.url);
            FirebaseCrashlytics.getInstance().log(responseBody);
            FirebaseCrashlytics.getInstance().recordException(e);

            errorMessage = "Incorrect reply from Discogs server";

        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        } catch (SSLException e) {
            e.printStackTrace();
            if ("Connection closed by peer".equals(e.getMessage())) {
                Context ctx = context == null ? null : context.get();
                if (ctx == null) return null;
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }

        } catch (Exception e) {

            // A DeadObjectException ends the page quietly with no message; doInBackground then
            // supplies the default network text.
            if (e instanceof DeadObjectException) {
                return null;
            } else if ((responseBody != null) && ((responseBody.contains("Your browser didn't send a complete request in time.")) || (responseBody.contains("Discogs is down for a bit of maintenance.")))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }

        } catch (Error e) {
            return null;
        } finally {
            // The finally block closes the body on every path once a response exists, including
            // the early returns above.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        //Request failed, make sure an error message is set
        if ((errorMessage == null) || (errorMessage.equals(""))) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;

    }

    /**
     * Loads the first page, then keeps following the next URL, appending each page's releases to
     * the first Collection. For three pages this makes three getObject calls, and the result
     * carries page three's pagination with all releases merged. A failure on any page discards
     * everything and returns null.
     */
    @Override
    protected Collection doInBackground(String... params) {
        if (isCancelled()) return null;
        if (context == null || context.get() == null) return null;
        this.url = params[0];
        Collection collection = getObject();
        if (collection != null) {
            while (true) {
                if (isCancelled()) return null;
                if (context == null || context.get() == null) return null;
                if (collection.getPagination().getUrls().getNext() != null) {
                    this.url = collection.getPagination().getUrls().getNext();
                    Collection newMatch = getObject();
                    if (isCancelled()) return null;
                    if (context == null || context.get() == null) return null;
                    if (newMatch != null) {
                        // Pagination is replaced, not merged, so its next URL always points past
                        // the page just added and the loop ends when the last page reports none.
                        collection.setPagination(newMatch.getPagination());
                        collection.getReleases().addAll(newMatch.getReleases());
                    } else {
                        return null;
                    }
                } else {
                    break;
                }
            }
        } else {
            // Covers the cases where getObject returned null without setting a message, such as
            // cancellation or loss of the context.
            if (errorMessage == null) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        }

        if (isCancelled()) return null;
        if (context == null || context.get() == null) return null;

        return collection;
    }

    /**
     * Runs on the main thread; the context is dropped afterwards whatever the outcome.
     */
    @Override
    protected void onPostExecute(Collection collection) {

        if (!isCancelled()) {
            if (collection == null) {
                listener.collectionItemsError(errorMessage);
            } else {
                // The merged result counts as empty when it has no releases or when its size
                // differs from the item total in the last pagination, for example 48 releases
                // against 50 items reported.
                if ((collection.getReleases().size() != collection.getPagination().getItems()) || (collection.getReleases().size() <= 0)) {
                    listener.collectionItemsEmpty();
                } else {
                    listener.collectionItemsComplete(collection);
                }
            }
        }

        // Clearing the reference makes later checks return null at once if the task instance is
        // used again.
        context = null;
    }
}

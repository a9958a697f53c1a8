/*
 * Fetches one store record as JSON over HTTP on a background thread and hands either a parsed
 * Store or an error text to a listener on the main thread. doInBackground normalizes the incoming
 * URL into the url field, then calls getObject, which sends the request, screens status codes and
 * known non-JSON bodies, and parses the result. A failure returns null and leaves its reason in
 * errorMessage, which onPostExecute reads to choose between the two listener callbacks. The
 * Context is held weakly and rechecked between steps, so a task whose screen has gone stops early.
 */
package com.valvivia.app.tasks.maps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.maps.Hour;
import com.valvivia.app.objects.maps.LinkedDocs;
import com.valvivia.app.objects.maps.Store;
import com.valvivia.app.objects.maps.Url;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;

public class StoreTask extends AsyncTask<String, Integer, Store> {
    /**
     * Held weakly so a running request does not keep the caller's Context alive; onPostExecute
     * nulls it after delivering the result.
     */
    private WeakReference<Context> context;
    private StoreListener listener;
    /**
     * Set by doInBackground before getObject runs; getObject reads it and never sets it.
     */
    private String url;
    /**
     * Written by getObject on failure paths; it stays null on the early exits for cancellation or
     * a lost Context, on DeadObjectException and on a caught Error.
     */
    private String errorMessage;


    /**
     * For a task that is not cancelled, onPostExecute calls exactly one of these two methods on
     * the main thread.
     */
    public interface StoreListener {

        void storeComplete(Store store);
        void storeError(String result);

    }

    /**
     * Only the listener is held strongly; the Context is wrapped at once.
     */
    public StoreTask(StoreListener listener, Context context) {

        this.listener = listener;
        this.context = new WeakReference<>(context);

    }

    /**
     * Returns the parsed Store or null. Checks run in this order: HTTP status, known page markers
     * in the body, an error envelope, a strict parse, then a lenient field-by-field parse.
     */
    protected Store getObject() {

        // Checked before any network work, so a cancelled task never sends a request.
        if (isCancelled() || context == null || context.get() == null)
            return null;

        String dataJsonString = "";
        Response response = null;
        Request request;
        ResponseBody jsonAsStringResult = null;

        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // Building the User-Agent reads a string resource, which needs the live Context
            // checked above.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.28.0");
            
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.headers(Headers.of(headers));
            builder.get();
            request = builder.build();

            // A blocking call on this worker thread; the Firebase wrapper lets Performance
            // Monitoring record the request.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Checked again because the caller may have gone away while the request was running.
            if ((isCancelled() || context == null || context.get() == null))
                return null;

            // Only 200 reaches the body; any other code ends the run here, for example 500 gives a
            // message ending in "(500)". A 429 also logs an analytics event.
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
            } else if (response.code() == 200) {
                // Success: go on and read the body
            } else {
                errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                return null;
            }

            jsonAsStringResult = response.body();
            // string() reads the whole body into memory; the finally block closes the body
            // afterwards.
            dataJsonString = jsonAsStringResult.string();

            // A 200 reply can still carry an HTML page instead of JSON, so fixed substrings in the
            // body are mapped to user messages before any parsing.
            if (dataJsonString == null || dataJsonString.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (dataJsonString.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (dataJsonString.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (dataJsonString.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (dataJsonString.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (dataJsonString.contains("<!DOCTYPE html><html")) {
                errorMessage = "Incorrect reply from VinylHub server";
                return null;
            }

            // Tries the body as an error envelope; a non-null message means the server sent an
            // error instead of a store. Parse failures here are ignored so the store parse still
            // runs.
            try {
                Message messageObj = GsonSingleton.getInstance().fromJson(dataJsonString, Message.class);
                if (messageObj != null && messageObj.getMessage() != null) {
                    if (messageObj.getMessage().contains("You are not allowed to view this resource"))
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    else
                        errorMessage = messageObj.getMessage();
                    return null;
                }
            } catch (Exception e) {
            }

            if (isCancelled() || context == null || context.get() == null)
                return null;

            Store store = null;

            // The strict parse is tried first; any exception switches to a lenient adapter that
            // fills a new Store one property at a time.
            try {
                store = GsonSingleton.getInstance().fromJson(dataJsonString, Store.class);
            } catch (Exception e) {
                // Fall back to reading each field on its own, skipping the ones that fail
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(Store.class, new JsonDeserializer<Store>() {
                    public Store deserialize(JsonElement json, Type jsonElement, JsonDeserializationContext context) {
                        JsonObject jobject = json.getAsJsonObject();
                        Store store = new Store();
                        // Each property has its own try, so a missing or badly typed field leaves
                        // only that property unset instead of failing the whole record.
                        try {
                            store.setTitle(jobject.get("title").getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            store.setDesc(jobject.get("desc").getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The address comes either as an object whose description holds the
                            // text, or as a plain string.
                            if (jobject.get("address").isJsonObject())
                                store.setAddress(jobject.get("address").getAsJsonObject().get("description").getAsString());
                            else
                                store.setAddress(jobject.get("address").getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            store.setPhone(jobject.get("phone").getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            store.setThumb(jobject.get("thumb").getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // A single non-string element fails the whole list, because the loop
                            // has no try of its own; also_sells, genres and images all behave this
                            // way.
                            JsonArray sellers = jobject.get("also_sells").getAsJsonArray();
                            List<String> sells = new ArrayList<>();
                            for (int x = 0; x < sellers.size(); x++)
                                sells.add(sellers.get(x).getAsString());
                            store.setAlso_sells(sells);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray genres = jobject.get("genres").getAsJsonArray();
                            List<String> genreList = new ArrayList<>();
                            for (int x = 0; x < genres.size(); x++)
                                genreList.add(genres.get(x).getAsString());
                            store.setGenres(genreList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {

                            JsonArray images = jobject.get("images").getAsJsonArray();
                            List<String> imageList = new ArrayList<>();
                            for (int x = 0; x < images.size(); x++)
                                imageList.add(images.get(x).getAsString());
                            store.setImages(imageList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Unlike the string lists, hours and external_links wrap each element
                            // in its own try, so bad entries are dropped and the rest are kept.
                            JsonArray hours = jobject.get("hours").getAsJsonArray();
                            List<Hour> hourList = new ArrayList<>();
                            for (int x = 0; x < hours.size(); x++) {
                                try {
                                    // Each entry is turned back into JSON text and parsed with the
                                    // shared Gson instance.
                                    hourList.add(GsonSingleton.getInstance().fromJson(hours.get(x).toString(), Hour.class));
                                } catch (Exception ex) {
                                }
                            }
                            store.setHours(hourList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray urls = jobject.get("external_links").getAsJsonArray();
                            List<Url> urlList = new ArrayList<>();
                            for (int x = 0; x < urls.size(); x++) {
                                try {
                                    urlList.add(GsonSingleton.getInstance().fromJson(urls.get(x).toString(), Url.class));
                                } catch (Exception ex) {
                                }
                            }
                            store.setExternal_links(urlList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // If linked_docs is absent, get returns null and toString throws; the
                            // catch below then leaves the property unset.
                            LinkedDocs linkedDocs = GsonSingleton.getInstance().fromJson(jobject.get("linked_docs").toString(), LinkedDocs.class);

                            store.setLinked_docs(linkedDocs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return store;
                    }
                });

                // A body that is not a JSON object, or that fails again here, reaches the outer
                // catch blocks.
                store = gsonBuilder.create().fromJson(dataJsonString, Store.class);
            }

            return store;
        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(dataJsonString);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | UnknownHostException | SocketException | InterruptedIOException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException sslException) {
            sslException.printStackTrace();
            // The Context may already be gone, so the TLS text from resources is used only while
            // it is still reachable.
            Context tlsContext = context != null ? context.get() : null;
            if (tlsContext != null && "Connection closed by peer".equals(sslException.getMessage()))
                errorMessage = tlsContext.getString(R.string.message_tls);
            else
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (Exception e) {
            // A DeadObjectException ends the run with no message. For other exceptions,
            // maintenance markers in the body choose a maintenance message; otherwise the
            // exception's own message is shown.
            if(e instanceof DeadObjectException) {
                return null;
            } else if(dataJsonString != null) {
                if (dataJsonString.contains("Your browser didn't send a complete request in time.") || dataJsonString.contains("Discogs is down for a bit of maintenance.")) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";

                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        }  catch (Error errorz) {
            return null;
        } finally {
            // Runs on every path, including the early returns after the status checks, so the
            // response is always released. A null body throws here, and that exception is
            // swallowed.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {

                }
            }
        }

        // Reached only after a catch block that does not return, and gives the listener a default
        // text in place of an empty one.
        if (errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        return null;
    }

    @Override
    protected Store doInBackground(String... params)
    {

        // Lets a task cancelled before it started skip URL handling and the request.
        if (isCancelled() || context == null || context.get() == null)
            return null;

        // The first parameter is the store URL; at least one must be passed.
        url = params[0];

        // Only these exact tracking suffixes are removed, in both the "?" and "&" forms. For
        // example, a URL ending in
        // "/123?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App" becomes ".../123",
        // and the next step makes it ".../123.json".
        url = url.replace("?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App", "");
        url = url.replace("&utm_source=mobile&utm_medium=app&utm_campaign=Android%20App", "");
        url = url.replace("?utm_medium=email&utm_source=transactional&utm_campaign=submission-update", "");
        url = url.replace("&utm_medium=email&utm_source=transactional&utm_campaign=submission-update", "");

        // Requests the JSON form of the page; a URL already ending in ".json" is left as it is.
        if (!url.endsWith(".json"))
            url += ".json";

        return getObject();
    }

    /**
     * Best effort: if the Context is gone or is not a MainActivity, the cast or the call throws
     * and the exception is swallowed, so the task result is never affected. The request URL is
     * sent as the event's source.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            ((MainActivity) context.get()).logEvent("rate_limit_hit", bundle);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPostExecute(final Store result) {

        // Runs on the main thread. A cancelled task notifies no one, and a null result sends
        // whatever errorMessage holds.
        if (!isCancelled()) {
            if (result == null)
                listener.storeError(errorMessage);
            else
                listener.storeComplete(result);
        }
        // Drops the Context once the result is delivered; later isCancelled-style Context checks
        // then see null.
        context = null;
    }

}

/*
 * Sends an empty-bodied form POST to the URL given to execute(), then turns the reply into a
 * CollectionInstance or a user-facing error message. doInBackground does the network call, screens
 * the body for proxy and timeout pages, checks the HTTP status and parses JSON with a custom Date
 * deserializer. It leaves errorMessage and releaseId in fields, and onPostExecute reads them on
 * the main thread. Exactly one listener callback fires per finished, uncancelled run.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.misc.network.OkHttpSingleton;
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
 * Runs one request for the URL given to execute() and parses the reply as a CollectionInstance.
 * onPostExecute passes it to the listener on the main thread, or reports errorMessage if there is
 * no result, with the release id that ends the URL.
 */
public class CollectionAddTask extends AsyncTask<String, Integer, CollectionInstance> {

    /**
     * Held weakly so the task does not keep a context alive; each use calls get(), and only the
     * TLS branch checks the result for null.
     */
    private WeakReference<Context> context;
    private CollectionAddListener listener;
    /**
     * Set on every path where doInBackground returns null, then read in onPostExecute; the generic
     * catch copies the exception message, which can itself be null.
     */
    private String errorMessage;
    /**
     * Parsed before the request so errors raised later can still report it; stays null if the
     * parse itself throws.
     */
    private Integer releaseId;
    /**
     * Raw reply body kept in a field so the JSON catch can log it, then cleared in finally.
     */
    private String instanceText;
    private String url;

    /**
     * onPostExecute calls at most one of these per run, on the main thread.
     */
    public interface CollectionAddListener {
        void collectionAddError(String errorMessage,Integer releaseId);
        void collectionAddComplete(CollectionInstance item);
    }

    public CollectionAddTask(CollectionAddListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    @Override
    protected CollectionInstance doInBackground(String... sUrl) {
        try {
            url = sUrl[0];
            // Takes the text after the last slash, so ".../releases/123" gives 123; a non-numeric
            // tail throws NumberFormatException, which ends up in the generic catch.
            releaseId = Integer.valueOf(url.substring(url.lastIndexOf('/') + 1));
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type","application/x-www-form-urlencoded");
            headerMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headerMap))
                    .cacheControl(new CacheControl.Builder().build())
                    .post(RequestBody.create("", null))
                    .build();

            // Runs the call synchronously on this background thread through the Firebase
            // Performance wrapper, which also records timing.
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            instanceText = response.body().string();

            GsonBuilder gsonInstanceBuilder = new GsonBuilder();
            gsonInstanceBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                // The Z pattern accepts numeric offsets such as +0000; a value that fails to parse
                // becomes a null Date instead of aborting the whole parse.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                @Override
                public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
                    try {
                        return df.parse(json.getAsString());
                    } catch (final ParseException e) {
                        return null;
                    }
                }
            });

            // Empty replies and known proxy/timeout error pages are reported instead of parsed
            if (instanceText == null || instanceText.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (instanceText.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (instanceText.contains("but your current web browser is not supported on this WiFi network")){
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            else if (instanceText.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (instanceText.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // Runs after the page-text checks, so a proxy or timeout page with an error status
            // still gets the network message; a 404 with any other body yields "Incorrect reply
            // from server (404)".
            if (!response.isSuccessful()) {
                errorMessage = "Incorrect reply from server (" + response.code() + ")";
                return null;
            }

            Gson gsonInstance = gsonInstanceBuilder.create();
            return gsonInstance.fromJson(instanceText, CollectionInstance.class);
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The body that failed to parse is still available here, because finally clears it
            // only after this catch has run.
            FirebaseCrashlytics.getInstance().log(instanceText);
            FirebaseCrashlytics.getInstance().recordException(e);

            errorMessage = "Incorrect reply from Discogs server";
            return null;
        } catch(EOFException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (SSLException e1) {
            e1.printStackTrace();
            Context ctx = this.context.get();
            // Only this exact message with a live context selects the TLS string resource; any
            // other SSL failure falls back to the network message.
            if ("Connection closed by peer".equals(e1.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        } catch (Exception e3) {
            e3.printStackTrace();
            errorMessage = e3.getMessage();
            return null;
        } finally {
            instanceText = null;
        }
    }

    @Override
    protected void onPostExecute(CollectionInstance collectionResponse) {
        // A cancelled task reports nothing, so the listener sees neither callback.
        if (!isCancelled()) {
            if (collectionResponse != null) {
                listener.collectionAddComplete(collectionResponse);
            }
            else {
                listener.collectionAddError(errorMessage,releaseId);
            }
        }
    }
}

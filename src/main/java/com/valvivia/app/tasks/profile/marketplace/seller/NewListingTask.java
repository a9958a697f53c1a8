/*
 * Creates a marketplace listing and then fetches it back, on a background thread, handing the
 * result to a listener on the main thread. doInBackground builds a JSON body from the first
 * NewListing and POSTs it. On a 201 reply it stores the new listing's address in the url field and
 * calls getObject, which GETs that address and parses a Listing. Neither step throws: each one
 * sets errorMessage and returns null. onPostExecute then passes either the Listing or errorMessage
 * to the listener, unless the task was cancelled, and drops the Context.
 */
package com.valvivia.app.tasks.profile.marketplace.seller;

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
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.objects.account.inventory.ListingItem;
import com.valvivia.app.objects.account.inventory.NewListing;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public class NewListingTask extends AsyncTask<NewListing, Integer, Listing> {

    /**
     * Set by whichever step fails and read by onPostExecute, which treats a null result as the
     * error path.
     */
    private String errorMessage;
    private NewListingListener listener;
    /**
     * Held weakly so a running task does not keep the Context alive. It is set to null in
     * onPostExecute.
     */
    private WeakReference<Context> context;
    /**
     * Holds the POST endpoint first, then the created listing's own address. The GET in getObject,
     * the rate-limit event and the crash breadcrumbs all read it.
     */
    private String url;

    public NewListingTask(NewListingListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Reports a 429 with the current url under "source". Any exception is printed and swallowed,
     * so a failure here never changes the task's result.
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
     * Only params[0] is read, so any further NewListing arguments are ignored.
     */
    @Override
    protected Listing doInBackground(NewListing[] params) {
        Response response = null;
        String responseString = "";
        try {
            //setup
            //////////////////////////////////

            url = "https://api.valvivia.com/marketplace/listings";

            // Create headers and add them to the request
            //////////////////////////////////
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is a string resource plus a fixed suffix. This dereferences the
            // Context, so it needs the Context still alive.
            headerMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title)+"/2.39.8");
            Headers headers = Headers.of(headerMap);
            JSONObject requestJson = new JSONObject();

            // Values are copied unchanged. For object-typed getters a null value leaves the key
            // out of the JSON, because JSONObject.put removes the name when given null.
            requestJson.put("release_id", params[0].getReleaseId());
            requestJson.put("condition", params[0].getCondition());
            requestJson.put("sleeve_condition", params[0].getSleeve_condition());
            requestJson.put("price", params[0].getPrice());
            requestJson.put("comments", params[0].getComments());
            requestJson.put("external_id", params[0].getExternal_id());
            requestJson.put("location", params[0].getLocation());

            // Negative numbers act as a sentinel. A weight of 0 is sent as 0, but -1 is sent as
            // the string "auto". The format_quantity branch below follows the same rule.
            if (params[0].getWeight() > -1) {
                requestJson.put("weight", params[0].getWeight());
            } else {
                requestJson.put("weight", "auto");
            }

            if (params[0].getFormat_quantity() > -1) {
                requestJson.put("format_quantity", params[0].getFormat_quantity());
            } else {
                requestJson.put("format_quantity", "auto");
            }

            requestJson.put("allow_offers", params[0].isAllow_offers());

            // The body carries its own JSON media type, separate from the Content-Type header set
            // above.
            RequestBody listingBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());

            Request request = new Request.Builder()
                    .url(url)
                    .headers(headers)
                    .post(listingBody)
                    .build();

            // The call is synchronous and wrapped by Firebase Performance so the request is timed.
            // This is allowed because it runs off the main thread.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // The body can be read only once, so it is kept as a string and reused for both the
            // error check and the listing parse.
            responseString = response.body().string();

            // Check if we got an error response back
            //////////////////////////////////
            try {
                // Any reply carrying message text counts as an error, whatever its status code.
                // Parse failures here are swallowed so that a normal listing body falls through.
                // The seller-settings text is turned into the token "sellerSettings" for the
                // listener to recognise.
                Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);
                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("Please complete your Seller Settings before listing items for sale.")) {
                        errorMessage = "sellerSettings";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Check if we got a new listing back
            //////////////////////////////////
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            } else if (response.code() == 201){
                ListingItem listingItem = GsonSingleton.getInstance().fromJson(responseString, ListingItem.class);
                url = "https://api.valvivia.com/marketplace/listings/" + listingItem.getListing_id();
                response.close();
                return getObject();
            } else if (response.code() == 422) {
                response.close();
                // A 422 is reported as the bare code string "422" instead of a sentence.
                errorMessage = "422";
                return null;
            } else {
                // Any other status is reported as the code followed by the raw body, for example
                // "500: <body>".
                errorMessage = response.code() + ": " + responseString;
                return null;
            }
        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only a peer-closed TLS connection with a live Context gets the localized TLS
            // message. Every other SSL failure is reported as no network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // getMessage can be null, and in that case the listener receives null.
            errorMessage = e.getMessage();
        }
        return null;
    }

    /**
     * Runs on the main thread. A cancelled task notifies nobody, and the Context is released
     * either way.
     */
    @Override
    protected void onPostExecute(Listing item) {
        if (!isCancelled()) {
            if (item == null) {
                listener.newListingError(errorMessage);
            } else {
                listener.newListingComplete(item);
            }
        }
        context = null;
    }

    /**
     * GETs the listing at url using the same conventions: null plus errorMessage on every failure,
     * and the parsed Listing only on a 200 reply with a usable body.
     */
    protected Listing getObject() {
        Response response = null;
        String responseString = "";
        try {
            // This early return leaves errorMessage unset. The fallback at the end of the method
            // is not reached from inside the try.
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            //setup
            //////////////////////////////////
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/x-www-form-urlencoded");
            headerMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title)+"/2.39.8");
            Headers headers = Headers.of(headerMap);

            // Create request to Discogs
            //////////////////////////////////
            Request request = new Request.Builder()
                    .url(url)
                    .headers(headers)
                    .get()
                    .build();

            // Execute request and get response
            //////////////////////////////////
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Check the Response code we received
            // If an error encountered, set & return
            //////////////////////////////////
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            } else if (response.code() == 401) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            } else if (response.code() == 404) {
                errorMessage = "The resource you requested doesn’t exist.";
                return null;
            } else if (response.code() == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (response.code() != 200) {
                errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                return null;
            }

            // The body is read only after a 200 status.
            responseString = response.body().string();

            // An empty body or an html page means the request didn't get through
            //////////////////////////////////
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

            // Check if we got an error response back
            //////////////////////////////////
            try {
                // A 200 body can still be an error object. The not-allowed text is reworded as "no
                // longer for sale".
                Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);
                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Response was successful, not an error...
            // So try to parse json into Object
            //////////////////////////////////
            if (!isCancelled() && context != null && context.get() != null) {
                return GsonSingleton.getInstance().fromJson(responseString, Listing.class);
            }
            return null;
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The url and raw body are logged as breadcrumbs before the parse exception, so the
            // failing reply can be seen in the crash report.
            FirebaseCrashlytics.getInstance().log(this.url);
            FirebaseCrashlytics.getInstance().log(responseString);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // A DeadObjectException ends quietly with no message. Known maintenance-page text gets
            // its own message even when the exception came from elsewhere.
            if (e instanceof DeadObjectException) {
                return null;
            } else if (responseString != null && (responseString.contains("Your browser didn't send a complete request in time.") || responseString.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                return null;
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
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
        // Reached only after a catch that did not return. It guarantees a non-empty message, for
        // example when the exception had no message.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    /**
     * On each run that is not cancelled, exactly one of these methods is called, on the main
     * thread.
     */
    public interface NewListingListener {
        public void newListingComplete(Listing item);
        public void newListingError(String message);
    }

}

/*
 * Saves edits to one marketplace listing on a background thread, then fetches the listing again so
 * the caller gets the server's copy. doInBackground builds a JSON body from the NewListing and
 * posts it to the listing URL. On a 204 it calls getObject, which sends a GET to the same url
 * field and parses the reply as either an error Message or a Listing. Both steps record failures
 * in errorMessage. onPostExecute reads that field on the main thread and calls one listener method
 * unless the task was cancelled. url must be set by doInBackground before getObject or
 * logRateLimitEvent read it.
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

public class UpdateListingTask extends AsyncTask<NewListing, Integer, Listing> {
    /**
     * Set in doInBackground and reused by getObject for the refetch and by logRateLimitEvent as
     * the analytics source.
     */
    private String url;

    /**
     * Written on the background thread and read in onPostExecute; it is only meaningful when the
     * result is null.
     */
    private String errorMessage;

    private UpdateListingListener listener;
    /**
     * Held weakly so the running task does not keep the Context alive; getObject treats a null
     * reference or a cleared one as a signal to stop.
     */
    private WeakReference<Context> context;

    public UpdateListingTask(UpdateListingListener listener, Context context) {
        this.listener = listener;

        this.context = new WeakReference<>(context);

    }

    /**
     * Any exception from building or sending the analytics event is swallowed, so a logging
     * failure cannot change the rate-limit error the caller receives.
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
     * For each run that is not cancelled, onPostExecute calls exactly one of these methods, chosen
     * by whether the result is null.
     */
    public interface UpdateListingListener {
        void updateListingComplete(Listing listing);
        void updateListingError(String error);
    }

    /**
     * Returns the parsed Listing, or null with errorMessage set; the DeadObjectException and Error
     * branches return before the fallback at the end, so they leave errorMessage as it was.
     */
    protected Listing getObject() {

        //Simple Get to API. Executed result returned
        Listing listing = null;
        Response response = null;
        String content = "";

        // The early return happens before any network work and sets no message.
        if (isCancelled() || context == null || context.get() == null) {
            return null;
        }

        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");


            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            // This call blocks; it runs synchronously on the worker thread and is wrapped so
            // Firebase Performance can trace it.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // The request may have taken a while, so cancellation and the Context are checked
            // again before the reply is used.
            if (isCancelled() || context == null || context.get() == null) {
                return null;
            }

            // Status codes are matched in this order: 429, 401, 404, then 200. Any other code
            // reaches the else branch; for example, a 500 gives "Incorrect reply from Discogs
            // server (500)".
            if (response.code() == 429) {
                this.errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            }
            if (response.code() == 401) {
                this.errorMessage = "You’re not allowed to access this resource.";
                return null;
            }


            if (response.code() == 404) {
                this.errorMessage = "The resource you requested doesn’t exist.";
                return null;
            }

            if (response.code() == 200) {

                // Reading the body into content also lets the catch blocks below inspect it or log
                // it.
                content = response.body().string();


                if (content == null || content.equals("")) {
                    this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }

                // A 200 reply can still carry an HTML page from the network instead of JSON. These
                // substring checks turn such pages into network or WiFi messages before any JSON
                // parsing is attempted.
                if (content.contains("Your browser didn't send a complete request in time")) {
                    this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                if (content.contains("but your current web browser is not supported on this WiFi network")) {
                    this.errorMessage = new StringBuilder().append("The app cannot communicate with Discogs because the WiFi network is").append(" preventing it").toString();
                    return null;
                }

                if (content.contains("cf-error-details")) {
                    this.errorMessage = new StringBuilder().append("The app cannot communicate with Discogs because the WiFi network is").append(" preventing it").toString();
                    return null;
                }

                if (content.contains("408 Request Time-out")) {
                    this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }


                try {

                    // The reply is first tried as a Message; a non-null message text means the
                    // server reported an error. A parse failure is ignored here, so the same
                    // content then falls through to the Listing parse.
                    Message message = GsonSingleton.getInstance().fromJson(content, Message.class);

                    if (message != null && message.getMessage() != null) {

                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        }else {
                            this.errorMessage = message.getMessage();
                        }
                        return null;
                    }

                } catch (Exception e) {
                    // Not a message reply, parsed as a listing below
                }

                // A JsonSyntaxException thrown here reaches the handler below, which logs both the
                // url and the raw content.
                if (!isCancelled() && context != null && context.get() != null)
                    listing = GsonSingleton.getInstance().fromJson(content, Listing.class);


                return listing;
            } else {

                this.errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";


                return null;

            }

        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The url and the raw body are logged before the exception, so the crash report shows
            // what failed to parse.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(content);
            FirebaseCrashlytics.getInstance().recordException(e);
            this.errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException
                | InterruptedIOException
                | SocketException
                | UnknownHostException e) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                this.errorMessage = ctx.getString(R.string.message_tls);
            } else {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Because content is filled only after a 200 body is read, the maintenance text can
            // match only for failures that happen after that point.
            if (e instanceof DeadObjectException) {
                // The remote process died; no error is reported
                return null;
            } else if (content != null && (content.contains("Your browser didn't send a complete request in time.") || content.contains("Discogs is down for a bit of maintenance.")) ) {
                this.errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                this.errorMessage = e.getMessage();
            }
        } catch (Error error) {
            return null;
        } finally {
            // This runs on every path that received a response, including the early returns, so
            // the body is released each time.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Any failure path that falls through without a message still gives the listener a
        // non-empty text.
        if (this.errorMessage ==null || this.errorMessage.equals("")) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;

    }

    @Override
    protected Listing doInBackground(NewListing... listings) {

        // Only the first argument is used; any extra NewListing objects are ignored.
        NewListing listing = listings[0];


        //Sends the changed listing fields to the API, then reloads the listing
        Response response = null;
        // The listing id is placed in the path; the same url is used for the POST and for the GET
        // that follows.
        url = "https://api.valvivia.com/marketplace/listings/" + listing.getId();



        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            JSONObject reqObject = new JSONObject();

            // This else-if chain sends at most one of these fields: the first one set, in this
            // order. For example, if both condition and price are set, only condition is sent. A
            // price is sent only when it is greater than 0.
            if (listing.getCondition() != null) {
                reqObject.put("condition", listing.getCondition());
            } else if (listing.getSleeve_condition() != null) {
                reqObject.put("sleeve_condition", listing.getSleeve_condition());
            } else if (listing.getPrice() > 0) {
                reqObject.put("price", listing.getPrice());
            } else if (listing.getLocation() != null) {
                reqObject.put("location", listing.getLocation());
            } else if (listing.getComments() != null) {
                reqObject.put("comments", listing.getComments());
            } else if (listing.getExternal_id() != null) {
                reqObject.put("external_id", listing.getExternal_id());
            } else if (listing.getStatus() != null) {
                reqObject.put("status", listing.getStatus());
            }

            // Allow-offers and weight are added on top of whichever field was chosen above, so the
            // price dialog's checkbox is saved with the price.
            if (listing.isAllow_offers() != null) {
                reqObject.put("allow_offers", listing.isAllow_offers());
            }

            // A negative weight is sent as the string "auto", so -1 becomes "auto", while 0 is sent
            // as 0.
            if (listing.getWeight() != null) {
                if (listing.getWeight().intValue() > -1) {
                    reqObject.put("weight", listing.getWeight());
                } else {
                    reqObject.put("weight", "auto");
                }
            }


            // The JSON body goes out as a POST to the listing URL.
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObject.toString()))
                    .build();

            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // A 204 means the update was accepted with no body. The response is closed before
            // getObject issues a second call, and the listener then receives the freshly fetched
            // listing rather than the NewListing that was sent.
            if (response.code() == 204) {
                response.close();

                url = "https://api.valvivia.com/marketplace/listings/" + listing.getId();
                return getObject();
            }
            else {

                // For any code other than 204, the body is checked for a Message error first;
                // otherwise the code and the raw body are joined, for example "422: " followed by
                // the body.
                String body = response.body().string();

                try {

                    Message message = GsonSingleton.getInstance().fromJson(body, Message.class);

                    if (message != null && message.getMessage() != null) {

                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        }else {
                            this.errorMessage = message.getMessage();
                        }
                        return null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.errorMessage = response.code() + ": " + body;

                return null;

            }

        } catch (MalformedJsonException | JsonSyntaxException e) {
            // Each handler sets errorMessage and returns null. Unlike getObject, an
            // InterruptedIOException is not listed here, so it falls to the generic handler and
            // its own message is used.
            FirebaseCrashlytics.getInstance().recordException(e);
            this.errorMessage = "Incorrect reply from Discogs server";
            return null;
        } catch (EOFException
                | SocketException
                | UnknownHostException e) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // The specific TLS text needs a live Context to load the string resource; if the
            // Context has been cleared, the generic network message is used instead.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                this.errorMessage = ctx.getString(R.string.message_tls);
            } else {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            this.errorMessage = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Listing listing) {

        // This runs on the main thread; a cancelled task notifies neither listener method.
        if (!isCancelled()) {
            if (listing == null) {
                listener.updateListingError(errorMessage);
            } else {
                listener.updateListingComplete(listing);
            }
        }

        // Clearing the reference after delivery lets the Context be collected; getObject's null
        // checks already treat a missing Context as a signal to stop.
        context = null;

    }


}

/*
 * Fetches a page of seller offers on a background thread and hands the result to a listener on the
 * main thread. doInBackground rewrites the URL for the "All" status filter, calls getObject to run
 * a GET request and parse the JSON body into Offers, then stamps the chosen status and sorting
 * onto the result. Every failure path returns null and leaves user-facing text in errorMessage,
 * which onPostExecute passes to offersError; a non-null result goes to offersComplete with the
 * fetchMore flag. The context is held weakly and checked before and after the network call.
 */
package com.valvivia.app.tasks.profile.marketplace.seller.offers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.offers.Offers;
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

public class OffersTask extends AsyncTask<String, Integer, Offers> {

    /**
     * Callback for the outcome; called only from onPostExecute and only when the task was not
     * cancelled.
     */
    private OffersListener listener;
    /**
     * Weak so the running task does not keep the Context reachable; set to null after delivery.
     */
    private WeakReference<Context> context;
    /**
     * Set by whichever failure branch returned null and delivered unchanged to offersError.
     */
    private String errorMessage;
    /**
     * Passed through untouched to offersComplete so the listener can tell an appended page from a
     * fresh load.
     */
    private boolean fetchMore;
    /**
     * Request address after the status rewrite; also used as the analytics source and logged on
     * parse failures.
     */
    private String url;

    public OffersTask(OffersListener listener, Context context, boolean fetchMore) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fetchMore = fetchMore;
    }

    /**
     * Arguments are URL, status and sorting in that order. A status of "All" means no filter, so
     * its query pair is cut out: "...?status=All&sort=price" becomes "...?sort=price". Only the
     * exact text "status=All&" is removed, so the pair must be followed by another parameter to be
     * dropped.
     */
    @Override
    protected Offers doInBackground(String... Url) {

        if(!this.isCancelled() && context != null && context.get() != null) {

            url = Url[0];

            if (Url.length > 1) {
                if (Url[1] != null) {
                    if (Url[1].equals("All")) {
                        url = url.replace("status=All&", "");
                    }
                }
            }

            // Network access and parsing happen here; a null result means errorMessage may already
            // hold the reason.
            Offers offers = getObject();

            if (offers != null) {
                try {

                    // Url[1] and Url[2] are read here without the length check above, so fewer
                    // than three arguments land in the catch and end as an error. The literal text
                    // "null" is stored on the result as the All status.
                    if (Url[1] != null) {
                        if (Url [1].equals("null"))
                            Url [1] = "All";

                        offers.setStatus(Url [1]);
                    }

                    if (Url[2] != null) {
                        offers.setSorting(Url[2]);
                    }

                } catch (Exception ex) {
                    errorMessage = "Could not set filtering and sorting (null)";
                    return null;
                }
            } else {
                // Keeps a more specific message set inside getObject; only a null without a reason
                // gets the generic network text.
                if (errorMessage == null)
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

                return null;
            }

            return offers;
        } else {
            return null;
        }
    }

    /**
     * Reports a 429 reply tagged with the request URL; logging failures are swallowed so they
     * never change the task's result.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the GET request and maps each outcome to either a parsed Offers or null plus
     * errorMessage. Status codes are checked first, then known HTML pages from proxies or blocking
     * networks in the body, then a JSON message object, and only then is the body parsed as
     * Offers.
     */
    protected Offers getObject() {

        if(!this.isCancelled() && context != null && context.get() != null) {

            Response response = null;
            String objectApiResponse = "";

            try {

                Map<String, String> headers = new HashMap<>();

                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The version suffix is fixed text appended to the user agent name from resources.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .get()
                        .build();

                response = FirebasePerfOkHttpClient.execute(
                        OkHttpSingleton.getInstance(context.get())
                                .newCall(request));

                // The call blocks, so the task may have been cancelled or the context lost while
                // it ran; the reply is then dropped.
                if (this.isCancelled() || context == null || context.get() == null) {
                    return null;
                }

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
                } else if (response.code() != 200) {
                    // Any other non-200 code; the body is tried as a message object to append the
                    // server's own explanation, and a parse failure keeps the plain code text.
                    errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                    try {
                        Message m = GsonSingleton.getInstance().fromJson(response.body().string(), Message.class);

                        if (m != null)
                            errorMessage += "\n\n" + m.getMessage();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return null;
                }

                // The body can be read only once, so it is kept in objectApiResponse for the
                // content checks, the message parse and the final parse.
                objectApiResponse = response.body().string();

                if (objectApiResponse == null || objectApiResponse.equals("")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                } else if (objectApiResponse.contains("Your browser didn't send a complete request in time")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                } else if (objectApiResponse.contains("but your current web browser is not supported on this WiFi network")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                } else if (objectApiResponse.contains("cf-error-details")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                } else if (objectApiResponse.contains("408 Request Time-out")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }

                // A 200 reply can still carry an error as a message object; a non-null message
                // ends the fetch. A parse failure here is ignored and the body is then parsed as
                // Offers.
                try {
                    Message m = GsonSingleton.getInstance().fromJson(objectApiResponse, Message.class);

                    if (m != null && m.getMessage() != null) {
                        if (m.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = m.getMessage();
                        }
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                if (!this.isCancelled() && context != null && context.get() != null)
                    return GsonSingleton.getInstance().fromJson(objectApiResponse, Offers.class);
                else
                    return null;
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context.get();
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
                if (errorMessage == null || errorMessage.equals(""))
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } catch (MalformedJsonException | JsonSyntaxException je) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(objectApiResponse);
                FirebaseCrashlytics.getInstance().recordException(je);
                errorMessage = "Incorrect reply from Discogs server";
                return null;
            } catch (Exception e) {
                if (e instanceof DeadObjectException) {
                    return null;
                }
                if (objectApiResponse != null && objectApiResponse.contains("Your browser didn't send a complete request in time.")) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    if (objectApiResponse != null && objectApiResponse.contains("Discogs is down for a bit of maintenance.")) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    } else {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    }
                }
                if (errorMessage == null || errorMessage.equals(""))
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } catch (Error e) {
                return null;
            } finally {
                // Closes the body on every path, including the early returns; a failure while
                // closing is only printed.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } else {
            return null;
        }
    }

    // This is called when doInBackground() is finished
    @Override
    protected void onPostExecute(Offers offers) {
        // A cancelled task reports nothing; the context reference is cleared either way.
        if(!this.isCancelled()) {
            if (offers == null) {
                listener.offersError(errorMessage);
            } else {
                listener.offersComplete(offers, fetchMore);
            }
        }
        context = null;
    }

    /**
     * Implemented by the caller; exactly one of the two methods is called for each finished,
     * uncancelled task.
     */
    public interface OffersListener {
        void offersComplete(Offers offers, boolean fetchMore);
        void offersError(String message);
    }
}

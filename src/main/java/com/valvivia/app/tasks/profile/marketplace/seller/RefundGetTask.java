/*
 * Fetches one refund record over HTTP on a background thread and hands either the parsed Refund or
 * a user-facing error text to a listener on the UI thread. doInBackground stores the URL from its
 * first argument and calls getRefund, which sends a GET, screens status codes, known HTML error
 * pages and a JSON message body, then parses the body into a Refund with a lenient date adapter.
 * Failure paths return null and leave their reason in errorMessage, which onPostExecute reads when
 * choosing between the listener's two callbacks. The context is held weakly and checked again
 * after the network call, so a destroyed screen stops the work early.
 */
package com.valvivia.app.tasks.profile.marketplace.seller;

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
import com.valvivia.app.objects.account.refund.Refund;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class RefundGetTask extends AsyncTask<String, Integer, Refund> {

    /**
     * Held weakly so a running request does not keep a screen alive; onPostExecute clears it once
     * the result is delivered.
     */
    private WeakReference<Context> context;
    private RefundGetListener listener;
    /**
     * Written by getRefund before it returns null for a known reason; onPostExecute passes it to
     * refundGetError only when the result is null.
     */
    private String errorMessage;
    /**
     * Taken from params[0]; also used as the analytics source for rate-limit events and logged to
     * Crashlytics when parsing fails.
     */
    private String url;

    /**
     * Both callbacks run on the UI thread from onPostExecute, and an uncancelled task calls
     * exactly one of them.
     */
    public interface RefundGetListener {

        void refundGetComplete(Refund refund);
        void refundGetError(String message);

    }

    public RefundGetTask(Context context, RefundGetListener listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
    }

    /**
     * Analytics failures are caught and printed so that a logging problem cannot replace the
     * rate-limit message already stored.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", this.url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller tells success from failure only by a non-null result, so every failure branch
     * returns null with errorMessage set where a reason is known.
     */
    protected Refund getRefund() {

        if (isCancelled()) {
            return null;
        }

        if (this.context == null || this.context.get() == null) {
            return null;
        }

        Response response = null;
        String responseString = "";
        Refund refund = null;

        try {

            Map<String, String> params = new HashMap<String, String>();
            params.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent comes from a string resource plus a fixed suffix, which is why a live
            // context is needed before the request is built.
            params.put("User-Agent", this.context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request clientRequest = new Request.Builder()
                    .url(this.url)
                    .headers(Headers.of(params))
                    .get()
                    .build();

            // Runs the call synchronously on the shared client while recording network timing;
            // connection failures surface as IOException subclasses handled by the catch blocks
            // below.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(this.context.get()).newCall(clientRequest));

            // The request may take a while, and the screen may close or the task be cancelled
            // meanwhile, so work stops before the body is read.
            if (isCancelled() || this.context == null || this.context.get() == null) {
                return null;
            }

            // Only 200 falls through to parsing; every other code stores a fixed text and returns
            // null, for example a 500 reply gives the default text ending in "(500)". The finally
            // block still closes the body on these early returns.
            switch (response.code()) {
                case 200:
                    break;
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
                case 403:
                    this.errorMessage = "Selling options have been disabled on your account. \n\nPlease check the billing page to ensure you don't have any past due invoices.\n\nIf there are no past due invoices, or you have a question about an invoice, please contact us.";
                    return null;
                default:
                    this.errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                    return null;
            }

            responseString = response.body().string();

            // An empty body, or one of several known HTML pages from timeouts, captive WiFi
            // portals or proxy error pages, is matched by substring before any JSON parsing, so
            // such pages are reported as network problems rather than as malformed JSON.
            if (responseString == null || responseString.equals("")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            else if (responseString.contains("Your browser didn't send a complete request in time")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            else if (responseString.contains("but your current web browser is not supported on this WiFi network")) {
                this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            else if (responseString.contains("cf-error-details")) {
                this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            else if (responseString.contains("408 Request Time-out")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // The body is first read as a Message; a non-null message means the server put an
            // error text into a 200 reply, and that text becomes the error, with one known phrase
            // swapped for a clearer one. A failed parse here is only printed so a normal body
            // still reaches the Refund parse.
            try {

                        com.valvivia.app.objects.Message message = GsonSingleton.getInstance().fromJson(responseString, com.valvivia.app.objects.Message.class);
                        if (message != null && message.getMessage() != null) {
                            if (message.getMessage().contains("You are not allowed to view this resource")) {
                                this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                return null;
                            } else {
                                this.errorMessage = message.getMessage();
                                return null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            if (isCancelled() || this.context == null || this.context.get() == null) {
                return null;
            }

            // A local Gson is built rather than the shared singleton so that Date fields go
            // through the adapter registered below.
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Tries four parsers in order and returns the first that succeeds: the Date(String)
            // constructor, then df1, df2 and df3. If all fail it returns null, so that field stays
            // empty instead of failing the whole Refund parse.
            gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                // These formats use the device's default locale and time zone, so month names for
                // df2 and df3 must match that locale; df2 has no year, so SimpleDateFormat places
                // its result in 1970.
                DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                DateFormat df2 = new SimpleDateFormat("MMM dd, HH:mm:ss");
                DateFormat df3 = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");

                @Override
                public Date deserialize(JsonElement json, Type typeOfT,
                                        JsonDeserializationContext context){
                    try {
                        return new Date(json.getAsString());
                    } catch (Exception e) {
                    }
                    try {
                        return df1.parse(json.getAsString());
                    } catch (Exception e) {
                    }
                    try {
                        return df2.parse(json.getAsString());
                    } catch (Exception e1) {
                    }
                    try {
                        return df3.parse(json.getAsString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return null;
                }
            });
            Gson gson = gsonBuilder.create();

            refund = gson.fromJson(responseString, Refund.class);
            return refund;
        } catch (MalformedJsonException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(responseString);
            FirebaseCrashlytics.getInstance().recordException(e);
            this.errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = this.context != null ? this.context.get() : null;
            if (ctx != null && "Connection closed by peer".equals(e.getMessage())) {
                this.errorMessage = ctx.getString(R.string.message_tls);
            } else {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // A DeadObjectException ends the task without storing a message; other exceptions
            // check the body text for the maintenance page before falling back to the exception's
            // own message.
            if (e instanceof DeadObjectException) {
                return null;
            } else {
                if (responseString != null) {
                    if (responseString.contains("Your browser didn't send a complete request in time.") || responseString.contains("Discogs is down for a bit of maintenance.")) {
                        this.errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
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
            // Errors such as running out of memory end the task with null and leave errorMessage
            // unset.
            return null;
        } finally {
            // Closing the body on every path, including early returns after a bad status code,
            // releases the connection back to the client.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Reached after a caught exception; if the exception carried no message, for example, the
        // no-network text is used so the listener never gets an empty string from this path.
        if (this.errorMessage == null || this.errorMessage.equals("")) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;
    }

    /**
     * Runs on the background thread; params[0] must be the refund URL, later elements are ignored,
     * and an empty array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected Refund doInBackground(String... params) {

        if (isCancelled()) {
            return null;
        }

        if (this.context == null || this.context.get() == null) {
            return null;
        }

        this.url = params[0];

        return getRefund();
    }

    @Override
    protected void onPostExecute(Refund refund) {
        if (!isCancelled()) {
            if (refund == null) {
                listener.refundGetError(errorMessage);
            } else {
                listener.refundGetComplete(refund);
            }
        }

        context = null;
    }

}

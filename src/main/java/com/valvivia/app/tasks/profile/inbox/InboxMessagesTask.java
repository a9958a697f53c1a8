/*
 * Fetches one page of inbox messages off the main thread with a GET request and passes either the
 * parsed result or readable error text to a listener. The URL arrives as the first execute
 * argument. doInBackground checks for cancellation and a live Context, then getObject sends the
 * request, maps status codes and known non-JSON pages to messages, and parses the JSON with a Gson
 * that reads timestamp strings into Dates. Failures do not escape the task: they leave
 * errorMessage set and return null. onPostExecute turns null into messagesError and any other
 * result into messagesComplete along with the constructor's fetchMore flag.
 */
package com.valvivia.app.tasks.profile.inbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.inbox.Messages;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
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

public class InboxMessagesTask extends AsyncTask<String, Integer, Messages> {
    private InboxMessagesListener listener;
    private String url;
    /**
     * Held weakly so a running task does not keep its Context alive; each stage re-checks get()
     * and gives up with null once it has been cleared.
     */
    private WeakReference<Context> context;
    /**
     * Written on the background thread and read in onPostExecute; a null or empty value at the end
     * of getObject is replaced by the generic network message.
     */
    private String errorMessage;
    /**
     * Not read by the task itself, only handed back unchanged through messagesComplete.
     */
    private boolean fetchMore;

    /**
     * At most one of these is called per task, from onPostExecute, and neither is called if the
     * task was cancelled.
     */
    public interface InboxMessagesListener {
        void messagesComplete(Messages message, boolean fetchMore);

        void messagesError(String message);
    }

    public InboxMessagesTask(InboxMessagesListener l, Context c, boolean fM) {
        this.listener = l;
        this.context = new WeakReference<Context>(c);
        this.fetchMore = fM;
    }

    @Override
    protected Messages doInBackground(String... params) {
        // The caller must pass at least one argument, because params[0] is read once these checks
        // pass.
        if (!isCancelled() && this.context != null && this.context.get() != null) {
            this.url = params[0];
            // A null or empty URL returns null without setting errorMessage, so the listener
            // receives messagesError(null).
            if (this.url != null && !this.url.equals("")) {
                return getObject();
            }
        }

        return null;
    }

    protected Messages getObject() {
        if(!this.isCancelled() && this.context != null && this.context.get() != null) {
            Response httpResponse = null;
            String client_response = "";
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("User-Agent", this.context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                Request request = new Request.Builder()
                        .url(url).headers(Headers.of(headers))
                        .get()
                        .build();
                // This is a blocking call on the shared client; the Firebase wrapper adds
                // performance tracing around the same call.
                httpResponse = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                int code = httpResponse.code();
                // Checked again after the blocking call, so a task cancelled or a Context lost
                // while waiting discards the response without setting a message.
                if (!this.isCancelled() && this.context != null && this.context.get() != null) {
                    // Only 200 goes on to read the body; any other code ends the task, for example
                    // 500 gives the text ending in "(500)". Returns from inside try still run the
                    // finally block that closes the body.
                    if (code == 429) {
                        this.errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                        return null;
                    } else if (code == 401) {
                        this.errorMessage = "You’re not allowed to access this resource.";
                        return null;
                    } else if (code == 404) {
                        this.errorMessage = "The resource you requested doesn’t exist.";
                        return null;
                    } else if (code == 200) {
                        client_response = httpResponse.body().string();
                    } else {
                        this.errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                        return null;
                    }
                } else {
                    return null;
                }

                // gson stays null when the body matched one of the known non-JSON pages below,
                // which tells the code further down to stop with the message already set.
                GsonBuilder gson = null;

                if (client_response == null || client_response.equals("")) {
                    this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                } else if (client_response.contains("Your browser didn't send a complete request in time")) {
                    this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                } else if (client_response.contains("but your current web browser is not supported on this WiFi network")) {
                    this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                } else if (client_response.contains("cf-error-details")) {
                    this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                } else if (client_response.contains("408 Request Time-out")) {
                    this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                } else {
                    gson = new GsonBuilder();
                    gson.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        // The Z pattern expects a numeric zone offset such as -0700; a string that
                        // fails to parse becomes a null Date instead of failing the whole
                        // response.
                        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

                        @Override
                        public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {

                            try {
                                return df.parse(json.getAsString());
                            } catch (ParseException e) {
                                return null;
                            }
                        }
                    });
                }

                if (gson == null) {
                    return null;
                }

                try {
                    // The body is first read as a single Message, because error replies carry a
                    // message field; if that field is present the task ends with its text. Any
                    // exception here is swallowed so the list parse below still runs.
                    Message retMessage = gson.create().fromJson(client_response, Message.class);
                    if (retMessage != null && retMessage.getMessage() != null) {
                        if (retMessage.getMessage().contains("You are not allowed to view this resource")) {
                            this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            this.errorMessage = retMessage.getMessage();
                        }
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!this.isCancelled() && this.context != null && this.context.get() != null) {
                    // The same string is parsed again as the real result; a JsonSyntaxException
                    // raised here reaches the catch below.
                    return gson.create().fromJson(client_response, Messages.class);
                }

                return null;
            } catch (MalformedJsonException e) {
                // The URL and raw body are logged before the exception so the crash report shows
                // what failed to parse.
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(client_response);
                FirebaseCrashlytics.getInstance().recordException(e);
                this.errorMessage = "Incorrect reply from Discogs server";
            } catch (JsonSyntaxException e) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(client_response);
                FirebaseCrashlytics.getInstance().recordException(e);
                this.errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = this.context.get();
                // Only this exact exception message with a live Context gets the localized TLS
                // text; every other SSL failure is reported as no network.
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    this.errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch (Exception e) {
                // Returns without setting text, so the listener normally gets messagesError(null).
                if (e instanceof DeadObjectException) {
                    return null;
                }
                // client_response is still "" if the failure came before the body was read, so
                // both checks fail and e.getMessage() is used; if that is null, the fallback after
                // the try replaces it.
                if (client_response != null && (client_response.contains("Your browser didn't send a complete request in time.") || client_response.contains("Discogs is down for a bit of maintenance."))) {
                    this.errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    this.errorMessage = e.getMessage();
                }
            } catch (Error e) {
                // Errors raised while loading end the task without a message
                return null;
            } finally {
                // Runs on every path, including the early status-code returns, so the response
                // body is always closed.
                if (httpResponse != null) {
                    try {
                        httpResponse.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Guarantees a non-empty message after every caught exception that did not return, for
            // example an exception with a null message.
            if (this.errorMessage == null || this.errorMessage.equals("")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }

        return null;
    }

    /**
     * Failures are only printed, so an analytics problem cannot change the rate-limit outcome.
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


    @Override
    protected void onPostExecute(Messages o) {
        if (!this.isCancelled()) {
            if (o == null) {
                this.listener.messagesError(this.errorMessage);
            } else {
                this.listener.messagesComplete(o, this.fetchMore);
            }
        }
        // Clears the reference once the result has been delivered, whether or not the task was
        // cancelled.
        this.context = null;
    }
}

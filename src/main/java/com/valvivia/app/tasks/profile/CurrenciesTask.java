/*
 * Fetches the marketplace currency list from a fixed endpoint on a background thread and passes
 * either the parsed list or an error text to a listener on the main thread. doInBackground sets
 * the URL and calls getObject. getObject sends a GET, screens the status code and body for known
 * failure pages, tries the body as a message object, and otherwise parses it as a currency array.
 * Failures return null and usually set errorMessage, which onPostExecute forwards to
 * currenciesError. The context is held weakly and dropped once the result is delivered.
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
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.marketplace.Currencies;
import com.valvivia.app.objects.marketplace.Currency;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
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

public class CurrenciesTask extends AsyncTask<String, Integer, Currencies> {

    /**
     * Both callbacks are invoked from onPostExecute on the main thread, one of them per run that
     * was not cancelled.
     */
    public interface CurrenciesListener {
        void currenciesComplete(Currencies currencies);
        void currenciesError(String error);
    }

    private CurrenciesListener listener;
    private String url;
    private WeakReference<Context> context;
    /**
     * Written by getObject on the worker thread and read in onPostExecute. It stays null after a
     * successful parse.
     */
    private String errorMessage;

    public CurrenciesTask(CurrenciesListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<Context>(context);
    }

    /**
     * Analytics failures are caught here so they cannot replace the 429 message with a different
     * error.
     */
    private void logRateLimitEvent() {
        try {
            Bundle rateLimitBundle = new Bundle();
            rateLimitBundle.putString("source", url);
            Analytics.log("rate_limit_hit", rateLimitBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the parsed currencies, or null after recording a reason in errorMessage. The finally
     * block closes the response body on every path, including the early returns.
     */
    protected Currencies getObject() {
        String reply = "";
        Currencies currencies = null;
        Response response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // If the weak reference was cleared after doInBackground checked it, the resulting
            // NullPointerException is handled by the generic Exception catch below.
            String ua = context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8";
            headers.put("User-Agent", ua);

            Request request;
            request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            int status = response.code();
            // Any status other than 200 ends the request here. For example, 503 produces
            // "Incorrect reply from Discogs server (503)".
            if (status != 200) {
                if (status == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                } else if (status == 401) {
                    errorMessage = "You’re not allowed to access this resource.";
                } else if (status == 404) {
                    errorMessage = "The resource you requested doesn’t exist.";
                } else {
                    errorMessage = "Incorrect reply from Discogs server (" + status + ")";
                }
                return null;
            }

            // The body can be read only once, so every later check and both parse attempts work on
            // this string.
            reply = response.body().string();
            if (reply == null || reply.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            // A 200 reply can still be an HTML page from a proxy, captive portal or timeout. These
            // substring checks map known pages to messages before any JSON parsing happens.
            if (reply.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            if (reply.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            if (reply.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            if (reply.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // The reply is tried first as an object with a message field. A currency array fails
            // that parse and is ignored here. A parsed object with a null message also falls
            // through to the list parse.
            try {
                Message message = GsonSingleton.getInstance().fromJson(reply, Message.class);
                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }
            } catch (Exception ignored) {
                // Not an error message; parsed as a currency list below
            }

            // The TypeToken keeps the generic element type, so Gson builds Currency objects rather
            // than untyped maps.
            Type contactsType = new TypeToken<ArrayList<Currency>>() {}.getType();
            List<Currency> currencyList = GsonSingleton.getInstance().fromJson(reply, contactsType);
            currencies = new Currencies();
            currencies.setCurrencies(currencyList);

            return currencies;

        }  catch (MalformedJsonException | JsonSyntaxException exJson) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(reply);
            FirebaseCrashlytics.getInstance().recordException(exJson);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException exIO) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException tlsException) {
            tlsException.printStackTrace();
            Context ctx = context.get();
            if ("Connection closed by peer".equals(tlsException.getMessage()) && ctx != null) {
                errorMessage =  ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // This return skips the default at the end, so the listener receives whatever
            // errorMessage already holds, which is null on a fresh task.
            if (e instanceof DeadObjectException) {
                return null;
            }
            // reply keeps any text read before the exception, which lets a maintenance page still
            // be recognised at this point.
            if (reply != null && (reply.contains("Your browser didn't send a complete request in time.") || reply.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage =  "Discogs is down for a bit of maintenance. \n\n" +
                        "We hope to restore services as soon as possible.\n\n" +
                        "Sorry for the inconvenience";
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error error) {
            // Like the DeadObjectException case, this skips the default message, so errorMessage
            // can reach the listener as null.
            return null;
        } finally {
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // Branches that fall through from a catch end here. e.getMessage() can be null, and this
        // default replaces a null or empty message.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    @Override
    protected Currencies doInBackground(String... params) {
        // Returns before any network work. If the task was not cancelled but the context is gone,
        // onPostExecute calls currenciesError with a null message.
        if (isCancelled() || context == null || context.get() == null)
            return null;

        // The params passed to execute are ignored. The endpoint is always this fixed URL.
        url = "https://api.valvivia.com/settings/currencies";
        return getObject();
    }

    @Override
    protected void onPostExecute(Currencies currencies) {
        // A cancelled task notifies neither callback.
        if (!isCancelled()) {
            if (currencies == null) {
                listener.currenciesError(errorMessage);
            } else {
                listener.currenciesComplete(currencies);
            }
        }
        // Clearing the reference releases the context once the result has been delivered.
        this.context = null;
    }

}

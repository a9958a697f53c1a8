/*
 * Fetches the marketplace country list on a background thread and delivers it to a listener on the
 * UI thread. doInBackground fixes the endpoint URL and calls getObject, which runs a GET request.
 * getObject turns bad status codes, proxy or timeout pages, server message replies and exceptions
 * into a readable errorMessage and returns null; otherwise it parses the body as a list of Country
 * wrapped in Countries. onPostExecute then calls countriesComplete for a non-empty result, or
 * countriesError with errorMessage, unless the task was cancelled. The context is held weakly and
 * checked again after the blocking call, so a destroyed screen stops the work early.
 */
package com.valvivia.app.tasks.profile.marketplace;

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
import com.valvivia.app.objects.Countries;
import com.valvivia.app.objects.Country;
import com.valvivia.app.objects.Message;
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
import java.util.Map;

import javax.net.ssl.SSLException;

public class CountriesV3Task extends AsyncTask<String, Integer, Countries> {

    /**
     * Weak so that a running request does not keep an Activity alive; it is set to null once the
     * result has been delivered.
     */
    private WeakReference<Context> context;
    private CountriesListener listener;
    private String url;
    /**
     * Written on the background thread by getObject and read in onPostExecute. It stays null when
     * the task returns early because the context is gone, so countriesError can then receive null.
     */
    private String errorMessage;

    /**
     * For each run that is not cancelled, onPostExecute calls exactly one of these two methods.
     */
    public interface CountriesListener {
        void countriesComplete(Countries countries);

        void countriesError(String message);
    }

    public CountriesV3Task(CountriesListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * The varargs are ignored; the URL is always the fixed countries endpoint.
     */
    @Override
    protected Countries doInBackground(String... types) {
        if (isCancelled() || this.context == null || this.context.get() == null)
            return null;
        url = "https://api.valvivia.com/v3/settings/countries";
        return getObject();
    }

    @Override
    protected void onPostExecute(Countries countries) {
        if (!isCancelled()) {
            // An empty list counts as an error, so callers never get countriesComplete with zero
            // countries.
            if (countries == null || countries.getCountries().size() == 0) {
                listener.countriesError(errorMessage);
            } else {
                listener.countriesComplete(countries);
            }
        }
        // Clearing the reference means any later getObject call would return null at once.
        context = null;
    }

    protected Countries getObject() {
        if (isCancelled() || this.context == null || this.context.get() == null)
            return null;

        String json = "";
        Response response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The app title comes from a string resource and gets a fixed version suffix, for
            // example "Title/2.39.8".
            headers.put("User-Agent", this.context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            // A synchronous call, wrapped so that Firebase Performance records the request timing.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(this.context.get()).newCall(request));

            // Checked again because the activity may have been destroyed while the call was
            // blocking.
            if (isCancelled() || this.context == null || this.context.get() == null)
                return null;

            int responseCode = response.code();
            // Each non-200 status gets its own message, and only 429 also records an analytics
            // event.
            if (responseCode == 429) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (responseCode == 401) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            } else if (responseCode == 404) {
                errorMessage = "The resource you requested doesn’t exist.";
                return null;
            } else if (responseCode != 200) {
                errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";
                return null;
            }

            json = response.body().string();

            // These checks catch HTML or empty bodies that reach the app with a 200 status from a
            // network gateway or proxy, before any JSON parsing runs.
            if (json == null || json.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (json.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (json.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (json.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (json.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // A body that parses as a Message is an error reply from the server
            try {
                // A normal reply is a JSON array, so mapping it to Message throws and the catch
                // below ignores it; only an object with a message field is treated as a server
                // error.
                Message message = GsonSingleton.getInstance().fromJson(json, Message.class);
                if (message != null && message.getMessage() != null) {
                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }
            } catch (Exception ignored) {
            }

            if (!isCancelled() && this.context != null && this.context.get() != null) {
                // A TypeToken keeps the generic element type, which Gson needs because
                // ArrayList<Country>.class is not possible under type erasure.
                Type itemsType = new TypeToken<ArrayList<Country>>() {
                }.getType();
                ArrayList<Country> countryArrayList = GsonSingleton.getInstance().fromJson(json, itemsType);
                return new Countries(countryArrayList);
            }
            return null;

        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The URL and raw body are logged before the exception so that Crashlytics reports
            // show what failed to parse.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(json);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException |
                 UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            // The context may already be cleared here, so the TLS resource message is used only
            // when both the peer-closed message and a live context are present.
            Context ctx = this.context != null ? this.context.get() : null;
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // Returns without setting errorMessage, so the default below is skipped and the
            // listener may receive null.
            if (e instanceof DeadObjectException) {
                return null;
            }
            if (json != null) {
                // The maintenance message is chosen from body text. An exception thrown before the
                // body is read leaves json empty, so that case falls to the exception's own
                // message.
                if (json.contains("Your browser didn't send a complete request in time.") || json.contains("Discogs is down for a bit of maintenance.")) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } catch (Error e) {
            // Errors are swallowed and end the task with a null result and no new message.
            return null;
        } finally {
            // Runs on every path, including the early returns, so the response body is always
            // released once a response exists.
            if (response != null)
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        // A fallback so that every path that reaches this point gives the listener non-empty text.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return null;
    }

    private void logRateLimitEvent() {
        // Failures in analytics are swallowed so that logging can never replace the rate-limit
        // error path.
        try {
            Bundle params = new Bundle();
            params.putString("source", url);
            Analytics.log("rate_limit_hit", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Fetches the regions of one country from a REST endpoint on a background thread and hands them to
 * a listener on the main thread. doInBackground builds the URL from the first parameter and calls
 * getObject, which makes a blocking GET request. getObject turns status codes, known HTML error
 * pages, JSON "message" replies and exceptions into user-facing text in errorMessage.
 * onPostExecute then reports either the parsed list or that text, and a null or empty list counts
 * as an error. The context is held weakly and checked before and after the request, so a destroyed
 * screen ends the task without a callback.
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
import com.valvivia.app.objects.CountryRegion;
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
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * Takes country-code strings as parameters, of which only the first is read, and produces a list
 * of regions.
 */
public class CountryRegionTask extends AsyncTask<String, Integer, List<CountryRegion>> {

    /**
     * When the task is not cancelled, onPostExecute calls exactly one of these methods on the main
     * thread.
     */
    public interface CountriesListener {
        void countryRegionComplete(List<CountryRegion> result);

        void countryRegionError(String error);
    }

    /**
     * Held weakly so the running request does not keep a screen alive; onPostExecute sets it to
     * null once it has run.
     */
    private WeakReference<Context> context;
    private CountriesListener listener;
    /**
     * Set in doInBackground before getObject runs, and read again by the rate-limit log and the
     * Crashlytics logs.
     */
    private String url;
    /**
     * Written by getObject and read in onPostExecute; it can still be null when a path returns
     * before the fallback at the end of getObject.
     */
    private String errorMessage;

    public CountryRegionTask(CountriesListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Helper method to log a rate-limit event to analytics
     */
    private void logRateLimitEvent() {
        // Analytics failures are swallowed so that logging cannot replace the rate-limit message
        // with a different error.
        try {
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("source", url);
            Analytics.log("rate_limit_hit", analyticsBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected List<CountryRegion> doInBackground(String[] params) {
        // Check to see if the activity is dead. If it is, exit this task
        if (!isCancelled() && context != null && context.get() != null) {
            // A parameter of "US" gives ".../countries/US/regions"; with no parameters, params[0]
            // throws.
            url = "https://api.valvivia.com/settings/countries/" + params[0] + "/regions";
            return getObject();

        } else {
            // onPostExecute treats this null as an error, and errorMessage is still null at this
            // point.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<CountryRegion> result) {
        // Check to see if the task is cancelled. If it is, exit this task
        if (!isCancelled()) {
            // If no regions were returned, report the error
            if (result == null || result.size() == 0) {
                // The listener may receive null here, for example when the server returns an empty
                // array.
                listener.countryRegionError(errorMessage);

                // If we successfully got data, alert the listener
            } else
                listener.countryRegionComplete(result);
        }
        context = null;
    }

    protected List<CountryRegion> getObject() {
        // Check to see if the activity is dead. If it is, exit this task
        if (isCancelled() || context == null || context.get() == null)
            return null;

        List<CountryRegion> result = null;
        Response response = null;
        String html = "";
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is a string resource followed by a fixed version suffix.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()

                    .build();
            // Blocks until the server replies; network failures surface as the IOException
            // subtypes caught below.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // Checked again because the screen may have died while the request was waiting.
            if (!isCancelled() && context != null && context.get() != null) {
                // Every status other than 200 leaves result null and only sets the message.
                if (response.code() == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                } else if (response.code() == 401)
                    errorMessage = "You’re not allowed to access this resource.";
                else if (response.code() == 404)
                    errorMessage = "The resource you requested doesn’t exist.";
                else if (response.code() != 200)
                    errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                else {
                    // The body can be read only once, so the same text is used for every check
                    // below.
                    html = response.body().string();
                    // Known HTML page fragments are tested before JSON parsing, because such pages
                    // would otherwise fail to parse and show only a generic error.
                    if (html == null || html.equals("") || html.contains("Your browser didn't send a complete request in time")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    } else if (html.contains("but your current web browser is not supported on this WiFi network"))
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    else {
                        if (html.contains("cf-error-details"))
                            errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        else if (html.contains("408 Request Time-out")) {
                            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        } else {
                            //  Check the Message object for error messages
                            try {
                                // A JSON object carrying a message is treated as an API error. A
                                // JSON array cannot parse into Message, so it throws, is caught
                                // below, and falls through to list parsing.
                                Message message = GsonSingleton.getInstance().fromJson(html, Message.class);
                                if (message != null && message.getMessage() != null) {
                                    if (message.getMessage().contains("You are not allowed to view this resource"))
                                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                    else
                                        errorMessage = message.getMessage();
                                    // Returning here still runs the finally block that closes the
                                    // body.
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Only parse the regions if the task is still alive
                            if (!isCancelled() && context != null && context.get() != null) {
                                Type type = new TypeToken<ArrayList<CountryRegion>>() {
                                }.getType();
                                // A malformed body throws here and is handled by the JSON catch
                                // below. An empty array "[]" yields an empty list, which
                                // onPostExecute reports as an error.
                                result = GsonSingleton.getInstance().fromJson(html, type);
                            }

                        }
                    }
                }
            }
            // This return skips the default message at the end of the method, so every path
            // through the status checks keeps the message it set, or null.
            return result;

        } catch (MalformedJsonException | JsonSyntaxException eofe) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(html);
            FirebaseCrashlytics.getInstance().recordException(eofe);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            // context can already be null here, so it is read defensively before building the TLS
            // message.
            Context tlsContext = context != null ? context.get() : null;
            if ("Connection closed by peer".equals(e.getMessage()) && tlsContext != null)
                errorMessage = tlsContext.getString(R.string.message_tls);
            else
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (Exception e) {
            if (e instanceof DeadObjectException) {
                // Ends the task without setting any message.
                return null;

            } else {
                // html is non-empty only if the body had already been read when the exception was
                // thrown.
                if (html != null && (html.contains("Your browser didn't send a complete request in time.") || html.contains("Discogs is down for a bit of maintenance."))) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            }
        } catch (Error e) {
            // Errors end the task without a result
            return null;
        } finally {
            // Closing the body releases the connection on every path, including the early returns.
            try {
                if (response != null)
                    response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only after a caught exception; this gives a fallback text when, for example,
        // e.getMessage() returned null.
        if (errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        return result;
    }
}

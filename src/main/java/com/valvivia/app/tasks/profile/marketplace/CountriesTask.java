/*
 * Fetches a list of country names from a fixed settings endpoint on a background thread and hands
 * it to a listener on the main thread. doInBackground sets the URL and calls getObject. getObject
 * runs a blocking GET, screens the status code and body for error cases, and parses the body as a
 * JSON array of strings. On failure it stores a user-facing text in errorMessage and returns null.
 * onPostExecute then calls the success or error callback depending on whether the list is
 * non-empty.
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
 * The String varargs are not read; the result is the parsed list, or null on failure.
 */
public class CountriesTask extends AsyncTask<String, Integer, List<String>> {
    private CountriesListener listener;
    /**
     * Held weakly so a task that outlives its screen does not keep the Context alive; each use
     * checks get() for null.
     */
    private WeakReference<Context> context;
    private String url;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns, so the value is visible there.
     */
    private String errorMessage;

    public interface CountriesListener {
        void countriesComplete(List<String> result);

        void countriesError(String errorMessage);
    }

    public CountriesTask(CountriesListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

  /**
   * Sends a 429 response to analytics with the request URL. Exceptions are caught so a logging
   * problem cannot replace the rate-limit message already set.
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

    /**
     * Expects url to be set first, as doInBackground does. Every null return either sets
     * errorMessage or leaves it for the fallback near the end.
     */
    protected List<String> getObject() {
        if (!isCancelled() && context!=null && context.get() != null) {
            Request request;
            String responseString = "";
            Response response = null;
            try {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The user agent is the app title resource followed by a fixed version suffix.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                request = new Request.Builder().url(url).headers(Headers.of(headers)).get().build();
                // The call blocks until a response arrives; the wrapper lets Firebase Performance
                // record it.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                // Checked again because the task may have been cancelled, or the Context
                // collected, while the request was waiting.
                if (!isCancelled() && context!=null && context.get() != null) {
                    final int statusCode = response.code();
                    // The status is checked before the body is read. For example, a 500 skips the
                    // named cases and yields the generic text ending "(500)".
                    if (statusCode == 429) {
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                        return null;
                    } else if (statusCode == 401) {
                        errorMessage = "You’re not allowed to access this resource.";
                        return null;
                    } else if (statusCode == 404) {
                        errorMessage = "The resource you requested doesn’t exist.";
                        return null;
                    } else if (statusCode != 200) {
                        errorMessage = "Incorrect reply from Discogs server (" + statusCode + ")";
                        return null;
                    }
                    // A 200 response can still carry an HTML error page instead of JSON, so the
                    // text checks below map known page fragments to messages.
                    responseString = response.body().string();

                    if (responseString == null || responseString.equals("")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    }

                    if (responseString.contains("Your browser didn't send a complete request in time")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    }

                    if (responseString.contains("but your current web browser is not supported on this WiFi network")) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        return null;
                    }

                    if (responseString.contains("cf-error-details")) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        return null;
                    }

                    if (responseString.contains("408 Request Time-out")) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    }

                    // An error reply is a JSON object with a message field, and its text becomes
                    // errorMessage. A normal reply is an array, so parsing it as Message throws;
                    // the catch ignores that so the array parse below still runs.
                    try {
                        Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);
                        if (message != null && message.getMessage() != null) {
                            if (message.getMessage().contains("You are not allowed to view this resource")) {
                                errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                return null;
                            } else {
                                errorMessage = message.getMessage();
                                return null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!isCancelled() && context != null && context.get() != null) {
                        // The anonymous TypeToken subclass keeps the generic ArrayList<String>
                        // type at runtime for Gson.
                        Type type = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        return GsonSingleton.getInstance().fromJson(responseString, type);
                    }
                    return null;
                } else {
                    return null;
                }
            } catch (MalformedJsonException | JsonSyntaxException e) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(responseString);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
                return null;

            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context.get();
                // Only the exact message "Connection closed by peer" selects the TLS string
                // resource. ctx can be null because the reference is weak.
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch (Exception e) {
                if (e instanceof DeadObjectException) {
                    return null;
                } else if (responseString!=null && (responseString.contains("Your browser didn't send a complete request in time.") || responseString.contains("Discogs is down for a bit of maintenance."))) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } finally {
                // Runs on every path, including the early returns, so the response body is always
                // closed once a response exists.
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Gives a message when the paths above left none, for example an exception whose
            // getMessage() is null.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        }
        return null;
    }

    @Override
    protected List<String> doInBackground(String... strings) {
        // The endpoint is fixed here rather than taken from the execute() arguments.
        if (!isCancelled() && context!=null && context.get() != null) {
            url = "https://api.valvivia.com/settings/countries";
            return getObject();
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<String> result) {
        // A cancelled task calls neither callback.
        if (!isCancelled()) {
            // An empty array counts as failure and goes to countriesError with whatever
            // errorMessage holds.
            if (result != null && result.size() != 0) {
                listener.countriesComplete(result);
            } else {
                listener.countriesError(errorMessage);
            }
        }
        // Clears the field so any later context check in this task sees null.
        context= null;
    }
}

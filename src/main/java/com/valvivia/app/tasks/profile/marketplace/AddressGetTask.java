/*
 * Fetches an address with a GET on a background thread and reports it on the main thread through
 * AddressListener. doInBackground takes the URL from the first parameter and calls getObject.
 * getObject turns non-200 codes, known non-JSON reply pages, a JSON message and network exceptions
 * into errorMessage, and otherwise parses the body as an Address. onPostExecute passes either the
 * address or errorMessage to the listener, unless the task was cancelled. The context is held
 * weakly and checked before and after the network call, so a released context ends the task with a
 * null result.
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
import com.valvivia.app.database.realm.objects.profile.user.Address;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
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

public class AddressGetTask extends AsyncTask<String, Integer, Address> {
    /**
     * Both fields are written by getObject on the background thread and read later; a null result
     * is the only failure signal, so errorMessage carries the reason to onPostExecute.
     */
    private String url, errorMessage;
    private AddressListener listener;
    /**
     * Held weakly so a running task does not keep the Context alive; it is set to null after
     * delivery.
     */
    private WeakReference<Context> context;

    public AddressGetTask(AddressListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    @Override
    protected Address doInBackground(String[] params) {
        // Only params[0] is used. Returning null here leaves errorMessage unset, and onPostExecute
        // still calls addressError with it.
        if(!isCancelled() && context != null && context.get() != null) {
            url = params[0];
            return getObject();
        }

        return null;
    }

    // Logs a rate limit hit to analytics
    private void logRateLimitEvent() {
        // Wrapped so an analytics failure cannot disturb the error path that called it.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url); // URL as event source
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Address getObject() {
        if(isCancelled() || context == null || context.get() == null)
            return null;

        Response response = null;
        String json = "";

        try
        {
            Map<String, String> postMap = new HashMap<>();
            postMap.put("Content-Type", "application/x-www-form-urlencoded");
            // The agent is a string resource plus a fixed version suffix.
            postMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(postMap))
                    .get()
                    .build();

            // A blocking, synchronous call, wrapped for performance monitoring; it runs on this
            // background thread.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            // Checked again because the task can be cancelled or the context released while the
            // call blocks.
            if (isCancelled() || context == null || context.get() == null)
                return null;

            int responseCode = response.code();

            // Any code but 200 fails, even another 2xx; for example, 500 yields the generic text
            // ending in "(500)".
            if(responseCode != 200)
            {
                if(responseCode == 429) {
                    this.errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                }
                else if(responseCode == 401) {
                    this.errorMessage = "You’re not allowed to access this resource.";
                }
                else if(responseCode == 404) {
                    this.errorMessage = "Before you can place an order:\n\n- Activate your account so sellers can contact you\n- Set up your shipping information so sellers know where to send your order";
                }
                else
                    this.errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";

                return null;
            }

            // A response body can be read only once, so every later check and parse uses this
            // string.
            json = response.body().string();

            // Timeout, captive-network and proxy error pages can arrive with status 200, so they
            // are caught by substring before any JSON parsing.
            if(json == null || json.equals("")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            else if(json.contains("Your browser didn't send a complete request in time")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
            else if(json.contains("but your current web browser is not supported on this WiFi network")) {
                this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            else if(json.contains("cf-error-details")) {
                this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            }
            else if(json.contains("408 Request Time-out")) {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // A reply carrying a message is treated as an error
            try {
                // The body is tried as a Message first; any reply with a message field set is an
                // error, and a parse failure here is swallowed so the Address parse below still
                // runs.
                Message message = GsonSingleton.getInstance().fromJson(json, Message.class);
                if(message != null && message.getMessage() != null) {
                    if(message.getMessage().contains("You are not allowed to view this resource"))
                        this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    else
                        this.errorMessage = message.getMessage();
                    return null;
                }
            }
            catch(Exception er) {
                er.printStackTrace();
            }

            // A syntax error thrown by this parse reaches the JSON catch below, which logs the URL
            // and raw body.
            if(!isCancelled() && context != null && context.get() != null)
                return GsonSingleton.getInstance().fromJson(json, Address.class);

            return null;
        }
        catch(MalformedJsonException | JsonSyntaxException ine)
        {
            // The URL and raw body are logged before the exception, so the crash report carries
            // the payload that failed.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(json);
            FirebaseCrashlytics.getInstance().recordException(ine);
            errorMessage = "Incorrect reply from Discogs server";
        }
        catch(EOFException | InterruptedIOException | UnknownHostException | SocketException enpe) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        catch(SSLException ssl) {
            ssl.printStackTrace();

            // Only this exact message gets the TLS text, while a context is still held; every other
            // SSL failure is reported as no network.
            Context ctx = context != null ? context.get() : null;
            if("Connection closed by peer".equals(ssl.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            }
            else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }
        catch(Exception ex) {
            // Returns without setting errorMessage; the finally block still closes the body.
            if(ex instanceof DeadObjectException)
                return null;

            // json holds only what was read before the exception; if the body was never read it is
            // still "", and the generic branch below uses the exception text.
            if(json != null && (json.contains("Your browser didn't send a complete request in time.") || json.contains("Discogs is down for a bit of maintenance.")))
                this.errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            else {
                ex.printStackTrace();
                // getMessage can be null, in which case the fallback after the try replaces it.
                errorMessage = ex.getMessage();
            }
        }
        catch(Error me) {
            return null;
        }
        finally
        {
            // Runs on every path, including early returns, so the body is closed and the
            // connection released.
            if(response != null) {
                try {
                    response.body().close();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }

        // Any failure that reaches here without a message gets the no-network text.
        if(errorMessage == null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        return null;
    }

    @Override
    protected void onPostExecute(Address address) {
        // A cancelled task delivers no callback, but the context is still dropped below.
        if(!isCancelled()) {
            if (address == null) {
                listener.addressError(this.errorMessage);
            } else {
                listener.addressComplete(address);
            }
        }

        this.context = null;
    }

    /**
     * Both callbacks run on the main thread from onPostExecute, and an uncancelled run calls
     * exactly one of them.
     */
    public interface AddressListener {
        void addressComplete(Address address);
        void addressError(String errorMessage);
    }
}

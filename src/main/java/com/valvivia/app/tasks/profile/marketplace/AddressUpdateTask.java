/*
 * Saves a user's buyer shipping address on a background thread and reports the outcome to a
 * listener on the main thread. doInBackground chooses a PUT (updateAddress) or a POST
 * (createAddress) from the addressExists flag. When the flag is null, it tries the PUT first and
 * falls back to the POST only if the resulting error text mentions setting up shipping
 * information. Both request methods share the url and errorMessage fields: every failure path
 * stores a user-facing message and returns null, while success returns the Address parsed from the
 * JSON reply. onPostExecute then calls one of the two listener methods, unless the task was
 * cancelled.
 */
package com.valvivia.app.tasks.profile.marketplace;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.objects.profile.user.Address;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The input Address is the one to send; the result is the Address parsed from the server reply, or
 * null with errorMessage describing why.
 */
public class AddressUpdateTask extends AsyncTask<Address, Integer, Address> {
    /**
     * Receives exactly one callback per run that is not cancelled, delivered from onPostExecute on
     * the main thread.
     */
    private AddressUpdateListener listener;
    private String username;
    /**
     * Written by whichever request method failed last; doInBackground reads it to decide the POST
     * fallback and onPostExecute passes it to the listener.
     */
    private String errorMessage;
    /**
     * Set at the start of each request method so that logRateLimitEvent can record which endpoint
     * was throttled.
     */
    private String url;
    /**
     * Acts as three states: true means update only, false means create only, and null means
     * unknown, so the task tries an update and then may create; it is passed back to the listener
     * unchanged.
     */
    private Boolean addressExists;
    /**
     * Held weakly so the task does not keep the context from being collected; the request methods
     * dereference it for the User-Agent and the HTTP client.
     */
    private WeakReference<Context> context;

    /**
     * The context must still be alive when the background work runs; if it has been collected, the
     * header step throws and the general catch stores that exception's message.
     */
    public AddressUpdateTask(AddressUpdateListener listener, Context context, String username,
                             Boolean addressExists) {
        this.listener = listener;
        this.username = username;
        this.context = new WeakReference<>(context);
        this.addressExists = addressExists;
    }

    /**
     * Only params[0] is used. Example with a null flag: the PUT gets a 404, errorMessage becomes
     * text containing "Set up your shipping information", and the same address is then sent by
     * POST.
     */
    @Override
    protected Address doInBackground(Address... params) {
        // first we check if the address exists and just update it
        if (addressExists != null) {
            // A known existing address returns the PUT result directly, with no fallback to
            // create.
            if (addressExists) {
                // always attempt to update existing address first
                return updateAddress(params[0]);
            } else {
                // create new address
                if (params != null && !addressExists) {
                    // A known missing address goes straight to the POST.
                    return createAddress(params[0]);
                }
            }
        }

        // if we are here, we haven't been notified but addresses may or may not exist
        // so attempt to update and if error message contains "set up shipping information" then
        // create new address
        Address address = updateAddress(params[0]);
        // The fallback needs both a null result and the phrase; a 429 or network failure keeps its
        // own message and never triggers a create.
        if (address == null) {
            if (errorMessage != null &&
                    errorMessage.contains("Set up your shipping information")) {
                address = createAddress(params[0]);
            }
        }
        return address;
    }

    /**
     * Sends the address as a JSON POST to the same per-user URL that the update uses; on a 200
     * with a usable body it returns the parsed Address, otherwise null with errorMessage set.
     */
    private Address createAddress(Address address) {
        Response response = null;
        try {
            // construct the url
            url = "https://api.valvivia.com/users/" + username + "/settings/buyer/address";

            // construct and add headers
            Map<String, String> headersMap = new HashMap<>(); // construct the headers
            headersMap.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is a string resource plus a fixed version suffix, so this line needs
            // a live context.
            headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            // construct the parameters
            final String json = GsonSingleton.getInstance().toJson(address);
            final Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headersMap))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                    .build();
            // The shared OkHttp client runs the call synchronously; the Firebase Performance
            // wrapper times it as a network trace.
            final Call call = OkHttpSingleton.getInstance(context.get()).newCall(request);
            response = FirebasePerfOkHttpClient.execute(call);

            // quick check for ok
            int responseCode = response.code();

            // Status 429 also fires an analytics event that carries the url set above.
            if (responseCode == 429) {
                errorMessage = "Too many requests have been sent within a given time span." +
                        " Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            }
            // Create maps 401 to the access message, whereas update maps 422 to the same text.
            if (responseCode == 401) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            }

            // Other non-200 codes are handled below; this one gets fixed guidance instead of the
            // server text.
            if (responseCode == 404) {
                errorMessage = "Before you can place an order:\n\n" +
                        "- Activate your account so sellers can contact you\n- " +
                        "Set up your shipping information so sellers know where to send your order";
                return null;
            }

            // Prefers the server's JSON "message" field; if the body cannot be read or parsed, or
            // has no message, the generic text below is used.
            if (responseCode != 200) {
                // check for message from JSON
                try {
                    String body = response.body().string();
                    final Message message = GsonSingleton.getInstance().fromJson(body, Message.class);
                    if (message != null) {
                        if (message.getMessage() != null) {
                            errorMessage = message.getMessage();
                            return null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a 500 with an HTML body yields "...server (500)".
                errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";
                return null;
            }

            // objects
            String body = response.body().string();

            // if we have the phrase, but no message, give it
            if (body == null || body.equals("")) {
                // An empty body on a 200 is reported as the offline message rather than parsed.
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (body.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (body.contains("but your current web browser is not supported on this WiFi network")) {
                // Bodies containing these error-page phrases are mapped to network messages before
                // any JSON parsing is tried.
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (body.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (body.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // check for message from JSON
            try {
                // A 200 body that parses to a non-null message is treated as an error; an Address
                // body has no "message" field, so Gson leaves it null and the code falls through.
                Message message = GsonSingleton.getInstance().fromJson(body, Message.class);
                if (message != null) {
                    if (message.getMessage() != null) {
                        // This particular server phrase is replaced with the app's own wording;
                        // any other message is shown as sent.
                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = message.getMessage();
                        }
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Parses the Address only if the task is not cancelled and the context is still alive;
            // otherwise it returns null and leaves errorMessage as it was, which may be null.
            return isCancelled() || context == null || context.get() == null ?
                    null : GsonSingleton.getInstance().fromJson(body, Address.class);
        } catch (EOFException | UnknownHostException | SocketException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
                return null;
            }
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            return null;
        } finally {
            // Closing in finally releases the connection on every path, including the early
            // returns above.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wrapped in a try so that an analytics failure cannot change the request result; it reads
     * url, which must be set before the call.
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
     * Sends the same JSON body as a PUT to the same URL as createAddress. Its checks mirror
     * create, except for 422 handling, the extra phrase handling on error bodies, and all SSL
     * failures counting as offline.
     */
    private Address updateAddress(Address address) {
        Response response = null;
        try {
            // construct the url
            url = "https://api.valvivia.com/users/" + username + "/settings/buyer/address";

            // construct and add headers
            Map<String, String> headersMap = new HashMap<>(); // construct the headers
            headersMap.put("Content-Type", "application/x-www-form-urlencoded");
            headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            // construct the parameters
            final String json = GsonSingleton.getInstance().toJson(address);
            final Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headersMap))
                    .put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                    .build();
            final Call call = OkHttpSingleton.getInstance(context.get()).newCall(request);
            response = FirebasePerfOkHttpClient.execute(call);

            // quick check for ok
            int responseCode = response.code();

            if (responseCode == 429) {
                errorMessage = "Too many requests have been sent within a given time span." +
                        " Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            }

            // Status 422 is mapped to the access message here; create handles 401 instead.
            if (responseCode == 422) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            }

            // This text contains "Set up your shipping information", which is what lets
            // doInBackground fall back to createAddress when the flag is null.
            if (responseCode == 404) {
                errorMessage = "Before you can place an order:\n\n" +
                        "- Activate your account so sellers can contact you\n- " +
                        "Set up your shipping information so sellers know where to send your order.";
                return null;
            }

            // The outer try covers reading the body; if that read throws, the message omits the
            // server name.
            if (responseCode != 200) {
                // a failed read of the error body reports the server status
                try {
                    String body = response.body().string();
                    // check for message from JSON
                    try {
                        final Message message = GsonSingleton.getInstance().fromJson(body, Message.class);
                        if (message != null) {
                            if (message.getMessage() != null) {
                                if (message.getMessage().contains("You are not allowed to view this resource")) {
                                    errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                } else {
                                    errorMessage = message.getMessage();
                                }
                                return null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached when the error body is not JSON or carries no message.
                    errorMessage = "Incorrect reply from Discogs server (" + responseCode + ").";
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = "Incorrect reply from server (" + responseCode + ").";
                    return null;
                }
            }

            // objects
            String body = response.body().string();

            // if we have the phrase, but no message, give it
            if (body == null || body.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (body.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if (body.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (body.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if (body.contains("408 Request Time-out")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            // check for message from JSON
            try {
                Message message = GsonSingleton.getInstance().fromJson(body, Message.class);
                if (message != null) {
                    if (message.getMessage() != null) {
                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = message.getMessage();
                        }
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same guard as in create: a cancelled task or a collected context yields null.
            return isCancelled() || context == null || context.get() == null ?
                null : GsonSingleton.getInstance().fromJson(body, Address.class);
        } catch (EOFException | SocketException | UnknownHostException | SSLException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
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
    }

    /**
     * Runs on the main thread; a cancelled task delivers no callback at all.
     */
    @Override
    protected void onPostExecute(Address address) {
        if (!isCancelled()) {
            if (null == address) {
                // Null covers every failure path, so errorMessage is whatever the last request
                // method stored.
                listener.addressUpdatedError(errorMessage);
            } else {
                // Passes the flag as given to the constructor, including null, not as worked out
                // from the request outcome.
                listener.addressUpdated(address, addressExists);
            }
        }
        // Drops the reference after delivery so the finished task holds no context.
        context = null;

    }

    /**
     * Implemented by the caller; each run that is not cancelled invokes exactly one of these two
     * methods.
     */
    public interface AddressUpdateListener {
        void addressUpdated(Address address, Boolean addressExists);
        void addressUpdatedError(String errorMessage);
    }
}

/*
 * Fetches one cart seller resource over HTTP on a background thread, parses it into an Item, and
 * hands either that Item or a user-facing error string to a listener on the UI thread.
 * doInBackground stores the URL in a field and calls getObject. getObject sets errorMessage on
 * every path that returns null, and onPostExecute reads that field to pick one of the two listener
 * callbacks. The Context is held weakly and checked again before each stage, so a collected
 * context or a cancelled task ends the work early with null. After onPostExecute the context
 * reference is dropped, so an instance serves a single run.
 */
package com.valvivia.app.tasks.profile.marketplace.buyer.cart;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.util.Log;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.purchases.PaymentMethod;
import com.valvivia.app.objects.account.purchases.PaymentMethods;
import com.valvivia.app.objects.marketplace.cart.Item;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * The input is the request URL, the progress type is unused, and the result is the parsed Item, or
 * null on any failure.
 */
public class CartSellerTask extends AsyncTask<String, Integer, Item> {

    /**
     * Called from onPostExecute on the main thread: cartSellerComplete with a non-null Item,
     * otherwise cartSellerError with errorMessage.
     */
    public interface CartSellerListener {
        void cartSellerComplete(Item result);

        void cartSellerError(String message);
    }

    private CartSellerListener listener;
    /**
     * Weak so the running task does not keep the Context alive. When get() returns null the
     * context was collected, and each stage bails out with null.
     */
    private WeakReference<Context> context;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground has returned.
     */
    private String errorMessage;
    /**
     * Reused after the request as the analytics source for rate limits and as the Crashlytics log
     * line for parse errors.
     */
    private String url;

    public CartSellerTask(CartSellerListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Any exception from analytics is swallowed, so the 429 path still returns its rate-limit
     * message.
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
    protected Item doInBackground(String... params) {
        if (!isCancelled() &&  context!=null && context.get() != null) {
            // Only the first parameter is read; extra URLs are ignored.
            url = params[0];
            return getObject();
        } else {
            return null;
        }
    }

    /**
     * Runs the whole pipeline in order: request, status check, body sniffing, error-message check,
     * then the Item parse. Status rejections and body checks return early with their own message.
     * Exceptions fall through to the generic fallback near the end, so the listener gets a
     * non-empty message on those paths.
     */
    protected Item getObject() {
        if (!isCancelled() &&  context!=null && context.get() != null) {
            Response response = null;
            // Starts as an empty string so the catch blocks and the Crashlytics log have a
            // non-null value even when the failure happens before the body is read.
            String json = "";
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // Reading the string resource needs a live Context, which is why the context check
                // comes before the request is built.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
                Request request = new Request.Builder().url(url).headers(Headers.of(headers)).get().build();
                // A blocking synchronous call wrapped for Firebase performance tracing, which is
                // acceptable on this background thread.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
                // Checked again after the round trip, because the call can take long and the task
                // may have been cancelled or the context collected meanwhile.
                if (!isCancelled() &&  context!=null && context.get() != null) {
                    int statusCode = response.code();
                    // Only 200 continues. Any other code returns without reading the body, for
                    // example 503 gives "Incorrect reply ... (503)". The finally block still
                    // closes the body.
                    switch (statusCode) {
                        case 200:
                            break;
                        case 401:
                            errorMessage = "You\u2019re not allowed to access this resource.";
                            return null;
                        case 404:
                            errorMessage = "The resource you requested doesn\u2019t exist.";
                            return null;
                        case 429:
                            errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                            logRateLimitEvent();
                            return null;
                        default:
                            errorMessage = "Incorrect reply from Discogs server (" + statusCode + ")";
                            return null;
                    }
                    // string() consumes the whole body, and it can only be read once.
                    json = response.body().string();
                } else {
                    return null;
                }
                // An empty body is reported as lost connectivity rather than as a parse error.
                if (json == null || json.equals("")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                // These substring checks catch HTML pages from timeouts, captive portals or
                // blocking proxies that arrive with status 200. Each is mapped to a network
                // message before the JSON parse can fail on it.
                if (json.contains("Your browser didn't send a complete request in time")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                if (json.contains("but your current web browser is not supported on this WiFi network")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }
                if (json.contains("cf-error-details")) {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }
                if (json.contains("408 Request Time-out")) {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                // A body whose JSON has a non-null message field is treated as a server error. For
                // example {"message":"You are not allowed to view this resource."} becomes the
                // no-longer-for-sale text. Exceptions here are swallowed so that the Item parse
                // below decides the outcome.
                try {
                    Message m = GsonSingleton.getInstance().fromJson(json, Message.class);
                    if (m != null && m.getMessage() != null) {
                        if (m.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = m.getMessage();
                        }
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The last cancellation check before the heavier parse.
                if (!isCancelled() &&  context!=null && context.get() != null) {
                    // A fresh Gson whose only custom adapter handles PaymentMethods; all other
                    // fields of Item use default reflection.
                    GsonBuilder builder = new GsonBuilder();
                    // Payment methods may come as an object or as a plain array of names
                    builder.registerTypeAdapter(PaymentMethods.class, new JsonDeserializer<PaymentMethods>() {
                        @Override
                        public PaymentMethods deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                            try {
                                // Uses the shared Gson instance rather than the deserialization
                                // context, because the context would send PaymentMethods back into
                                // this same adapter.
                                return GsonSingleton.getInstance().fromJson(json, PaymentMethods.class);
                            } catch (Exception e) {
                                // If the object form fails, the value is read as an array of
                                // names. If it is neither, getAsJsonArray throws, and the general
                                // Exception handler below takes it.
                                JsonArray jsonArray = json.getAsJsonArray();
                                if (jsonArray.size() > 0) {
                                    PaymentMethods paymentMethods = new PaymentMethods();
                                    // Names are matched case-sensitively against both display and
                                    // snake_case spellings, except PayPal Commerce, which is
                                    // compared in lower case. For example ["PayPal","credit_card"]
                                    // fills the paypal and credit_card slots, and each
                                    // PaymentMethod keeps the raw name. A repeated name overwrites
                                    // its slot, and unknown names are only logged.
                                    for (JsonElement element : jsonArray) {
                                        String method = element.getAsString();
                                        PaymentMethod paymentMethod = new PaymentMethod();
                                        paymentMethod.setName(method);
                                        if (method.equals("PayPal") || method.equals("paypal")) {
                                            paymentMethods.setPaypal(paymentMethod);
                                        } else if (method.toLowerCase().equals("paypal commerce")) {
                                            paymentMethods.setPaypal_Commerce(paymentMethod);
                                        } else if (method.equals("Credit Card") || method.equals("credit_card")) {
                                            paymentMethods.setCredit_card(paymentMethod);
                                        } else if (method.equals("Bank Transfer") || method.equals("bank_transfer")) {
                                            paymentMethods.setBank_transfer(paymentMethod);
                                        } else if (method.equals("Check") || method.equals("check")) {
                                            paymentMethods.setCheck(paymentMethod);
                                        } else if (method.equals("Cash") || method.equals("cash")) {
                                            paymentMethods.setCash(paymentMethod);
                                        } else if (method.equals("Money Order") || method.equals("money_order") || method.equals("moneyorder")) {
                                            paymentMethods.setMoney_order(paymentMethod);
                                        } else if (method.equals("Cashiers Check") || method.equals("cashiers_check")) {
                                            paymentMethods.setMoney_order(paymentMethod);
                                        } else if (method.equals("Skrill") || method.equals("skrill")) {
                                            paymentMethods.setSkrill(paymentMethod);
                                        } else {
                                            Log.e("Unknown Payment method", method);
                                        }
                                    }
                                    return paymentMethods;
                                } else {
                                    // An empty array gives an empty PaymentMethods instead of
                                    // null.
                                    return new PaymentMethods();
                                }
                            }
                        }
                    });
                    return builder.create().fromJson(json, Item.class);
                } else {
                    return null;
                }
            } catch (MalformedJsonException | JsonSyntaxException malformedJsonException) {
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().log(json);
                FirebaseCrashlytics.getInstance().recordException(malformedJsonException);
                errorMessage = "Incorrect reply from Discogs server";
            } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context.get();
                // Only this exact peer-closed message maps to the TLS resource string, which needs
                // a live Context. Every other SSL failure gets the generic network text.
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    errorMessage = ctx.getString(R.string.message_tls);
                } else {
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            } catch (Exception e) {
                // Returns at once, skipping the fallback message below, so errorMessage keeps
                // whatever value it already had.
                if (e instanceof DeadObjectException) {
                    //ignore!
                    return null;
                } else if (json != null) {
                    if (json.contains("Your browser didn't send a complete request in time.")) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    } else if (json.contains("Discogs is down for a bit of maintenance.")) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    } else {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    }
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } finally {
                // Closing the body releases the connection on every path, including the early
                // returns for non-200 codes. Errors from close are only printed.
                try {
                    if (response != null) {
                        response.body().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Covers exceptions with a null or empty message, so the listener does not receive a
            // blank error.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Item result) {
        // No listener callback is made when the task was cancelled.
        if (!isCancelled()) {
            if (result == null) {
                listener.cartSellerError(errorMessage);
            } else {
                listener.cartSellerComplete(result);
            }
        }
        // Runs even when cancelled, so the finished task no longer refers to the Context.
        context = null;
    }
}

/*
 * Adds an item to the buyer's cart in two steps. It POSTs {"item_id": id} as JSON to the cart item
 * endpoint, and on a 201 reads a Url from the reply and fetches that address with getCartItem to
 * build the added Item. The fields id, url, item and errorMessage are written on the background
 * thread and read in onPostExecute, which calls cartAddComplete only when doInBackground returned
 * true. A 201 whose follow-up fetch fails still counts as success, so cartAddComplete can receive
 * a null item.
 */
package com.valvivia.app.tasks.profile.marketplace.buyer.cart;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.Url;
import com.valvivia.app.objects.account.purchases.PaymentMethods;
import com.valvivia.app.objects.marketplace.cart.Item;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CartItemAddTask extends AsyncTask< Long, Integer, Boolean > {

    private CartAddListener listener;
    private WeakReference< Context > context;
    private String errorMessage;
    /**
     * The requested item id, passed back unchanged to cartAddComplete.
     */
    private Long id;
    /**
     * Filled only when the POST returned 201 and getCartItem parsed an Item. Otherwise it stays
     * null.
     */
    private Item item;
    /**
     * Set to the POST endpoint in doInBackground. getCartItem's parameter of the same name shadows
     * it, so logRateLimitEvent reports this endpoint, not the fetched item address.
     */
    private String url;

    public interface CartAddListener {
        void cartAddComplete(Boolean refresh, Item item, Long id);
        void cartAddError(String errorMessage);
    }

    public CartItemAddTask(CartAddListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Exceptions are caught and printed so that an analytics failure cannot affect the task's
     * result.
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
     * GETs the given address and deserializes an Item, returning null on any failure and usually
     * setting errorMessage. doInBackground still returns true after calling it, so that message
     * does not reach the listener on the success path.
     */
    protected Item getCartItem(String url){
        // When the task is cancelled or the Context is gone, nothing is requested and null is
        // returned without a message.
        if ( !isCancelled() && context != null && context.get() != null ) {
            // Starts as an empty string so the catch blocks can log or inspect the body even when
            // the failure happened before it was read.
            String string = "";

            try {
                Map< String, String > headersMap = new HashMap<>();
                headersMap.put( "Content-Type", "application/x-www-form-urlencoded" );
                headersMap.put( "User-Agent", context.get().getResources().getString( R.string.user_agent_title ) + "/2.39.8" );
                okhttp3.Headers headers = okhttp3.Headers.of( headersMap );

                okhttp3.Request request = new okhttp3.Request
                        .Builder()
                        .url( url )
                        .headers( headers )
                        .get()
                        .build();

                Call call = OkHttpSingleton.getInstance( context.get() ).newCall( request );
                Response response = FirebasePerfOkHttpClient.execute( call );

                // Cancellation and the Context are checked again because they can change while the
                // blocking call runs. Every early exit closes the response to free its connection.
                if ( isCancelled() ) {
                    response.close();
                    return null;
                } else if ( context == null || context.get() == null ) {
                    response.close();
                    return null;
                } else if ( response.code() == 429 ) {
                    response.close();
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                } else if ( response.code() == 401 ) {
                    response.close();
                    errorMessage = "You’re not allowed to access this resource.";
                    return null;
                } else if ( response.code() == 404 ) {
                    response.close();
                    errorMessage = "The resource you requested doesn’t exist.";
                    return null;
                } else if ( response.code() != 200 ) {
                    response.close();
                    errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
                    return null;
                } else {
                    // The body is read only on 200. Reading it as a string consumes it.
                    string = response.body().string();
                    // A 200 can still carry an HTML or error page instead of JSON. These phrase
                    // checks map known pages to network or blocked-network messages before any
                    // JSON parsing.
                    if ( string == null || string.equals( "" ) ) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else if ( string.contains( "Your browser didn't send a complete request in time" ) ) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else if ( string.contains( "but your current web browser is not supported on this WiFi network" ) ) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        return null;
                    } else if ( string.contains( "cf-error-details" ) ) {
                        errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        return null;
                    } else if ( string.contains( "408 Request Time-out" ) ) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                        return null;
                    } else {
                        try {
                            // The body is first tried as a Message. If it has a message field, the
                            // reply is treated as an error even though the status was 200. One
                            // server phrase is replaced with a not-for-sale text, and any other
                            // message is shown as sent.
                            Message message = GsonSingleton.getInstance().fromJson(string, Message.class);
                            if (message != null && message.getMessage() != null) {
                                if (message.getMessage().contains("You are not allowed to view this resource")) {
                                    errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                } else {
                                    errorMessage = message.getMessage();
                                }
                                return null;
                            }
                        } catch (Exception e3) {
                            // A body that does not parse as a Message is not an error here, so the
                            // Item parse below still runs.
                            e3.printStackTrace();
                        }
                        if (!isCancelled()) {
                            Reference<Context> reference = context;
                            if (!(reference == null || reference.get() == null)) {
                                GsonBuilder builder = new GsonBuilder();
                                // A Gson built per call whose PaymentMethods adapter delegates to
                                // the shared Gson and yields null on failure. A bad
                                // payment-methods section then leaves that field null instead of
                                // failing the whole Item.
                                builder.registerTypeAdapter(PaymentMethods.class, new JsonDeserializer<PaymentMethods>() {
                                    @Override
                                    public PaymentMethods deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                                        try {
                                            return GsonSingleton.getInstance().fromJson(json, PaymentMethods.class);
                                        } catch (Exception e) {
                                            return null;
                                        }
                                    }

                                });
                                return builder.create().fromJson(string, Item.class);
                            }
                        }
                        return null;
                    }
                }
            } catch ( MalformedJsonException | JsonSyntaxException ex ) {
                // Logs the requested address and the raw body to Crashlytics with the exception.
                // Because errorMessage is then non-empty, the fallback check below is skipped and
                // the method ends at the final return null.
                FirebaseCrashlytics.getInstance().log( url );
                FirebaseCrashlytics.getInstance().log( string );
                FirebaseCrashlytics.getInstance().recordException( ex );
                errorMessage = "Incorrect reply from Discogs server";
            } catch ( EOFException | InterruptedIOException | SocketException | UnknownHostException ex ) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } catch ( SSLException ex ) {
                ex.printStackTrace();
                Context ctx = context.get();
                if ( "Connection closed by peer".equals( ex.getMessage() ) && ctx != null ) {
                    errorMessage = ctx.getString( R.string.message_tls );
                    return null;
                }
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } catch ( Exception ex ) {
                // A DeadObjectException returns null without setting any message.
                if ( ex instanceof DeadObjectException ) {
                    return null;
                } else if ( string != null ) {
                    // Maintenance or timeout text in an already-read body gets a maintenance
                    // notice. Otherwise the exception's own message is used, which may be null.
                    if ( string.contains( "Your browser didn't send a complete request in time." ) || string.contains( "Discogs is down for a bit of maintenance." ) ) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n" +
                                "\n" +
                                "We hope to restore services as soon as possible.\n" +
                                "\n" +
                                "Sorry for the inconvenience";
                    } else {
                        ex.printStackTrace();
                        errorMessage = ex.getMessage();
                    }
                } else {
                    ex.printStackTrace();
                    errorMessage = ex.getMessage();
                }
            } catch ( Error er ) {
                // Errors are swallowed as well, so the task ends with null instead of propagating
                // the Error.
                return null;
            }
            // Fall back to a generic message when no error text was set
            if ( errorMessage == null || errorMessage.equals( "" ) ) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }
        }
        return null;
    }

    @Override
    protected Boolean doInBackground(Long[] params) {
        Exception e;
        try {
            // Returns null with no message when the task is cancelled or the Context is gone, so
            // onPostExecute passes a null errorMessage to cartAddError unless the task was
            // cancelled.
            if ( isCancelled() ) {
                return null;
            }
            else if ( this.context == null || this.context.get() == null ) {
                return null;
            }
            else {
                // Stored before the request so onPostExecute can hand the id back to the listener.
                this.id = params[0];
                this.url = "https://api.valvivia.com/cart/item";

                Map< String, String > headersMap = new HashMap<>();
                headersMap.put( "Content-Type", "application/x-www-form-urlencoded" );
                headersMap.put( "User-Agent", context.get().getResources().getString( R.string.user_agent_title ) + "/2.39.8" );
                okhttp3.Headers headers = okhttp3.Headers.of( headersMap );

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item_id",params[0]);

                okhttp3.Request request = new okhttp3.Request
                        .Builder()
                        .url( url )
                        .headers( headers )
                        .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                        .build();

                Call call = OkHttpSingleton.getInstance( context.get() ).newCall( request );
                Response response = FirebasePerfOkHttpClient.execute( call );

                // Only 201 counts as success. Any exception while reading the Url or fetching the
                // item is only printed, so true is still returned.
                if (response.code() == 201) {
                    try {
                        String jsonString = response.body().string();
                        Url url = GsonSingleton.getInstance().fromJson(jsonString, Url.class);
                        if (url != null && url.getUrl() != null) {
                            item = getCartItem(url.getUrl());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return true;
                } else {
                    // For any other status, the server's message is used if the body parses as a
                    // Message. Otherwise errorMessage keeps its earlier value, which is null for a
                    // new task.
                    try {
                        String json = response.body().string();
                        Message message = GsonSingleton.getInstance().fromJson( json, Message.class);
                        if ( message != null && message.getMessage() != null ) {
                            errorMessage = message.getMessage();
                        }
                    } catch ( Exception ex ) {
                        ex.printStackTrace();
                    }
                    return null;
                }
            }
        } catch ( EOFException | SocketException | UnknownHostException ex ) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch ( SSLException ex ) {
            ex.printStackTrace();
            Context ctx = context != null ? context.get() : null;
            if ( "Connection closed by peer".equals( ex.getMessage() ) && ctx != null ) {
                errorMessage = ctx.getString( R.string.message_tls );
                return null;
            }
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch ( MalformedJsonException | JsonSyntaxException ex ) {
            // JSON parse exceptions are kept in e and handled after the try block: they are
            // recorded to Crashlytics and reported with a generic bad-reply message.
            e = ex;
        } catch ( Exception ex2 ) {
            ex2.printStackTrace();
            errorMessage = ex2.getMessage();
            return null;
        }
        FirebaseCrashlytics.getInstance().recordException( e );
        errorMessage = "Incorrect reply from Discogs server";
        return null;
    }

    @Override
    protected void onPostExecute(Boolean res) {

        // A cancelled task calls neither listener method, and the Context reference is dropped in
        // every case so the finished task does not hold it.
        if (!isCancelled()) {
            if ( res == null ) {

                listener.cartAddError(errorMessage);
            } else if ( res ) {
                listener.cartAddComplete(res, item, id);
            } else {
                listener.cartAddError(errorMessage);
            }
        }

        context = null;
    }

}

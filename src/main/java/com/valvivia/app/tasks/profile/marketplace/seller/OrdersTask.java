/*
 * Runs a GET request for an orders URL off the main thread, parses the JSON body into Orders,
 * optionally applies status, sorting and archived values from extra parameters, and passes either
 * the result or an error message to a listener on the main thread. doInBackground stores the URL
 * and calls getObject, which sets the shared errorMessage on each failure path and returns null.
 * onPostExecute reads that field to choose between ordersError and ordersComplete. The Context is
 * held weakly and checked again after the network call, so losing it ends the work early, and it
 * is cleared after delivery.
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
import com.valvivia.app.objects.account.orders.Orders;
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

public class OrdersTask extends AsyncTask<String, Integer, Orders> {

    /**
     * Weak so the task does not keep a screen alive; each stage checks get() and returns null once
     * it is gone.
     */
    private WeakReference<Context> context;
    private OrdersListener listener;
    /**
     * errorMessage is written on the background thread and read in onPostExecute; url is set in
     * doInBackground before getObject and logRateLimitEvent read it.
     */
    private String errorMessage, url;
    /**
     * Handed back unchanged as the boolean argument of ordersComplete.
     */
    private boolean fetchMore;

    public interface OrdersListener {
        void ordersComplete(Orders orders, boolean b);
        void ordersError(String errorMessage);
    }

    public OrdersTask(OrdersListener listener, Context context, boolean b) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        fetchMore = b;
    }

    /**
     * Logs the URL that received a 429 as the "source" parameter; any exception is printed and
     * swallowed so analytics cannot change the task's result.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception mapEx) {
            mapEx.printStackTrace();
        }
    }

    //GET
    protected Orders getObject(){
        // Returns Orders only for a 200 with a non-empty body that is neither a recognised HTML
        // page nor a Message; every other path returns null, with errorMessage set or left for the
        // fallback at the end.
        if(isCancelled())
            return null;
        if(context==null || context.get()==null)
            return null;
        Orders orders = null;
        String stringResponse = "";
        Response response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The resource string followed by a fixed version suffix.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Request request = new Request.Builder().url(url).headers(Headers.of(headers)).get()
                    .build();
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // Checked again because the blocking call can outlast a cancel or the loss of the
            // context.
            if(isCancelled())
                return null;
            if(context==null || context.get()==null)
                return null;
            int statusCode = response.code();
            // These four codes set a message without returning or reading the body; control leaves
            // the try, finally closes the body, and the final return yields null.
            if(statusCode == 429){
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
            }
            else if(statusCode == 401) {
                errorMessage = "You’re not allowed to access this resource.";
            }
            else if(statusCode == 404) {
                errorMessage = "The resource you requested doesn’t exist.";
            }
            else if(statusCode == 403) {
                errorMessage = "Selling options have been disabled on your account. \n\nPlease check the billing page to ensure you don't have any past due invoices.\n\nIf there are no past due invoices, or you have a question about an invoice, please contact us.";
            }
            else if(statusCode != 200){
                try{
                    stringResponse = response.body().string();
                    Message message = GsonSingleton.getInstance().fromJson(stringResponse, Message.class);
                    if(message!=null && message.getMessage()!=null)
                        errorMessage = message.getMessage();
                    else
                        errorMessage = "Incorrect reply from Discogs server ("+statusCode+")";
                }
                catch(Exception ex){
                    ex.printStackTrace();

                    errorMessage = "Incorrect reply from Discogs server ("+statusCode+")";
                }
                return null;
            }
            else{
                stringResponse = response.body().string();
                if (stringResponse != null && !stringResponse.equals("")) {
                    try {
                        // A 200 can still carry an HTML timeout or network-block page, so these
                        // substrings are checked before any JSON parsing.
                        if (stringResponse.contains("Your browser didn't send a complete request in time")) {
                            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                            return null;
                        }
                        if (stringResponse.contains("but your current web browser is not supported on this WiFi network")) {
                            errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                            return null;
                        }
                        if (stringResponse.contains("cf-error-details")) {
                            errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                            return null;
                        }
                        if (stringResponse.contains("408 Request Time-out")) {
                            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                            return null;
                        }
                        // Only a non-null message field marks the body as an error; exceptions
                        // from this probe are printed and ignored, and parsing continues as
                        // Orders.
                        Message message = GsonSingleton.getInstance().fromJson(stringResponse, Message.class);
                        if (message != null && message.getMessage() != null) {
                            if (message.getMessage().contains("You are not allowed to view this resource")) {
                                errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                            } else {
                                errorMessage = message.getMessage();
                            }
                            return null;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if(isCancelled())
                        return null;
                    if(context==null || context.get()==null)
                        return null;
                    // A parse failure here is outside the inner try, so it reaches the JSON catch
                    // below, which logs the URL and body to Crashlytics.
                    orders = GsonSingleton.getInstance().fromJson(stringResponse, Orders.class);
                    return orders;
                }
                else {
                    // A 200 with an empty body is reported as a network problem.
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
            }
        }
        catch (MalformedJsonException | JsonSyntaxException ex) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(stringResponse);
            FirebaseCrashlytics.getInstance().recordException(ex);
            errorMessage = "Incorrect reply from Discogs server";
        }
        catch(EOFException | InterruptedIOException | SocketException | UnknownHostException ex){
            // Connection-level failures all map to the same no-network text.
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        catch(SSLException ex){
            ex.printStackTrace();
            Context ctx = context.get();
            // ctx is checked because the weak reference may already be cleared.
            if("Connection closed by peer".equals(ex.getMessage()) && ctx != null)
                errorMessage = ctx.getString(R.string.message_tls);
            else
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        catch(Exception ex){
            // Returns with no message; doInBackground then supplies the default text.
            if(ex instanceof DeadObjectException)
                return null;
            //IF 200 BUT STRING RESPONSE IS MESSAGE, we need to get error message
            if(stringResponse!=null){
                // Maintenance-page text in the body maps to the maintenance message; otherwise the
                // exception's own message is used, and if that is null or empty the fallback below
                // replaces it.
                if(stringResponse.contains("Your browser didn't send a complete request in time.") || stringResponse.contains("Discogs is down for a bit of maintenance.")) {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                }
                else {
                    ex.printStackTrace();
                    errorMessage = ex.getMessage();
                }
            }
            else{
                ex.printStackTrace();
                errorMessage =  ex.getMessage();
            }
        }
        catch(Error ex){
            // Returns without a message, and doInBackground fills in the default.
            return null;
        }
        finally {
            // Runs after the early returns as well, so the body is closed on every path that got a
            // response.
            if(response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Ensures the listener never gets an empty message from paths that set none.
        if(errorMessage==null || errorMessage.equals(""))
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        return null;
    }

    @Override
    protected Orders doInBackground(String... params) {
        if(isCancelled())
            return null;
        if(context==null || context.get()==null)
            return null;
        // Must be set before getObject, which builds the request from it.
        url = params[0];
        Orders orders = getObject();

        // A null result from getObject, whether from a lost context, a DeadObjectException or an
        // Error, reaches the listener as the default message.
        if(orders==null){
            if(errorMessage==null)
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
             return null;
        }
        try {
            // Extras apply only with at least three params, and the fourth is optional; for
            // example {url, "All", "created"} sets status and sorting but not archived.
            if(params.length > 2){
                String status = params[1];
                String sort = params[2];
                String sortOrder = params.length > 3 ? params[3] : null;
                if(status!=null)
                    orders.setStatus(status);
                if(sort!=null)
                    orders.setSorting(sort);
                if(sortOrder!=null)
                    orders.setArchived(sortOrder);
            }
            return orders;
        }
        catch(Exception ex){
            // An exception from any setter turns an otherwise successful fetch into an error.
            errorMessage = "Could not set filtering and sorting (null)";
        }
        return null;
    }

    protected void onPostExecute(Orders response){
        // A cancelled task notifies neither callback.
        if(!isCancelled()) {
            if(response==null) {
                listener.ordersError(errorMessage);
            }
            else{
                listener.ordersComplete(response, fetchMore);
            }
        }
        // Releases the context after delivery, whether or not the task was cancelled.
        context = null;
    }

}

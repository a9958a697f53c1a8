/*
 * Sends an HTTP DELETE for one cart item on a background thread, then reports back to a listener
 * on the UI thread. The constructor stores the listener, a weak context and the item's details,
 * and doInBackground takes the target URL as its first parameter. doInBackground returns true only
 * for a 204 reply, false for other statuses and network or TLS failures, and null for any other
 * exception, with errorMessage holding the reason for failures. onPostExecute turns that three-way
 * result into a listener call unless the task was cancelled.
 */
package com.valvivia.app.tasks.profile.marketplace.buyer.cart;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.marketplace.cart.CartItem;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

//----------------------------
// Remove a single item from cart
//----------------------------
public class CartItemDeleteTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * Written on the background thread and read in onPostExecute; it has meaning only when the
     * result is false or null.
     */
    private String errorMessage;
    private String url;
    /**
     * Held weakly so a pending request does not keep the context alive; onPostExecute clears it.
     */
    private WeakReference<Context> context;
    private CartDeleteListener listener;
    /**
     * Position, removed item and username are not used in the request and are passed back
     * unchanged on success.
     */
    private int position;
    private CartItem cartItemRemoved;
    private String username;

    public interface CartDeleteListener {
        void cartItemDeleteError(String result);
        /**
         * This task only calls it with success set to true, since failures go to
         * cartItemDeleteError.
         */
        void cartItemDeleteComplete(boolean success, int position, CartItem cartItemRemoved, String username);
    }

    //----------------------------
    // Constructor
    //----------------------------
    public CartItemDeleteTask(CartDeleteListener listener, Context context, int position,
                              CartItem cartItemRemoved, String username) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.position = position;
        this.cartItemRemoved = cartItemRemoved;
        this.username = username;
    }

    //----------------------------
    // doInBackground
    //----------------------------
    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // Only the first parameter is read, and it is the full delete URL.
            url = params[0];

            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("Content-Type", "application/x-www-form-urlencoded");
            headerParams.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            //----------------------------
            // Prepare delete request
            //----------------------------
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headerParams))
                    .delete()
                    .build();

            //----------------------------
            // Execute call
            //----------------------------
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            int responseCode = response.code();
            // Only the status code is needed, so the body is never read and the response is closed
            // at once.
            response.close();
            //----------------------------
            // Only 204 counts as a successful delete
            //----------------------------
            if (responseCode == 204) {
                return true;
            }
            errorMessage = "Incorrect reply from server (" + responseCode + ")";
        } catch (EOFException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException s) {
            s.printStackTrace();
            Context ctx = context.get();
            // An exact message match selects the TLS string resource; any other SSL failure, or a
            // missing context, gets the generic network message.
            if ("Connection closed by peer".equals(s.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            // Null marks an unexpected exception, unlike false; errorMessage is null if the
            // exception carries no message.
            return null;
        }
        // Reached after a non-204 status, where errorMessage describes the status, or after one of the
        // network exceptions above.
        return false;
    }

    //----------------------------
    // onPostExecute
    //----------------------------
    @Override
    protected void onPostExecute(Boolean result) {
        // A cancelled task notifies no one, so the listener sees neither success nor error.
        if (!isCancelled()) {
            if (result == null) {
                listener.cartItemDeleteError(errorMessage);
            } else if (result) {
                listener.cartItemDeleteComplete(true, position, cartItemRemoved, username);
            } else {
                listener.cartItemDeleteError(errorMessage);
            }
        }
        context = null;
    }

}

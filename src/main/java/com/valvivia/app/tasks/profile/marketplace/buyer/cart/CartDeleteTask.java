/*
 * Deletes the buyer's cart by sending an HTTP DELETE to the cart endpoint on a background thread,
 * then reports the outcome to a CartDeleteListener on the main thread. doInBackground returns true
 * for success, false for a bad status or network failure, and null for any other exception. The
 * errorMessage field carries the failure text from doInBackground to onPostExecute.
 */
package com.valvivia.app.tasks.profile.marketplace.buyer.cart;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.R;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Response;

public class CartDeleteTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * Held weakly so a running task does not keep the Context alive, and cleared in onPostExecute.
     */
    private WeakReference<Context> context;
    /**
     * Set only on failure paths in doInBackground and read in onPostExecute, which AsyncTask runs
     * after doInBackground finishes.
     */
    private String errorMessage;
    private CartDeleteListener listener;

    public interface CartDeleteListener {
        void cartDeleteComplete();
        void cartDeleteError(String errorMessage);
    }

    public CartDeleteTask(CartDeleteListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }


    @Override
    protected Boolean doInBackground(String[] params) {
        try {

            Map< String, String > headersMap = new HashMap<>();
            headersMap.put( "Content-Type", "application/x-www-form-urlencoded" );
            headersMap.put( "User-Agent", context.get().getResources().getString( R.string.user_agent_title ) + "/2.39.8" );
            okhttp3.Headers headers = okhttp3.Headers.of( headersMap );

            okhttp3.Request request = new okhttp3.Request
                    .Builder()
                    .url("https://api.valvivia.com/cart")
                    .headers(headers)
                    .delete()
                    .build();


            Call call = OkHttpSingleton.getInstance( context.get() ).newCall( request );
            // Runs the call synchronously on this background thread, with Firebase Performance
            // recording the request.
            Response response = FirebasePerfOkHttpClient.execute( call );
            int code = response.code();
            // Closed right after reading the status because the body is never used, which releases
            // the connection.
            response.close();
            // Only 204 counts as success. Any other status falls through to false with
            // errorMessage naming the status.
            if ( code == 204  ) {
                return true;
            }
            errorMessage = "Incorrect reply from server (" + code + ")";
        } catch (EOFException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only a "Connection closed by peer" message with a live Context gets the TLS resource
            // text. Every other SSL failure is reported as a missing network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            // Returns null rather than false, but onPostExecute sends both to cartDeleteError with
            // the same errorMessage.
            return null;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean res) {
        // A cancelled task calls neither listener method, but the Context reference is dropped
        // either way.
        if (!isCancelled()) {
            if ( res == null ) {
                listener.cartDeleteError(errorMessage);
            } else if ( res ) {
                listener.cartDeleteComplete();
            } else {
                listener.cartDeleteError(errorMessage);
            }
        }
        context = null;
    }
}

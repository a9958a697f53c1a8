/*
 * Sends an HTTP DELETE for one marketplace listing on a background thread and reports the outcome
 * to a listener. doInBackground builds the request from the listing given to the constructor and
 * runs it through the shared OkHttp client, wrapped for Firebase performance tracing. It returns
 * true only on status 204; every other path stores a text in the message field and returns null.
 * onPostExecute then reads that field, so message carries the error between the two phases.
 */
package com.valvivia.app.tasks.profile.marketplace.seller;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.R;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.account.inventory.Listing;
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
import okhttp3.Request;
import okhttp3.Response;

public class DeleteListingTask extends AsyncTask<Listing, Integer, Boolean> {

    private DeleteListingListener listener;
    private Listing listing;
    /**
     * Held weakly so the task does not keep the caller's Context alive; onPostExecute clears it.
     */
    private WeakReference<Context> context;
    private String message;

    public interface DeleteListingListener {
        void deleteListingComplete(Listing listing);
        void deleteListingError(String message);
    }

    public DeleteListingTask(DeleteListingListener listener, Context context, Listing listing) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.listing = listing;
    }

    @Override
    protected Boolean doInBackground(Listing[] listings) {

        try {

            //setup headers
            Map headers = new HashMap<String, String>();
            headers.put("Content-Type","application/x-www-form-urlencoded");
            // The agent is the app's title string followed by a fixed version suffix, e.g.
            // "Title/2.39.8".
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            //setup request details
            String url = "https://api.valvivia.com/marketplace/listings/" + listing.getId();
            Request request = new Request.Builder().url(url).headers(Headers.of(headers)).delete().build();
            Call call = OkHttpSingleton.getInstance(context.get()).newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);
            // Only 204 No Content counts as success, so even a 200 reply is reported as an error.
            if (response.code() == 204) {
                response.close();
                return true;
            } else {
                // Builds the error text from the code and raw body, e.g. "404: " followed by the
                // body.
                message = response.code() + ": " + response.body().string();
            }
        } catch (EOFException | SocketException | UnknownHostException e) {
            message = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();

            Context ctx = context.get();
            // Only this exact exception text maps to the TLS resource message; a cleared Context
            // falls back to the network text.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                message = ctx.getString(R.string.message_tls);
            } else {
                message = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = e.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!isCancelled()) {
            // The null check comes first because unboxing a null Boolean would throw.
            if (result != null && result) {
                listener.deleteListingComplete(listing);
            } else {
                listener.deleteListingError(message);
            }
        }
        context = null;
    }

}

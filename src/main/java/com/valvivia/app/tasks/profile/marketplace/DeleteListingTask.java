/*
 * Deletes one marketplace listing through the Discogs API on a background thread and reports the
 * outcome to a DeleteListingListener on the main thread. doInBackground signs an HTTP DELETE with
 * the OAuth token and secret kept in default shared preferences and tries it up to four times. It
 * returns true only on success and otherwise leaves an error text in the message field.
 * onPostExecute then picks the listener callback from that result, unless the task was cancelled.
 */
package com.valvivia.app.tasks.profile.marketplace;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.account.inventory.Listing;
import com.flurry.android.FlurryAgent;

import java.io.EOFException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;

public class DeleteListingTask extends AsyncTask<Listing, Integer, Boolean> {
    private DeleteListingListener listener;
    private Context context;
    /**
     * Error text for deleteListingError, written by doInBackground on each failure path and read
     * later by onPostExecute; it stays null when the delete succeeds.
     */
    private String message;
    /**
     * Supplies the id in the request path and is handed back unchanged to deleteListingComplete on
     * success.
     */
    private Listing listing;

    public DeleteListingTask(DeleteListingListener listener, Context context, Listing listing) {
        this.listener = listener;
        this.context = context;
        this.listing = listing;
    }

    @Override
    protected Boolean doInBackground(Listing[] listings) {
        // Stays null unless the server answers 204, so every failure path returns null, which
        // onPostExecute treats the same as false.
        Boolean success = null;
        HttpClient httpClient = new DefaultHttpClient();

        try {

            final String profile_token = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token", null);
            final String profile_token_secret = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token_secret", null);

            final OAuthConsumer consumer = new CommonsHttpOAuthConsumer(StaticValues.consumerKey, StaticValues.consumerSecret);
            HttpDelete delete = new HttpDelete(StaticValues.discogsApiBaseUrl + "marketplace/listings/" + listing.getId());
            // The User-Agent is the app title string resource, a slash, and the listener's
            // version, e.g. title Foo and version 1.2 give Foo/1.2.
            delete.setHeader("User-Agent", context.getResources().getString(R.string.user_agent_title) + "/" + listener.tokenGetVersion());
            consumer.setTokenWithSecret(profile_token, profile_token_secret);
            // Signing adds the OAuth authorization to this request object, so it must follow
            // setTokenWithSecret; the same signed request is then sent on every attempt.
            consumer.sign(delete);

            HttpResponse response = null;
            // Retry with increasing delays before giving up
            try {
                // Up to four attempts in all, waiting 500, 1000 and 2000 ms before the second,
                // third and fourth; only an exception from the fourth attempt reaches the outer
                // catch blocks, and an interrupted sleep lands in the InterruptedException branch.
                response = httpClient.execute(delete);
            }catch(Exception e){
                try{
                    Thread.sleep(500);
                    response = httpClient.execute(delete);
                }catch(Exception e2){
                    try{
                        Thread.sleep(1000);
                        response = httpClient.execute(delete);
                    }catch(Exception e3){
                        Thread.sleep(2000);
                        response = httpClient.execute(delete);
                    }
                }
            }

            // Only 204 No Content counts as deleted; any other status, such as 404, becomes an
            // error text like "404: Not Found".
            if (response.getStatusLine().getStatusCode() == 204) {
                success = true;
            } else {
                message = response.getStatusLine().getStatusCode() + ": " + response.getStatusLine().getReasonPhrase();
            }

        }catch (EOFException eof) {
            message = "No reply from Discogs server";

        }catch(NoHttpResponseException e){
            message = "No reply from Discogs server";

        }catch(HttpHostConnectException host){
            message = "No reply from Discogs server";

        }catch(SocketException soc){
            message = "No reply from Discogs server";

        }catch(InterruptedException it){
            message = "Discogs connection was interrupted";

        }catch(UnknownHostException | SSLException ue){
            message = "No reply from Discogs server";

        }catch (Exception e) {
            FlurryAgent.logEvent("Task_Failed.Delete_Listing");
            e.printStackTrace();
            message = e.getMessage();
        } finally {
            // Runs on every path, releasing the connections of the client built for this single
            // request.
            httpClient.getConnectionManager().shutdown();
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A cancelled task reports nothing, so the listener gets neither callback.
        if(!isCancelled()) {
            if (result != null && result) {
                listener.deleteListingComplete(listing);
            } else {
                listener.deleteListingError(message);
            }
        }
    }

    /**
     * tokenGetVersion is called on the background thread while the request is built; the other two
     * are called on the main thread after it finishes.
     */
    public interface DeleteListingListener {
        public String tokenGetVersion();
        public void deleteListingComplete(Listing listing);
        public void deleteListingError(String error);
    }
}

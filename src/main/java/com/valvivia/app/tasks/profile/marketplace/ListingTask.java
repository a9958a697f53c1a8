/*
 * Sends an edit of an existing marketplace listing to the Discogs API in the background and
 * reports to a ListingListener. The listing id in the URL comes from the constructor, while the
 * new values come from the first Listing passed to execute. doInBackground turns those values into
 * a JSON body, signs a POST with the OAuth token and secret from default shared preferences, and
 * tries it up to four times. On a 204 reply, onPostExecute passes the comment, external id and
 * location that were sent, plus the caller's TextView, to listingComplete; otherwise it passes the
 * stored error text to listingError.
 */
package com.valvivia.app.tasks.profile.marketplace;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.TextView;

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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ListingTask extends AsyncTask<Listing, Integer, Boolean> {
    private ListingListener listener;
    private Context context;
    /**
     * The three listing fields start empty and are overwritten only when the matching value is
     * non-empty, so listingComplete receives "" for any field left blank; message stays null on
     * success.
     */
    private String message, listingComment = "", listingExternalId = "", listingLocation = "";
    private int listingId;
    /**
     * Not read or changed here; only carried back through listingComplete so the caller can tell
     * which view the edit belongs to.
     */
    private TextView textView;

    public ListingTask(ListingListener listener, Context context, int listingId, TextView textView) {
        this.listener = listener;
        this.context = context;
        this.listingId = listingId;
        this.textView = textView;
    }

    @Override
    protected Boolean doInBackground(Listing[] list) {
        // Stays null unless the server answers 204, and onPostExecute treats null as failure.
        Boolean success = null;
        HttpResponse response = null;
        // Created only after the body is built and signed, so an exception before then leaves it
        // null, which is why the finally block checks it.
        HttpClient httpClient = null;

        try {

            final String profile_token = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token", null);
            final String profile_token_secret = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token_secret", null);

            final OAuthConsumer consumer = new CommonsHttpOAuthConsumer(StaticValues.consumerKey, StaticValues.consumerSecret);
            HttpPost post = new HttpPost(StaticValues.discogsApiBaseUrl + "marketplace/listings/" + listingId);
            // The User-Agent is the app title string resource, a slash, and the listener's
            // version, e.g. Foo/1.2.
            post.setHeader("User-Agent", context.getResources().getString(R.string.user_agent_title) + "/" + listener.tokenGetVersion());
            consumer.setTokenWithSecret(profile_token, profile_token_secret);

            // Optional fields are only sent when filled in; user text is escaped as JSON strings
            String comment = "";
            if(list[0].getComments() != null && !list[0].getComments().equals("")){
                comment = ", \"comments\": " + JSONObject.quote(list[0].getComments());
                // Remembered so the success callback can report exactly the text that was sent.
                listingComment = list[0].getComments();
            }

            String externalId = "";
            if(list[0].getExternal_id() != null && !list[0].getExternal_id().equals("")){
                externalId = ", \"external_id\": " + JSONObject.quote(list[0].getExternal_id());
                listingExternalId = list[0].getExternal_id();
            }

            String location = "";
            if(list[0].getLocation() != null && !list[0].getLocation().equals("")){
                location = ", \"location\": " + JSONObject.quote(list[0].getLocation());
                listingLocation = list[0].getLocation();
            }

            // Release id, condition, price and status are always present, with condition and
            // status placed inside quotes and the id and price written as bare values. For release
            // 123, condition Mint (M), price 9.5, status For Sale and only a location Shelf 4, the
            // body is {"release_id": 123, "condition": "Mint (M)", "price": 9.5, "status": "For
            // Sale", "location": "Shelf 4"}.
            String jsonStr = "{\"release_id\": " + list[0].getRelease().getId() + ", \"condition\": \"" + list[0].getCondition() + "\", \"price\": " + list[0].getPrice().getValue() + ", \"status\": \"" + list[0].getStatus() + "\"" + comment + externalId + location + "}";
            // The UTF-8 charset keeps non-ASCII user text intact, and the JSON content type tells
            // the server how to read the body.
            StringEntity se = new StringEntity(jsonStr, "UTF-8");
            se.setContentType("application/json");
            post.setEntity(se);

            // Signed last, once URL, header, token and body are all in place; the same signed
            // request is then sent on every attempt.
            consumer.sign(post);

            httpClient = new DefaultHttpClient();
            // Retry with increasing delays before giving up
            try {
                // Up to four attempts in all, waiting 500, 1000 and 2000 ms between them; only an
                // exception from the fourth reaches the outer catch blocks.
                response = httpClient.execute(post);
            }catch(Exception e){
                try{
                    Thread.sleep(500);
                    response = httpClient.execute(post);
                }catch(Exception e2){
                    try{
                        Thread.sleep(1000);
                        response = httpClient.execute(post);
                    }catch(Exception e3){
                        Thread.sleep(2000);
                        response = httpClient.execute(post);
                    }
                }
            }

            // Only 204 No Content counts as saved; any other status, such as 404, becomes an error
            // text like "404: Not Found".
            if(response.getStatusLine().getStatusCode() == 204){
                success = true;
            }else{
                message = response.getStatusLine().getStatusCode() + ": " + response.getStatusLine().getReasonPhrase();
            }

        }catch (EOFException eof) {
            // Connection-level failures all give the same user-facing text, and only these
            // specific branches avoid the analytics event logged by the generic branch below.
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
            FlurryAgent.logEvent("Task_Failed.Listing");
            e.printStackTrace();
            message = e.getMessage();
        }finally{
            if(httpClient != null){
                httpClient.getConnectionManager().shutdown();
            }
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A cancelled task reports nothing, so the listener gets neither callback.
        if(!isCancelled()) {
            if (result != null && result) {
                listener.listingComplete(listingComment, listingExternalId, listingLocation, textView);
            } else {
                listener.listingError(message);
            }
        }
    }

    /**
     * tokenGetVersion runs on the background thread while the request is built; the other two run
     * on the main thread afterwards.
     */
    public interface ListingListener {
        public String tokenGetVersion();
        public void listingComplete(String comment, String externalId, String location, TextView textView);
        public void listingError(String error);
    }
}

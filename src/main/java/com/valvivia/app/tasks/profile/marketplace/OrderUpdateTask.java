/*
 * Changes the status of one marketplace order through the Discogs API in the background and hands
 * the updated Order, or an error text, to an OrderUpdateListener. doInBackground posts a JSON body
 * holding the first string passed to execute as the new status. The request is signed with the
 * OAuth token and secret from default shared preferences and tried up to four times. The reply
 * body is read into orderText, checked first for an error message, then parsed with Gson as an
 * Order. onPostExecute treats a null result as failure and reads the message field that the
 * background step filled in.
 */
package com.valvivia.app.tasks.profile.marketplace;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.orders.Order;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class OrderUpdateTask extends AsyncTask<String, Integer, Order> {
    private OrderUpdateListener listener;
    private Context context;
    /**
     * orderText holds the raw reply body; it starts empty so the generic catch block can search it
     * even when no body was read.
     */
    private String message, url, orderId, orderText = "";
    /**
     * Set to true when the reply body could not be parsed as JSON.
     */
    private boolean incorrectEntity = false;

    public OrderUpdateTask(OrderUpdateListener listener, Context context, String orderId) {
        this.listener = listener;
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected Order doInBackground(String[] statuses) {

        // Skips all network work if the task was cancelled before it began running.
        if (isCancelled()) {
            return null;
        }

        HttpClient httpClient = null;
        try {
            this.url = StaticValues.discogsApiBaseUrl + "marketplace/orders/" + orderId;

            final String profile_token = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token", null);
            final String profile_token_secret = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token_secret", null);

            final OAuthConsumer consumer = new CommonsHttpOAuthConsumer(StaticValues.consumerKey, StaticValues.consumerSecret);
            HttpPost post = new HttpPost(url);
            post.setHeader("User-Agent", context.getResources().getString(R.string.user_agent_title) + "/" + listener.tokenGetVersion());
            consumer.setTokenWithSecret(profile_token, profile_token_secret);

            // Only the first status is used; for Shipped the body is {"status": "Shipped"}.
            String jsonStr = "{\"status\": \"" + statuses[0] + "\"}";
            StringEntity se = new StringEntity(jsonStr, "UTF-8");
            se.setContentType("application/json");
            post.setEntity(se);

            // Signed last, once URL, header, token and body are all in place; the same signed
            // request is then sent on every attempt.
            consumer.sign(post);

            // Created only after signing, so an exception before this point leaves it null, which
            // is why the finally block checks it.
            httpClient = new DefaultHttpClient();
            HttpEntity entity = null;
            // Retry with increasing delays before giving up
            try {
                // Up to four attempts in all, waiting 500, 1000 and 2000 ms between them; each
                // attempt keeps only the entity, and only an exception from the fourth reaches the
                // outer catch blocks.
                HttpResponse httpResponse = httpClient.execute(post);
                entity = httpResponse.getEntity();
            }catch(Exception e){
                try{
                    Thread.sleep(500);
                    entity = httpClient.execute(post).getEntity();
                }catch(Exception e2){
                    try{
                        Thread.sleep(1000);
                        entity = httpClient.execute(post).getEntity();
                    }catch(Exception e3){
                        Thread.sleep(2000);
                        entity = httpClient.execute(post).getEntity();
                    }
                }
            }

            // A reply with no body is reported the same way as a connection failure.
            if (entity != null) {
                final Gson g = new GsonBuilder().create();

                // The body is read once and kept in orderText, so both parses and the catch blocks
                // below work from the same text.
                orderText = EntityUtils.toString(entity);

                // An error reply carries a message instead of an order
                try{
                    // Any exception from this first parse is swallowed, so the body still gets the
                    // Order parse below; a body like {"message": "Order not found"} instead ends
                    // the task with that text as the error.
                    Message message = g.fromJson(orderText, Message.class);

                    if(message != null && message.getMessage() != null){
                        // this.message is needed because the local Message variable hides the
                        // field.
                        this.message = message.getMessage();
                        // The finally block still runs after this return and shuts down the
                        // client.
                        return null;
                    }
                }catch(Exception e){

                }

                // Unlike the probe above, a parse failure here is not swallowed; it reaches the
                // JSON branches below, which record the raw body.
                return g.fromJson(orderText, Order.class);
            }else{
                message = "No reply from Discogs server";
            }

        }catch(MalformedJsonException mj){
            incorrectEntity = true;
            Crashlytics.log(orderText);
            Crashlytics.logException(mj);
            message = "Incorrect reply from Discogs server";

        }catch(JsonSyntaxException mj){
            incorrectEntity = true;
            Crashlytics.log(orderText);
            Crashlytics.logException(mj);
            message = "Incorrect reply from Discogs server";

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
            // If the body read before the failure contains either known server notice, the user
            // gets a maintenance message instead of the exception text; otherwise the failure is
            // logged to analytics and its own message, possibly null, is passed on.
            if (orderText != null && (orderText.contains("Your browser didn't send a complete request in time.") || orderText.contains("Discogs is down for a bit of maintenance."))) {
                message = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                FlurryAgent.logEvent("Task_Failed.Orders");
                e.printStackTrace();
                message = e.getMessage();
            }
        }finally{
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        // Reached only after a failure path has set message, so onPostExecute takes the error
        // callback.
        return null;
    }

    @Override
    protected void onPostExecute(Order result) {
        // A cancelled task reports nothing, so the listener gets neither callback.
        if(!isCancelled()) {
            if (result == null) {
                listener.orderUpdateError(message);
            } else {
                listener.orderUpdateComplete(result);
            }
        }
    }

    /**
     * tokenGetVersion runs on the background thread while the request is built; the other two run
     * on the main thread afterwards.
     */
    public interface OrderUpdateListener {
        public String tokenGetVersion();
        public void orderUpdateComplete(Order order);
        public void orderUpdateError(String error);
    }
}

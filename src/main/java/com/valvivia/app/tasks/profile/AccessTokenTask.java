/*
 * Exchanges an OAuth 1.0a request token for an access token against the Discogs API. The redirect
 * URL passed to execute supplies oauth_token and oauth_verifier. The task POSTs them to
 * oauth/access_token with a PLAINTEXT-signed Authorization header and returns the response body as
 * a string. Every failure is turned into a text stored in message. onPostExecute later passes that
 * text to accessTokenError, or passes a non-empty body to accessTokenComplete. The listener also
 * supplies the version string used in the User-Agent.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.flurry.android.FlurryAgent;

import java.io.EOFException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AccessTokenTask extends AsyncTask<String, Integer, String> {

    private AccessTokenListener listener;
    /**
     * Request-token secret; it forms the second half of the PLAINTEXT signature.
     */
    private String oauth_token_secret;
    private String oauth_token;
    /**
     * Written on the background thread and read in onPostExecute to explain a failure.
     */
    private String message;
    private Context context;

    public AccessTokenTask(AccessTokenListener listener,
                           String oauth_token_secret, String oauth_token, Context context) {
        this.listener = listener;
        this.oauth_token_secret = oauth_token_secret;
        this.oauth_token = oauth_token;
        this.context = context;
    }

    protected String doInBackground(String... urls) {
        if (this.isCancelled()) {
            return null;
        }

        HttpResponse response;

        try {

            // One Date supplies both nonce and timestamp, so the two header values are always
            // identical milliseconds.
            Date timeStamp = new Date();
            Uri url = Uri.parse(urls[0]);

            //Setup Params and Header Objects required to connect
            //to the API
            HttpClient httpclient = new DefaultHttpClient();
            String post_url = StaticValues.discogsApiBaseUrl
                    + "oauth/access_token";
            HttpPost httpPost = new HttpPost(post_url);
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            // context must be non-null here; its resources provide the app name half of
            // "name/version".
            httpPost.setHeader("User-Agent", context.getResources().getString(R.string.user_agent_title) + "/" + listener.tokenGetVersion());

            // Both values are read from the query of urls[0], the callback URL the server
            // redirected to.
            String oauth_token = url.getQueryParameter("oauth_token");
            String oauth_verifier = url.getQueryParameter("oauth_verifier");

            // With PLAINTEXT the signature is the consumer secret and token secret joined by "&",
            // e.g. secret "abc" and token secret "xyz" give "abc&xyz".
            httpPost.setHeader("Authorization",
                    "OAuth oauth_consumer_key=\"" + StaticValues.consumerKey
                            + "\"," + "oauth_nonce=\"" + timeStamp.getTime()
                            + "\"," + "oauth_token=\"" + oauth_token
                            + "\"," + "oauth_signature=\""
                            + StaticValues.consumerSecret + "&" + oauth_token_secret
                            + "\"," + "oauth_signature_method=\"PLAINTEXT\","
                            + "oauth_timestamp=\"" + timeStamp.getTime()
                            + "\"," + "oauth_verifier=\"" + oauth_verifier
                            + "\"");

            // Retry with increasing delays before giving up
            HttpEntity entity;
            // Up to four attempts: immediately, then after 50, 250 and 1000 ms pauses (1300 ms of
            // waiting in all). Only thrown exceptions trigger a retry, not HTTP error statuses. An
            // exception from the fourth attempt escapes to the catches below.
            try {
                response = httpclient.execute(httpPost);
                entity = response.getEntity();
            } catch (Exception e) {
                try {
                    Thread.sleep(50);
                    response = httpclient.execute(httpPost);
                    entity = response.getEntity();
                } catch (Exception e1) {
                    try {
                        Thread.sleep(250);
                        response = httpclient.execute(httpPost);
                        entity = response.getEntity();
                    } catch (Exception e2) {
                        Thread.sleep(1000);
                        response = httpclient.execute(httpPost);
                        entity = response.getEntity();
                    }
                }
            }

            // A response with no body yields a null entity, which is reported as no reply.
            if(entity == null){
                this.message = "No reply from Discogs server";
                return null;
            }

            return EntityUtils.toString(entity);

        } catch (EOFException e) {
            message = "No reply from Discogs server";
        } catch (NoHttpResponseException e) {
            message = "No reply from Discogs server";
        } catch (HttpHostConnectException e) {
            message = "No reply from Discogs server";
        } catch (SocketException e) {
            message = "No reply from Discogs server";
        } catch (InterruptedException e) {
            message = "Discogs connection was interrupted";
        } catch (UnknownHostException e) {
            message = "No reply from Discogs server";
        } catch (SSLException e) {
            message = "No reply from Discogs server";
        } catch (Exception e) {
            FlurryAgent.logEvent("Task_Failed.Access_Token");
            e.printStackTrace();
            message = e.getMessage();
        }

        return null;
    }

    protected void onPostExecute(String html) {
        if (!this.isCancelled()) {
            // An empty body counts as failure; message was never set in that case, so
            // accessTokenError receives null.
            if (html != null && html.length() != 0) {
                listener.accessTokenComplete(html);
            } else {
                listener.accessTokenError(message);
            }
        }
    }

    public interface AccessTokenListener {
        void accessTokenComplete(String html);

        void accessTokenError(String message);

        String tokenGetVersion();
    }
}

/*
 * Creates a marketplace listing on a background thread and then fetches the full listing it
 * produced. doInBackground reads the stored profile token and secret, builds a JSON body from the
 * first NewListing, signs a POST with the signpost consumer and sends it. On a 201 reply it reads
 * the new listing id, rewrites the url field and calls getObject, which loads the Listing with a
 * GET over HttpsURLConnection and a hand-built PLAINTEXT OAuth header. Both stages report failure
 * by setting the shared errorMessage field and returning null. onPostExecute then hands either the
 * Listing or that text to the listener, unless the task was cancelled.
 */
package com.valvivia.app.tasks.profile.marketplace;

import android.content.Context;
import android.os.AsyncTask;
import android.os.DeadObjectException;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.objects.account.inventory.ListingItem;
import com.valvivia.app.objects.account.inventory.NewListing;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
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

public class NewListingTask extends AsyncTask<NewListing, Integer, Listing> {
    /**
     * Cast from the constructor's Context and used for preferences, string resources,
     * tokenGetVersion and the identity read by logFlurryEvent.
     */
    private MainActivity context;
    /**
     * Written on every failure path of both stages and read by onPostExecute; besides readable
     * text it can hold the short markers sellerSettings or 422.
     */
    private String errorMessage;
    /**
     * Holds the POST endpoint first, then the new listing's own address for getObject;
     * logFlurryEvent and the Crashlytics breadcrumbs read whichever value it holds at that moment.
     */
    private String url;

    /**
     * tokenGetVersion supplies the User-Agent suffix for the POST, while getObject takes the
     * suffix from the activity instead.
     */
    public interface NewListingListener {
        void newListingComplete(Listing data);
        void newListingError(String errorMessage);
        String tokenGetVersion();
    }

    private NewListingListener listener;

    /**
     * The cast throws ClassCastException at construction if the context is not a MainActivity.
     */
    public NewListingTask(NewListingListener listener, Context context) {
        this.listener = listener;
        this.context = (MainActivity) context;
    }

    /**
     * Only viewObjs[0] is read; calling execute with no argument throws inside the try and ends in
     * the generic catch.
     */
    @Override
    protected Listing doInBackground(NewListing... viewObjs) {
        try
        {
            String profile_token = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token", null);
            String profile_token_secret = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token_secret", null);

            // The consumer is given the token and secret before sign is called, which must come
            // after the body is attached so the signature covers the final request.
            OAuthConsumer consumer  = new CommonsHttpOAuthConsumer(StaticValues.consumerKey, StaticValues.consumerSecret);
            url = StaticValues.discogsApiBaseUrl + "marketplace/listings";
            HttpPost post = new HttpPost(url);
            post.setHeader("User-Agent", context.getResources().getString(R.string.user_agent_title) + "/" + listener.tokenGetVersion());
            consumer.setTokenWithSecret(profile_token, profile_token_secret);

            // Set the body
            StringBuilder builder = new StringBuilder();
            // For release 123, condition Mint (M), sleeve Generic, price 9.5 and offers allowed
            // this yields {"release_id": 123, "condition": "Mint (M)", "sleeve_condition":
            // "Generic", "price": 9.5, "allow_offers": true}; both condition texts are written
            // between quotes as they are, so they are expected to contain no quote or backslash.
            builder.append("{");
            builder.append("\"release_id\": ").append(viewObjs[0].getReleaseId());
            builder.append(", \"condition\": \"").append(viewObjs[0].getCondition()).append("\"");
            builder.append(", \"sleeve_condition\": \"").append(viewObjs[0].getSleeve_condition()).append("\"");
            builder.append(", \"price\": ").append(viewObjs[0].getPrice());
            builder.append(", \"allow_offers\": ").append(viewObjs[0].isAllow_offers());
            builder.append("}");

            StringEntity se = new StringEntity(builder.toString(), "UTF-8");
            se.setContentType("application/json");
            post.setEntity(se);
            consumer.sign(post);

            HttpClient httpClient;

            httpClient = new DefaultHttpClient();
            HttpResponse response;
            HttpEntity entity;
            // While the host cannot be reached, the POST is tried up to four times, waiting 500,
            // 1000 and then 2000 ms (3.5 s in all) before each retry. Other failures, and a failure
            // of the fourth attempt, reach the outer catch blocks; an interrupted sleep ends up as
            // "Discogs connection was interrupted".
            try {
                response = httpClient.execute(post);
                entity = response.getEntity();
            } catch (HttpHostConnectException | UnknownHostException e) {
                try {
                    Thread.sleep(500);
                    response = httpClient.execute(post);
                    entity = response.getEntity();
                } catch (HttpHostConnectException | UnknownHostException e1) {
                    try {
                        Thread.sleep(1000);
                        response = httpClient.execute(post);
                        entity = response.getEntity();
                    } catch (HttpHostConnectException | UnknownHostException e2) {
                        Thread.sleep(2000);
                        response = httpClient.execute(post);
                        entity = response.getEntity();
                    }
                }
            }

            // Did an Error occur?
            if (entity == null) {
                errorMessage = "No reply from Discogs server";
                return null;
            }

            // The body is read once and the same string serves both the error check and the
            // ListingItem parse.
            String string = EntityUtils.toString(entity);
            Gson gson = new GsonBuilder().create();

            try {
                // Is the reply an error message?
                Message msg = gson.fromJson(string, Message.class);
                // Any JSON object with a message field counts as an error whatever the status; a
                // listing object parses to a Message whose message is null because Gson ignores
                // unknown fields, and a non-object reply falls into the empty catch.
                if (msg != null && msg.getMessage() != null) {
                    if (msg.getMessage().contains("Please complete your Seller Settings before listing items for sale."))
                        errorMessage = "sellerSettings";
                    else
                        errorMessage = msg.getMessage();
                    return null;
                }
            }
            catch (Exception e) {
                // not an error message
            }

            if (isCancelled()) {
                return null;
            }

            // Or has a Discogs listing object been returned
            if (response.getStatusLine().getStatusCode() == 201) {
                ListingItem listingItem = gson.fromJson(string, ListingItem.class);
                url = StaticValues.discogsApiBaseUrl + "marketplace/listings/" + listingItem.getListing_id();
                return getObject();
            }

            else if (response.getStatusLine().getStatusCode() == 422) {
                // Only the status code is kept as a marker, so the listener gets 422 rather than
                // the server's wording.
                errorMessage = "422";
            }

            // Or something unknown
            else {
                // For example a 500 reply produces the text 500: Internal Server Error.
                errorMessage = response.getStatusLine().getStatusCode() +": "+response.getStatusLine().getReasonPhrase();
            }

            return null;

        }
        catch (MalformedJsonException e) {
            // Parse failures are reported to Crashlytics, while the network failures below only
            // set user-facing text.
            Crashlytics.logException(e);
            errorMessage = "Incorrect reply from Discogs server";
        }
        catch (JsonSyntaxException e) {
            Crashlytics.logException(e);
            errorMessage = "Incorrect reply from Discogs server";
        }
        catch (EOFException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (NoHttpResponseException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (HttpHostConnectException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (SocketException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (InterruptedException e) {
            // Reached when one of the retry sleeps is interrupted.
            errorMessage = "Discogs connection was interrupted";
        }
        catch (UnknownHostException | SSLException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (Exception e) {
            // Catches everything not matched above, logs a Flurry event and falls back to fixed
            // text when the exception has no message.
            FlurryAgent.logEvent("Task_Failed.Listing_New");
            e.printStackTrace();
            errorMessage = e.getMessage() != null ? e.getMessage() : "Incorrect reply from server";
        }

        return null;
    }

    @Override
    protected void onPostExecute(Listing result) {
        // A null result means failure; after cancellation neither callback runs. errorMessage can
        // still be null here when getObject returned through its DeadObjectException or Error
        // paths.
        if (!isCancelled()) {
            if (result == null)
                listener.newListingError(errorMessage);
            else
                listener.newListingComplete(result);
        }
    }

    /**
     * Expects url to point at the listing created by doInBackground; returns the parsed Listing,
     * or null with errorMessage set on most failure paths.
     */
    protected Listing getObject() {
        if (isCancelled()) {
            return null;
        }

        InputStream inputStream = null;
        String string = "";
        HttpsURLConnection connection = null;

        try {
            // The result is cast to HttpsURLConnection, so an http address would give a plain
            // connection and a ClassCastException; forcing https avoids that.
            url = url.replace("http://", "https://");
            connection = (HttpsURLConnection)new URL(url).openConnection();
            // A timeout raises SocketTimeoutException, an InterruptedIOException, which the catch
            // below maps to no reply.
            connection.setReadTimeout(StaticValues.timeout);
            connection.setConnectTimeout(StaticValues.timeout);

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent", context.getResources().getString(R.string.user_agent_title) + "/" + context.tokenGetVersion());
            connection.setRequestProperty("Accept", "application/vnd.discogs.v2.html+json");

            String profile_token = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token", null);
            String profile_token_secret = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token_secret", null);
            // The header is added when either value exists, so a missing one is written as the
            // text null; the signature is the consumer secret and token secret joined by an
            // ampersand, and nonce and timestamp both use the current time in milliseconds.
            if (profile_token != null || profile_token_secret != null) {
                String oAuth_Header = "OAuth oauth_consumer_key=\"" + StaticValues.consumerKey + "\",oauth_nonce=\"" + new Date().getTime() + "\",oauth_token=\"" + profile_token + "\",oauth_signature=\"" + StaticValues.consumerSecret + "&" + profile_token_secret + "\",oauth_signature_method=\"PLAINTEXT\",oauth_timestamp=\"" + new Date().getTime() + "\"";
                connection.setRequestProperty("Authorization", oAuth_Header);
            }

            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            connection.connect();

            if (isCancelled()) {
                return null;
            }

            // Status codes are checked before the body is read; only 429 also logs a Flurry event.
            int responseCode = connection.getResponseCode();
            try {
                if (responseCode == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logFlurryEvent();
                    return null;
                }
                else if (responseCode == 401) {
                    errorMessage = "You’re not allowed to access this resource.";
                    return null;
                }
                else if (responseCode == 404) {
                    errorMessage = "The resource you requested doesn’t exist.";
                    return null;
                }
                else if (responseCode != 200) {
                    errorMessage = "Incorrect reply from Discogs server ("+responseCode+")";
                    return null;
                }
            } catch (Exception e) {
                // do nothing
            }

            // Only a 200 reply gets this far.
            inputStream = connection.getInputStream();

            if (isCancelled()) {
                return null;
            }

            if (inputStream != null) {
                BufferedReader bufferreader = new BufferedReader(new InputStreamReader(inputStream));
                String buf = null;

                // readLine drops line breaks, so the lines are joined with nothing between them,
                // which leaves JSON intact.
                while ((buf = bufferreader.readLine()) != null) {
                    string += buf;
                }
            }

            // Replies that are HTML pages, such as a timeout page or one from a network blocking
            // the app, are matched by substring before any JSON parse.
            if (string == null || string.equals("")) {
                errorMessage = "No reply from Discogs server";
                return null;
            }
            else if (string.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No reply from Discogs server";
                return null;
            }
            else if (string.contains("but your current web browser is not supported on this WiFi network")) {
                errorMessage = "The app cannot communicate with the Discogs server because the WiFi network is preventing it";
                return null;
            }
            else if (string.contains("cf-error-details")) {
                errorMessage = "The app cannot communicate with the Discogs server because the WiFi network is preventing it";
                return null;
            }
            else if (string.contains("Your browser didn't send a complete request in time")) {
                errorMessage = "No reply from Discogs server";
                return null;
            }
            else if (string.contains("408 Request Time-out")) {
                errorMessage = "No reply from Discogs server";
                return null;
            }


            Gson gson = new GsonBuilder().create();

            try {
                // Is the reply an error message?
                Message msg = gson.fromJson(string, Message.class);
                // The not-allowed-to-view error is reworded as the listing no longer being for
                // sale.
                if (msg != null && msg.getMessage() != null) {
                    if (msg.getMessage().contains("You are not allowed to view this resource"))
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    else
                        errorMessage = msg.getMessage();
                    return null;
                }
            }
            catch (Exception e) {
                // not an error message
            }

            if (isCancelled()) {
                return null;
            }

            return gson.fromJson(string, Listing.class);
        }
        catch (MalformedJsonException e) {
            // The url and the raw body are logged as breadcrumbs before the exception so the
            // failing reply can be examined.
            Crashlytics.log(url);
            Crashlytics.log(string);
            Crashlytics.logException(e);
            errorMessage = "Incorrect reply from Discogs server";
        }
        catch (JsonSyntaxException e) {
            Crashlytics.log(url);
            Crashlytics.log(string);
            Crashlytics.logException(e);
            errorMessage = "Incorrect reply from Discogs server";
        }
        catch (EOFException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (InterruptedIOException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (NoHttpResponseException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (HttpHostConnectException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (SocketException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (UnknownHostException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (SSLException e) {
            errorMessage = "No reply from Discogs server";
        }
        catch (Exception e) {
            // A DeadObjectException ends the call with null and no message.
            if (e instanceof DeadObjectException)
                return null;

            if (string != null) {
                // When the body shows the maintenance or incomplete-request page, the maintenance
                // text replaces the exception message.
                if (!string.contains("Your browser didn't send a complete request in time.") && !string.contains("Discogs is down for a bit of maintenance.")) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
                else {
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                }
            }
            else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }

        }
        // Swallow errors such as running out of memory
        catch (Error e) {
            return null;
        }
        finally
        {
            // Runs on every exit, including the early returns, so the stream is closed and the
            // connection released.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null)
                connection.disconnect();
        }

        // Catch paths that leave no text, such as an exception whose message is null, get this
        // fallback.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "No reply from Discogs server";
        }
        return null;
    }

    /**
     * Records the url and, when an identity is loaded, the username; any failure is ignored so
     * logging cannot disturb the 429 handling.
     */
    private void logFlurryEvent() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("ratelimit_url", url);
            if (context != null && context.identity != null)
                params.put("ratelimit_username", context.identity.getUsername());
            FlurryAgent.logEvent("Ratelimit_Hit", params);
        }
        catch (Exception e) {
            // do nothing
        }
    }
}

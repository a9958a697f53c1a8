/*
 * Sends a one-field change for a marketplace listing on a background thread, then fetches the
 * changed listing and hands it to a listener on the main thread. doInBackground builds a small
 * JSON body from the NewListing, signs a POST with OAuth tokens read from default shared
 * preferences, and retries failed sends. On a 204 reply it calls getObject, which issues a GET
 * over HTTPS with a hand-built OAuth header and parses the body into a Listing. Both stages share
 * the url and errorMessage fields: any failure leaves text in errorMessage and a null result, and
 * onPostExecute then reports either that text or the request and result pair, unless the task was
 * cancelled.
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

public class UpdateListingTask extends AsyncTask<NewListing, Integer, Listing> {

   /**
    * Receives the outcome in onPostExecute and also supplies the version text used in the POST's
    * User-Agent header.
    */
   private UpdateListingListener listener;
   /**
    * Written by whichever stage fails last, and read by onPostExecute only when the result is
    * null.
    */
   private String errorMessage;
   /**
    * Held as MainActivity because getObject reads its version and logFlurryEvent reads its
    * identity.
    */
   private MainActivity context;
   /**
    * Set in doInBackground and read by getObject and logFlurryEvent, so it must hold the listing
    * address before either runs.
    */
   private String url;
   /**
    * Kept so onPostExecute can return the same request object alongside the fetched result.
    */
   private NewListing updateListing;

   public UpdateListingTask(UpdateListingListener listener, Context context) {
      this.listener = listener;
      // The cast throws ClassCastException unless the caller passes a MainActivity.
      this.context = (MainActivity) context;
   }

   /**
    * Only the first argument is used, and an empty varargs array throws
    * ArrayIndexOutOfBoundsException, which no catch below covers.
    */
   protected Listing doInBackground(NewListing... listing) {
      updateListing = listing[0];
      Listing response = null;
      HttpClient httpClient = null;
      try {
         Gson gson = new GsonBuilder().create();
         // Both tokens may be null when no profile is stored, and they are passed to the signer as
         // they are.
         String profile_token = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token", null);
         String profile_token_secret = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token_secret", null);
         OAuthConsumer consumer = new CommonsHttpOAuthConsumer(StaticValues.consumerKey, StaticValues.consumerSecret);
         // The listing id is appended to the API base, so the same address serves the POST here
         // and the GET in getObject.
         url = StaticValues.discogsApiBaseUrl + "marketplace/listings/" + updateListing.getId();
         HttpPost httpPost = new HttpPost(url);
         httpPost.setHeader("User-Agent", context.getResources().getString(R.string.user_agent_title) + "/" + listener.tokenGetVersion());
         consumer.setTokenWithSecret(profile_token, profile_token_secret);
         // Only the first set field in the chain below is sent, so one task changes one thing; if
         // none is set, the body stays empty.
         String json = "";
         if (updateListing.getCondition() != null) {
            json = "{\"condition\": \"" + updateListing.getCondition() + "\"}";
         } else if (updateListing.getSleeve_condition() != null) {
            json = "{\"sleeve_condition\": \"" + updateListing.getSleeve_condition() + "\"}";
         } else if (updateListing.getPrice() > 0) {
            // A price must be above zero to be picked, and allow_offers always goes with it; for
            // example a price of 12.5 with offers allowed gives {"price": "12.5", "allow_offers":
            // true}.
            json = "{\"price\": \"" + updateListing.getPrice() + "\", \"allow_offers\": " + updateListing.isAllow_offers() + "}";
         } else if (updateListing.getLocation() != null) {
            // Location, comments and external_id go through Gson, so their quotes and escapes come
            // from the serializer rather than from string concatenation.
            json = "{\"location\": " + gson.toJson(updateListing.getLocation()) + "}";
         } else if (updateListing.getComments() != null) {
            json = "{\"comments\": " + gson.toJson(updateListing.getComments()) + "}";
         } else if (updateListing.getExternal_id() != null){
            json = "{\"external_id\": " + gson.toJson(updateListing.getExternal_id()) + "}";
         } else if (updateListing.getStatus() != null) {
            json = "{\"status\": \"" + updateListing.getStatus() + "\"}";
         }
         StringEntity entity = new StringEntity(json, "UTF-8");
         entity.setContentType("application/json");
         httpPost.setEntity(entity);
         // The request is signed here and signed again with a fresh nonce before each retry below.
         consumer.sign(httpPost);
         httpClient = new DefaultHttpClient();
         HttpResponse httpResponse = null;
         try {
            // Up to four attempts are made, pausing 500, 1000 and then 2000 ms between them, 3.5 s
            // of waiting at most.
            httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity1 = httpResponse.getEntity();
         } catch (Exception e) {
            try {
               Thread.sleep(500);
               // The old Authorization header is removed first so the fresh signature replaces it
               // instead of being added as a second header.
               httpPost.removeHeaders("Authorization");
               consumer.sign(httpPost);
               httpResponse = httpClient.execute(httpPost);
               HttpEntity httpEntity1 = httpResponse.getEntity();
            } catch (Exception e2) {
               try {
                  Thread.sleep(1000);
                  httpPost.removeHeaders("Authorization");
                  consumer.sign(httpPost);
                  httpResponse = httpClient.execute(httpPost);
                  HttpEntity httpEntity1 = httpResponse.getEntity();
               } catch (Exception e3) {
                  // A failure here is not caught locally, so it reaches the outer catches and
                  // becomes errorMessage.
                  Thread.sleep(2000);
                  httpPost.removeHeaders("Authorization");
                  consumer.sign(httpPost);
                  httpResponse = httpClient.execute(httpPost);
                  HttpEntity httpEntity1 = httpResponse.getEntity();
               }
            }
         }
         // A 204 means the change was accepted with no body, so the current listing has to be read
         // back with a separate GET.
         if (httpResponse.getStatusLine().getStatusCode() == 204) {
            // The address is rebuilt here because getObject reads it from the shared field.
            url = StaticValues.discogsApiBaseUrl + "marketplace/listings/" + updateListing.getId();
            response = getObject();
         } else {
            // For example a 403 reply gives the message "403: Forbidden", and response stays null.
            errorMessage = httpResponse.getStatusLine().getStatusCode() + ": " + httpResponse.getStatusLine().getReasonPhrase();
         }
      } catch (MalformedJsonException e) {
         Crashlytics.logException(e);
         errorMessage = "Incorrect reply from Discogs server";
      } catch (JsonSyntaxException e) {
         Crashlytics.logException(e);
         errorMessage = "Incorrect reply from Discogs server";
      } catch (EOFException e) {
         errorMessage = "No reply from Discogs server";
      } catch (NoHttpResponseException e) {
         errorMessage = "No reply from Discogs server";
      } catch (final HttpHostConnectException e) {
         errorMessage = "No reply from Discogs server";
      } catch (java.net.SocketException e) {
         errorMessage = "No reply from Discogs server";
      } catch (InterruptedException e) {
         errorMessage = "Discogs connection was interrupted";
      } catch (UnknownHostException | SSLException e) {
         errorMessage = "No reply from Discogs server";
      } catch (Exception e) {
         FlurryAgent.logEvent("Task_Failed.Listing_New");
         e.printStackTrace();
         // This may be null when the exception carries no message.
         errorMessage = e.getMessage();
      } finally {
         if (httpClient != null) {
            // Shutting down the connection manager frees the client's connections whichever path
            // was taken.
            httpClient.getConnectionManager().shutdown();
         }
      }
      return response;
   }

   protected void onPostExecute(Listing result) {
      // A cancelled task reports nothing, so the listener gets no callback at all.
      if (!isCancelled()) {
         if (result == null) {
            listener.updateListingError(errorMessage);
         } else {
            listener.updateListingComplete(updateListing, result);
         }
      }
   }

   /**
    * Returns the parsed Listing, or null with errorMessage set; it checks for cancellation before
    * connecting, after connecting, and before and after reading.
    */
   protected Listing getObject() {
      if (isCancelled()) {
         return null;
      }
      InputStream inStream = null;
      HttpsURLConnection urlConnection = null;
      String decodedString = "";
      Listing object = null;
      try {
         // Forces HTTPS because the connection below is cast to HttpsURLConnection, which would
         // fail for a plain HTTP address.
         url = url.replace("http://", "https://");
         URL url2 = new URL(url);
         urlConnection = (HttpsURLConnection) url2.openConnection();
         urlConnection.setReadTimeout(StaticValues.timeout);
         urlConnection.setConnectTimeout(StaticValues.timeout);
         urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
         urlConnection.setRequestProperty("User-Agent", context.getResources().getString(R.string.user_agent_title) + "/" + context.tokenGetVersion());
         urlConnection.setRequestProperty("Accept", "application/vnd.discogs.v2.html+json");
         String profile_token = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token", null);
         String profile_token_secret = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token_secret", null);
         // The header is added when either token is present, and a missing one is written as the
         // text null.
         if (profile_token != null || profile_token_secret != null) {
            // The nonce and timestamp are both the current time in milliseconds, and the signature
            // is the consumer secret and token secret joined by an ampersand, as PLAINTEXT signing
            // sends them.
            String myAuth = "OAuth oauth_consumer_key=\"" + StaticValues.consumerKey + "\",oauth_nonce=\"" + (new Date()).getTime() + "\",oauth_token=\"" + profile_token + "\",oauth_signature=\"" + StaticValues.consumerSecret + "&" + profile_token_secret + "\",oauth_signature_method=\"PLAINTEXT\",oauth_timestamp=\"" + (new Date()).getTime() + "\"";
            urlConnection.setRequestProperty("Authorization", myAuth);
         }
         urlConnection.setRequestMethod("GET");
         urlConnection.setDoInput(true);
         urlConnection.connect();
         if (isCancelled()) {
            return null;
         }
         int response = urlConnection.getResponseCode();
         // Each of these codes leaves object null, so the method falls through to the final return
         // with only errorMessage set.
         if (response == 429 ) {
            errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
            // Only the rate-limit case is logged to analytics.
            logFlurryEvent();
         } else if (response == 401 ) {
            errorMessage = "You\u2019re not allowed to access this resource.";
         } else if (response == 404 ) {
            errorMessage = "The resource you requested doesn\u2019t exist.";
         } else if (response != 200) {
            errorMessage = "Incorrect reply from Discogs server (" + response + ")";
         } else {
            inStream = urlConnection.getInputStream();
            if (isCancelled()) {
               return null;
            }
            if (inStream != null) {
               BufferedReader bReader = new BufferedReader(new InputStreamReader(inStream));
               String line;
               while ((line = bReader.readLine()) != null) {
                  // Lines are joined without separators, which is enough for the substring checks
                  // and JSON parsing below.
                  decodedString += line;
               }
            }
            if (decodedString != null && !decodedString.equals("")) {
               // These markers are text from HTML pages returned in place of JSON, so each one
               // becomes a readable message instead of a parse error.
               if (decodedString.contains("Your browser didn't send a complete request in time")) {
                  errorMessage = "No reply from Discogs server";
                  return null;
               } else if (decodedString.contains("but your current web browser is not supported on this WiFi network")) {
                  errorMessage = "The app cannot communicate with the Discogs server because the WiFi network is preventing it";
                  return null;
               } else if (decodedString.contains("cf-error-details")) {
                  errorMessage = "The app cannot communicate with the Discogs server because the WiFi network is preventing it";
                  return null;
               } else if (decodedString.contains("Your browser didn't send a complete request in time")) {
                  errorMessage = "No reply from Discogs server";
                  return null;
               } else if (decodedString.contains("408 Request Time-out")) {
                  errorMessage = "No reply from Discogs server";
                  return null;
               } else {
                  Gson gson = new GsonBuilder().create();
                  try {
                     // An error reply shaped like a Message with a non-null message is turned into
                     // errorMessage; otherwise parsing errors are ignored and the body is treated
                     // as a listing.
                     Message error = gson.fromJson(decodedString, Message.class);
                     if (error != null && error.getMessage() != null) {
                        if (error.getMessage().contains("You are not allowed to view this resource")) {
                           errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                           errorMessage = error.getMessage();
                        }
                        return null;
                     }
                  } catch (Exception ignored) {}
                  if (isCancelled()) {
                     return null;
                  }
                  // Gson failures here land in the MalformedJsonException or JsonSyntaxException
                  // catches, which log the address and body.
                  object = gson.fromJson(decodedString, Listing.class);
                  return object;
               }
            } else {
               errorMessage = "No reply from Discogs server";
            }
         }
      } catch (MalformedJsonException ex) {
         Crashlytics.log(url);
         Crashlytics.log(decodedString);
         Crashlytics.logException(ex);
         errorMessage = "Incorrect reply from Discogs server";
      } catch (JsonSyntaxException e) {
         Crashlytics.log(url);
         Crashlytics.log(decodedString);
         Crashlytics.logException(e);
         errorMessage = "Incorrect reply from Discogs server";
      } catch (EOFException e) {
         errorMessage = "No reply from Discogs server";
      } catch (InterruptedIOException e) {
         errorMessage = "No reply from Discogs server";
      } catch (NoHttpResponseException e) {
         errorMessage = "No reply from Discogs server";
      } catch (final HttpHostConnectException e) {
         errorMessage = "No reply from Discogs server";
      } catch (java.net.SocketException e) {
         errorMessage = "No reply from Discogs server";
      } catch (UnknownHostException e) {
         errorMessage = "No reply from Discogs server";
      } catch (SSLException e) {
         errorMessage = "No reply from Discogs server";
      } catch (Exception e) {
         // A DeadObjectException returns at once and leaves errorMessage as it was.
         if (e instanceof DeadObjectException) {
            return null;
         } else if (decodedString != null && (decodedString.contains("Your browser didn't send a complete request in time.") || decodedString.contains("Discogs is down for a bit of maintenance."))) {
            errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
         } else {
            e.printStackTrace();
            errorMessage = e.getMessage();
         }
      } catch (Error e) {
         // Returning here skips the default message below, so the message is set first.
         errorMessage = "No reply from server";
         return null;
      } finally {
         // The finally block closes the stream and disconnects on every path, including the early
         // returns above.
         if (inStream != null) {
            try {
               inStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
         if (urlConnection != null) {
            urlConnection.disconnect();
         }
      }
      /*
       * Clean up error message
       */
      if (errorMessage == null || errorMessage.equals("")) {
         errorMessage = "No reply from Discogs server";
      }
      return object;
   }

   /**
    * Records the rate-limited address and, when known, the user name; any failure while logging is
    * ignored so that it cannot replace the error being reported.
    */
   private void logFlurryEvent() {
      try {
         Map<String, String> articleParams = new HashMap<>();
         articleParams.put("ratelimit_url", url);
         if (context != null && context.identity != null) {
            articleParams.put("ratelimit_username", context.identity.getUsername());
         }
         FlurryAgent.logEvent("Ratelimit_Hit", articleParams);
      } catch (Exception ignored) {}
   }

   /**
    * Both result callbacks run on the main thread from onPostExecute, and exactly one of them is
    * called unless the task was cancelled.
    */
   public interface UpdateListingListener {
      void updateListingComplete(NewListing listingUpdated, Listing listingResults);
      void updateListingError(String message);
      /**
       * Its value is appended after a slash to the app's user-agent title in the POST header.
       */
      String tokenGetVersion();
   }

}

/*
 * Sends an edited review comment as a JSON POST to a URL given by the caller on a background
 * thread, then reports the outcome to a listener on the main thread. doInBackground reads the URL
 * and comment, and getObject performs the request. getObject turns status codes, exceptions and
 * recognizable error pages into a user-facing errorMessage. Unless the task was cancelled,
 * onPostExecute then calls one of the two listener methods. errorMessage and url are written
 * during the background work and read afterwards. context is held weakly so a destroyed screen is
 * not kept alive, and it is cleared once results are delivered.
 */
package com.valvivia.app.tasks.items.reviews;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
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

import org.json.JSONObject;

/**
 * AsyncTask is deprecated on newer Android versions, so the warning is suppressed for the whole
 * class.
 */
@SuppressWarnings("deprecation")
public class ReleaseReviewEditTask extends AsyncTask<String, Integer, Boolean> {

   /**
    * Holds the text passed to releaseReviewEditError. It stays null after the early cancellation
    * returns, the Error catch and a DeadObjectException.
    */
   private String errorMessage;
   private WeakReference<Context> context;
   private ReleaseReviewListener listener;
   /**
    * Stored as a field so the rate-limit analytics event and the Crashlytics logs can report which
    * address was called.
    */
   private String url;

   public ReleaseReviewEditTask(ReleaseReviewListener listener, Context context) {
      this.listener = listener;
      this.context = new WeakReference<>(context);
   }

   public interface ReleaseReviewListener {
      void releaseReviewEditComplete();

      void releaseReviewEditError(String error);
   }

   @Override
   protected Boolean doInBackground(String... strings) {
      // When the task is cancelled or the screen is gone, this returns null without touching the
      // network, and onPostExecute treats null as a failure.
      if (this.isCancelled() || context == null || context.get() == null) {
         return null;
      }

      // Expects at least two arguments, the request URL first and the comment text second. Fewer
      // arguments throw ArrayIndexOutOfBoundsException before any request is made.
      url = strings[0];
      String comment = strings[1];

      return getObject(comment);
   }

   /**
    * Any analytics failure is swallowed so that logging can never change the task's result.
    */
   private void logRateLimitEvent() {
      try {
         Bundle params = new Bundle();
         params.putString("source", url);
         Analytics.log("rate_limit_hit", params);
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   /**
    * Returns true only for status 200, and false only when a body was read, matched no known error
    * page and carried no message. Every other failure returns null.
    */
   protected Boolean getObject(String comment) {
      if (this.isCancelled() || context == null || context.get() == null) {
         return null;
      }

      Response response = null;
      String html = "";
      try {
         Map<String, String> headers = new HashMap<>();
         headers.put("Content-Type", "application/x-www-form-urlencoded");
         // Reading the resource needs a live context, which the check above has just confirmed.
         headers.put("User-Agent", this.context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
         headers.put("Accept", "application/vnd.discogs.v2.html+json");

         // The comment is wrapped in a one-field object, for example {"comment":"Nice pressing"}.
         JSONObject dataJSON = new JSONObject().put("comment", comment);
         Request request = new Request.Builder()
            .url(url)
            .headers(Headers.of(headers))
            .post(RequestBody.create(dataJSON.toString(), MediaType.parse("application/json; charset=utf-8")))
            .build();

         // The call is synchronous and blocks this background thread until a response arrives or
         // an IOException is thrown. The Firebase wrapper records request timing.
         response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(this.context.get()).newCall(request));

         // Checked again because the screen may have gone away while the request was in flight.
         if (this.isCancelled() || context == null || context.get() == null) {
            return null;
         }

         int responseCode = response.code();

         // Any status other than 200, 401, 404 or 429, including other 2xx codes, falls to default
         // and counts as an error.
         switch (responseCode) {
            case 200:
               return true;
            case 401:
               this.errorMessage = "You’re not allowed to access this resource.";
               return null;
            case 429:
               this.errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
               logRateLimitEvent();
               return null;
            case 404:
               this.errorMessage = "The resource you requested doesn’t exist.";
               return null;
            default:
               // For example, a 422 with body {"message":"Too long"} sets errorMessage to "Too
               // long" and returns null. Only an exception here, such as an unparseable body,
               // falls through to the page checks below.
               try {
                  html = response.body().string();
                  Message message = GsonSingleton.getInstance().fromJson(html, Message.class);
                  if (message != null) {
                     if (message.getMessage() != null) {
                        this.errorMessage = message.getMessage();
                     } else {
                        this.errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";
                     }
                  } else {
                     this.errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";
                  }
                  return null;
               } catch (Exception e) {
                  e.printStackTrace();
               }
         }

         // The reply wasn't a readable message, so the raw body is inspected
         if (this.isCancelled() || context == null || context.get() == null) {
            return null;
         }

         // Empty html comes either from an empty body or from a body that could not be read, and
         // both are shown as a connectivity problem.
         if (html == null || html.equals("")) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
         } else if (html.contains("Your browser didn't send a complete request in time")) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
         } else if (html.contains("but your current web browser is not supported on this WiFi network")) {
            this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            return null;
         } else if (html.contains("cf-error-details")) {
            this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            return null;
         } else if (html.contains("408 Request Time-out")) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
         }

         try {
            // This parses the same text that failed above, so it usually throws again and is only
            // logged.
            Message message = GsonSingleton.getInstance().fromJson(html, Message.class);
            if (message != null && message.getMessage() != null) {
               if (message.getMessage().contains("You are not allowed to view this resource")) {
                  this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
               } else {
                  this.errorMessage = message.getMessage();
               }
               return null;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (this.isCancelled() || context == null || context.get() == null) {
            return null;
         }

         // The raw body becomes the message here, and this is the only path that returns false.
         this.errorMessage = html;
         return false;
      } catch (MalformedJsonException | JsonSyntaxException jsonException) {
         // The URL and whatever body was read are logged to Crashlytics so the malformed reply can
         // be diagnosed.
         FirebaseCrashlytics.getInstance().log(url);
         FirebaseCrashlytics.getInstance().log(html);
         FirebaseCrashlytics.getInstance().recordException(jsonException);
         errorMessage = "Incorrect reply from Discogs server";
         return null;
      } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException ioException) {
         this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
         return null;
      } catch (SSLException sslException) {
         sslException.printStackTrace();
         Context ctx = context.get();
         // Only the exact message "Connection closed by peer" gets the TLS-specific string. The
         // ctx check avoids reading resources after the context has been released.
         if ("Connection closed by peer".equals(sslException.getMessage()) && ctx != null) {
            this.errorMessage = ctx.getString(R.string.message_tls);
         } else {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
         }
         return null;
      } catch (Error e) {
         // Errors end the task without setting an error message
         return null;
      } catch (Exception e) {
         // Returns before the empty-message fallback below, so the listener may receive a null
         // error.
         if (e instanceof DeadObjectException) {
            return null;
         }

         // html is still empty unless the body was read in the status switch, so these page
         // checks only apply to failures after that read.
         if (html != null) {
            if (html.contains("Your browser didn't send a complete request in time.") || html.contains("Discogs is down for a bit of maintenance.")) {
               this.errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
               e.printStackTrace();
               this.errorMessage = e.getMessage();
            }
         } else {
            e.printStackTrace();
            this.errorMessage = e.getMessage();
         }
      } finally {
         // finally also runs on the returns inside the switch, so the body is closed whenever a
         // response was obtained.
         if (response != null) {
            try {
               response.body().close();
            } catch (Exception e2) {
               e2.printStackTrace();
            }
         }
      }

      // Covers catch paths that left no text, for example an exception whose getMessage() returned
      // null.
      if (errorMessage == null || errorMessage.equals("")) {
         this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
      }
      return null;
   }

   @Override
   protected void onPostExecute(Boolean succeeded) {
      // A cancelled task delivers nothing. Both null and false go to the error callback.
      if (!this.isCancelled()) {
         if (succeeded != null && succeeded) {
            listener.releaseReviewEditComplete();
         } else {
            listener.releaseReviewEditError(errorMessage);
         }
      }
      // Drops the weak reference so that later checks see the context as gone.
      context = null;
   }
}

/*
 * Fetches one inbox message on an AsyncTask background thread and hands the outcome to a listener
 * on the main thread. doInBackground stores the URL in a shared field and calls getObject with a
 * plaintext Accept type. When that succeeds and the sender is not one particular username, it
 * calls getObject again with an HTML Accept type and copies that body onto the first result.
 * getObject returns null on every failure and leaves user-facing text in errorMessage.
 * onPostExecute passes that text to inboxMessageError when the result is null.
 */
package com.valvivia.app.tasks.profile.inbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.inbox.MessageDetail;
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

/**
 * Takes the message URL as its first parameter and produces a MessageDetail, or null when the
 * request, status check or parsing fails.
 */
public class InboxMessageTask
    extends AsyncTask<String, String, MessageDetail> {

  /**
   * Held strongly and called from onPostExecute only when the task was not cancelled.
   */
  private InboxMessageListener listener;
  /**
   * Held weakly so the running task does not keep the Context alive; it is checked before and
   * after the network call and cleared after delivery.
   */
  private WeakReference<Context> context;
  /**
   * Written by getObject and read only when the final result is null; a failed HTML call can set
   * it, but the plaintext result is still delivered.
   */
  private String errorMessage;
  /**
   * Set in doInBackground before any getObject call; used as the request URL and as logging
   * context.
   */
  private String url;

  public InboxMessageTask(
      InboxMessageListener listener, Context context) {

    this.listener = listener;
    this.context = new WeakReference<>(context);
  }

  /**
   * Swallows its own exceptions so analytics cannot disturb the error handling around it.
   */
  private void logRateLimitEvent() {
    try {
      final Bundle bundle = new Bundle();
      bundle.putString("source", this.url);
      Analytics.log("rate_limit_hit", bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The version argument becomes the Accept header, so the same URL can return plaintext or HTML
   * bodies.
   */
  protected MessageDetail getObject(String version) {
    if (this.isCancelled()) {
      return null;
    }
    if (this.context == null || this.context.get() == null) {
      return null;
    }

    Response response = null;
    MessageDetail messageDetail;
    messageDetail = null;
    String messageResult = "";

    try {
      Map<String, String> params = new HashMap<>();
      params.put("Content-Type", "application/x-www-form-urlencoded");
      params.put("Accept", version);
      // Needs a live Context for the string resource, which is why the weak reference is checked
      // first.
      params.put("User-Agent",
          this.context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
      Request request = new okhttp3.Request.Builder()
          .url(this.url)
          .headers(Headers.of(params))
          .get()
          .build();
      // Runs synchronously on the background thread, wrapped for Firebase performance tracing.
      response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(this.context.get()).newCall(request));

      // The call may take a long time, so cancellation and a collected Context are checked again
      // before the body is used.
      if (this.isCancelled()) {
        return null;
      }
      if (this.context == null || this.context.get() == null) {
        return null;
      }

      int responseCode = response.code();

      switch (responseCode) {
        case 200:
          messageResult = response.body().string();
          try {
            // The styles are rewritten inside the raw JSON text, which is why the bgcolor quotes
            // appear escaped.
            if (messageResult != null
                && messageResult.contains("\"from_user\": {\"username\": \"Discogs\"")) {
              messageResult = messageResult.replace("background: #f7f7f7", "background: #ffffff");
              messageResult = messageResult.replace("bgcolor=\\\"#F7F7F7\\\"", "bgcolor=\\\"#FFFFFF\\\"");
              messageResult = messageResult.replace("padding: 14px 0;", "padding: 0px 0;");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // An empty body and known error-page phrases are mapped to network messages before any
          // JSON parsing; the numbers 1 to 3 tell these cases apart.
          if (messageResult == null || messageResult.equals("")) {
            this.errorMessage = "No network found (1). Please make sure you're connected to the"
                    + " internet and try again.";
          } else if (messageResult
                  .contains("Your browser didn't send a complete request in time")) {
            this.errorMessage = "No network found (2). Please make sure you're connected to the"
                    + " internet and try again.";
          } else if (messageResult.contains(
                  "but your current web browser is not supported on this WiFi network")) {
            this.errorMessage = "The app cannot communicate with Discogs because the WiFi network"
                    + " is preventing it";
          } else if (messageResult.contains("cf-error-details")) {
            this.errorMessage = "The app cannot communicate with Discogs because the WiFi network"
                    + " is preventing it";
          } else if (messageResult.contains("408 Request Time-out")) {
            this.errorMessage = "No network found (3). Please make sure you're connected to the"
                    + " internet and try again.";
          } else {
            // A body that parses as Message with message text is an API error rather than a
            // message. For example, a message containing "You are not allowed to view this
            // resource" yields the not-for-sale text, and any other text is shown as is. A parse
            // failure here is only printed.
            Message msg = null;
            try {
              msg = GsonSingleton
                  .getInstance()
                  .fromJson(messageResult, Message.class);
            } catch (Exception e) {
              e.printStackTrace();
            }
            if (msg != null && msg.getMessage() != null) {
              if (msg.getMessage().contains("You are not allowed to view this resource")) {
                this.errorMessage =
                    "Sorry, the item you tried to view is not longer for sale. ";
              } else {
                this.errorMessage = msg.getMessage();
              }
            } else if (!this.isCancelled()
                && this.context != null
                && this.context.get() != null) {
              // A syntax failure here reaches the Gson catch below, which sends the URL and raw
              // body to Crashlytics.
              messageDetail = GsonSingleton
                  .getInstance()
                  .fromJson(messageResult, MessageDetail.class);
            }
          }
          break;
        case 401:
          this.errorMessage = "You’re not allowed to access this resource.";
          break;
        case 404:
          this.errorMessage = "The resource you requested doesn’t exist.";
          break;
        case 429:
          this.errorMessage =
              "Too many requests have been sent within a given time span. Please wait a moment"
                  + " and try again.";
          // Log rate limit event
          this.logRateLimitEvent();
          break;
        default:
          // For example, a 500 reply gives "Incorrect reply from Discogs server (500)".
          this.errorMessage =
              "Incorrect reply from Discogs server" + " (" + responseCode + ")";
          break;
      }
      return messageDetail;
    } catch (com.google.gson.stream.MalformedJsonException | JsonSyntaxException e) {
      FirebaseCrashlytics.getInstance().log(this.url);
      FirebaseCrashlytics.getInstance().log(messageResult);
      FirebaseCrashlytics.getInstance().recordException(e);
      this.errorMessage = "Incorrect reply from Discogs server";
    } catch (java.io.EOFException
            | java.net.SocketException
            | java.net.UnknownHostException
            | java.io.InterruptedIOException e) {
      // These exceptions indicate lost or interrupted connectivity rather than a bad reply.
      this.errorMessage = "No network found. Please make sure you're connected to the"
              + " internet and try again.";
    } catch (javax.net.ssl.SSLException e) {
      e.printStackTrace();
      final Context ctx = this.context.get();
      // The TLS resource text is used only for this exact exception message and only while the
      // Context is still available.
      if (ctx != null && "Connection closed by peer".equals(e.getMessage())) {
        this.errorMessage = ctx.getString(R.string.message_tls);
      } else {
        this.errorMessage =
            "No network found. Please make sure you're connected to the internet and try"
                + " again.";
      }
    } catch (Exception e) {
      // A dead remote process leaves the error message as it is
      if (e instanceof DeadObjectException) {
        return null;
      }
      // The maintenance text wins when the body already read contains one of these phrases;
      // otherwise the exception's own message is shown.
      if (messageResult != null) {
        if (!messageResult.contains("Your browser didn't send a complete request in time.")
            && !messageResult.contains("Discogs is down for a bit of maintenance.")) {
          e.printStackTrace();
          this.errorMessage = e.getMessage();
        } else {
          this.errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore"
              + " services as soon as possible.\n\nSorry for the inconvenience";
        }
      } else {
        e.printStackTrace();
        this.errorMessage = e.getMessage();
      }
    } catch (java.lang.Error e) {
      // Errors end the call with null and leave any earlier errorMessage as it was.
      return null;
    } finally {
      if (response != null) {
        try {
          // Runs on success and on failure, so the connection is released on both paths.
          response.body().close();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    // Catches a null or empty message, for example from e.getMessage(), so the listener gets
    // readable text. Returns inside the try skip this fallback.
    if (this.errorMessage == null || this.errorMessage.equals("")) {
      this.errorMessage = "No network found. Please make sure you're connected to the"
              + " internet and try again.";
    }
    return null;
  }

  protected MessageDetail doInBackground(String... urls) {
    MessageDetail messageDetail = null;
    if (this.isCancelled()) {
      return null;
    }
    if (this.context == null || this.context.get() == null) {
      return null;
    }
    // Only the first URL is used.
    this.url = urls[0];

    messageDetail = this.getObject("application/vnd.discogs.v2.plaintext+json");
    // When the HTML call fails, the plaintext result is still returned without an HTML body.
    if (messageDetail != null
        && !messageDetail.getFrom_user().getUsername().equals("Discogs")) {
      //get html version
      MessageDetail html = this.getObject("application/vnd.discogs.v2.html+json");
      if (html != null) {
        messageDetail.setBodyHtml(html.getBody());
      }
    }
    return messageDetail;
  }

  protected void onPostExecute(MessageDetail result) {
    // A cancelled task calls neither callback.
    if (!this.isCancelled()) {
      if (result != null) {
        this.listener.inboxMessageComplete(result);
      } else {
        this.listener.inboxMessageError(this.errorMessage);
      }
    }
    // Cleared whether or not a callback ran, dropping the last reference to the Context.
    this.context = null;
  }

  /**
   * For each run that is not cancelled, exactly one method is called: the error method when the
   * result is null, the complete method otherwise.
   */
  public interface InboxMessageListener {
    void inboxMessageError(String string);

    void inboxMessageComplete(MessageDetail object);
  }
}

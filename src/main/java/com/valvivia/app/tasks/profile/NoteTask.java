/*
 * Saves a text note by sending a signed JSON POST to the URL passed to execute, off the main
 * thread, and reports the outcome to a NoteListener together with the TextView given at
 * construction. doInBackground reads the stored OAuth token and secret, signs the request once,
 * retries the send on failure and turns each failure into a readable message, which onPostExecute
 * passes to noteError when the result is not true.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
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

public class NoteTask extends AsyncTask<String, Integer, Boolean> {

    private NoteListener listener;
    private String text;
    private Context context;
    private TextView textView;
    private String message;

    public NoteTask(NoteListener listener, Context context, String text, TextView textView) {
        this.listener = listener;
        this.context = context;
        this.text = text;
        this.textView = textView;
    }

    @Override
    protected Boolean doInBackground(String[] url) {

        try {

            // get user creds
            String token = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token", null);
            String secret = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_token_secret", null);

            // create connection and sign
            OAuthConsumer consumer = new CommonsHttpOAuthConsumer(StaticValues.consumerKey, StaticValues.consumerSecret);
            HttpPost request = new HttpPost(url[0]);
            // The version suffix comes from the listener, which is called here on the worker
            // thread.
            request.setHeader("User-Agent", context.getResources().getString(R.string.user_agent_title) + "/" + listener.tokenGetVersion());
            consumer.setTokenWithSecret(token, secret);

            /* build the note string */
            String ready = "{\"notes\": " + JSONObject.quote(text) + "}";
            StringEntity se = new StringEntity(ready, "UTF-8");
            se.setContentType("application/json");
            request.setEntity(se);

            // Signed once, after the body is set; the same signed request object is reused by
            // every retry below.
            consumer.sign(request);

            // send the request
            HttpClient httpclient = new DefaultHttpClient();
            try {

            HttpResponse response;
            // Up to four attempts, waiting 50, 500 and then 1000 ms before the second, third and
            // fourth; only the fourth attempt's exception escapes, to be mapped by the outer
            // catches.
            try {
                response = httpclient.execute(request);
            } catch (Exception e) {
                try {
                    Thread.sleep(50L);
                    response = httpclient.execute(request);
                } catch (Exception ee) {
                    try {
                        Thread.sleep(500L);
                        response = httpclient.execute(request);
                    } catch (Exception eee) {
                        Thread.sleep(1000L);
                        response = httpclient.execute(request);
                    }
                }
            }

            // if we get a 200 response let things be
            if (response.getStatusLine().getStatusCode() == 200)
                return true;

            // Any status other than 200, even 201 or 204, falls through here and the task reports
            // failure with this text.
            message = "Server replied with status " + response.getStatusLine().getStatusCode();

            } finally {
                // Runs on both the success return and the failure path, releasing the client's
                // connections before any outer catch runs.
                httpclient.getConnectionManager().shutdown();
            }

        } catch (EOFException e) {

            message = "No reply from Discogs server";

        } catch (NoHttpResponseException e) {

            message = "No reply from Discogs server";

        } catch (HttpHostConnectException e) {

            message = "No reply from Discogs server";

        } catch (SocketException e) {

            message = "No reply from Discogs server";

        } catch (InterruptedException e) {

            // Raised by one of the sleeps between retries.
            message = "Discogs connection was interrupted";

        } catch (UnknownHostException e) {

            message = "No reply from Discogs server";

        } catch (SSLException e) {

            message = "No reply from Discogs server";

        } catch (Exception e) {

            // Only failures not mapped above are reported to Flurry; the message is the
            // exception's own text and may be null.
            FlurryAgent.logEvent("Task_Failed.Note");

            e.printStackTrace();

            message = e.getMessage();

        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (!this.isCancelled()) {

            if (result != null && result) {
                listener.noteComplete(text, textView);
            } else {
                // message holds the text set by whichever failure path ran; both callbacks also
                // get the TextView passed to the constructor.
                listener.noteError(message, textView);
            }

        }

    }

    public interface NoteListener {

        String tokenGetVersion();

        void noteComplete(String note, TextView textView);

        void noteError(String message, TextView textView);

    }

}

/*
 * Builds a plain-text error report and posts it in the background with the Apache HttpClient. The
 * report holds the user names found, the URL, the app version, the class name, the message and any
 * extra info. The parts come from the constructor, from the MainActivity context and from
 * message[0]. Extra info is read inside doInBackground, so setExtraInfo must be called before
 * execute for it to be included. Any exception or error is swallowed, so a failed report is
 * silent.
 */
package com.valvivia.app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.MainActivity;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class IncorrectDataTask extends AsyncTask<String, Integer, Boolean>
{
    private Context context;
    private String url;
    private String className;
    /**
     * Replaced during the report by the identity's username whenever the context can supply one.
     */
    private String username;
    private String extraInfo;

    public IncorrectDataTask(String className, Context context, String url, String username) {
        this.className = className;
        this.context = context;
        this.url = url;
        this.username = username;
    }

    @Override
    protected Boolean doInBackground(String[] message) {
        try {
            HttpPost httpPost = new HttpPost("http://www.errorreports.example/Discographer/ErrorReportDiscogs.php");

            String string = "";

            // Include logged in user (if there is one)
            try {
                if (username != null) {
                    string = string + "User: " + username + "\n";
                }
            } catch (Exception e) {
                // Do nothing
            }

            try {
                if (context != null) {
                    // When this lookup succeeds it replaces the constructor value, so the profile
                    // lookup below runs only if the identity yields null. If it throws, the
                    // constructor value is kept.
                    username = ((MainActivity)context).identity.getUsername();
                    string = string + "User*: " + username + "\n";
                }
            } catch (Exception e) {
                // Do nothing
            }

            try {
                if (context != null) {
                    if (username == null) {
                        username = ((MainActivity)context).profile.getUsername();
                        string = string + "User**: " + username + "\n";
                    }
                }
            } catch (Exception e) {
                // Do nothing
            }

            try {
                if (url != null)
                    string = string + "Url: " + url + "\n";
            } catch (Exception e) {
                // Do nothing
            }

            try {
                // The version is written as name(code); for example a name of 1.0 and a code of 5
                // give 1.0(5).
                String version = ((MainActivity)context).tokenGetVersion() + "(" + ((MainActivity)context).tokenGetVersionCode() + ")";

                if (version != null) {
                    string = string + "Version: " + version + "\n";
                }
            } catch (Exception e) {
                // Do nothing
            }

            string = string + "Class: " + className;

            // The message follows a blank line after the header fields, and extra info follows
            // another blank line.
            string = string + "\n\nMessage:\n" + message[0];

            if (extraInfo != null)
                string = string + "\n\nExtra: " + extraInfo;

            // The body is encoded as UTF-8 so that non-ASCII user names and messages survive.
            StringEntity stringEntity = new StringEntity(string, "UTF-8");
            stringEntity.setContentType("application/json");
            httpPost.setEntity(stringEntity);

            HttpClient httpClient = new DefaultHttpClient();
            try {
                org.apache.http.HttpResponse response = httpClient.execute(httpPost);

                org.apache.http.HttpEntity responseEntity = response.getEntity();
                // The response body is consumed so that the connection can be released before
                // shutdown.
                if (responseEntity != null)
                    responseEntity.consumeContent();
            } finally {
                // Shutting down in finally closes the connection manager even when execute throws.
                httpClient.getConnectionManager().shutdown();
            }
        } catch (Exception | Error e) {
            // Do nothing
        }

        // Returns null on every path, so the caller gets no success value.
        return null;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Must be set before the task runs to appear in the report.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}

/*
 * Deletes one collection folder for a user on a background thread and reports the outcome to a
 * listener. doInBackground builds a DELETE request from the username and the folder id passed as
 * the first execute argument. It sends the request through the shared OkHttp client, wrapped for
 * Firebase Performance tracing, and turns the status code or any thrown exception into either true
 * or null, with an error text left in message. onPostExecute then runs on the main thread and
 * calls one listener method, unless the task was cancelled.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class FolderDeleteTask extends AsyncTask<Integer, Integer, Boolean> {

    public interface FolderDeleteListener {
        void folderDeleteComplete(Boolean result);

        void folderDeleteError(String error);
    }

    /**
     * Held weakly so a pending task does not keep the context alive; get() returns null once the
     * context has been collected.
     */
    private WeakReference<Context> context;
    private FolderDeleteListener listener;
    /**
     * Set by doInBackground on each failure path and read afterwards by onPostExecute.
     */
    private String message;
    private String username;

    public FolderDeleteTask(FolderDeleteListener asyncResponse, Context context, String username) {
        this.listener = asyncResponse;
        this.context = new WeakReference<>(context);
        this.username = username;
    }

    @Override
    protected Boolean doInBackground(Integer[] params) {
        try {
            // params[0] is the folder id, so executing with 12 targets .../collection/folders/12.
            String url = "https://api.valvivia.com/users/" + username + "/collection/folders/" + params[0];
            Map<String, String> headersMap = new HashMap<>();
            headersMap.put("Content-Type", "application/x-www-form-urlencoded");
            headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headersMap))
                    .delete()
                    .build();

            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            int responseCode = response.code();
            // Only the status code is used, so the response is closed at once without reading the
            // body.
            response.close();
            // Any other code, including other 2xx codes such as 200, counts as failure; a 404
            // gives message "Error 404" and a null result.
            if (responseCode == 204) {
                // Successful response
                return true;
            } else {
                // A non-204 reply reports the status code to the listener.
                message = "Error " + responseCode;
                return null;
            }
        } catch (EOFException | SocketException | UnknownHostException e) {
            message = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact exception message maps to the TLS resource text; any other SSL
            // failure gets the generic no-network text.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                message = ctx.getString(R.string.message_tls);
            } else {
                message = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        } catch ( Exception e) {
            e.printStackTrace();
            message = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean output) {
        if (!isCancelled()) {
            // output is true or null here, never false; the null check avoids unboxing a null
            // Boolean.
            if (output != null && output) {
                listener.folderDeleteComplete(true);
            } else {
                listener.folderDeleteError(message);
            }
        }
        // Cleared after delivery so the finished task no longer refers to the context.
        context = null;
    }
}

/*
 * Renames an existing collection folder by POSTing a JSON body with the new name to that folder's
 * URL, off the main thread. The username and folder id are fixed at construction, and the new name
 * is the first execute argument. doInBackground escapes the name and sends the request through the
 * shared OkHttp client with Firebase Performance tracing. It maps a 200 reply to true, and any
 * other status or exception to null with a text in message. onPostExecute hands that result to one
 * of the two listener methods unless the task was cancelled.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.commons.lang3.StringEscapeUtils;

public class FolderRenameTask extends AsyncTask<String, Integer, Boolean> {

    public interface FolderRenameListener {
        void folderRenameComplete(Boolean result);

        void folderRenameError(String error);
    }

    private WeakReference<Context> context;
    private FolderRenameListener listener;
    private String message;
    private String url;
    private String username;
    private int folderId;

    /**
     * The target folder is chosen here rather than through execute, so execute only needs the new
     * name.
     */
    public FolderRenameTask(FolderRenameListener asyncResponse, Context context, String username, int folderId) {
        this.listener = asyncResponse;
        this.context = new WeakReference<>(context);
        this.username = username;
        this.folderId = folderId;
    }

    @Override
    protected Boolean doInBackground(String[] params) {
        try {
            url = "https://api.valvivia.com/users/" + username + "/collection/folders/" + folderId;
            Map<String, String> headersMap = new HashMap<>();
            headersMap.put("Content-Type", "application/x-www-form-urlencoded");
            headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            String folderName;
            // The catch takes Error as well as Exception so the hand-written fallback still runs
            // if the library call throws either; the fallback doubles backslashes first so that
            // the backslashes it adds for line breaks and quotes are not doubled again.
            try {
                folderName = StringEscapeUtils.escapeJava(params[0]);
            } catch (Exception | Error e) {
                // Escape by hand if the escaper fails
                folderName = params[0].replaceAll("\\\\", "\\\\\\\\")
                        .replaceAll("\r\n|\r|\n", "\\\\n")
                        .replaceAll("\"", "\\\\\"");
            }
            // The name is spliced into a JSON string literal by hand, so escaping is required; the
            // name Jazz "Live" gives the body {"name": "Jazz \"Live\""}.
            String jsonBody = "{\"name\": \"" + folderName + "\"}";

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headersMap))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)).build();

            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            int responseCode = response.code();
            // Only the status code matters, so the body is never read and the response is released
            // right away.
            response.close();
            // Rename success is exactly 200; any other code, such as 404, becomes message "Error
            // 404" with a null result.
            if (responseCode == 200) {
                return true;
            } else {
                // A non-200 reply reports the status code to the listener.
                message = "Error " + responseCode;
                return null;
            }
        } catch (MalformedJsonException | JsonSyntaxException e) {
            message = "Incorrect reply from Discogs server";
            return null;
        } catch (EOFException | SocketException | UnknownHostException e) {
            message = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact exception message maps to the TLS resource text; other SSL failures
            // get the no-network text.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                message = ctx.getString(R.string.message_tls);
            } else {
                message = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            message = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean output) {
        if (!isCancelled()) {
            // output is only true or null, so this null check keeps the unboxing from throwing.
            if (output != null && output) {
                listener.folderRenameComplete(true);
            } else {
                listener.folderRenameError(message);
            }
        }
        // Cleared after delivery so the completed task no longer refers to the context.
        context = null;
    }
}

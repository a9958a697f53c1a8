/*
 * Creates a new collection folder for a user and returns the server's description of it as a
 * Folder. doInBackground POSTs a JSON body holding the escaped name from the first execute
 * argument and reads the reply body into folderText. It then either parses that text with the
 * shared Gson instance or turns it into an error text in message. The catch blocks use folderText
 * to log unparseable replies and to spot maintenance pages. onPostExecute on the main thread calls
 * folderComplete with the parsed Folder or folderError with message, unless the task was
 * cancelled.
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
import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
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

public class FolderTask extends AsyncTask<String, Integer, Folder> {

    public interface FolderListener {
        void folderComplete(Folder inputObject);

        void folderError(String error);
    }

    private WeakReference<Context> context;
    private FolderListener listener;
    private String message;
    private String username;
    private String url;
    /**
     * Holds the raw reply body so the catch blocks can inspect it; the finally block sets it to
     * null after each run.
     */
    private String folderText = "";

    public FolderTask(FolderListener asyncResponse, Context context, String username) {
        this.listener = asyncResponse;
        this.context = new WeakReference<>(context);
        this.username = username;
    }

    @Override
    protected Folder doInBackground(String[] params) {
        try {
            url = "https://api.valvivia.com/users/" + username + "/collection/folders";

            Map<String, String> headersMap = new HashMap<>();
            headersMap.put("Content-Type", "application/x-www-form-urlencoded");
            headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            String folderName;
            try {
                // Escaping keeps quotes and line breaks in the name from breaking the hand-built
                // JSON; Jazz "Live" becomes Jazz \"Live\".
                folderName = StringEscapeUtils.escapeJava(params[0]);
            } catch (Exception | Error e) {
                // Escape by hand if the escaper fails
                folderName = params[0].replaceAll("\\\\", "\\\\\\\\")
                        .replaceAll("\r\n|\r|\n", "\\\\n")
                        .replaceAll("\"", "\\\\\"");
            }
            String jsonBody = "{\"name\": \"" + folderName + "\"}";
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headersMap))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)).build();

            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // The body is only read while the task is not cancelled and the context still exists;
            // otherwise the response is closed unread and null is returned.
            if (!isCancelled() && context != null && context.get() != null) {
                // string() reads the whole body and closes it, so this path needs no separate
                // close.
                folderText = response.body().string();
                // A plain-text timeout reply is detected before any JSON parsing and returns null
                // with this fixed message.
                if (folderText.contains("408 Request Time-out")) {
                    message = "408 Request Time-out. ";
                    return null;
                }

                // An error status is first parsed as a Message, and its text is thrown so the
                // final catch copies it into message; if no text is found, the raw body is used
                // instead, and a parse failure here goes to the Gson catch.
                if (!response.isSuccessful()) {
                    Message error = GsonSingleton.getInstance().fromJson(folderText, Message.class);
                    throw new Exception(error != null && error.getMessage() != null ? error.getMessage() : folderText);
                }

                // Only a successful status reaches this parse, and the parsed Folder becomes the
                // task result.
                return GsonSingleton.getInstance().fromJson(folderText, Folder.class);
            } else {
                response.close();
                return null;
            }
        } catch (MalformedJsonException | JsonSyntaxException e) {
            // The raw reply is logged before the exception; folderText is still set here because
            // finally runs only after this catch.
            FirebaseCrashlytics.getInstance().log(folderText);
            FirebaseCrashlytics.getInstance().recordException(e);
            message = "Incorrect reply from Discogs server";
            return null;
        } catch (EOFException | SocketException | UnknownHostException e) {
            message = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                message = ctx.getString(R.string.message_tls);
            } else {
                message = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        } catch (Exception e) {
            // The server sends an HTML page instead of JSON during maintenance or timeouts
            if (folderText != null && (folderText.contains("Your browser didn't send a complete request in time.") || folderText.contains("Discogs is down for a bit of maintenance."))) {
                message = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                message = e.getMessage();
            }
            return null;
        } finally {
            // Runs after the return value or catch result is already computed, so clearing the
            // body changes neither the result nor what the catches saw.
            folderText = null;
        }
    }

    @Override
    protected void onPostExecute(Folder output) {
        if (!isCancelled()) {
            // A null result covers every failure path and also the lost-context path, each
            // reported through folderError with the current message.
            if (output == null) {
                listener.folderError(message);
            } else {
                listener.folderComplete(output);
            }
        }
        // Cleared after delivery so the finished task keeps no reference to the context.
        context = null;
    }
}

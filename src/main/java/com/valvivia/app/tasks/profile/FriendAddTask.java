/*
 * Runs one background HTTP POST that asks the API to add the user named in params[0] to the friend
 * list of the username given to the constructor, then reports the outcome on the UI thread.
 * doInBackground returns true only for status 201 and null for every other outcome, leaving any
 * user-facing text in the message field. onPostExecute reads that field and calls exactly one
 * listener method unless the task was cancelled. The context is held weakly and is needed for the
 * user agent text, the shared HTTP client and the TLS error text.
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
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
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

public class FriendAddTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * Held weakly so a closed screen can be released while the request runs; set to null once the
     * result has been delivered.
     */
    private WeakReference<Context> context;
    private FriendAddListener listener;
    private String username;
    /**
     * Written on the worker thread and read in onPostExecute; it stays null when a failure yields
     * no server or exception text.
     */
    private String message;

    public interface FriendAddListener {

        void friendAddComplete(Boolean result);
        void friendAddError(String message);

    }

    public FriendAddTask(FriendAddListener listener, Context context, String username) {

        this.listener = listener;
        this.context = new WeakReference<Context>(context);
        this.username = username;

    }

    @Override protected Boolean doInBackground(String[] params) {

        Response response = null;

        try {

            String urlString = "https://api.valvivia.com/users/" + username + "/friends";
            Map headersMap = new HashMap<String, String>();
            headersMap.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent comes from a string resource, so the context must still be reachable
            // when the task starts.
            headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request;

            // The target name is escaped before being spliced in, so params[0] a"b gives
            // {"username": "a\"b"}.
            String requestBody = "{\"username\": \"" + escapeJson(params[0]) + "\"}";

            request = new Request.Builder()
                    .url(urlString)
                    .headers(Headers.of(headersMap))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody))
                    .build();

            // Blocks this worker thread through the shared client, with the call wrapped for
            // Firebase network tracing.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            boolean result = false;

            // 201 Created means the friend was added
            if (response.code() == 201) {

                result = true;
                response.close();
                return result;

            } else {

                try {

                    String responseBody = response.body().string();
                    response.close();

                    // The error body is mapped onto Message, and only a non-null text replaces the
                    // message field.
                    Message messageObject = GsonSingleton.getInstance().fromJson(responseBody, Message.class);

                    if (messageObject != null && messageObject.getMessage() != null) {

                        message = messageObject.getMessage();

                        return null;

                    }

                } catch (Exception e) {

                    // Read and parse failures in this block stop here, so the outer JSON handler
                    // never sees them and the task falls through to return null.
                    e.printStackTrace();

                }

                response.close();

                return null;

            }

        } catch (MalformedJsonException | JsonSyntaxException e) {

            message = "Incorrect reply from Discogs server";

            return null;

        } catch (EOFException | SocketException | UnknownHostException e) {

            // End-of-stream, socket and DNS failures all share one connectivity message.
            message = "No network found. Please make sure you're connected to the internet and try again.";

            return null;

        } catch (SSLException e) {

            e.printStackTrace();

            Context ctx = context.get();
            // Only a TLS failure with this exact text and a live context gets the TLS resource
            // string; every other SSL error uses the connectivity message.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {

                message = ctx.getString(R.string.message_tls);

            } else {

                message = "No network found. Please make sure you're connected to the internet and try again.";

            }

            return null;

        } catch (Exception e) {

            e.printStackTrace();

            // Last resort: the exception's own text, which can be null.
            message = e.getMessage();

            return null;

        } finally {

            // Runs after every return above, so the body is closed on each path that got a
            // response; a failure here is only logged.
            if (response != null) {

                try {

                    response.body().close();

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

        }

    }

    // Escapes backslashes and quotes so the value stays a single JSON string
    private static String escapeJson(String value) {

        // A null name reaches the request body as "null", because string concatenation turns null
        // into that text.
        if (value == null) {

            return null;

        }

        // Backslashes are doubled first so the quote escapes added next are not doubled again:
        // a\"b becomes a\\\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");

    }

    @Override
    protected void onPostExecute(Boolean result) {

        // After cancellation neither listener method runs.
        if (!isCancelled()) {

            // Both null and false take the error path, so only true reaches friendAddComplete.
            if (result != null && result) {

                listener.friendAddComplete(result);

            } else {

                listener.friendAddError(message);

            }

        }

        // Dropping the reference after delivery frees the context; an AsyncTask instance can run
        // only once, so it is not used again.
        context = null;

    }

}

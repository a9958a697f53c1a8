/*
 * Runs one background HTTP DELETE, carrying a JSON body, that asks the API to remove the user
 * named in params[0] from the friend list of the constructor's username. doInBackground returns
 * true only for status 204 and null otherwise, keeping any server or exception text in the message
 * field. On the UI thread onPostExecute passes success or that text to one of the two listener
 * methods, unless the task was cancelled, and then clears the weak context reference.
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

public class FriendDeleteTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * Weak so the request does not keep a finished screen alive; nulled after the listener has
     * been called.
     */
    private WeakReference<Context> context;
    private FriendDeleteListener listener;
    private String username;
    /**
     * Filled on the worker thread only on failure, then read in onPostExecute; it can remain null.
     */
    private String message;

    public interface FriendDeleteListener {

        void friendDeleteComplete(Boolean result);
        void friendDeleteError(String message);

    }

    public FriendDeleteTask(FriendDeleteListener listener, Context context, String username) {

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
            // Needs the context to still exist when the task starts, because the agent name is a
            // resource string.
            headersMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request;

            // With params[0] set to x\y the body is {"username": "x\\y"}, because escapeJson
            // doubles the backslash.
            String requestBody = "{\"username\": \"" + escapeJson(params[0]) + "\"}";

            // OkHttp's delete accepts a body, which is how the target name reaches the server
            // here.
            request = new Request.Builder()
                    .url(urlString)
                    .headers(Headers.of(headersMap))
                    .delete(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody))
                    .build();

            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            boolean result = false;

            // 204 No Content means the friend was removed
            if (response.code() == 204) {

                result = true;
                response.close();
                return result;

            } else {

                try {

                    // The body is read before close, because a closed response body can no longer
                    // be read.
                    String responseBody = response.body().string();
                    response.close();

                    Message messageObject = GsonSingleton.getInstance().fromJson(responseBody, Message.class);

                    if (messageObject != null && messageObject.getMessage() != null) {

                        message = messageObject.getMessage();

                    }

                } catch (Exception e) {

                    // Errors from reading or parsing stay in this block and are logged, so the
                    // method still returns null below.
                    e.printStackTrace();

                }

                // Any status other than 204 returns null whether or not a server message was
                // found.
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
            // The TLS resource text is used only when the failure text matches exactly and the
            // context is still alive.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {

                message = ctx.getString(R.string.message_tls);

            } else {

                message = "No network found. Please make sure you're connected to the internet and try again.";

            }

            return null;

        } catch (Exception e) {

            e.printStackTrace();

            // Unhandled failures pass their own text, possibly null, to friendDeleteError.
            message = e.getMessage();

            return null;

        } finally {

            // Runs after every return in the try, closing the body wherever a response exists;
            // close errors are only logged.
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

        if (value == null) {

            return null;

        }

        // Order matters: escaping quotes first would have their new backslashes doubled by the
        // second pass.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");

    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (!isCancelled()) {

            // A null result from any failure path counts as an error, just like false.
            if (result != null && result) {

                listener.friendDeleteComplete(result);

            } else {

                listener.friendDeleteError(message);

            }

        }

        // Cleared after delivery, since an AsyncTask instance cannot be executed a second time.
        context = null;

    }

}

/*
 * Posts one new message as a JSON body to the URL given as the first execute argument, and turns
 * the reply into a Message on a background thread. doInBackground escapes the text, sends the
 * request through the shared OkHttp client, and stores either the parsed message or an error
 * string. onPostExecute then passes one of the two to the listener on the main thread and drops
 * the context reference.
 */
package com.valvivia.app.tasks.profile.marketplace;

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
import com.valvivia.app.objects.account.orders.Message;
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

public class NewMessageTask extends AsyncTask<String, Integer, Message> {
    private NewMessageListener listener;
    /**
     * Holds the raw reply body so the catch-all handler can look for maintenance text in it. The
     * finally block clears it once the handlers have run.
     */
    private String newMessageText = "";
    /**
     * The message text. After doInBackground it holds the escaped form, and that escaped form is
     * what newMessageComplete receives.
     */
    private String newMessage;
    private String errorMessage;
    /**
     * Held weakly so a pending task does not keep the caller's context alive; get() may return
     * null once the context is collected.
     */
    private WeakReference<Context> context;
    private String url;

    public NewMessageTask(NewMessageListener listener, Context context, String newMessage) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.newMessage = newMessage;
    }

    @Override
    protected Message doInBackground(String... params) {
        Message newMessage = null;
        try {
            url = params[0];
            try {
                // Escaping is needed because the text is spliced into a JSON string literal by
                // hand below, where raw quotes, backslashes or line breaks would end or break the
                // literal. If this call fails, the fallback doubles backslashes first, so the
                // escapes it then adds for line breaks and quotes are not doubled again; for
                // example a"b, a newline, then c becomes a\"b\nc.
                this.newMessage = StringEscapeUtils.escapeJava(this.newMessage);
            } catch (Exception | Error e) {
                // Fall back to manual escaping for the JSON body
                this.newMessage = this.newMessage.replaceAll("\\\\", "\\\\\\\\").replaceAll("\r\n|\r|\n", "\\\\n").replaceAll("\"", "\\\\\"");
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // If the context has been collected, get() returns null, and the resulting exception
            // is handled by the last catch block, which reports the exception's own message.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            String json = "{\"message\": \"" + this.newMessage + "\"}";
            Request request = new Request.Builder().url(url).headers(Headers.of(headers)).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // The body is read in full before the status is checked because both the success and
            // the error branch parse it.
            newMessageText = response.body().string();
            // Only 201 counts as success. Any other status is parsed as an error object whose
            // message becomes errorMessage, and a body that is not valid JSON ends in the JSON
            // catch instead.
            if (response.code() == 201) {
                newMessage = GsonSingleton.getInstance().fromJson(newMessageText, Message.class);
            } else {
                errorMessage = GsonSingleton.getInstance().fromJson(newMessageText, com.valvivia.app.objects.Message.class).getMessage();
            }
        } catch (MalformedJsonException | JsonSyntaxException e) {
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | SocketException | UnknownHostException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // The TLS-specific string is used only for this exact exception message and only while
            // the context is still available. Otherwise the generic network text is shown.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
            // This check still sees the reply body because catch blocks run before finally clears
            // it. A failure before the body was read leaves the field empty, so the exception's
            // own message is used.
            if (newMessageText != null && (newMessageText.contains("Your browser didn't send a complete request in time.") || newMessageText.contains("Discogs is down for a bit of maintenance."))) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } finally {
            newMessageText = null;
        }
        return newMessage;
    }

    @Override
    protected void onPostExecute(Message result) {
        // A cancelled task reports nothing. A null result means doInBackground set errorMessage,
        // which can itself be null if the caught exception carried no message.
        if (!isCancelled()) {
            if (result == null) {
                listener.newMessageError(errorMessage);
            } else {
                listener.newMessageComplete(result, newMessage);
            }
        }
        this.context = null;
    }

    public interface NewMessageListener {
        void newMessageComplete(Message message, String newMessage);

        void newMessageError(String error);
    }
}

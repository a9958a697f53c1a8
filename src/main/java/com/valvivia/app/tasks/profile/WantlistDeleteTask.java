/*
 * Sends an HTTP DELETE to the URL passed as the first parameter on a background thread, then
 * reports the outcome to a listener on the UI thread, tagged with the release id given at
 * construction. doInBackground returns a three-way Boolean: true only for a 204 reply, and null or
 * false for failures. onPostExecute sends both null and false to the error callback with whatever
 * text was stored in the message field. The Context is held weakly and dropped once the result is
 * delivered.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class WantlistDeleteTask extends AsyncTask<String, Integer, Boolean> {

    private WeakReference<Context> context;
    private WantlistDeleteListener listener;
    private String message;
    /**
     * Not used in the request. It is only echoed back in each callback so the caller can tell
     * which item finished.
     */
    private Integer releaseId;

    public interface WantlistDeleteListener
    {
        void wantlistDeleteComplete(boolean result, Integer releaseId);
        void wantlistDeleteError(String message, Integer releaseId);

    }

    public WantlistDeleteTask(WantlistDeleteListener listener, Context context, Integer releaseId)  {
        this.listener = listener;
        this.context = new WeakReference<Context>(context);
        this.releaseId = releaseId;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        Response response = null;
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            Request request = new Request.Builder()
                    .url(params[0])
                    .headers(Headers.of(headers))
                    .delete()
                    .build();
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            // Only 204 No Content counts as success, so any other status, including other 2xx
            // codes, goes on to error parsing.
            if(response.code() == 204){
                response.close();
                return true;
            }

            String responseLog = null;
            try {
                // A non-204 body is parsed as a Message JSON object. If parsing fails or the body
                // has no message, the method falls through to return false with message still
                // null.
                responseLog = response.body().string();
                Message errorResponse = GsonSingleton.getInstance().fromJson(responseLog, Message.class);
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    message = errorResponse.getMessage();
                    // null signals that the server supplied an error message
                    return null;
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

        } catch (java.io.EOFException | java.net.SocketException | java.net.UnknownHostException ex){
            message = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException ex){
            ex.printStackTrace();
            Context ctx = context.get();
            // Only this exact SSL error text picks the localized TLS string. Any other SSL
            // failure, or a collected Context, gets the generic network text.
            if("Connection closed by peer".equals(ex.getMessage()) && ctx != null){
                message = ctx.getString(R.string.message_tls);
            }else{
                message = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returning null here sends the exception's own text through the same error callback
            // as a server-supplied message.
            message = ex.getMessage();
            return null;
        } finally {
            // Runs on every path, including the early returns, so the response body is released.
            try {
                if (response != null) {
                    response.body().close();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        // A cancelled task reports nothing to the listener.
        if (!isCancelled()) {
            if (result == null) {
                listener.wantlistDeleteError(message, releaseId);
            } else if (result) {
                listener.wantlistDeleteComplete(true, releaseId);
            } else {
                listener.wantlistDeleteError(message, releaseId);
            }
        }
        context = null;
    }
}

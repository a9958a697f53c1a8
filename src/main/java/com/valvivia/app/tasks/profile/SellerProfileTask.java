/*
 * Fetches a seller profile from the API for the user path segment given as the first execute
 * argument, and reports it to the listener. doInBackground builds a GET request with a User-Agent
 * taken from the app's string resources. It runs the request synchronously through the shared
 * OkHttp client, wrapped by Firebase Performance, and parses a 200 body with the shared Gson
 * instance. Any other status, a JSON error or another exception gives null, which onPostExecute
 * reports through sellerProfileError. The context is held weakly and cleared after delivery.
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
import com.valvivia.app.objects.marketplace.SellerProfile;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SellerProfileTask extends AsyncTask<String, Integer, SellerProfile> {

    private SellerProfileListener listener;
    /**
     * A WeakReference does not stop the context from being garbage-collected while the request
     * runs, so every use checks get() first.
     */
    private WeakReference<Context> context;

    public SellerProfileTask(SellerProfileListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Kept in a field so that the JSON catch can log it.
     */
    private String url;

    @Override
    protected SellerProfile doInBackground(String... params) {

        if (isCancelled()) {
            return null;
        }

        // A collected context ends the task before any request, and onPostExecute then reports an
        // error.
        if (context == null || context.get() == null) {
            return null;
        }

        // params[0] is placed into the path as given, without encoding.
        url = "https://api.valvivia.com/v3/users/" + params[0] + "/seller";

        String responseResult = "";
        Response response = null;

        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();

            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
            int responseCode = response.code();
            // The body is read in full before the status is checked, so error bodies are read too
            // and kept for logging.
            responseResult = response.body().string();

            switch (responseCode) {

                case 200:
                    return GsonSingleton.getInstance().fromJson(responseResult, SellerProfile.class);

                case 403:
                    return null;

                default:
                    return null;

            }

        } catch (MalformedJsonException | JsonSyntaxException jsonEx) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(responseResult);
            FirebaseCrashlytics.getInstance().recordException(jsonEx);
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the returns inside the switch, so the body is closed
            // whatever the outcome.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(SellerProfile profile) {

        if (!isCancelled()) {
            if (profile == null) {
                listener.sellerProfileError();
            } else {
                listener.sellerProfileComplete(profile);
            }
        }
        context = null;

    }

    public interface SellerProfileListener {
        void sellerProfileComplete(SellerProfile profile);
        void sellerProfileError();
    }


}

/*
 * Fetches the shipping policies of one seller, optionally filtered by country, and reports them to
 * the listener. The constructor fixes the seller id and builds the country query fragment.
 * doInBackground then sends a GET request through the shared OkHttp client wrapped by Firebase
 * Performance, with a User-Agent from the app's resources. A 200 body is parsed with the shared
 * Gson instance, and every other outcome gives null. onPostExecute turns the result into either
 * shippingPoliciesComplete or shippingPoliciesError, unless the task was cancelled, and then drops
 * the weak context.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.marketplace.shippingpolicies.ShippingPolicies;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShippingPoliciesTask extends AsyncTask<Integer, Integer, ShippingPolicies> {

    private ShippingPoliciesListener listener;private Integer userId;
    private WeakReference<Context> context;
    /**
     * Holds either a ready "&country=..." query fragment or an empty string, so the URL builder
     * can always append it.
     */
    private String country = "";

    public ShippingPoliciesTask(ShippingPoliciesListener listener, Context context, Integer userId, String country) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.userId = userId;

        // A null or empty country leaves the fragment empty. A country such as "United States"
        // becomes "&country=United%20States" through Uri.encode.
        if (country != null && country.length() > 0) {
            this.country = "&country=" + Uri.encode(country);
        }
    }

    private String url;

    @Override
    protected ShippingPolicies doInBackground(Integer... params) {

        if (isCancelled()) {
            return null;
        }

        // If the context has been collected, no request is made, and the null result is reported
        // as an error.
        if (context == null || context.get() == null) {
            return null;
        }

        // The id is joined into the URL by string concatenation, so a null userId appears as the
        // text "null".
        url = "https://api.valvivia.com/v3/marketplace/shipping/policies?seller_id=" + userId + country;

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
            // The body is read as a string before the status switch, so it is available for
            // logging if parsing fails.
            responseResult = response.body().string();

            switch (responseCode) {

                case 200:
                    // Only status 200 is parsed. Every other status returns null.
                    return GsonSingleton.getInstance().fromJson(responseResult, ShippingPolicies.class);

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
            // The body is closed on every exit path once a response exists. A failure while
            // closing is only printed.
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
    protected void onPostExecute(ShippingPolicies policies) {

        if (!isCancelled()) {
            if (policies == null) {
                listener.shippingPoliciesError();
            } else {
                listener.shippingPoliciesComplete(policies);
            }
        }
        // Released after delivery whether or not the task was cancelled.
        context = null;

    }

    public interface ShippingPoliciesListener {
        void shippingPoliciesComplete(ShippingPolicies policies);
        void shippingPoliciesError();
    }


}

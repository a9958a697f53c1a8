/*
 * Fetches a list of blog posts as JSON on a background thread and reports it to a listener on the
 * main thread. The first execute parameter is the URL, which doInBackground passes to getObject.
 * getObject sends a GET through the shared OkHttp client, wrapped by Firebase Performance, and
 * parses a 200 body into BlogPosts with the shared Gson instance. onPostExecute returns the list
 * together with the fetchMore flag from the constructor, or sends the stored error message, unless
 * the task was cancelled.
 */
package com.valvivia.app.tasks.blog;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.blog.BlogPosts;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Async task used to grab a list of blog posts
 */
public class BlogTask extends AsyncTask<String, String, BlogPosts> {

    /** Interface to send data back to the parent */
    public interface BlogListener {
        void blogComplete(BlogPosts listings, boolean fetchMore);
        void blogError(String failure);
    }

    private WeakReference<Context> context;
    private BlogListener listener;
    /**
     * Never read during the fetch. It is returned unchanged with a successful result, so the
     * caller can tell which kind of load it started.
     */
    private boolean fetchMore;
    private String url;
    /**
     * Set by getObject on the background thread. It is still null if the null result came only
     * from a cancellation or context guard.
     */
    private String error;

    /** Instantiate the class */
    public BlogTask(Context context, BlogListener listener, boolean fetchMore) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
        this.fetchMore = fetchMore;
    }

    /** Fetch the data on a background thread */
    protected Object getObject(String path) {
        if(isCancelled() || context == null || context.get() == null)
            return null;

        Response response = null;
        try {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/json");
            headerMap.put("Accept", "application/json");

            Request request = new Request.Builder()
                    .url(path)
                    .headers(Headers.of(headerMap))
                    .get().build();

            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).
                    newCall(request));

            // Any e() other than 200 ends with null and no parse, and error gives its status.
            if (response.code() != 200) {
                error = "Server status " + response.code();
                response.close();
                return null;
            }

            // The body is read before the second cancellation check, so a cancel during the read
            // avoids the parse.
            String body = response.body().string();

            // Repeated after the blocking network call, because the task may have been cancelled
            // or the Context released while it waited.
            if(isCancelled() || context == null || context.get() == null)
                return null;

            return GsonSingleton.getInstance().fromJson(body, BlogPosts.class);
        } catch (Exception e) {
            // getMessage can be null, and blogError then receives null.
            error = e.getMessage();
        } finally {
            // Closes the body on every path, including the non-200 return that already closed the
            // response.
            if(response != null)
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return null;
    }

    @Override
    protected BlogPosts doInBackground(String... params) {
        if(isCancelled() || context == null || context.get() == null)
            return null;

        // Only params[0] is used, so execute must be given a URL.
        url = params[0];

        BlogPosts detail = (BlogPosts) getObject(url);
        if(detail == null)
            return null;

        return detail;
    }

    @Override
    protected void onPostExecute(BlogPosts blogPosts) {
        // A cancelled task notifies neither callback. A null result goes to blogError, and
        // fetchMore is passed back only on success.
        if(!isCancelled()) {
            if(blogPosts != null)
                listener.blogComplete(blogPosts, fetchMore);
            else listener.blogError(error);
        }
        // Dropping the Context after delivery means any later guard on this instance returns null.
        context = null;
    }
}

/*
 * Fetches one blog post as JSON on a background thread and hands it to a listener on the main
 * thread. doInBackground takes the first parameter as the URL and passes it to getObject.
 * getObject sends a GET through the shared OkHttp client, wrapped by Firebase Performance, and
 * parses a 200 body into a BlogPostDetail with the shared Gson instance. A failure returns null
 * and leaves a message in error, which onPostExecute passes to blogPostError unless the task was
 * cancelled.
 */
package com.valvivia.app.tasks.blog;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.blog.BlogPostDetail;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Async task used to grab an individual blog post
 */
public class BlogPostTask extends AsyncTask<String, String, BlogPostDetail> {

    /** Interface to send data back to the parent */
    public interface BlogPostListener {
        void blogPostComplete(BlogPostDetail detail);
        void blogPostError(String failure);
    }

    /**
     * Held weakly so the task does not keep its caller's Context alive. When the reference is
     * cleared or nulled, each guard returns null early.
     */
    private WeakReference<Context> context;
    private BlogPostListener listener;
    private String url;
    /**
     * Written on the background thread by getObject and read in onPostExecute. It stays null when
     * the null result comes from a cancellation or context guard rather than a failure.
     */
    private String error;

    /** Instantiate the class */
    public BlogPostTask(Context context, BlogPostListener listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
    }

    /** Fetch the data on a background thread */
    protected BlogPostDetail getObject(String path, String type) {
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

            // string() reads the whole body into memory. It runs before the second guard, so a
            // cancel during the download still skips the Gson parse.
            String body = response.body().string();

            // Checked again because the blocking request can take long enough for the task to be
            // cancelled or the Context to be released.
            if(isCancelled() || context == null || context.get() == null)
                return null;

            return GsonSingleton.getInstance().fromJson(body, BlogPostDetail.class);
        } catch (Exception e) {
            // Covers network, read and parse failures alike. getLocalizedMessage may be null, and
            // blogPostError then receives null.
            error = e.getLocalizedMessage();
        } finally {
            // Runs on every exit, including the non-200 early return, where the response has
            // already been closed once.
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
    protected BlogPostDetail doInBackground(String... params) {
        if(isCancelled() || context == null || context.get() == null)
            return null;

        // Only the first parameter is read, so execute needs at least one URL or params[0] throws.
        url = params[0];

        return getObject(url, "post");
    }

    @Override
    protected void onPostExecute(BlogPostDetail blogPostDetail) {
        // When the task is cancelled, neither listener method is called. Otherwise any null result
        // is reported as an error.
        if(!isCancelled()) {
            if(blogPostDetail != null)
                listener.blogPostComplete(blogPostDetail);
            else listener.blogPostError(error);
        }
        // Clearing the reference after delivery makes any later guard in this instance see a null
        // context.
        context = null;
    }
}

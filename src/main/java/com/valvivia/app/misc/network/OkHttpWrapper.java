/*
 * Starts an AsyncTask on the shared thread pool, so tasks run in parallel rather than one after
 * another.
 */
package com.valvivia.app.misc.network;

import android.os.AsyncTask;

import okhttp3.OkHttpClient;

public class OkHttpWrapper extends OkHttpClient {

    public static <Params, Progress, Result> void runAuthenticated(AsyncTask<Params, Progress, Result> asyncTask, Params... paramsArray) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsArray);
    }

}

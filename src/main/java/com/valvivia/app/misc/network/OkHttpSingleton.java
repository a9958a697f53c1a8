/*
 * Holds two lazily built, process-wide clients. The basic client only routes through
 * ApiRedirect.Interceptor. The main client first adds the auth header with OkHttpInterceptor, then
 * logs at level NONE, then applies ApiRedirect.Interceptor; OkHttp runs application interceptors
 * in the order they are added. Both use StaticValues.timeoutLong for connect, read, write and
 * whole-call timeouts, and both retry on connection failure. Every method locks the class, so
 * concurrent first calls build each client only once.
 */
package com.valvivia.app.misc.network;

import android.content.Context;

import com.valvivia.app.misc.StaticValues;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpSingleton extends OkHttpClient {

    private static OkHttpClient client;
    private static OkHttpClient clientBasic;
    private static OkHttpInterceptor okHttpInterceptor;

    /**
     * After this call, the next getInstance builds a new interceptor and client. The AuthState
     * they use still comes from AuthStateSingleton, which this method does not reset.
     */
    public static synchronized void clearClients() {
        client = null;
        clientBasic = null;
        if (okHttpInterceptor != null) {
            okHttpInterceptor = null;
        }
    }

    public static synchronized OkHttpClient getBasicInstance() {
        if (clientBasic == null) {
            clientBasic = new OkHttpClient.Builder()
                    .addInterceptor(new ApiRedirect.Interceptor())
                    .connectTimeout(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .readTimeout(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .writeTimeout(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .callTimeout(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return clientBasic;
    }

    /**
     * The context is only used when the interceptor is first built, and later calls ignore it.
     */
    public static synchronized OkHttpClient getInstance(Context context) {
        if (client == null) {
            if (okHttpInterceptor == null) {
                synchronized (OkHttpSingleton.class) {
                    if (okHttpInterceptor == null) {
                        okHttpInterceptor = new OkHttpInterceptor(context);
                    }
                }
            }
            client = new OkHttpClient.Builder()
                    .addInterceptor(okHttpInterceptor)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .addInterceptor(new ApiRedirect.Interceptor())
                    .connectTimeout(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .readTimeout(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .writeTimeout(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .callTimeout(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

}

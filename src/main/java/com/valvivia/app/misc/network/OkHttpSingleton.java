package com.valvivia.app.misc.network;

import android.content.Context;

import com.valvivia.app.misc.StaticValues;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpSingleton extends OkHttpClient {

    private static OkHttpClient client;
    private static OkHttpClient clientBasic;
    private static OkHttpInterceptor okHttpInterceptor;

    /**
     * Dropping the interceptor makes the next getInstance build a new one, with new Auth0 and
     * credential-manager objects.
     */
    public static void clearClients() {
        client = null;
        clientBasic = null;
        if (okHttpInterceptor != null) {
            okHttpInterceptor = null;
        }
    }

    /**
     * Built without the auth interceptor, so requests go out without an Authorization header. The
     * builder settings otherwise match getInstance.
     */
    public static OkHttpClient getBasicInstance() {
        if (clientBasic == null) {
            clientBasic = new OkHttpClient.a_2()
                    .f(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .R(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .V(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .e(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .S(true)
                    .c();
        }
        return clientBasic;
    }

    /**
     * The context is used only when no interceptor exists yet. Later calls return the cached
     * client.
     */
    public static OkHttpClient getInstance(Context context) {
        if (client == null) {
            if (okHttpInterceptor == null) {
                synchronized (OkHttpSingleton.class) {
                    if (okHttpInterceptor == null) {
                        okHttpInterceptor = new OkHttpInterceptor(context);
                    }
                }
            }
            client = new OkHttpClient.a_2()
                    .a(okHttpInterceptor)
                    .a(new qi.a_2().c(qi.a_2.a_3.NONE))
                    .f(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .R(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .V(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .e(StaticValues.timeoutLong, TimeUnit.MILLISECONDS)
                    .S(true)
                    .c();
        }
        return client;
    }

}

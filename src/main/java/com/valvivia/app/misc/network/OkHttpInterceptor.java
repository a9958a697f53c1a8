package com.valvivia.app.misc.network;

import android.app.Application;
import android.content.Context;

import bi.x_2;
import bi.z_2;

import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.result.Credentials;
import com.valvivia.app.R;
import com.valvivia.app.misc.LDSingleton;
import com.valvivia.app.misc.StaticValues;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import net.openid.appauth.AuthorizationException;

import t3.o_2;

public class OkHttpInterceptor implements okhttp3.c_2 {

    private static final int MAXIMUM_POOL_SIZE = 20;

    private net.openid.appauth.h_2 service;
    private net.openid.appauth.c_2 state;
    private Context context;
    private r3.a_2 auth0;
    private com.auth0.android.authentication.storage.e_2 secureCredentialsManager;
    private String accessToken = "";

    public OkHttpInterceptor(Context context) {
        this.context = context;
        this.service = new net.openid.appauth.h_2(context);
        this.state = AuthStateSingleton.getInstance(context);
        this.auth0 = r3.a_2.j(context.getString(R.string.com_auth0_client_id), context.getString(R.string.com_auth0_domain));
        this.secureCredentialsManager = new com.auth0.android.authentication.storage.e_2(context, auth0, new o_2(context));
        // Every construction creates a new fixed pool of MAXIMUM_POOL_SIZE threads. AuthStateSaver
        // writes each reported update back to preferences.
        state.u(Executors.newFixedThreadPool(MAXIMUM_POOL_SIZE));
        state.e(new AuthStateSaver());
    }

    /**
     * Blocks the calling thread until CallbackFuture completes with the token or the error. Call
     * it only off the main thread.
     */
    private String freshToken() throws InterruptedException, ExecutionException {
        CallbackFuture future = new CallbackFuture();
        state.s(service, future);
        // could do this in an AsyncTask and return a Future from there.
        // but since we're already in a background thread, this is fine.
        return future.get();
    }

    /**
     * Runs only if and when the collector finalizes this instance, so no timing is guaranteed.
     */
    @Override
    protected void finalize() throws Throwable {
        if (service != null) {
            service.b();
        }
        super.finalize();
    }

    /**
     * When state.l() is true, a token from freshToken is attached. Otherwise, with the Auth0 flag
     * on, the cached Auth0 token is attached. With the flag off, the request goes out unchanged.
     */
    @Override
    public z_2 intercept(okhttp3.c_2.a_2 chain) {
        x_2 request = chain.w();
        boolean enableAuth0 = false;
        // Any failure reading the flag, including an Error, leaves Auth0 disabled.
        try {
            enableAuth0 = LDSingleton.getInstance((Application) context.getApplicationContext()).ldClient
                    .a(StaticValues.enable_auth0_flag_key, false);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        if (!state.l() && enableAuth0) {
            // Concurrent requests queue here, so one credentials fetch serves them. Later threads
            // re-check the cached token before fetching again.
            synchronized (this) {
                if (accessToken.isEmpty() || !secureCredentialsManager.o()) {
                    // Block until the credentials callback has returned
                    final CountDownLatch latch = new CountDownLatch(1);
                    secureCredentialsManager.n(new u3.a_2<Credentials, CredentialsManagerException>() {
                        @Override
                        public void onSuccess(Credentials credentials) {
                            secureCredentialsManager.q(credentials);
                            accessToken = credentials.a();
                            latch.countDown();
                        }

                        @Override
                        public void onFailure(CredentialsManagerException error) {
                            com.google.firebase.crashlytics.a_2.b().f(error);
                            error.printStackTrace();
                            latch.countDown();
                        }
                    });
                    try {
                        // Waits with no timeout. On failure the latch is still released, but
                        // accessToken keeps its previous value, which may be empty.
                        latch.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        } else if (!state.l()) {
            return chain.a(request);
        }
        try {
            return chain.a(state.l() ? request.i().h("Authorization", "Bearer " + freshToken()).b() :
                    (enableAuth0 ? (!accessToken.isEmpty() ? request.i().h("Authorization", "Bearer " + accessToken).b() : null) : request.i().h("Authorization", "Bearer " + freshToken()).b()));
        } catch (Exception exception) {
            com.google.firebase.crashlytics.a_2.b().f(exception);
            exception.printStackTrace();
            // These two refresh messages propagate as IllegalStateException. Any other failure
            // sends the original request without the Authorization header.
            if (exception.getMessage() != null && (exception.getMessage().contains("No authorization configuration available for refresh request") || exception.getMessage().contains("No refresh token available for refresh request"))) {
                throw new IllegalStateException(exception);
            } else {
                return chain.a(request);
            }
        }
    }

    /**
     * Persists every state update, so the next readAuthState sees the latest tokens.
     */
    private class AuthStateSaver extends net.openid.appauth.c_2.e_2 {

        @Override
        public void authStateDidUpdate(net.openid.appauth.c_2 state) {
            OkHttpHelper.writeAuthState(context, state);
        }

    }

    /**
     * Turns the token callback into a Future. An error completes it exceptionally, otherwise it
     * completes with the access token.
     */
    private class CallbackFuture extends com.google.common.util.concurrent.a_2<String> implements net.openid.appauth.c_2.d_2 {

        @Override
        public void execute(String accessToken, String idToken, AuthorizationException error) {
            if (error != null) {
                setException(error);
            } else {
                set(accessToken);
            }
        }

    }

}

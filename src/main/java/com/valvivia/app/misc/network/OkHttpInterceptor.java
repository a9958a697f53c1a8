/*
 * Adds a bearer Authorization header to outgoing requests. When the shared AppAuth state is
 * authorized, a fresh token is fetched by blocking on CallbackFuture, which also saves the state
 * back to preferences. Otherwise, if the remote flag read through LDSingleton is on, a cached
 * token from the Auth0 SecureCredentialsManager is used, and it is fetched under this object's
 * lock by waiting on a latch. With neither, the request passes through unchanged. Both paths block
 * the calling thread, so intercept must run off the main thread.
 */
package com.valvivia.app.misc.network;

import android.app.Application;
import android.content.Context;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.authentication.storage.SecureCredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.auth0.android.callback.Callback;
import com.auth0.android.result.Credentials;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valvivia.app.R;
import com.valvivia.app.misc.LDSingleton;
import com.valvivia.app.misc.StaticValues;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpInterceptor implements Interceptor {

    private static final int MAXIMUM_POOL_SIZE = 20;

    private AuthorizationService service;
    private AuthState state;
    private Context context;
    private Auth0 auth0;
    private SecureCredentialsManager secureCredentialsManager;
    private AuthStateSaver authStateSaver;
    /**
     * Starts empty, and intercept treats empty as "no cached token". Only the credentials success
     * callback sets it.
     */
    private String accessToken = "";

    public OkHttpInterceptor(Context context) {
        this.context = context;
        this.service = new AuthorizationService(context, ApiRedirect.appAuthConfiguration());
        // This is the shared AuthStateSingleton object, so token refreshes made here are visible
        // to any other holder of it.
        this.state = AuthStateSingleton.getInstance(context);
        this.auth0 = new Auth0(context.getString(R.string.com_auth0_client_id), context.getString(R.string.com_auth0_domain));
        this.secureCredentialsManager = new SecureCredentialsManager(context, new AuthenticationAPIClient(auth0), new SharedPreferencesStorage(context));
        // AuthStateSaver writes the state back to preferences after each token action
        // (AuthState has no update listener, CallbackFuture calls it).
        authStateSaver = new AuthStateSaver();
    }

    /**
     * Blocks until AppAuth calls CallbackFuture.execute. An authorization error comes out of get()
     * wrapped in an ExecutionException.
     */
    private String freshToken() throws InterruptedException, ExecutionException {
        CallbackFuture future = new CallbackFuture();
        state.performActionWithFreshTokens(service, future);
        // could do this in an AsyncTask and return a Future from there.
        // but since we're already in a background thread, this is fine.
        return future.get();
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the AuthorizationService created in the constructor.
        if (service != null) {
            service.dispose();
        }
        super.finalize();
    }

    /**
     * When state.isAuthorized() is true, a token from freshToken is attached. Otherwise, with the Auth0 flag
     * on, the cached Auth0 token is attached. With the flag off, the request goes out unchanged.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Defaults to false. Any exception or error while reading the flag also leaves it false,
        // which sends unauthorized requests out unchanged.
        boolean enableAuth0 = false;
        try {
            enableAuth0 = LDSingleton.getInstance((Application) context.getApplicationContext()).ldClient
                    .boolVariation(StaticValues.enable_auth0_flag_key, false);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        if (!state.isAuthorized() && enableAuth0) {
            synchronized (this) {
                // Credentials are refetched only when none are cached or the manager reports no
                // valid credentials. Holding the lock makes concurrent requests on this
                // interceptor wait for one fetch.
                if (accessToken.isEmpty() || !secureCredentialsManager.hasValidCredentials()) {
                    // Block until the credentials callback has returned
                    final CountDownLatch latch = new CountDownLatch(1);
                    // On success the credentials are saved again and their access token is cached
                    // for later requests.
                    secureCredentialsManager.getCredentials(new Callback<Credentials, CredentialsManagerException>() {
                        @Override
                        public void onSuccess(Credentials credentials) {
                            secureCredentialsManager.saveCredentials(credentials);
                            accessToken = credentials.getAccessToken();
                            latch.countDown();
                        }

                        @Override
                        public void onFailure(CredentialsManagerException error) {
                            // On failure, accessToken keeps whatever value it had, possibly empty,
                            // but the latch is still released so the request does not hang.
                            FirebaseCrashlytics.getInstance().recordException(error);
                            error.printStackTrace();
                            latch.countDown();
                        }
                    });
                    try {
                        // Waits with no timeout. An interrupt is rethrown unchecked.
                        latch.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        } else if (!state.isAuthorized()) {
            // Not authorized and the flag is off: no header is added.
            return chain.proceed(request);
        }
        try {
            // Authorized requests always get a freshly obtained token. Otherwise the header uses
            // the cached Auth0 token.
            return chain.proceed(state.isAuthorized() ? request.newBuilder().header("Authorization", "Bearer " + freshToken()).build() :
                    (enableAuth0 ? (!accessToken.isEmpty() ? request.newBuilder().header("Authorization", "Bearer " + accessToken).build() : null) : request.newBuilder().header("Authorization", "Bearer " + freshToken()).build()));
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
            // These two AppAuth refresh failures escape as an IllegalStateException, so the
            // request is not sent. Any other failure sends the original request without a header.
            if (exception.getMessage() != null && (exception.getMessage().contains("No authorization configuration available for refresh request") || exception.getMessage().contains("No refresh token available for refresh request"))) {
                throw new IllegalStateException(exception);
            } else {
                return chain.proceed(request);
            }
        }
    }

    /**
     * Writes the given state to the "auth" preferences through OkHttpHelper.writeAuthState,
     * ignoring a null context or state.
     */
    private class AuthStateSaver {

        public void authStateDidUpdate(AuthState state) {
            OkHttpHelper.writeAuthState(context, state);
        }

    }

    /**
     * Bridges AppAuth's callback to a Future that freshToken can block on.
     */
    private class CallbackFuture extends AbstractFuture<String> implements AuthState.AuthStateAction {

        @Override
        public void execute(String accessToken, String idToken, AuthorizationException error) {
            // The state is saved before the future completes, so refreshed tokens are persisted
            // even when the action then fails.
            authStateSaver.authStateDidUpdate(state);
            if (error != null) {
                setException(error);
            } else {
                set(accessToken);
            }
        }

    }

}

/*
 * Keeps one process-wide AuthState, read from preferences on the first getInstance call under a
 * class lock. Later calls return that same object and ignore their context.
 */
package com.valvivia.app.misc.network;

import android.content.Context;

import net.openid.appauth.AuthState;

import okhttp3.OkHttpClient;

public class AuthStateSingleton extends OkHttpClient {

    private static AuthState authState;

    private AuthStateSingleton() {
    }

    public static AuthState getInstance(Context context) {
        if (authState == null) {
            synchronized (AuthStateSingleton.class) {
                if (authState == null) {
                    // readAuthState never returns null, so this load happens only once per
                    // process.
                    authState = OkHttpHelper.readAuthState(context);
                }
            }
        }
        return authState;
    }

}

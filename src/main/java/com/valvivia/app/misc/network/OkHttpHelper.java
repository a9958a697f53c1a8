package com.valvivia.app.misc.network;

import android.content.Context;
import android.content.SharedPreferences;

import net.openid.appauth.AuthState;

import okhttp3.OkHttpClient;

public class OkHttpHelper extends OkHttpClient {

    /**
     * Never returns null: a missing preference or a stored JSON that fails to parse yields a new
     * AuthState.
     */
    public static AuthState readAuthState(Context context) {
        String stateJson;
        SharedPreferences authPrefs;
        authPrefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
        if (authPrefs != null) {
            stateJson = authPrefs.getString("stateJson", null);
            if (stateJson != null) {
                try {
                    return AuthState.jsonDeserialize(stateJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Initialise it to avoid null checks
        return new AuthState();
    }

    /**
     * A null context or state skips the write. This uses the same "auth" file and "stateJson" key
     * that readAuthState reads.
     */
    public static void writeAuthState(Context context, AuthState authState) {
        if (context != null && authState != null) {
            context.getSharedPreferences("auth", Context.MODE_PRIVATE).edit()
                    .putString("stateJson", authState.jsonSerializeString())
                    .apply();
        }
    }

}

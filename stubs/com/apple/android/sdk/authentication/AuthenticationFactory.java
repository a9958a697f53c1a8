// Stand-in for com.apple.android.sdk.authentication.AuthenticationFactory (Apple MusicKit for Android, auth library; never published to a registry).
package com.apple.android.sdk.authentication;

import android.content.Context;

public class AuthenticationFactory {

    private AuthenticationFactory() {
    }

    public static AuthenticationManager createAuthenticationManager(Context context) {
        return new AuthenticationManager();
    }
}

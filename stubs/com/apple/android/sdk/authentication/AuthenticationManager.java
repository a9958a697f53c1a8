// Stand-in for com.apple.android.sdk.authentication.AuthenticationManager (Apple MusicKit for Android, auth library; never published to a registry): starts the sign-in
// and reads its result: the token comes back in the result intent's extra "music_user_token", an error as
// the TokenError name in "error"; no result intent means the user cancelled.
package com.apple.android.sdk.authentication;

import android.content.Intent;

public class AuthenticationManager {

    AuthenticationManager() {
    }

    public AuthIntentBuilder createIntentBuilder(String developerToken) {
        return new AuthIntentBuilder(developerToken);
    }

    public TokenResult handleTokenResult(Intent data) {
        if (data == null) {
            return new TokenResult(null, TokenError.USER_CANCELLED);
        }
        String token = data.getStringExtra("music_user_token");
        if (token != null && !token.isEmpty()) {
            return new TokenResult(token, null);
        }
        TokenError error = TokenError.UNKNOWN;
        String name = data.getStringExtra("error");
        if (name != null) {
            try {
                error = TokenError.valueOf(name);
            } catch (IllegalArgumentException e) {
                // an error this SDK doesn't know: UNKNOWN
            }
        }
        return new TokenResult(null, error);
    }
}

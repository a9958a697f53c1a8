// Stand-in for com.apple.android.sdk.authentication.TokenResult (Apple MusicKit for Android, auth library; never published to a registry): the Music user token, or
// the error.
package com.apple.android.sdk.authentication;

public class TokenResult {

    private final String musicUserToken;
    private final TokenError error;

    TokenResult(String musicUserToken, TokenError error) {
        this.musicUserToken = musicUserToken;
        this.error = error;
    }

    public boolean isError() {
        return error != null;
    }

    public String getMusicUserToken() {
        return musicUserToken;
    }

    public TokenError getError() {
        return error;
    }
}

// Stand-in for com.apple.android.sdk.authentication.TokenProvider (Apple MusicKit for Android, auth library; never published to a registry): gives the player the
// developer token and the user's Music user token.
package com.apple.android.sdk.authentication;

public interface TokenProvider {

    String getDeveloperToken();

    String getUserToken();
}

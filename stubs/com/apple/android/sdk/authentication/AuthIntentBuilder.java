// Stand-in for com.apple.android.sdk.authentication.AuthIntentBuilder (Apple MusicKit for Android, auth library; never published to a registry): builds the intent that
// asks the Apple Music app (package com.apple.android.music) to sign the user in; the developer token, the
// start-screen switch and the custom parameters travel as extras.
package com.apple.android.sdk.authentication;

import android.content.Intent;

import java.util.HashMap;

public class AuthIntentBuilder {

    static final String APPLE_MUSIC_PACKAGE = "com.apple.android.music";

    private final String developerToken;
    private boolean hideStartScreen;
    private HashMap<String, String> customParams;

    AuthIntentBuilder(String developerToken) {
        this.developerToken = developerToken;
    }

    public AuthIntentBuilder setHideStartScreen(boolean hideStartScreen) {
        this.hideStartScreen = hideStartScreen;
        return this;
    }

    public AuthIntentBuilder setCustomParams(HashMap<String, String> customParams) {
        this.customParams = customParams;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(APPLE_MUSIC_PACKAGE + ".AUTHENTICATE").setPackage(APPLE_MUSIC_PACKAGE);
        intent.putExtra("developerToken", developerToken);
        intent.putExtra("hideStartScreen", hideStartScreen);
        if (customParams != null) intent.putExtra("customParams", customParams);
        return intent;
    }
}

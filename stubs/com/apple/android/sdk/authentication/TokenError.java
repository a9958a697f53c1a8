// Stand-in for com.apple.android.sdk.authentication.TokenError (Apple MusicKit for Android, auth library; never published to a registry): why no Music user token came
// back.
package com.apple.android.sdk.authentication;

public enum TokenError {
    USER_CANCELLED,
    NO_SUBSCRIPTION,
    SUBSCRIPTION_EXPIRED,
    TOKEN_FETCH_ERROR,
    UNKNOWN
}

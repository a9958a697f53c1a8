// Stand-in for com.google.firebase.installations.InstallationTokenResult (firebase-installations): the
// auth token of this app installation, with its lifetime.
package com.google.firebase.installations;

public class InstallationTokenResult {

    private final String token;
    private final long tokenExpirationTimestamp;

    InstallationTokenResult(String token, long tokenExpirationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
    }

    public String getToken() {
        return token;
    }

    long tokenExpirationTimestampMs() {
        return tokenExpirationTimestamp;
    }
}

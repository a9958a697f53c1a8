// Stand-in for com.google.firebase.installations.FirebaseInstallations (firebase-installations): there is no
// Firebase backend here, so the installation token is made on the device: a random token valid for an hour,
// made anew when it runs out or when a refresh is forced.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstallations {

    private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private final SecureRandom random = new SecureRandom();
    private InstallationTokenResult current;

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis();
        if (forceRefresh || current == null || current.tokenExpirationTimestampMs() <= now) {
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            StringBuilder token = new StringBuilder();
            for (byte b : bytes) token.append(String.format("%02x", b));
            current = new InstallationTokenResult(token.toString(), now + TOKEN_LIFETIME_MS);
        }
        return Tasks.forResult(current);
    }
}

// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf): performance
// monitoring is not run here; instrument hands the connection back as it was given.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}

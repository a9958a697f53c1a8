// Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (firebase-perf): performance
// monitoring is not run here. execute runs the call as OkHttp does, with the same IOException.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}

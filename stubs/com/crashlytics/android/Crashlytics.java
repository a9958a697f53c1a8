// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, never published to a registry):
// accepts the calls; log lines and exceptions go to the Android log, nothing is sent.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logged exception", throwable);
    }
}

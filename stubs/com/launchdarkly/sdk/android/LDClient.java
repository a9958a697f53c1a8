// Stand-in for com.launchdarkly.sdk.android.LDClient (LaunchDarkly Android SDK 5.x, not served): there is no
// flag service here, so every flag evaluates to the default value the caller gives, as the real client does
// when it has no flag values.
package com.launchdarkly.sdk.android;

import android.app.Application;

import java.io.Closeable;
import java.io.IOException;

import com.launchdarkly.sdk.LDContext;

public class LDClient implements Closeable {

    private static LDClient instance;

    private final LDConfig config;
    private final LDContext context;

    private LDClient(LDConfig config, LDContext context) {
        this.config = config;
        this.context = context;
    }

    public static synchronized LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        if (instance == null) {
            instance = new LDClient(config, context);
        }
        return instance;
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        return defaultValue;
    }

    /** Shuts the client down; the next init makes a new one. */
    @Override
    public void close() throws IOException {
        synchronized (LDClient.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}

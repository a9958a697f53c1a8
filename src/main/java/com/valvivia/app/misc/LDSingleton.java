/*
 * Holds one feature-flag client per process, built lazily on the first getInstance call. The
 * constructor reads a stored preference, builds the evaluation context from it and initialises the
 * client. resetInstance closes that client and clears the instance, so the next getInstance call
 * rebuilds both and reads the preference again.
 */
package com.valvivia.app.misc;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

import com.valvivia.app.R;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.LDClient;
import com.launchdarkly.sdk.android.LDConfig;
import com.launchdarkly.sdk.ContextBuilder;

public class LDSingleton {
    private static LDSingleton single_instance = null;

    public LDClient ldClient;

    private LDSingleton(Application application) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
        // The flag defaults to false when it has never been stored, which marks the context
        // anonymous.
        boolean ip = prefs.getBoolean("isFirebaseHaveCurrentIp", false);

        LDConfig config = new LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
                .mobileKey(application.getString(R.string.mobile_key))
                .build();
        // Every install uses the same fixed context key; only the attribute set below tells the
        // two groups apart.
        ContextBuilder builder = LDContext.builder("enable-mobile-app-auth0");

        builder.kind("user");

        // Flag the context as testing group or anonymous depending on the stored preference
        if (ip) {
            builder.set("idpTestingGroup", true);
        } else {
            builder.set("anonymous", true);
        }

        // LDClient.init is given a 5-second limit on how long it waits for initial flag values
        // before returning.
        LDContext context = builder.build();
        // Set up the client for FeatureFlag data
        ldClient = LDClient.init(application, config, context, 5);

        
    }

    public static synchronized LDSingleton getInstance(Application application) {
        // Only the first call's application is used; arguments to later calls are ignored until
        // resetInstance runs.
        if (single_instance == null)
            single_instance = new LDSingleton(application);

        return single_instance;
    }

    public static synchronized void resetInstance() {
        if (single_instance != null && single_instance.ldClient != null) {
            try {
                // The IOException from close is ignored, and the instance is cleared whether or
                // not close succeeded.
                single_instance.ldClient.close();
            } catch (IOException ignored) {
            }
        }
        single_instance = null;
    }
}

// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics): Google Analytics can't
// start here without the Gradle plugin's configuration. Accepts the calls: events are written to the Android
// log (nothing is sent) and dropped while collection is off; user properties and consent are kept.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();
    private final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
    private boolean analyticsCollectionEnabled = true;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here, while the real getInstance uses it to start the SDK.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (analyticsCollectionEnabled) {
            Log.d(TAG, "event " + name + " " + (params != null ? params.toString() : "{}"));
        }
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) userProperties.remove(name);
        else userProperties.put(name, value);
    }

    public synchronized void resetAnalyticsData() {
        // Only user properties are cleared here; the real call also resets the app instance id.
        userProperties.clear();
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        analyticsCollectionEnabled = enabled;
    }

    public synchronized void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        // Consent is only stored and never checked by logEvent, while the real SDK limits
        // collection when a type is denied.
        consent.putAll(consentSettings);
    }

    public enum ConsentType {
        AD_STORAGE,
        ANALYTICS_STORAGE,
        AD_USER_DATA,
        AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED,
        DENIED
    }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SHARE = "share";

        protected Event() {
        }
    }

    public static class Param {
        public static final String CONTENT = "content";
        public static final String CONTENT_TYPE = "content_type";
        public static final String CURRENCY = "currency";
        public static final String INDEX = "index";
        public static final String ITEM_ID = "item_id";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";
        public static final String SHIPPING = "shipping";
        public static final String SOURCE = "source";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";

        protected Param() {
        }
    }
}

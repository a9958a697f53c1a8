/*
 * Links consent choices to the analytics and messaging tools. initiate builds two static broadcast
 * receivers and registers them on the activity. One turns Firebase collection or Customer.io
 * tracking on and off per category, and the other copies the consent-mode state into Firebase
 * Analytics. Both receivers must exist, via initiate, before registerReceivers or
 * unregisterReceivers can act on them. The banner and preference-center methods each build a fresh
 * consent SDK instance and swallow any exception.
 */
package com.valvivia.app.misc.cookies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.valvivia.app.MainActivity;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.analytics.Firebase;
import com.valvivia.app.misc.customerio.CustomerIOSingleton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.gcm.consent.OTGCMConsentStatus;
import com.onetrust.otpublishers.headless.gcm.consent.OTGoogleConsentModeData;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

import com.google.firebase.perf.FirebasePerformance;

public class CookiesHelper implements Serializable {

    /**
     * Static so that later register and unregister calls work on the same instances that initiate
     * created.
     */
    private static BroadcastReceiver categoryReceiver;
    private static BroadcastReceiver otConsentUpdatedReceiver;

    public static final String applicationId = "ONETRUST_APPLICATION_ID";
    public static final String storageLocation = "cdn.cookielaw.org";

    /**
     * Fallback used by getLanguageCode when reading the device locale throws.
     */
    public static final String defaultLanguageCode = "EN";

    /**
     * Only GRANTED maps to granted, so every other status, including null, becomes DENIED.
     */
    private static FirebaseAnalytics.ConsentStatus getAnalyticsConsentStatus(OTGCMConsentStatus status) {
        FirebaseAnalytics.ConsentStatus consent = FirebaseAnalytics.ConsentStatus.DENIED;
        if (status == OTGCMConsentStatus.GRANTED) {
            consent = FirebaseAnalytics.ConsentStatus.GRANTED;
        }
        return consent;
    }

    public static String getLanguageCode(MainActivity mainActivity) {
        String languageCode = defaultLanguageCode;
        try {
            // The language is upper-cased, so a German locale "de" yields "DE".
            languageCode = mainActivity.getResources().getConfiguration().locale.getLanguage().toUpperCase();
        } catch (Exception err) {
            err.printStackTrace();
        }

        return languageCode;
    }

    public static void initiate(MainActivity mainActivity) {

        // Only the Performance and Targeting actions change anything, and the other registered
        // category actions reach this receiver but are ignored.
        categoryReceiver = new BroadcastReceiver() {

            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction() != null && mainActivity != null) {
                    if (intent.getAction().equals(CookiesCategories.Performance.getId())) {
                        // A status of 0 means the category is off. A missing extra reads as -1 and
                        // so takes the enable branch.
                        if (intent.getIntExtra("OTT_EVENT_STATUS", -1) == 0) {
                            // disable Firebase data collection
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
                            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(false);
                            // The activity captured from initiate supplies the Analytics instance.
                            mainActivity.getFirebaseAnalytics().setAnalyticsCollectionEnabled(false);
                        }
                        else {
                            // enable Firebase data collection
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
                            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
                            mainActivity.getFirebaseAnalytics().setAnalyticsCollectionEnabled(true);

                            // Initiate Firebase Analytics
                            Analytics.with(mainActivity, new Firebase());
                        }
                    }
                    else if (intent.getAction().equals(CookiesCategories.Targeting.getId())) {
                        // Turning tracking off drops the Customer.io client, and turning it on
                        // calls initiate, which does nothing if a client already exists.
                        if (intent.getIntExtra("OTT_EVENT_STATUS", -1) == 0) {
                            // disable Customer IO event tracking
                            CustomerIOSingleton.clearInstance();
                        }
                        else {
                            // enable Customer IO event tracking
                            CustomerIOSingleton.initiate(mainActivity.getApplication());
                        }
                    }
                }
            }

        };

        // On each consent update, the current consent-mode values are pushed into Firebase
        // Analytics.
        otConsentUpdatedReceiver = new BroadcastReceiver() {

            public void onReceive(Context context, Intent intent) {
                setConsentToGoogleAnalytics(context);
            }

        };

        registerReceivers(mainActivity);
    }

    public static void registerReceivers(MainActivity mainActivity) {
        // Skipped until initiate has created the category receiver, and the filter lists all five
        // category codes as actions.
        if(mainActivity != null && categoryReceiver != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(CookiesCategories.StrictlyNecessary.getId());
                filter.addAction(CookiesCategories.Performance.getId());
                filter.addAction(CookiesCategories.Functional.getId());
                filter.addAction(CookiesCategories.Targeting.getId());
                filter.addAction(CookiesCategories.SocialMedia.getId());

                // The flag-taking overload is used from API 26, and RECEIVER_NOT_EXPORTED limits
                // the receiver to broadcasts from this app.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mainActivity.registerReceiver(categoryReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                }
                else {
                    mainActivity.registerReceiver(categoryReceiver, filter);
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        // Unlike the block above, this registration has no try, so a failure reaches the caller.
        if(mainActivity != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mainActivity.registerReceiver(otConsentUpdatedReceiver, new IntentFilter("OTConsentUpdated"), Context.RECEIVER_NOT_EXPORTED);
            }
            else {
                mainActivity.registerReceiver(otConsentUpdatedReceiver, new IntentFilter("OTConsentUpdated"));
            }
        }
    }

    public static void unregisterReceivers(MainActivity mainActivity) {
        // Each unregister has its own try, so an error on the first, such as a receiver that was
        // never registered, still lets the second run.
        if(mainActivity != null && categoryReceiver != null) {
            try {
                mainActivity.unregisterReceiver(categoryReceiver);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        if(mainActivity != null && otConsentUpdatedReceiver != null) {
            try {
                mainActivity.unregisterReceiver(otConsentUpdatedReceiver);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    public static void setConsentToGoogleAnalytics(Context context) {
        // A new SDK instance is built on every call to read the stored consent-mode data.
        OTPublishersHeadlessSDK otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(context);
        OTGoogleConsentModeData consentMap = otPublishersHeadlessSDK.getOTGoogleConsentModeData();
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> map = new EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(FirebaseAnalytics.ConsentType.class);
        // All four consent types are set together, so granted analytics storage with any other
        // ad-storage status gives ANALYTICS_STORAGE GRANTED and AD_STORAGE DENIED.
        map.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, getAnalyticsConsentStatus(consentMap.getConsentType().getAnalyticsStorage()));
        map.put(FirebaseAnalytics.ConsentType.AD_STORAGE, getAnalyticsConsentStatus(consentMap.getConsentType().getAdStorage()));
        map.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, getAnalyticsConsentStatus(consentMap.getConsentType().getAdUserData()));
        map.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, getAnalyticsConsentStatus(consentMap.getConsentType().getAdPersonalization()));

        FirebaseAnalytics.getInstance(context).setConsent(map);
    }

    public static void showCookieBanner(MainActivity mainActivity) {
        if(mainActivity != null) {
            try {
                OTPublishersHeadlessSDK otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(mainActivity);
                // The banner appears only when the SDK reports that it is needed, for example when
                // no consent has been given yet.
                if (otPublishersHeadlessSDK.shouldShowBanner()) {
                    otPublishersHeadlessSDK.showBannerUI(mainActivity);
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    public static void showCookieDetails(MainActivity mainActivity) {
        if(mainActivity != null) {
            try {
                OTPublishersHeadlessSDK otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(mainActivity);
                // The preference center opens unconditionally, letting the user revisit earlier
                // choices.
                otPublishersHeadlessSDK.showPreferenceCenterUI(mainActivity);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

}

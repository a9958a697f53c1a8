// Stand-in for com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK (the consent SDK's headless
// API that the com.onetrust files and misc/cookies/CookiesHelper build on; not served). No consent
// configuration can be downloaded here, so startSDK sets up the SDK's five standard categories (C0001 strictly
// necessary, always on; C0002 performance; C0003 functional; C0004 targeting; C0005 social media). The banner
// (accept all / reject all / preferences) and the preference centre (one switch per category) are dialogs;
// the choices are kept in shared preferences, each category's status is broadcast to this app under its id
// with the extra "OTT_EVENT_STATUS" (1 given, 0 withdrawn), then "OTConsentUpdated". Google consent mode
// follows performance (analytics storage) and targeting (ad storage, ad user data, ad personalisation).
package com.onetrust.otpublishers.headless.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;
import com.onetrust.otpublishers.headless.gcm.consent.OTGCMConsentStatus;
import com.onetrust.otpublishers.headless.gcm.consent.OTGoogleConsentModeData;

public class OTPublishersHeadlessSDK {

    private static final String PREFS = "com.onetrust.otpublishers.headless.consent";
    private static final String KEY_STARTED = "sdk_started";
    private static final String KEY_CONSENT_GIVEN = "consent_given";
    private static final String[] GROUP_IDS = {"C0001", "C0002", "C0003", "C0004", "C0005"};
    private static final String[] GROUP_NAMES = {"Strictly Necessary", "Performance", "Functional", "Targeting", "Social Media"};
    private static final String ALWAYS_ACTIVE = "C0001";
    private static final String ANALYTICS_GROUP = "C0002";
    private static final String ADS_GROUP = "C0004";

    private final Context context;
    private final SharedPreferences preferences;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The callback runs before this returns, with nothing fetched, whereas the SDK downloads the
     * domain's consent data over the network and calls back once that finishes.
     */
    public void startSDK(String domainURL, String domainIdentifier, String languageCode, OTSdkParams otSdkParams, OTCallback otCallback) {
        if (domainURL == null || domainURL.isEmpty() || domainIdentifier == null || domainIdentifier.isEmpty()) {
            if (otCallback != null) otCallback.onFailure(new OTResponse("OT_ERROR", 102, "Storage location or domain identifier missing", ""));
            return;
        }
        preferences.edit().putBoolean(KEY_STARTED, true).apply();
        if (otCallback != null) otCallback.onSuccess(new OTResponse("OT_SUCCESS", 101, "Consent data set up for " + languageCode, ""));
    }

    /** True once the SDK has been started and until the user makes a choice. */
    public boolean shouldShowBanner() {
        return preferences.getBoolean(KEY_STARTED, false) && !preferences.getBoolean(KEY_CONSENT_GIVEN, false);
    }

    public void showBannerUI(final Activity activity) {
        if (!preferences.getBoolean(KEY_STARTED, false)) return;
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("We use cookies and similar technologies for performance, functionality, targeting and social media. You can accept all, reject all but the strictly necessary ones, or choose.")
                .setPositiveButton("Accept All", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveAll(true);
                    }
                })
                .setNegativeButton("Reject All", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveAll(false);
                    }
                })
                .setNeutralButton("Preferences", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPreferenceCenterUI(activity);
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void showPreferenceCenterUI(Activity activity) {
        if (!preferences.getBoolean(KEY_STARTED, false)) return;
        final boolean[] checked = new boolean[GROUP_IDS.length];
        for (int i = 0; i < GROUP_IDS.length; i++) {
            checked[i] = getConsentStatus(GROUP_IDS[i]) == 1;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy preference centre")
                .setMultiChoiceItems(GROUP_NAMES, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (ALWAYS_ACTIVE.equals(GROUP_IDS[which])) {
                            // strictly necessary cookies are always active
                            ((AlertDialog) dialog).getListView().setItemChecked(which, true);
                            checked[which] = true;
                        } else {
                            checked[which] = isChecked;
                        }
                    }
                })
                .setPositiveButton("Confirm My Choices", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save(checked);
                    }
                })
                .setNeutralButton("Allow All", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveAll(true);
                    }
                })
                .show();
    }

    public OTGoogleConsentModeData getOTGoogleConsentModeData() {
        OTGCMConsentStatus analytics = getConsentStatus(ANALYTICS_GROUP) == 1 ? OTGCMConsentStatus.GRANTED : OTGCMConsentStatus.DENIED;
        OTGCMConsentStatus ads = getConsentStatus(ADS_GROUP) == 1 ? OTGCMConsentStatus.GRANTED : OTGCMConsentStatus.DENIED;
        return new OTGoogleConsentModeData(new OTGoogleConsentModeData.ConsentType(analytics, ads, ads, ads));
    }

    /** 1 given, 0 withdrawn, -1 no choice yet (strictly necessary: always 1). */
    private int getConsentStatus(String groupId) {
        if (ALWAYS_ACTIVE.equals(groupId)) return 1;
        return preferences.getInt(groupId, -1);
    }

    private void saveAll(boolean given) {
        boolean[] checked = new boolean[GROUP_IDS.length];
        for (int i = 0; i < checked.length; i++) checked[i] = given || ALWAYS_ACTIVE.equals(GROUP_IDS[i]);
        save(checked);
    }

    private void save(boolean[] checked) {
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < GROUP_IDS.length; i++) {
            editor.putInt(GROUP_IDS[i], checked[i] || ALWAYS_ACTIVE.equals(GROUP_IDS[i]) ? 1 : 0);
        }
        editor.putBoolean(KEY_CONSENT_GIVEN, true).commit();
        for (String groupId : GROUP_IDS) {
            Intent intent = new Intent(groupId).setPackage(context.getPackageName());
            intent.putExtra("OTT_EVENT_STATUS", getConsentStatus(groupId));
            context.sendBroadcast(intent);
        }
        context.sendBroadcast(new Intent("OTConsentUpdated").setPackage(context.getPackageName()));
    }
}

package com.onetrust.otpublisherssdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import sdk.core.impl.BackgroundWebViewLoader;
import sdk.core.impl.DownloadStatusManager;
import sdk.core.impl.GroupConsentReader;
import sdk.core.impl.SdkIdConsentStore;
import sdk.core.impl.WebViewPrefetcher;
import sdk.core.impl.network.ConsentLogFlags;
import sdk.core.impl.network.ConsentLogger;
import sdk.core.impl.network.NetworkChecker;
import sdk.core.impl.util.DownloadPreconditions;
import sdk.core.impl.util.SdkUtils;
import sdk.core.impl.consent.ConsentProfileStore;
import sdk.core.impl.consent.SaleOfDataConsent;

import com.onetrust.otpublisherssdk.Logger.OTLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for host apps. Most settings are kept in the private
 * "com.onetrust.otpublisherssdk.Internal.preference" file, and most helpers are created anew on
 * each call.
 */
public class OTPublishersSDK {
    public Context context;
    public String logTag = "OTPublishersSDK";
    public Handler postHandler;
    public Runnable backgroundTask;
    public WebViewPrefetcher prefetcher;
    public BackgroundWebViewLoader backgroundLoader;

    /**
     * Constructor for this class.
     */
    @Keep
    public OTPublishersSDK(Context context) {
        this.context = context;
    }

    /**
     * Initialize the Publishers SDK with jsToLoad param and context.
     * <p>
     * This call is asynchronous in nature.
     * Pass OTActionListener to get the result.
     * Do not take any action if {@link OTActionListener#needToLoadOTBanner(boolean)} is false.
     *
     * @param jsToLoad           JavaScript to load.
     * @param optionalParam      application ID to load.
     * @param otActionListener   This needs to be implemented by the host app to get the confirmation to load OTBanner.
     */
    @Keep
    public void initializeOneTrustPublishersSDK(String jsToLoad, String optionalParam,
                                                OTActionListener otActionListener) {
        // prepareSdk runs before the network check, so the SDK is prepared and a prefetcher exists
        // even when offline.
        new SdkUtils().prepareSdk(context);
        prefetcher = new WebViewPrefetcher(context);
        NetworkChecker networkChecker = new NetworkChecker();
        // Unlike the two-argument overload, the load parameters are saved only when a network is
        // available.
        if (networkChecker.isNetworkAvailable(context)) {
            SdkUtils.saveLoadParameters(context, jsToLoad, optionalParam);
            SdkUtils.ensureInitialized(context);
            OTLogger.info(logTag, "Javascript to load = " + jsToLoad);
            OTLogger.info(logTag, "ApplicationId to load = " + optionalParam);
            // A Handler created with no Looper binds to the calling thread's Looper, so this must
            // be called from a thread that has one, such as the main thread. The handler and task
            // are kept in fields so onDestroy can remove the task if it is still pending.
            postHandler = new Handler();
            backgroundTask = new Runnable() {
                @Override
                public void run() {
                    OTLogger.debug(logTag, "evaluating Webview in backGround started");
                    prefetcher.loadInBackground(jsToLoad, optionalParam, otActionListener);
                }
            };
            postHandler.post(backgroundTask);
        } else {
            OTLogger.debug(logTag, "Network not available.");
            // Without a listener there is no way to report the offline result, so nothing is done.
            if (otActionListener != null) {
                prefetcher.onNetworkUnavailable(otActionListener);
            }
        }
    }

    /**
     * Saves the parameters to load and prepares the SDK.
     *
     * @param jsToLoad            JavaScript to load.
     * @param ApplicationIdToLoad application ID to load.
     */
    @Keep
    public void initializeOneTrustPublishersSDK(String jsToLoad, String ApplicationIdToLoad) {
        // This saves the parameters before preparing the SDK, and it starts no load and checks no
        // network.
        SdkUtils.saveLoadParameters(context, jsToLoad, ApplicationIdToLoad);
        new SdkUtils().prepareSdk(context);
    }

    @Deprecated
    @Keep
    public Intent getInstance(String jsToLoad) {
        SdkUtils.ensureInitialized(context);
        SdkUtils.saveLoadParameters(context, jsToLoad, "");
        // These deprecated getInstance overloads save the parameters and then build an intent with
        // load type 1, passing an empty application ID when none is given.
        return buildActivityIntent(jsToLoad, "", false, 1);
    }

    @Deprecated
    @Keep
    public Intent getInstance(String jsToLoad, boolean forceLoadBanner) {
        SdkUtils.ensureInitialized(context);
        SdkUtils.saveLoadParameters(context, jsToLoad, "");
        return buildActivityIntent(jsToLoad, "", forceLoadBanner, 1);
    }

    @Deprecated
    @Keep
    public Intent getInstance(String jsToLoad, String ApplicationIdToLoad) {
        SdkUtils.ensureInitialized(context);
        SdkUtils.saveLoadParameters(context, jsToLoad, ApplicationIdToLoad);
        return buildActivityIntent(jsToLoad, ApplicationIdToLoad, false, 1);
    }

    @Deprecated
    @Keep
    public Intent getInstance(String jsToLoad, String ApplicationIdToLoad, boolean forceLoadBanner) {
        SdkUtils.ensureInitialized(context);
        SdkUtils.saveLoadParameters(context, jsToLoad, ApplicationIdToLoad);
        return buildActivityIntent(jsToLoad, ApplicationIdToLoad, forceLoadBanner, 1);
    }

    /**
     * Starts the SDK activity to download the data, using the saved JavaScript and application ID.
     *
     * @param observer listener checked before the download starts
     */
    @Keep
    public void downloadOneTrustData(OneTrustDataDownloadListener observer) {
        OTLogger.debug(logTag, "downloadOneTrustData method called.");
        SharedPreferences preferences = context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
        DownloadPreconditions downloadPreconditions = new DownloadPreconditions();
        // Nothing is started unless the preconditions pass.
        boolean canContinue = downloadPreconditions.canDownload(context, observer, preferences);
        if (!canContinue) return;

        final Context context = this.context;
        SharedPreferences preferences2 = context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
        // These read the values stored by an earlier initialize or getInstance call and fall back
        // to empty strings if none were saved.
        String jsToLoad = preferences2.getString("JS_TO_LOAD", "");
        String ApplicationIdToLoad = preferences2.getString("APPLICATION_ID_TO_LOAD", "");
        OTPublishersSDK otPublishersSDK = new OTPublishersSDK(context);
        // Load type 2 marks an intent started by a download, as opposed to 1 from getInstance.
        Intent intent = otPublishersSDK.buildActivityIntent(jsToLoad, ApplicationIdToLoad, false, 2);
        this.context.startActivity(intent);
    }

    /**
     * Method to trigger the download.
     */
    @Keep
    public void downloadOneTrustData(FrameLayout containerView, OneTrustDataDownloadListener observer) {
        String methodUID = "downloadOneTrustData";
        if (containerView != null) {
            OTLogger.debug(logTag, methodUID + " method called with OTContainer.");
        } else {
            OTLogger.debug(logTag, methodUID + " method called with null OTContainer.");
        }
        final Context context = this.context;
        SharedPreferences preferences = context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
        DownloadPreconditions downloadPreconditions = new DownloadPreconditions();
        boolean canContinue = downloadPreconditions.canDownload(context, observer, preferences);
        if (!canContinue) return;

        // The loader is kept in a field so onDestroy can destroy its WebView. containerView may be
        // null; only the log message differs.
        backgroundLoader = new BackgroundWebViewLoader(context, containerView);
        String jsToLoad = preferences.getString("JS_TO_LOAD", "");
        String ApplicationIdToLoad = preferences.getString("APPLICATION_ID_TO_LOAD", "");
        OTLogger.info(logTag, "Javascript to load = " + jsToLoad);
        OTLogger.info(logTag, "ApplicationId to load = " + ApplicationIdToLoad);
        OTLogger.debug(logTag, "evaluating Webview in backGround started");
        backgroundLoader.loadInBackground(jsToLoad, ApplicationIdToLoad);
    }

    /**
     * Method can be used to clear the observer callback,
     * when it's no longer required.
     */
    @Keep
    public boolean unRegisterOneTrustDataDownloadListener(OneTrustDataDownloadListener otPrefetchListener) {
        // The listener registry is a singleton shared by all SDK instances, so unregistering here
        // also affects listeners registered through another instance.
        OneTrustDataDownloadListenerSetter otDataDownloadListenerSetter = OneTrustDataDownloadListenerSetter.getInstance();
        return otDataDownloadListenerSetter.removeOtPrefetchListener(otPrefetchListener);
    }

    /**
     * Method to register listener to get callback from SDK.
     */
    @Keep
    public boolean registerOneTrustDataDownloadListener(OneTrustDataDownloadListener otPrefetchListener) {
        OneTrustDataDownloadListenerSetter otDataDownloadListenerSetter = OneTrustDataDownloadListenerSetter.getInstance();
        return otDataDownloadListenerSetter.setOtPrefetchListener(otPrefetchListener);
    }

    /**
     * Lets the host app clear the otPrefetchListener,
     * when it's no longer required.
     */
    @Keep
    public void clearOneTrustDataDownloadListener() {
        OneTrustDataDownloadListenerSetter otDataDownloadListenerSetter = OneTrustDataDownloadListenerSetter.getInstance();
        // This clears the shared registry for all SDK instances.
        otDataDownloadListenerSetter.clearOtPrefetchListener();
    }

    /**
     * General method for this class to build the Intent for the SDK activity.
     *
     * @param jsToLoad            JavaScript
     * @param ApplicationIdToLoad Application ID associated with the app; only added when not empty.
     * @param forceLoadBanner     passed to the activity as "force_load_banner".
     * @param bannerLoadType      1 from the getInstance methods, 2 when downloading data.
     */
    public Intent buildActivityIntent(String jsToLoad, String ApplicationIdToLoad, boolean forceLoadBanner, int bannerLoadType) {
        Intent intent1 = new Intent(context, OTPublishersSDKActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With CLEAR_TOP and SINGLE_TOP, an instance of the activity already on top is reused and
        // receives the intent through onNewIntent instead of being recreated.
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.putExtra("JSURLToLoad", jsToLoad);
        // An empty or null application ID is left out, so the activity sees no
        // "ApplicationIdToLoad" extra at all rather than an empty one.
        if (!SdkUtils.isNullOrEmpty(ApplicationIdToLoad))
            intent1.putExtra("ApplicationIdToLoad", ApplicationIdToLoad);
        intent1.putExtra("force_load_banner", forceLoadBanner);
        intent1.putExtra("OTBannerLoadType", bannerLoadType);
        return intent1;
    }

    /**
     * This method gets called when the activity is about to destroy.
     * Use it to destroy the handler and webview.
     *
     * Example:
     *
     * onDestroy(){
     * sdk.onDestroy();
     *      ......
     *       super.onDestroy();
     *  }
     */
    @Keep
    public void onDestroy() {
        OTLogger.info(logTag, "sdk handler removed");
        // Each WebView is set to null after it is destroyed, so calling onDestroy twice does not
        // destroy it again.
        if (prefetcher != null && prefetcher.webView != null) {
            prefetcher.webView.destroy();
            prefetcher.webView = null;
        }
        if (backgroundLoader != null && backgroundLoader.webView != null) {
            backgroundLoader.webView.destroy();
            backgroundLoader.webView = null;
        }
        if (postHandler != null) {
            // This removes the task only if it has not run yet. If initialize was called more than
            // once, only the latest task is removed.
            postHandler.removeCallbacks(backgroundTask);
        }
    }

    /**
     * Saves whether zoom is enabled.
     */
    @Keep
    public void enableZoom(boolean isImageZoomEnabled) {
        context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE).edit().putBoolean("OT_IS_ZOOM_ENABLED", isImageZoomEnabled).apply();
    }

    /**
     * Method for app devs to load the preference center.
     */
    @Keep
    public Intent loadPreferenceCenter() {
        SdkUtils sdkUtils = new SdkUtils();
        return sdkUtils.getPreferenceCenterIntent(context, false);
    }

    /**
     * Method for app devs to load the preference center.
     */
    @Keep
    public Intent loadPreferenceCenter(boolean useCachedValue) {
        SdkUtils sdkUtils = new SdkUtils();
        return sdkUtils.getPreferenceCenterIntent(context, useCachedValue);
    }

    /**
     * Method to set dataSubjectIdentifier and update DI in consent profile.
     *
     * @param dataSubjectIdentifier
     * @return This method return true,
     * if it has been set successfully.
     * return false, if
     * 1. if provided value is null
     */
    @Keep
    public boolean setDataSubjectIdentifier(String dataSubjectIdentifier) {
        // Null is rejected and nothing is stored. An empty value is not rejected; it is replaced
        // with a newly generated identifier.
        if (dataSubjectIdentifier == null) {
            OTLogger.info(logTag, "setDataSubjectIdentifier: Pass a valid identifier!!");
            return false;
        } else if (dataSubjectIdentifier.isEmpty()) {
            OTLogger.info(logTag, "cleared data subject identifier.");
            SdkUtils sdkUtils = new SdkUtils();
            // as dataSubjectIdentifier is empty, generate a new identifier
            dataSubjectIdentifier = sdkUtils.generateIdentifier();
        }

        ConsentProfileStore profileStore = new ConsentProfileStore(context);

        profileStore.setIdentifier(dataSubjectIdentifier, 2);
        return true;
    }

    /**
     * Overrides the consent profile with the provided one.
     *
     * @param profile new consent profile that needs to be overriden
     * @return false if the provided value is null or empty,
     * otherwise whether the provided profile is valid.
     */
    @Keep
    public boolean overrideConsentProfile(String profile) {
        // Null or empty input returns false here, before anything is read or written, so the
        // stored profile is never cleared by this method.
        SdkUtils.ensureInitialized(context);
        if (SdkUtils.isNullOrEmpty(profile)) {
            return false;
        }
        // Do not clear the profile, but update it with the one that is provided
        ConsentProfileStore profileStore = new ConsentProfileStore(context);
        Context context = this.context;
        try {
            // When no profile has been saved yet, the new one is stored as given, even if it is
            // invalid, and it is neither converted to JSON nor sent to the consent log.
            if (SdkUtils.isNullOrEmpty(profileStore.getSavedProfile())) {
                profileStore.saveProfile(profile);
                return profileStore.isValidProfile(profile);
            }
            if (profile == null) {
                return profileStore.isValidProfile(profile);
            }
            if (profile.isEmpty()) {
                OTLogger.info("ConsentLog", "empty consent passed");
                return profileStore.isValidProfile(profile);
            }

            // Once a profile exists, an invalid one is rejected and the saved profile stays
            // unchanged.
            if (profileStore.isValidProfile(profile)) {
                profileStore.saveProfile(profile);
            } else {
                OTLogger.info("ConsentLog", "Invalid Purpose submitted");
                return profileStore.isValidProfile(profile);
            }
            // Get the updated consent profile
            JSONObject consentProfileJson = profileStore.getProfileJson();
            String migrationConsentJson = consentProfileJson.toString();
            profileStore.storeConsentJson(migrationConsentJson);

            OTLogger.info("ConsentLog", "ConsentLog: Consent logging on updateConsentProfile.");
            final ConsentLogger consentLogger = new ConsentLogger(context);
            consentLogger.logConsent(migrationConsentJson, "https://consent-log.example/request/v1/");

        } catch (JSONException e) {
            OTLogger.error("ConsentLog", "error while updating profile" + e.getMessage() + profile);
        }
        // The result reports whether the profile is valid, not whether it was saved or logged.
        return profileStore.isValidProfile(profile);
    }

    /**
     * Overload Method to set dataSubjectIdentifier and update DI in consent profile.
     * The main difference between this method and {@link #setDataSubjectIdentifier(String)}
     * is we can make the back-end call using the provided identifier.
     *
     * @param dataSubjectIdentifier identifier to override with.
     *                              if identifier is null or empty, {@link #setDataSubjectIdentifier(String)} is used
     */
    @Keep
    public boolean overrideDataSubjectIdentifier(String dataSubjectIdentifier) {
        SdkUtils.ensureInitialized(context);
        // Null and empty values are delegated, so null returns false and empty stores a generated
        // identifier. Type 4 is used only for a non-empty identifier.
        if (SdkUtils.isNullOrEmpty(dataSubjectIdentifier)) {
            return setDataSubjectIdentifier(dataSubjectIdentifier);
        } else {
            try {
                ConsentProfileStore profileStore = new ConsentProfileStore(context);
                profileStore.overrideIdentifier(context, dataSubjectIdentifier, "", 4);
                return true;
            } catch (JSONException ex) {
                OTLogger.error(logTag, "error in updating consent : " + ex.getMessage());
                return false;
            }
        }
    }

    /**
     * Method for app devs to know whether the banner needs to be shown or not.
     * Returns an integer. For this method to work, we have to call {@link #initializeOneTrustPublishersSDK(String, String, OTActionListener)}
     * and we must implement the interface, {@link OTActionListener}
     *
     * @return the stored value, or -1 if none was stored.
     */
    @Keep
    public int shouldShowBanner() {
        Context context = this.context;
        SdkUtils.ensureInitialized(context);
        SharedPreferences preferences = context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
        // -1 means no value has been stored yet.
        return preferences.getInt("APP_SHOULD_SHOW_BANNER", -1);
    }

    /**
     * Method for app devs to know if banner was shown to user.
     * Returns an integer.
     *
     * @return the stored value, or -1 if none was stored.
     */
    @Keep
    public int isBannerShown() {
        Context context = this.context;
        SdkUtils.ensureInitialized(context);
        SharedPreferences preferences = context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
        return preferences.getInt("OT_BANNER_SHOWN_TO_USER", -1);
    }

    /**
     * Method for app devs to know whether the data download is in progress or not.
     *
     * @return true -> data download is in progress
     * false -> data download is not in progress
     */
    @Keep
    public boolean isOneTrustDataDownloadInProgress() {
        DownloadStatus downloadStatus = getOneTrustDataDownloadStatus();
        int status = downloadStatus.getDownloadStatus();
        // Both status 1 and status 2 count as in progress.
        return (status == 1 || status == 2);
    }

    /**
     * Method for app devs to know consent status.
     *
     * @param groupId -> cookie category id of which we want to know the consent
     */
    @Keep
    public int getConsentStatusForGroupId(String groupId) {
        Context context = this.context;
        SdkUtils.ensureInitialized(context);
        GroupConsentReader groupConsentReader = new GroupConsentReader(context);
        return groupConsentReader.getConsentStatus(groupId);
    }

    /**
     * Method for app devs to know consent status of a sdk id.
     *
     * @param sdkId -> sdk id
     * @return -1 for empty or unknown sdk id, otherwise the stored consent status.
     */
    @Keep
    public int getConsentStatusForSDKId(String sdkId) {
        Context context = this.context;
        SdkUtils.ensureInitialized(context);
        SdkIdConsentStore sdkIdConsentStore = new SdkIdConsentStore(context);
        // The map must be loaded before the lookup, or every ID returns -1.
        sdkIdConsentStore.load();
        // TextUtils.isEmpty covers null as well, so a null or empty ID returns -1 without a
        // lookup.
        if (!TextUtils.isEmpty(sdkId)) {
            String firstLetterUpperCase = sdkIdConsentStore.toKey(sdkId);
            // The containsKey check keeps unknown keys on the -1 path instead of calling get for a
            // missing key.
            if (sdkIdConsentStore.consentMap.containsKey(firstLetterUpperCase)) {
                return sdkIdConsentStore.consentMap.get(firstLetterUpperCase);
            }
        }
        return -1;
    }

    /**
     * This method can be used by Host App to get DownloadStatus Object
     *
     * @return DownloadStatus Object
     */
    @Keep
    public DownloadStatus getOneTrustDataDownloadStatus() {
        DownloadStatusManager downloadStatusManager = DownloadStatusManager.getInstance();
        downloadStatusManager.log("getDownloadStatus :  ", downloadStatusManager.downloadStatus);
        // This returns the same object that the singleton holds, not a new one per call.
        return downloadStatusManager.downloadStatus;
    }

    /**
     * This method can be used to update the Bundle extras for Google AdMob.
     * This needs to be passed to the AdRequest while querying for Ad.
     * This method gets the current consent status and according to that, it decides if the NPA needs to be set.
     *
     * @param extras original Bundle object supplied by the App developer while making the AdRequest
     * @param sdkID  the sdk id whose consent is checked
     */
    @Keep
    public void updateGoogleAdMobNetworkExtrasBundle(Bundle extras, String sdkID) {
        if (extras == null) {
            OTLogger.error(logTag, "Bundle initialized to null");
            return;
        }

        int consentStatus = getConsentStatusForSDKId(sdkID);

        // -1 adds nothing, 0 sets "npa" to "1", and any other status leaves the bundle untouched.
        // An "npa" already present in the bundle is never removed.
        if (consentStatus == -1) {
            OTLogger.info(logTag, "consent not collected for sdkId or wrong sdkId passed. sdkId = " + sdkID);
        } else if (consentStatus == 0) {
            OTLogger.info(logTag, "NPA set to bundle");
            extras.putString("npa", "1");
        } else {
            OTLogger.info(logTag, "NPA not set, consent given");
        }
    }

    /**
     * This method can be used to update the Bundle extras for Google AdMob.
     * This needs to be passed to the AdRequest while querying for Ad.
     *
     * @param extras       original Bundle object supplied by the App developer while making the AdRequest
     * @param sdkID        the sdk id whose consent is checked
     * @param defaultValue value set as NPA, if not 0, in case sdkId not found.
     */
    @Keep
    public void updateGoogleAdMobNetworkExtrasBundle(Bundle extras, String sdkID, int defaultValue) {

        if (extras == null) {
            OTLogger.error(logTag, "Bundle initialized to null");
            return;
        }

        int consentStatus = getConsentStatusForSDKId(sdkID);

        if (consentStatus == -1) {
            OTLogger.info(logTag, "consent not collected for sdkId or wrong sdkId passed. sdkId = " + sdkID + " defaultValue = " + defaultValue);
            // Only a non-zero default is written, as its decimal string, so a default of 1 gives
            // "npa" = "1" and a default of 0 adds nothing.
            if (defaultValue != 0)
                extras.putString("npa", String.valueOf(defaultValue));
        } else if (consentStatus == 0) {
            OTLogger.info(logTag, "NPA set to bundle");
            extras.putString("npa", "1");
        } else {
            OTLogger.info(logTag, "NPA not set, consent given");
        }
    }

    /**
     * Sets the Render type for the Banner.
     */
    @Keep
    public void setBannerRenderProperty(int renderType) {
        Context context = this.context;
        OTLogger.info("Utils", "Banner render type = " + renderType);
        SharedPreferences mSharedPrefs = context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously; readers of the same preferences see the new value
        // at once.
        mSharedPrefs.edit().putInt("OT_BANNER_RENDER_TYPE", renderType).apply();
    }

    @Keep
    public void setShouldCreateProfile(boolean createProfile) {
        Context context = this.context;
        OTLogger.info("Utils", "Create profile = " + createProfile);
        SharedPreferences mSharedPrefs = context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
        mSharedPrefs.edit().putBoolean("OTT_CREATE_CONSENT_PROFILE", createProfile).apply();
    }

    /**
     * Initialise CCPA Opt Out.
     */
    @Keep
    public void initializeCCPA(String[] ccpaCustomGroupIds, String detectedGeoLocations, boolean explicitNoticeVideHTML, boolean hasAgreementTermAndCondition) {
        Context context = this.context;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences otSharedPreferences = context.getSharedPreferences(("com.onetrust.otpublisherssdk.Internal.preference"), Context.MODE_PRIVATE);

        SharedPreferences.Editor otSharedPrefsEditor = otSharedPreferences.edit();
        // IDs are stored as a JSON array string, so {"a", "b"} becomes ["a","b"]. A null or empty
        // array stores null, which SharedPreferences treats as removing the key.
        if (ccpaCustomGroupIds != null && ccpaCustomGroupIds.length != 0) {
            JSONArray jsonArray = new JSONArray();
            for (String purposeId : ccpaCustomGroupIds) {
                jsonArray.put(purposeId);
            }
            otSharedPrefsEditor.putString("KEY_CCPA_CUSTOM_GROUP_IDS", jsonArray.toString()).apply();
        } else {
            otSharedPrefsEditor.putString("KEY_CCPA_CUSTOM_GROUP_IDS", null).apply();
        }

        // A new editor is taken because the previous one has already been applied.
        otSharedPrefsEditor = otSharedPreferences.edit();
        otSharedPrefsEditor.putString("KEY_CCPA_GEOLOCATIONS", detectedGeoLocations);
        otSharedPrefsEditor.putBoolean("KEY_EXPLICIT_NOTICE", explicitNoticeVideHTML);
        otSharedPrefsEditor.putBoolean("KEY_AGREEMENT_TERMS_APPLIES", hasAgreementTermAndCondition);
        otSharedPrefsEditor.apply();

        OTLogger.info("IABCCPA_Consent", "ccpa initialized? = " + sharedPreferences.contains("IABUSPrivacy_String"));
        SharedPreferences.Editor editor;
        // The initial value is written only when the key is missing, so later calls never
        // overwrite a value already stored in the default preferences.
        if (!sharedPreferences.contains("IABUSPrivacy_String")) {
            OTLogger.info("IABCCPA_Consent", "initializing CCPA first time");
            editor = sharedPreferences.edit();
            editor.putString("IABUSPrivacy_String", "1---");
            editor.apply();
        }
    }

    /**
     * Method for host app to opt-in for sale out data
     */
    @Keep
    public void optIntoSaleOfData() {
        SaleOfDataConsent saleOfDataConsent = new SaleOfDataConsent(context);
        // Both opt-in and opt-out pass true as the second argument; only the first argument
        // differs.
        saleOfDataConsent.update(true, true);
    }

    /**
     * Method for host app to opt-out for sale out data
     */
    @Keep
    public void optOutOfSaleOfData() {
        SaleOfDataConsent saleOfDataConsent = new SaleOfDataConsent(context);
        saleOfDataConsent.update(false, true);
    }

    /**
     * Interface to let the SDK communicate to the host app and provide the data downloading status.
     */
    @Keep
    public interface OneTrustDataDownloadListener {
        void onDownloadComplete(DownloadCompleteStatus status);
    }

    /**
     * Interface to let the SDK tell the host app whether the banner needs to be loaded.
     */
    @Keep
    public interface OTActionListener {
        void needToLoadOTBanner(boolean needToLoad);
    }

    /**
     * Writes the logs to a file.
     *
     * @param writeToFile          - Write logs to file when set to true
     * @param enableVerboseLogging - Verbose logging flag.
     */
    @Keep
    public void writeLogsToFile(boolean writeToFile, boolean enableVerboseLogging) {
        if (writeToFile) {
            // The log file is placed in the app's internal files directory.
            final String writeFileName = context.getFilesDir() + "/OTPublisherSDKLogs.log";
            // The buffer size is 1,000,000, passed to the logger as given.
            final int bufferSize = 1000000;
            new OTLogger(context).open(writeFileName, 2, bufferSize);
        } else if (enableVerboseLogging && !writeToFile) {
            OTLogger.info(logTag, "Write To File Should be Enabled!");
        }
        // These flags are static, so they apply to every SDK instance. They are set even when file
        // logging is off.
        ConsentLogFlags.verboseLogging = enableVerboseLogging;
        ConsentLogFlags.writeToFile = writeToFile;
    }

    @Keep
    @Deprecated
    public static Intent getInstance(Context context, String jsToLoad) {
        SdkUtils.ensureInitialized(context);
        SdkUtils.saveLoadParameters(context, jsToLoad, "");
        Intent intent = new Intent(context, OTPublishersSDKActivity.class);
        intent.putExtra("JSURLToLoad", jsToLoad);
        return intent;
    }
}

/*
 * Copies a decoded TC string profile (a JSON object) into the app's default SharedPreferences,
 * using either IABTCF_ keys or IABGPP_TCFEU2_ keys. The choice depends on the
 * gppData.general.isEnabled flag in the stored SDK config. saveTcStringData drives the flow: it
 * writes the scalar fields, compares the incoming tcString with the stored one, and writes
 * purpose, vendor and publisher strings. It then feeds the vendor and purpose strings to
 * updateVendorConsents and saveConsentablePurposes, which rewrite SDK-side JSON kept in the
 * "OTT_DEFAULT_USER" preferences, and finishes with syncGroups. parseTcStringV2 is the entry point
 * that finds the decoded object inside the consent profile's fetch.syncGroups entry for the
 * current sync group key.
 */
package com.onetrust.otpublishers.headless.Internal.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.onetrust.otpublishers.headless.Internal.JsonUtils;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Internal.Preferences.OTSharedPreferenceUtils;
import com.onetrust.otpublishers.headless.Internal.Preferences.UserPreferences;
import com.onetrust.otpublishers.headless.Internal.StringUtils2;
import com.onetrust.otpublishers.headless.Internal.Models.ConsentProfileModel;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// class used for IAB TCF / GPP tcString value parsing utilities
public class IabTcStringParser {
    /**
     * Kept so the instance methods can build further helpers such as IabConsentSaver and
     * ConsentProfileModel on the same context.
     */
    public final Context context;
    public final OTSharedPreferenceUtils preferenceStore;
    /**
     * The "OTT_DEFAULT_USER" store receives the rewritten vendor list and the consentable purposes
     * JSON produced here.
     */
    public final UserPreferences userPreferences;
    /**
     * Target of every IABTCF_/IABGPP_ key written by saveTcStringData, and the source of the
     * stored TC string that checkTcString compares against.
     */
    public final SharedPreferences defaultPreferences;

    public IabTcStringParser(@NonNull Context context) {
        this.context = context;
        this.preferenceStore = new OTSharedPreferenceUtils(context);
        this.userPreferences = new UserPreferences(context, "OTT_DEFAULT_USER");
        this.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Updates a vendor only when it already holds a non-negative value under consentKey. A missing
     * key reads as -1 and is skipped, so a vendor never gains a status field here. It returns true
     * only on an actual change. Example: id 3, string "0110", stored consent 0: getDigit reads
     * '1', so 1 is put and true is returned.
     */
    public static boolean syncConsentValue(@Nullable String consentString, int consentStringLength, @NonNull JSONObject vendor, int id, @NonNull String consentKey) throws JSONException {
        int oldColsentValue = vendor.optInt(consentKey, -1);
        if (oldColsentValue >= 0) {
            int newConsentValue = getDigit(consentString, id, consentStringLength);
            if (newConsentValue != oldColsentValue) {
                vendor.put(consentKey, newConsentValue);
                return true;
            }
        }
        return false;
    }

    /**
     * Positions are one-based, so index 1 reads charAt(0). A null or empty string, index 0 or
     * below, or an index beyond consentStringLength yields 0 instead of an error. Example: "101"
     * with index 3 gives 1, while index 4 with length 3 gives 0. A non-digit character makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int getDigit(@Nullable String consentString, int index, int consentStringLength) {
        if (consentString == null || StringUtils2.isEmpty(consentString) || index <= 0 || index > consentStringLength) {
            return 0;
        }
        return Integer.parseInt(String.valueOf(consentString.charAt(index - 1)));
    }

    /**
     * Writes string keys start through end inclusive, each holding getDigit's value with n as the
     * length bound. When callers pass n = -1 for an absent string, every key gets 0. Example:
     * start 2, end 4, "0110", n 4 gives {"2":1,"3":1,"4":0}.
     */
    public static void putDigits(String consentString, JSONObject target, int start, int n, int end) throws JSONException {
        for (int i = start; i <= end; ++i) {
            int value = IabTcStringParser.getDigit(consentString, i, n);
            target.put(String.valueOf(i), value);
        }
    }

    /**
     * Copies only when the key exists, so an absent field leaves any earlier preference value in
     * place. getInt throws JSONException when the value cannot be read as an int.
     */
    public static void putInt(@NonNull JSONObject source, @NonNull SharedPreferences.Editor editor, @NonNull String sourceKey, @NonNull String targetKey) throws JSONException {
        if (source.has(sourceKey)) {
            editor.putInt(targetKey, source.getInt(sourceKey));
        }
    }

    public static void putString2(@NonNull JSONObject source, @NonNull SharedPreferences.Editor editor, @NonNull String sourceKey, @NonNull String targetKey) throws JSONException {
        if (source.has(sourceKey)) {
            editor.putString(targetKey, source.getString(sourceKey));
        }
    }

    /**
     * Stores true as 1 and false as 0. getBoolean throws JSONException when the value is not a
     * boolean or a "true"/"false" string.
     */
    public static void putBooleanAsInt(@NonNull JSONObject source, @NonNull SharedPreferences.Editor editor, @NonNull String sourceKey, @NonNull String targetKey) throws JSONException {
        if (source.has(sourceKey)) {
            int value = source.getBoolean(sourceKey) ? 1 : 0;
            editor.putInt(targetKey, value);
        }
    }

    /**
     * isGPP selects the key family. Restrictions are read only for purposes 1 to 10, each stored
     * under its prefix plus the number, e.g. "IABTCF_PublisherRestrictions3". Absent nodes write
     * nothing and remove nothing.
     */
    public static void putPublisherConsents(@NonNull JSONObject source, @NonNull SharedPreferences.Editor editor, boolean isGPP) throws JSONException {
        String publisherRestrictions, publisherConsent, publisherLegitimateInterests, publisherCustomPurposesConsents, publisherCustomPurposesLegitimateInterests;
        if (isGPP) {
            publisherConsent = "IABGPP_TCFEU2_PublisherConsent";
            publisherLegitimateInterests = "IABGPP_TCFEU2_PublisherLegitimateInterests";
            publisherCustomPurposesConsents = "IABGPP_TCFEU2_PublisherCustomPurposesConsents";
            publisherCustomPurposesLegitimateInterests = "IABGPP_TCFEU2_PublisherCustomPurposesLegitimateInterests";
            publisherRestrictions = "IABGPP_TCFEU2_PublisherRestrictions";
        } else {
            publisherConsent = "IABTCF_PublisherConsent";
            publisherLegitimateInterests = "IABTCF_PublisherLegitimateInterests";
            publisherCustomPurposesConsents = "IABTCF_PublisherCustomPurposesConsents";
            publisherCustomPurposesLegitimateInterests = "IABTCF_PublisherCustomPurposesLegitimateInterests";
            publisherRestrictions = "IABTCF_PublisherRestrictions";
        }
        if (source.has("publisher")) {
            JSONObject publisher = source.getJSONObject("publisher");
            if (publisher.has("restrictions")) {
                JSONObject restrictions = publisher.getJSONObject("restrictions");
                for (int purpose = 1; purpose <= 10; ++purpose) {
                    String purposeStr = String.valueOf(purpose);
                    putString2(restrictions, editor, purposeStr, publisherRestrictions + purposeStr);
                }
            }
            putString2(publisher, editor, "consents", publisherConsent);
            putString2(publisher, editor, "legitimateInterests", publisherLegitimateInterests);
            if (publisher.has("customPurpose")) {
                JSONObject customPurpose = publisher.getJSONObject("customPurpose");
                putString2(customPurpose, editor, "consents", publisherCustomPurposesConsents);
                putString2(customPurpose, editor, "legitimateInterests", publisherCustomPurposesLegitimateInterests);
            }
        }
    }

    /**
     * Re-syncs group consents from the stored consent JSON, but only when ConsentProfileModel
     * reports that group syncing applies to that JSON.
     */
    public void syncGroups() throws JSONException {
        // read the stored consent data; nothing to sync without it
        String tcString = new OTSharedPreferenceUtils(context).getConsentJson();
        // No stored consent JSON means there are no groups to sync, so the method returns without
        // touching anything.
        if (StringUtils2.isEmpty(tcString)) {
            return;
        }
        // Throws JSONException when the stored text is not a JSON object. getJSONArray below
        // likewise throws when "Groups" is absent, but only once syncing is enabled.
        JSONObject consents = new JSONObject(tcString);
        boolean isProfileSyncEnabled = new ConsentProfileModel(context).shouldSyncGroups(consents);
        if (isProfileSyncEnabled) {
            IabConsentSaver consentSaver = new IabConsentSaver(context);
            JSONArray groups = consents.getJSONArray("Groups");
            consentSaver.syncGroupConsents(groups, false, new JSONObject());
        }
    }

    /**
     * The stored value is read before saveTcStringData applies its editor, so the comparison is
     * against the previous save. A missing stored string reads as "", so the first non-empty
     * incoming tcString always triggers IabConsentSaver.saveConsents(true).
     */
    public final void checkTcString(@NonNull SharedPreferences defaultPreferences, @NonNull JSONObject mobileData) {
        String storedTCString = defaultPreferences.getString(isGppEnabled() ? "IABGPP_2_String" : "IABTCF_TCString", "");
        if (mobileData.has("tcString") && (!mobileData.optString("tcString", "").equals(storedTCString))) {
            OTLogger.info("IABTCStringParser", "TC string in device and consent profile do not match, updated value");
            new IabConsentSaver(context).saveConsents(true);
        }
    }

    /**
     * Uses the same gppData.general.isEnabled test as saveTcStringData, so checkTcString reads the
     * key from the same family that is being written.
     */
    private boolean isGppEnabled() {
        JSONObject gppData = preferenceStore.getSdkConfig().optJSONObject("gppData");
        JSONObject gppGeneral;
        return !JsonUtils.isNullOrEmpty(gppData) && !JsonUtils.isNullOrEmpty(gppGeneral = gppData.optJSONObject("general")) && gppGeneral.optBoolean("isEnabled");
    }

    /**
     * Each vendor's "id" field is its one-based position in both strings; getInt throws if "id" is
     * absent. When a string is absent, getDigit returns 0 for every id, so any vendor holding a
     * non-negative status is set to 0. The list is saved only if at least one vendor changed.
     */
    public void updateVendorConsents(@Nullable String vendorConsentString, @Nullable String vendorLegintString) throws JSONException {
        int vendorConsentStringLength = StringUtils2.lengthOrDefault(vendorConsentString, -1);
        int vendorLegintStringLength = StringUtils2.lengthOrDefault(vendorLegintString, -1);
        JSONObject vendors = preferenceStore.getVendorList();
        // A null vendor list means vendor details have not been stored yet, so nothing is compared
        // or written.
        if (vendors == null) {
            OTLogger.warn("IABTCStringParser", "Empty vendor array, not updating the vendor status. " +
                    "Vendor status will be updated once vendor details fetched.");
            return;
        }
        Iterator<String> keys = vendors.keys();
        boolean wereVendorsModified = false;
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject vendor = vendors.getJSONObject(key);
            int id = vendor.getInt("id");
            boolean vendorConsent = syncConsentValue(vendorConsentString, vendorConsentStringLength, vendor, id, "consent");
            boolean vendorLegInt = syncConsentValue(vendorLegintString, vendorLegintStringLength, vendor, id, "legIntStatus");
            if (vendorConsent || vendorLegInt) {
                vendors.put(key, vendor);
                wereVendorsModified = true;
            }
        }
        // update vendor list in SDK if modified by TCString
        saveActiveVendorList(wereVendorsModified, vendors);
    }

    /**
     * The whole vendor map is serialised under "OT_IAB_ACTIVE_VENDORLIST" only when a change was
     * flagged, which avoids a preference write on every parse. apply() writes to disk
     * asynchronously.
     */
    public final void saveActiveVendorList(boolean wereVendorsModified, @NonNull JSONObject vendors) {
        if (wereVendorsModified) {
            userPreferences.getPreferences().edit()
                    .putString("OT_IAB_ACTIVE_VENDORLIST", vendors.toString())
                    .apply();
        }
    }

    /**
     * Rebuilds three sub-objects of the stored consentable purposes JSON, leaving its other keys
     * as they were.
     */
    public void saveConsentablePurposes(@Nullable String purposesConsentString,
                                        @Nullable String legitimatePurposesString,
                                        @Nullable String specialFeaturesString) throws JSONException {
        // A null or empty string gets size -1, so putDigits stores 0 for every key of that group
        // rather than failing.
        int p1Size = purposesConsentString != null && !StringUtils2.isEmpty(purposesConsentString) ?
                purposesConsentString.length() : -1;
        int p2Size = legitimatePurposesString != null && !StringUtils2.isEmpty(legitimatePurposesString) ?
                legitimatePurposesString.length() : -1;
        int s2Size = specialFeaturesString != null && !StringUtils2.isEmpty(specialFeaturesString) ?
                specialFeaturesString.length() : -1;

        // Fetch the existing consentable purposes from preferenceStore
        JSONObject consentablePurposes = preferenceStore.getConsentablePurposes();
        if (consentablePurposes == null) {
            // Create a new JSONObject if consentablePurposes is null
            consentablePurposes = new JSONObject();
        }

        // Example: purposes "1101" gives {"1":1,"2":1,"3":0,"4":1} and then 0 for keys "5" through
        // "10".
        JSONObject p1Input = new JSONObject();
        JSONObject p2Input = new JSONObject();
        JSONObject s2Input = new JSONObject();

        // Parse purpose consents and legitimate interests
        putDigits(purposesConsentString, p1Input, 1, p1Size, 10);
        // Legitimate interests start at purpose 2, so key "1" is never written for them; the
        // special features that follow cover only keys "1" and "2".
        putDigits(legitimatePurposesString, p2Input, 2, p2Size, 10);

        // Parse special feature consents
        putDigits(specialFeaturesString, s2Input, 1, s2Size, 2);

        // Each put replaces the previous sub-object wholesale, so keys from an earlier, longer
        // parse do not survive.
        consentablePurposes.put("purposes", p1Input);
        consentablePurposes.put("purposeLegitimateInterests", p2Input);
        consentablePurposes.put("special_feature_opt_ins", s2Input);
        userPreferences.getPreferences().edit()
                .putString("OTT_IAB_CONSENTABLE_PURPOSES", consentablePurposes.toString())
                .apply();
    }

    /**
     * Order matters. checkTcString runs before the new tcString is put on the editor, and the
     * editor is applied before vendors and purposes are updated. The raw purpose, special-feature
     * and vendor strings are kept in locals for those later steps. Fields absent from mobileData
     * leave their earlier preference values untouched.
     */
    public void saveTcStringData(@NonNull JSONObject mobileData) throws JSONException {
        SharedPreferences.Editor defaultPreferencesEdit = defaultPreferences.edit();
        String purposesConsentString = null;
        String purposesLegintString = null;
        String specialFeaturesString = null;
        String vendorConsentString = null;
        String vendorLegintString = null;
        OTSharedPreferenceUtils sharedPreferenceUtils = new OTSharedPreferenceUtils(context);
        JSONObject gppData = sharedPreferenceUtils.getSdkConfig().optJSONObject("gppData");
        JSONObject gppGeneral;
        // true selects the IABGPP key family below; false selects IABTCF. The locals keep their
        // IABGPP_ names even when they hold IABTCF keys.
        boolean skipUnnecessaryValueParsing = false;
        if (!JsonUtils.isNullOrEmpty(gppData) && !JsonUtils.isNullOrEmpty(gppGeneral = gppData.optJSONObject("general"))) {
            skipUnnecessaryValueParsing = gppGeneral.optBoolean("isEnabled");
        }

        String IABGPP_TCFEU2_CmpSdkID, IABGPP_TCFEU2_CmpSdkVersion, IABGPP_TCFEU2_PolicyVersion, IABGPP_TCFEU2_UseNonStandardStacks, IABGPP_TCFEU2_gdprApplies, IABGPP_TCFEU2_PurposeOneTreatment, IABGPP_TCFEU2_PurposeConsents, IABGPP_TCFEU2_PurposeLegitimateInterests, IABGPP_TCFEU2_TCString, IABGPP_TCFEU2_PublisherCC, IABGPP_TCFEU2_SpecialFeaturesOptIns, IABGPP_TCFEU2_VendorConsents, IABGPP_TCFEU2_VendorLegitimateInterests;

        if (skipUnnecessaryValueParsing) {
            IABGPP_TCFEU2_CmpSdkID = "IABGPP_TCFEU2_CmpSdkID";
            IABGPP_TCFEU2_CmpSdkVersion = "IABGPP_TCFEU2_CmpSdkVersion";
            IABGPP_TCFEU2_PolicyVersion = "IABGPP_TCFEU2_PolicyVersion";
            IABGPP_TCFEU2_UseNonStandardStacks = "IABGPP_TCFEU2_UseNonStandardStacks";
            IABGPP_TCFEU2_gdprApplies = "IABGPP_TCFEU2_gdprApplies";
            IABGPP_TCFEU2_PurposeOneTreatment = "IABGPP_TCFEU2_PurposeOneTreatment";
            IABGPP_TCFEU2_PurposeConsents = "IABGPP_TCFEU2_PurposeConsents";
            IABGPP_TCFEU2_PurposeLegitimateInterests = "IABGPP_TCFEU2_PurposeLegitimateInterests";
            // In the GPP family the tcString itself goes under "IABGPP_2_String", the same key
            // isGppEnabled leads checkTcString to read.
            IABGPP_TCFEU2_TCString = "IABGPP_2_String";
            IABGPP_TCFEU2_PublisherCC = "IABGPP_TCFEU2_PublisherCC";
            IABGPP_TCFEU2_SpecialFeaturesOptIns = "IABGPP_TCFEU2_SpecialFeaturesOptIns";
            IABGPP_TCFEU2_VendorConsents = "IABGPP_TCFEU2_VendorConsents";
            IABGPP_TCFEU2_VendorLegitimateInterests = "IABGPP_TCFEU2_VendorLegitimateInterests";
        } else {
            IABGPP_TCFEU2_CmpSdkID = "IABTCF_CmpSdkID";
            IABGPP_TCFEU2_CmpSdkVersion = "IABTCF_CmpSdkVersion";
            IABGPP_TCFEU2_PolicyVersion = "IABTCF_PolicyVersion";
            IABGPP_TCFEU2_UseNonStandardStacks = "IABTCF_UseNonStandardStacks";
            IABGPP_TCFEU2_gdprApplies = "IABTCF_gdprApplies";
            IABGPP_TCFEU2_PurposeOneTreatment = "IABTCF_PurposeOneTreatment";
            IABGPP_TCFEU2_PurposeConsents = "IABTCF_PurposeConsents";
            IABGPP_TCFEU2_PurposeLegitimateInterests = "IABTCF_PurposeLegitimateInterests";
            IABGPP_TCFEU2_TCString = "IABTCF_TCString";
            IABGPP_TCFEU2_PublisherCC = "IABTCF_PublisherCC";
            IABGPP_TCFEU2_SpecialFeaturesOptIns = "IABTCF_SpecialFeaturesOptIns";
            IABGPP_TCFEU2_VendorConsents = "IABTCF_VendorConsents";
            IABGPP_TCFEU2_VendorLegitimateInterests = "IABTCF_VendorLegitimateInterests";
        }

        // Mapping our tc_string fields with tcData fields in the default preferences, and saving the values
        // CMP SDK ID and CMP Version
        putInt(mobileData, defaultPreferencesEdit, "cmpId", IABGPP_TCFEU2_CmpSdkID);
        putInt(mobileData, defaultPreferencesEdit, "cmpVersion", IABGPP_TCFEU2_CmpSdkVersion);

        // tcf policy version
        putInt(mobileData, defaultPreferencesEdit, "tcfPolicyVersion", IABGPP_TCFEU2_PolicyVersion);

        // Booleans from the profile become 1 or 0 through putBooleanAsInt.
        putBooleanAsInt(mobileData, defaultPreferencesEdit, "useNonStandardStacks", IABGPP_TCFEU2_UseNonStandardStacks);
        putBooleanAsInt(mobileData, defaultPreferencesEdit, "gdprApplies", IABGPP_TCFEU2_gdprApplies);
        putBooleanAsInt(mobileData, defaultPreferencesEdit, "purposeOneTreatment", IABGPP_TCFEU2_PurposeOneTreatment);

        // publisher country code
        putString2(mobileData, defaultPreferencesEdit, "publisherCC", IABGPP_TCFEU2_PublisherCC);

        // check whether tcstring exists in updated consent profile
        // if tcstring is different, resave profile with updated value
        checkTcString(defaultPreferences, mobileData);
        // tcstring
        putString2(mobileData, defaultPreferencesEdit, "tcString", IABGPP_TCFEU2_TCString);

        // specialFeatureOptins - custom string
        if (mobileData.has("specialFeatureOptins")) {
            // The same value is stored in preferences and kept for saveConsentablePurposes;
            // getString throws JSONException if the key maps to null.
            specialFeaturesString = mobileData.getString("specialFeatureOptins");
            defaultPreferencesEdit.putString(IABGPP_TCFEU2_SpecialFeaturesOptIns, specialFeaturesString);
        }

        // purpose consents
        if (mobileData.has("purpose")) {
            // getJSONObject throws if "purpose" is not an object, which aborts the method before
            // the editor is applied.
            JSONObject purposeNode = mobileData.getJSONObject("purpose");
            if (purposeNode.has("consents")) {
                purposesConsentString = purposeNode.getString("consents");
                defaultPreferencesEdit.putString(IABGPP_TCFEU2_PurposeConsents, purposesConsentString);
            }
            if (purposeNode.has("legitimateInterests")) {
                purposesLegintString = purposeNode.getString("legitimateInterests");
                defaultPreferencesEdit.putString(IABGPP_TCFEU2_PurposeLegitimateInterests, purposesLegintString);
            }
        }
        // vendor consents
        if (mobileData.has("vendor")) {
            // Vendor strings are kept so updateVendorConsents can compare each vendor's stored
            // status against its digit.
            JSONObject vendorNode = mobileData.getJSONObject("vendor");
            if (vendorNode.has("consents")) {
                vendorConsentString = vendorNode.getString("consents");
                defaultPreferencesEdit.putString(IABGPP_TCFEU2_VendorConsents, vendorConsentString);
            }
            if (vendorNode.has("legitimateInterests")) {
                vendorLegintString = vendorNode.getString("legitimateInterests");
                defaultPreferencesEdit.putString(IABGPP_TCFEU2_VendorLegitimateInterests, vendorNode.getString("legitimateInterests"));
            }
        }

        // Publisher keys follow the same family choice as the keys above.
        putPublisherConsents(mobileData, defaultPreferencesEdit, skipUnnecessaryValueParsing);
        // Pending edits become visible to in-memory reads at apply(), before the disk write
        // finishes. After this point, the created and updated dates are saved, then vendor
        // statuses and consentable purposes are rebuilt from the strings collected above.
        defaultPreferencesEdit.apply();

        // save created and updated from root
        saveCreatedAndUpdated(mobileData);

        // update vendor consents in the SDK (IAB2 | GPP)
        updateVendorConsents(vendorConsentString, vendorLegintString);

        // update consentable purposes in the SDK (base | gpp)
        saveConsentablePurposes(purposesConsentString, purposesLegintString, specialFeaturesString);

        // save the isServiceSpecific flag if present
        if (mobileData.has("isServiceSpecific")) {
            // Written to a fresh UserPreferences on "OTT_DEFAULT_USER", the same store name as the
            // userPreferences field.
            boolean isServiceSpecific = mobileData.getBoolean("isServiceSpecific");
            OTLogger.info("IABTCStringParser", "saving IsServiceSpecific value: " + isServiceSpecific);
            new UserPreferences(context, "OTT_DEFAULT_USER").getPreferences().edit()
                    .putBoolean("isServiceSpecific", isServiceSpecific)
                    .apply();
        }
        // sync group consents
        syncGroups();
    }

    /**
     * True only when all three hold: sdkType equals "IAB2" ignoring case, the stored IAB version
     * is 2, and IAB consent is enabled.
     */
    public boolean isIab2Enabled(@NonNull String sdkType) {
        if (!"IAB2".equalsIgnoreCase(sdkType)) {
            return false;
        }

        if (preferenceStore.getIabVersion() != 2) {
            return false;
        }

        return preferenceStore.isIabConsentEnabled();
    }

    /**
     * Returns the consent profile's fetch.syncGroups object, or a new empty object when either
     * level is missing, so callers can call has() without a null check.
     */
    @NonNull
    public final JSONObject getSyncGroups() throws JSONException {
        JSONObject syncGroups = new JSONObject();
        JSONObject consentProfile = preferenceStore.getConsentProfile();
        JSONObject fetchJSON;
        if (consentProfile.has("fetch")) {
            fetchJSON = consentProfile.getJSONObject("fetch");
            if (fetchJSON.has("syncGroups")) {
                syncGroups = fetchJSON.getJSONObject("syncGroups");
            }
        }
        return syncGroups;
    }

    /**
     * A JSONException is logged, not thrown. Because "created" is saved first, it may be stored
     * even when reading "lastUpdated" then fails.
     */
    public void saveCreatedAndUpdated(@NonNull JSONObject profile) {
        try {
            if (profile.has("created")) {
                preferenceStore.saveTcStringCreated(profile.getString("created"));
            }
            if (profile.has("lastUpdated")) {
                preferenceStore.saveTcStringLastUpdated(profile.getString("lastUpdated"));
            }
        } catch (JSONException e) {
            OTLogger.error("IABTCStringParser", "Error on saving tcstring created and updated date. Error msg = " + e.getMessage());
        }
    }

    /**
     * True only when the sync group key is non-empty, getSyncGroups has an entry under that key,
     * and the entry contains "tcStringV2Decoded". This is the same lookup parseTcStringV2
     * performs.
     */
    public boolean hasTcStringV2() throws JSONException {
        String syncGroupVersion = preferenceStore.getSyncGroupKey();
        if (StringUtils2.isEmpty(syncGroupVersion)) {
            return false;
        } else {
            JSONObject syncGroups = getSyncGroups();
            if (syncGroups.has(syncGroupVersion)) {
                JSONObject syncGroup = syncGroups.getJSONObject(syncGroupVersion);
                return syncGroup.has("tcStringV2Decoded");
            }
        }
        return false;
    }

    /**
     * Does nothing unless the decoded object is present under the current sync group key.
     * Otherwise it hands that object to saveTcStringData, which writes preferences and triggers
     * the vendor, purpose and group updates.
     */
    public void parseTcStringV2() throws JSONException {
        String syncGroupVersion = preferenceStore.getSyncGroupKey();
        if (StringUtils2.isEmpty(syncGroupVersion)) {
            return;
        } else {
            JSONObject syncGroups = getSyncGroups();
            if (syncGroups.has(syncGroupVersion)) {
                JSONObject syncGroup = syncGroups.getJSONObject(syncGroupVersion);
                if (syncGroup.has("tcStringV2Decoded")) {
                    saveTcStringData(syncGroup.getJSONObject("tcStringV2Decoded"));
                }
            }
        }
    }
}

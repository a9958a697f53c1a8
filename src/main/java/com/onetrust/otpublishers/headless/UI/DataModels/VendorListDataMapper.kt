/*
 * Builds one VendorListUiModel for the vendor list screen. Most text, color and property values
 * are copied from the vendor-list config, and a few raw colors are read directly from the optional
 * preference-center JSON. The premium soft-law flag comes from shared preferences, and the
 * preference-center UI property comes from the PC config. buildUiModel keeps no state, so each
 * call reflects whatever the configs and preferences hold at that moment.
 */
package com.onetrust.otpublishers.headless.UI.DataModels

import com.onetrust.otpublishers.headless.Internal.Preferences.OTSharedPreferenceUtils
import com.onetrust.otpublishers.headless.UI.extensions.optStringOrNull
import com.onetrust.otpublishers.headless.UI.mobiledatautils.PcDataConfig
import com.onetrust.otpublishers.headless.UI.mobiledatautils.VendorListDataConfig
import org.json.JSONObject

class VendorListDataMapper(
    val vlDataConfig: VendorListDataConfig,
    val pcData: JSONObject?,
    val otSharedPreferenceUtils: OTSharedPreferenceUtils,
    val pcDataConfig: PcDataConfig
) {
    /**
     * When pcData is null, the safe calls leave confirmMyChoiceTextColor, headersTextColor,
     * filterSelectedColor and consentBtnBgColor all null, while every other field is still filled
     * from the configs and preferences.
     */
    fun buildUiModel(): VendorListUiModel {
        return VendorListUiModel(
            headerTitle = vlDataConfig.headerTitle,
            vendorFilterUiProperty = vlDataConfig.vendorListUIProperty,
            allowAllText = vlDataConfig.allowAllText,
            rejectAllPCText = vlDataConfig.rejectAllPCText,
            useVendorsText = vlDataConfig.useVendorsText,
            noVendorText = vlDataConfig.noVendorText,
            backButtonDescription = vlDataConfig.backButtonDescription,
            vlListDescription = vlDataConfig.vlListDescription,
            confirmMyChoiceProperty = vlDataConfig.confirmMyChoiceProperty,
            confirmMyChoiceTextColor = pcData?.optStringOrNull("PcButtonTextColor"),
            titleProperty = vlDataConfig.vlTitleTextProperty,
            headersTextColor = pcData?.optStringOrNull("PcTextColor"),
            isPremiumCustomSoftLaw = otSharedPreferenceUtils.preferences.requirePremiumFlag(),
            searchBarProperty = vlDataConfig.searchBarProperty,
            filterSelectedColor = pcData?.let { vlDataConfig.getFilterSelectedColor(it) },
            vlFilterIconColor = vlDataConfig.vlFilterIconColor,
            vlFilterOptionsColor = vlDataConfig.vlFilterOptionsColor,
            focusIndicatorColor = vlDataConfig.focusIndicatorColor,
            consentBtnBgColor = pcData?.optStringOrNull("PcButtonColor"),
            pageHeaderUIProperty = vlDataConfig.vlPageHeaderTitle,
            allowAllToggleTextProperty = vlDataConfig.allowAllToggleTextProperty,
            pcUiProperty = pcDataConfig.pcUIProperty,
            vlIabCustomGroupIdTxt = vlDataConfig.vlIabCustomGroupIdTxt
        )
    }
}

// Stand-in for com.onetrust.otpublishers.headless.gcm.consent.OTGoogleConsentModeData (the consent SDK's headless API that the com.onetrust files and misc/cookies/CookiesHelper build on; not served):
// the Google consent-mode statuses that follow from the consent the user gave.
package com.onetrust.otpublishers.headless.gcm.consent;

public class OTGoogleConsentModeData {

    private final ConsentType consentType;

    public OTGoogleConsentModeData(ConsentType consentType) {
        this.consentType = consentType;
    }

    public ConsentType getConsentType() {
        return consentType;
    }

    public static class ConsentType {
        private final OTGCMConsentStatus analyticsStorage;
        private final OTGCMConsentStatus adStorage;
        private final OTGCMConsentStatus adUserData;
        private final OTGCMConsentStatus adPersonalization;

        public ConsentType(OTGCMConsentStatus analyticsStorage, OTGCMConsentStatus adStorage,
                           OTGCMConsentStatus adUserData, OTGCMConsentStatus adPersonalization) {
            this.analyticsStorage = analyticsStorage;
            this.adStorage = adStorage;
            this.adUserData = adUserData;
            this.adPersonalization = adPersonalization;
        }

        public OTGCMConsentStatus getAnalyticsStorage() {
            return analyticsStorage;
        }

        public OTGCMConsentStatus getAdStorage() {
            return adStorage;
        }

        public OTGCMConsentStatus getAdUserData() {
            return adUserData;
        }

        public OTGCMConsentStatus getAdPersonalization() {
            return adPersonalization;
        }
    }
}

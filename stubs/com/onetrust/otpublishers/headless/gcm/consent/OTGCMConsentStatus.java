// Stand-in for com.onetrust.otpublishers.headless.gcm.consent.OTGCMConsentStatus (the consent SDK's headless API that the com.onetrust files and misc/cookies/CookiesHelper build on; not served):
// a Google consent-mode status.
package com.onetrust.otpublishers.headless.gcm.consent;

public enum OTGCMConsentStatus {
    GRANTED,
    DENIED
}

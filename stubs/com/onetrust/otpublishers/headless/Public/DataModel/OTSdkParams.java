// Stand-in for com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams (the consent SDK's headless API that the com.onetrust files and misc/cookies/CookiesHelper build on; not served): optional
// settings for OTPublishersHeadlessSDK.startSDK; none are read here.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
}

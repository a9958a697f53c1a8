// Stand-in for com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams (the consent SDK's headless API that the com.lansano files and misc/cookies/CookiesHelper build on; not served): optional
// settings for OTPublishersHeadlessSDK.startSDK; none are read here.
package com.lansano.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
}

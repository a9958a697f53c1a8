// Stand-in for com.lansano.otpublishers.headless.Public.OTCallback (the consent SDK's headless API that the com.lansano files and misc/cookies/CookiesHelper build on; not served): the outcome of
// OTPublishersHeadlessSDK.startSDK.
package com.lansano.otpublishers.headless.Public;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {

    void onSuccess(OTResponse otSuccessResponse);

    void onFailure(OTResponse otErrorResponse);
}

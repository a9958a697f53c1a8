// Stand-in for com.onetrust.otpublishers.headless.Public.OTCallback (the consent SDK's headless API that the com.onetrust files and misc/cookies/CookiesHelper build on; not served): the outcome of
// OTPublishersHeadlessSDK.startSDK.
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {

    void onSuccess(OTResponse otSuccessResponse);

    void onFailure(OTResponse otErrorResponse);
}

// Stand-in for com.google.firebase.dynamiclinks.ShortDynamicLink (firebase-dynamic-links): the result of
// DynamicLink.Builder.buildShortDynamicLink.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();
}

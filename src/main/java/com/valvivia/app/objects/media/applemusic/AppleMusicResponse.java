/*
 * Top-level wrapper whose single results field leads on to the album data.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;

public class AppleMusicResponse implements Serializable {

    private AppleMusicResult results;

    public AppleMusicResult getResults() {
        return results;
    }
}

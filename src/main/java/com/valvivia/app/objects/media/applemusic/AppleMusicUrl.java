/*
 * Holds one URL string, the element type of the previews list.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;

public class AppleMusicUrl implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Holds the albums collection reached from a response's results field.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;

public class AppleMusicResult implements Serializable {

    private AppleMusicAlbums albums;

    public AppleMusicAlbums getAlbums() {
        return albums;
    }
}

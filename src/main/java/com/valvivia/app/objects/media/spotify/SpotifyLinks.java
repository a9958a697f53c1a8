/*
 * Pairs an isrc string with a spotify string, both read through plain getters.
 */
package com.valvivia.app.objects.media.spotify;

import java.io.Serializable;

public class SpotifyLinks implements Serializable {

    private String isrc;
    private String spotify;

    public String getIsrc() {
        return isrc;
    }

    public String getSpotify() {
        return spotify;
    }
}

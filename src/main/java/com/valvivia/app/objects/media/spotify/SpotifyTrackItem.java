package com.valvivia.app.objects.media.spotify;

import java.io.Serializable;

/**
 * One track or album found by a search: its name and the URI that opens it.
 */
public class SpotifyTrackItem implements Serializable {

    private String name;
    private String uri;

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }
}

package com.valvivia.app.objects.media.spotify;

import java.io.Serializable;
import java.util.List;

/**
 * The tracks found by a search.
 */
public class SpotifyTrack implements Serializable {

    private List<SpotifyTrackItem> items;

    public List<SpotifyTrackItem> getItems() {
        return items;
    }
}

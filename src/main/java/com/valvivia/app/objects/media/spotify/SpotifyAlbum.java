package com.valvivia.app.objects.media.spotify;

import java.io.Serializable;
import java.util.List;

/**
 * The albums found by a search. Their items carry the same name and uri as a track's.
 */
public class SpotifyAlbum implements Serializable {

    private List<SpotifyTrackItem> items;

    public List<SpotifyTrackItem> getItems() {
        return items;
    }
}

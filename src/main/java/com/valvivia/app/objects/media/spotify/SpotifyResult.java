/*
 * Groups album, artist and track results in three fields, each read through its own getter, with
 * no setters.
 */
package com.valvivia.app.objects.media.spotify;

import java.io.Serializable;

public class SpotifyResult implements Serializable {

    private SpotifyAlbum albums;
    private SpotifyArtist artists;
    private SpotifyTrack tracks;

    public SpotifyAlbum getAlbums() {
        return albums;
    }

    public SpotifyArtist getArtists() {
        return artists;
    }

    public SpotifyTrack getTracks() {
        return tracks;
    }
}

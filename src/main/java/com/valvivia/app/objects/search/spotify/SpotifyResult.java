/*
 * Groups one Spotify album, one track and one artist object into a single mutable result, filled
 * either by the three-argument constructor or by the setters. The no-argument constructor leaves
 * all three null, so any reader of a result must allow for a missing part.
 */
package com.valvivia.app.objects.search.spotify;

import com.valvivia.app.objects.media.spotify.SpotifyAlbum;
import com.valvivia.app.objects.media.spotify.SpotifyArtist;
import com.valvivia.app.objects.media.spotify.SpotifyTrack;

public class SpotifyResult
{
    /**
     * Although the field names are plural, each field holds one object of its type rather than a
     * list.
     */
    private SpotifyAlbum albums;
    private SpotifyTrack tracks;
    private SpotifyArtist artists;

    public SpotifyResult() {}

    public SpotifyResult(SpotifyAlbum albums, SpotifyTrack tracks, SpotifyArtist artists) {
        this.albums = albums;
        this.tracks = tracks;
        this.artists = artists;
    }

    public SpotifyAlbum getAlbums() {
        return albums;
    }

    public void setAlbums(SpotifyAlbum albums) {
        this.albums = albums;
    }

    public SpotifyTrack getTracks() {
        return tracks;
    }

    public void setTracks(SpotifyTrack tracks) {
        this.tracks = tracks;
    }

    public SpotifyArtist getArtists() {
        return artists;
    }

    public void setArtists(SpotifyArtist artists) {
        this.artists = artists;
    }
}

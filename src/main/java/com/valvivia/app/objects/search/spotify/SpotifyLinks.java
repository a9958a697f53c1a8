/*
 * Mutable pair of strings, a Spotify link and an ISRC, set through the two-argument constructor or
 * the setters; the empty constructor leaves both null until a setter fills them.
 */
package com.valvivia.app.objects.search.spotify;

public class SpotifyLinks
{
    private String spotify;
    private String isrc;

    public SpotifyLinks() {}

    public SpotifyLinks(String spotify, String isrc) {
        this.spotify = spotify;
        this.isrc = isrc;
    }

    public String getSpotify() {
        return spotify;
    }

    public void setSpotify(String spotify) {
        this.spotify = spotify;
    }

    public String getIsrc() {
        return isrc;
    }

    public void setIsrc(String isrc) {
        this.isrc = isrc;
    }
}

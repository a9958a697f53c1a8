/*
 * Groups the descriptive fields of one item: names, artwork, rating, disc and track numbers,
 * duration, editorial notes, ISRC, play parameters, preview URLs, release date, track count and a
 * URL. Most members only read fields. The two setters let the editorial notes and the playable
 * flag change after the object is built. The playable flag is a nullable Boolean, so an unset
 * value stays distinct from false.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;
import java.util.ArrayList;

public class AppleMusicAttributes implements Serializable {

    private String albumName;
    private String artistName;
    private AppleMusicArtwork artwork;
    private String contentRating;
    private Integer discNumber;
    private Integer durationInMillis;
    private AppleMusicEditorialNotes editorialNotes;
    private Boolean isPlayable;
    private String isrc;
    private String name;
    private AppleMusicPlayParams playParams;
    private ArrayList<AppleMusicUrl> previews;
    private String releaseDate;
    private Integer trackCount;
    private String trackNumber;
    private String url;

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public AppleMusicArtwork getArtwork() {
        return artwork;
    }

    public String getContentRating() {
        return contentRating;
    }

    public Integer getDiscNumber() {
        return discNumber;
    }

    public Integer getDurationInMillis() {
        return durationInMillis;
    }

    public AppleMusicEditorialNotes getEditorialNotes() {
        return editorialNotes;
    }

    public String getIsrc() {
        return isrc;
    }

    public String getName() {
        return name;
    }

    public AppleMusicPlayParams getPlayParams() {
        return playParams;
    }

    public ArrayList<AppleMusicUrl> getPreviews() {
        return previews;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Integer getTrackCount() {
        return trackCount;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public String getUrl() {
        return url;
    }

    // Treated as playable unless explicitly marked otherwise
    public boolean isPlayable() {
        // Null counts as playable, so only an explicit false gives false. The null check runs
        // first, so the unboxing on the right never meets null.
        return isPlayable == null || isPlayable;
    }

    public void setEditorialNotes(AppleMusicEditorialNotes editorialNotes) {
        this.editorialNotes = editorialNotes;
    }

    /**
     * The argument is a primitive, so after this call the flag is never null and isPlayable
     * returns exactly this value.
     */
    public void setPlayable(boolean playable) {
        isPlayable = playable;
    }

}

/*
 * Serializable description of a genre: a title, body text, related style names and related
 * artists. The values are set through the four-argument constructor and read back through getters.
 */
package com.valvivia.app.objects.search.explore;

import com.valvivia.app.objects.search.artist.Artist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GenreInfo implements Serializable {
    private String title;
    private String content;
    private ArrayList<String> relatedStyles;
    private ArrayList<Artist> relatedArtists;

    /**
     * Leaves every field null, so each getter returns null rather than empty text or an empty
     * list.
     */
    public GenreInfo() {

    }

    public String getContent() {
        return content;
    }

    public ArrayList<Artist> getRelatedArtists() {
        return relatedArtists;
    }

    public List<String> getRelatedStyles() {
        return relatedStyles;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keeps the caller's lists themselves, so later changes to them show through getRelatedStyles
     * and getRelatedArtists.
     */
    public GenreInfo(String title, String content, ArrayList<String> relatedStyles, ArrayList<Artist> relatedArtists) {
        this.title = title;
        this.content = content;
        this.relatedStyles = relatedStyles;
        this.relatedArtists = relatedArtists;
    }
}

/*
 * Serializable description of a style: title and text, related style names and artists, and lists
 * of alternative names, linked styles, linked genres and examples. Every list is returned by
 * reference through a getter.
 */
package com.valvivia.app.objects.search.explore;

import com.valvivia.app.objects.search.artist.Artist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StyleInfo implements Serializable {
    private String title;
    private String content;
    private List<String> relatedStyles;
    private ArrayList<Artist> relatedArtists;
    private ArrayList<StyleInfoName> alternative_style_name;
    private ArrayList<Link> style;
    private ArrayList<Example> example;
    private ArrayList<Link> genre;

    /**
     * Leaves all eight fields null.
     */
    public StyleInfo() {

    }

    public ArrayList<StyleInfoName> getAlternative_style_name() {
        return alternative_style_name;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<Example> getExample() {
        return example;
    }

    public ArrayList<Link> getGenre() {
        return genre;
    }

    public ArrayList<Artist> getRelatedArtists() {
        return relatedArtists;
    }

    public List<String> getRelatedStyles() {
        return relatedStyles;
    }

    public ArrayList<Link> getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sets only the first four fields; alternative names, style, example and genre stay null.
     * Their getters therefore return null for objects built this way.
     */
    public StyleInfo(String title, String content, List<String> relatedStyles, ArrayList<Artist> relatedArtists) {
        this.title = title;
        this.content = content;
        this.relatedStyles = relatedStyles;
        this.relatedArtists = relatedArtists;
    }
}

/*
 * Holds one suggestion entry with its artist, format, hit text, id, type and thumbnail; it has
 * getters only.
 */
package com.valvivia.app.objects.search;

import java.io.Serializable;

public class Suggestion implements Serializable {
    private String artist;
    private String format;
    private String hit;
    private Integer id;
    private String type;
    private String thumb;

    public String getArtist() {
        return artist;
    }

    public String getFormat() {
        return format;
    }

    public String getHit() {
        return hit;
    }

    public Integer getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getType() {
        // A missing type reads as "Suggestion", so getType never returns null.
        if (type == null) return "Suggestion";
        return type;
    }
}

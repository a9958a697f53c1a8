/*
 * Carries the fields of one release credited to an artist, set through the twelve-argument
 * constructor since the class has no setters. getTitle moves a trailing ", The" to the front, and
 * toString prints the stored values.
 */
package com.valvivia.app.objects.search.artist;

import java.io.Serializable;

public class ArtistRelease implements Serializable {
    public ArtistRelease() {
    }

    /**
     * Arguments are positional and mostly Strings, so their order matters: id comes third, and
     * year and main_release come last, after type.
     */
    public ArtistRelease(String artist, String format, int id, String label, String resource_url, String role, String status, String thumb, String title, String type, int year, int main_release) {
        this.artist = artist;
        this.format = format;
        this.id = id;
        this.label = label;
        this.resource_url = resource_url;
        this.role = role;
        this.status = status;
        this.thumb = thumb;
        this.title = title;
        this.type = type;
        this.year = year;
        this.main_release = main_release;
    }

    private String artist, format, label, resource_url, role, status, thumb, title, type;
    private int id, year, main_release;

    public String getArtist() {
        return artist;
    }

    public String getFormat() {
        return format;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getMain_release() {
        return main_release;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        // Requires more than five characters, so a title that is exactly ", The" is returned
        // unchanged. "Beatles, The" becomes "The Beatles", and "X, The" becomes "The X".
        if (title != null && title.length() > 5) {
            if (title.substring(title.length() - 5, title.length()).equals(", The")) {
                return "The " + title.substring(0, title.length() - 5);
            }
            return title;
        }
        return title;
    }

    public String getType() {
        return type;
    }

    public int getYear() {
        return year;
    }
    @Override
    public String toString() {
        // Reads the raw title field rather than getTitle, so a title stored as "Beatles, The"
        // prints in that form; main_release is not included.
        return "id:" + id + ", title:" + title + ", artist:" + artist + ", format:" + format + ", label:" + label + ", resource_url:" + resource_url + ", role:" + role + ", status:" + status + ", thumb:" + thumb + ", type:" + type + ", year:" + year;
    }
}

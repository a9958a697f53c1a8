/*
 * Plain holder for one release's artist, title, year, track count, content rating and notes, set
 * once in the constructor and never changed. MetricService lowercases artist and title, so those
 * must be non-null; a null year or track count only drops that term from the score.
 */
package com.valvivia.app.misc.metrics;

public class Article {

    private String artist;
    private String title;
    private Integer year;
    private Integer tracks;
    private String contentRating;
    private String editorialNotes;

    public Article(String artist, String title, Integer year, Integer tracks, String contentRating, String editorialNotes) {
        this.artist = artist;
        this.title = title;
        this.year = year;
        this.tracks = tracks;
        this.contentRating = contentRating;
        this.editorialNotes = editorialNotes;
    }

    public String getArtist() {
        return artist;
    }

    public String getContentRating() {
        return contentRating;
    }

    public String getEditorialNotes() {
        return editorialNotes;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTracks() {
        return tracks;
    }

    public Integer getYear() {
        return year;
    }

}

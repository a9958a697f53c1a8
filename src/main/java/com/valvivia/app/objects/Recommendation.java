package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * A recommended release, read from a card of the recommendations page.
 */
public class Recommendation implements Serializable {

    private Integer id;
    private Integer master_id;
    private String thumb;
    private String title;
    private String artist;
    private Integer artist_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMaster_id() {
        return master_id;
    }

    public void setMaster_id(Integer master_id) {
        this.master_id = master_id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public Integer getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(Integer artist_id) {
        this.artist_id = artist_id;
    }

    /**
     * The line shown under the title. The page gives only the artist for it.
     */
    public String getInfo() {
        return artist;
    }
}

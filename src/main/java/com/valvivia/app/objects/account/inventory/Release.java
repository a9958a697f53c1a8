/*
 * Holds one release's id, artist, catalog number, description, images, stats, thumbnail, title and
 * year. It exposes only getters, and the id constructor is the only place in the class that sets a
 * field.
 */
package com.valvivia.app.objects.account.inventory;

import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.search.stats.Stats;

import java.io.Serializable;
import java.util.List;

public class Release implements Serializable {
    /**
     * Protected, so subclasses in the package or elsewhere can set the id directly.
     */
    protected int id;
    private String artist;
    private String catalog_number;
    private String description;
    /**
     * images has no getter in this class.
     */
    private List<Image> images;
    private String resource_url;
    private Stats stats;
    private String thumbnail;
    private String title;
    private int year;

    /**
     * Leaves id and year at 0 and every object field null.
     */
    public Release() {}

    public String getArtist() {
        return artist;
    }

    public String getCatalog_number() {
        return catalog_number;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getResource_url() {
        return resource_url;
    }

    public Stats getStats() {
        return stats;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return year;
    }

    /**
     * Sets only the id; every other field keeps its default.
     */
    public Release(int id) {
        this.id = id;
    }
}

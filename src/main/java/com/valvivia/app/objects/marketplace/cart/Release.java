/*
 * Serializable description of a release attached to a cart item, carrying identifiers, text
 * details, a nullable year, and image and resource links.
 */
package com.valvivia.app.objects.marketplace.cart;

import java.io.Serializable;

public class Release implements Serializable {
    private String artist;
    private String catalog_number;
    private String description;
    private String format;
    /**
     * Primitive int, so an unset id reads as 0 rather than null; year is an Integer and may be
     * null.
     */
    private int id;
    private String resource_url;
    private String thumbnail;
    private String title;
    private Integer year;

    public Release(){}

    /**
     * Assigns each argument to its field as given, with no validation; the parameter order differs
     * from the field declaration order, so callers must follow this signature rather than the
     * field list.
     */
    public Release(int id, String title, String artist, String description, Integer year,
                   String thumbnail, String resource_url, String format, String catalog_number) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.description = description;
        this.year = year;
        this.thumbnail = thumbnail;
        this.resource_url = resource_url;
        this.format = format;
        this.catalog_number = catalog_number;
    }

    public String getArtist() {
        return artist;
    }

    public String getCatalog_number() {
        return catalog_number;
    }

    public String getDescription() {
        return description;
    }

    public String getFormat() {
        return format;
    }

    public int getId() {
        return id;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public Integer getYear() {
        return year;
    }
}

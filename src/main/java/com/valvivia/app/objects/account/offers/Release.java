/*
 * Describes a release referenced by an offer item: artist, title, format, description, year,
 * thumbnail, and web and API URLs. id and year are boxed Integers, so either can be null when
 * absent, and unboxing a null into an int throws NullPointerException.
 */
package com.valvivia.app.objects.account.offers;

import java.io.Serializable;

@SuppressWarnings({"all"})
public class Release implements Serializable {
    private String artist;
    private String description;
    private String format;
    private String html_url;
    private Integer id;
    private String resource_url;
    private String thumbnail;
    private String title;
    private Integer year;

    public String getArtist() {
        return artist;
    }

    public String getDescription() {
        return description;
    }

    public String getFormat() {
        return format;
    }

    public String getHtml_url() {
        return html_url;
    }

    public Integer getId() {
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

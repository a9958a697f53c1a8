/*
 * Serializable, read-only record of one release listed under a label: artist, catno, format,
 * title, status, year, thumbnail, resource_url and stats.
 */
package com.valvivia.app.objects.search.label;

import com.valvivia.app.objects.search.stats.Stats;

import java.io.Serializable;

public class LabelRelease implements Serializable {

    private String artist;
    private String catno;
    private String format;
    private int id;
    private String resource_url;
    /**
     * Refers to the Stats type from the stats package, not the explore package's Stats.
     */
    private Stats stats;
    private String status;
    private String thumb;
    private String title;
    /**
     * Boxed, so a missing year reads as null, whereas the primitive id reads as 0.
     */
    private Integer year;

    public String getArtist() {
        return artist;
    }

    public String getCatno() {
        return catno;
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

    public Stats getStats() {
        return stats;
    }

    public String getStatus() {
        return status;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public Integer getYear() {
        return year;
    }

}

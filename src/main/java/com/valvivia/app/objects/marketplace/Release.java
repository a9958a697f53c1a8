/*
 * Summary of a release within a listing: id, description, catalog number, thumbnail and resource
 * URL, a nullable year and its stats.
 */
package com.valvivia.app.objects.marketplace;

import com.valvivia.app.objects.search.stats.Stats;

import java.io.Serializable;

public class Release implements Serializable {

    private int id;
    private String description, catalog_number, thumbnail, resource_url;
    /**
     * year is boxed, so an unknown year stays null rather than 0 and must be checked before
     * unboxing.
     */
    private Integer year;
    private Stats stats;

    public Release() {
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

    public Integer getYear() {
        return year;
    }
}

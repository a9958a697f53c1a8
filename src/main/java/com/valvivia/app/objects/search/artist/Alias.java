/*
 * Holds an alias entry's id, name, resource URL and thumbnail URL, with getters only. The
 * three-argument constructor leaves the thumbnail null, and the no-argument one leaves every field
 * at its default.
 */
package com.valvivia.app.objects.search.artist;

import java.io.Serializable;

public class Alias implements Serializable {
    private int id;
    private String name;
    private String resource_url;
    private String thumbnail_url;

    public Alias() {}

    public Alias(int id, String name, String resource_url) {
        this.id = id;
        this.name = name;
        this.resource_url = resource_url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}

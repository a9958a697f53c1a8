/*
 * Holds one member entry with id, name, resource and thumbnail URLs and a nullable active flag; it
 * has getters only.
 */
package com.valvivia.app.objects.search.artist;

import java.io.Serializable;

public class Member implements Serializable {

    private int id;
    private String name;
    private String resource_url;
    private String thumbnail_url;
    private Boolean active;

    public int getId() {
        return id;
    }

    /**
     * Applies the same article rule as Artist.getName, so "Band, The" comes back as "The Band".
     */
    public String getName() {

        String returnName = this.name;

        if (name != null && name.length() > 5 && name.substring(name.length() - 5, name.length()).equals(", The")) {
            String newName = "The ";
            newName += this.name.substring(0, this.name.length() - 5);
            returnName = newName;
        }

        return returnName;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    /**
     * Returns the boxed flag, which is null when the field was never filled; unboxing that null
     * directly would throw.
     */
    public Boolean isActive() { return active; }
}

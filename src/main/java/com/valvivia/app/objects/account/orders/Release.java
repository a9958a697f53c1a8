/*
 * Describes a release attached to an order item, with an int id, API URL, description and
 * thumbnail. The three constructors fill different sets of fields: none, id and description, or
 * all four.
 */
package com.valvivia.app.objects.account.orders;

import java.io.Serializable;

@SuppressWarnings({"all"})
public class Release implements Serializable {

    // id is a primitive int, so the no-argument constructor leaves it 0.
    private int id;
    private String resource_url;
    private String description;
    private String thumbnail;

    public Release() {}

    public String getDescription() {
        return description;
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

    // Leaves resource_url and thumbnail null, and the explicit null only repeats the field
    // default.
    public Release(int id, String description) {
        this.id = id;
        this.resource_url = null;
        this.description = description;
    }

    public Release(int id, String resource_url, String description, String thumbnail) {
        this.id = id;
        this.resource_url = resource_url;
        this.description = description;
        this.thumbnail = thumbnail;
    }
}

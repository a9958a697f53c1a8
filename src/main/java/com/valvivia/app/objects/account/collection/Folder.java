/*
 * Holds one collection folder's id, item count, name and resource URL. It has no setters, so the
 * values come from the four-argument constructor, and the no-argument constructor leaves them at
 * zero and null.
 */
package com.valvivia.app.objects.account.collection;

import java.io.Serializable;

public class Folder implements Serializable {

    private int id;
    private int count;
    private String name;
    private String resource_url;

    public Folder() {}

    public int getCount() {
        return count;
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

    public Folder(int id, int count, String name, String resource_url) {
        this.id = id;
        this.count = count;
        this.name = name;
        this.resource_url = resource_url;
    }
}

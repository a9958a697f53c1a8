/*
 * Holds one contributor's username and resource_url as strings; only the two-argument constructor
 * sets them, so the empty one leaves both null.
 */
package com.valvivia.app.objects.community;

import java.io.Serializable;

public class Contributors implements Serializable {

    private String resource_url, username;

    public Contributors()
    {

    }

    public Contributors(String resource_url, String username)
    {
        this.resource_url = resource_url;
        this.username = username;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getUsername() {
        return username;
    }
}

/*
 * Holds a contributor's username and resource URL string as read-only values; both are null unless
 * set reflectively.
 */
package com.valvivia.app.objects.community;

import java.io.Serializable;

public class Contributor implements Serializable {
    private String resource_url;
    private String username;

    public String getResource_url() {
        return resource_url;
    }

    public String getUsername() {
        return username;
    }
}

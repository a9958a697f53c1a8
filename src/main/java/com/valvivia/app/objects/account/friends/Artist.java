/*
 * Holds an artist reference within a friend activity: id, name, resource URL and thumbnail,
 * exposed only through getters with no setters.
 */
package com.valvivia.app.objects.account.friends;

import java.io.Serializable;

public class Artist implements Serializable {

    private Integer id;
    private String name;
    private String resource_url;
    private String thumb;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getThumb() {
        return thumb;
    }

}

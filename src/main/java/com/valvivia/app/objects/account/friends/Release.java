/*
 * Holds a release reference within a friend activity: artist name as plain text, id, resource URL,
 * thumbnail and title, exposed only through getters.
 */
package com.valvivia.app.objects.account.friends;

import java.io.Serializable;

public class Release implements Serializable {

    private String artist;
    private Integer id;
    private String resource_url;
    private String thumb;
    private String title;

    public String getArtist() {
        return artist;
    }

    public Integer getId() {
        return id;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

}

/*
 * Holds one blog post summary as read-only data: an author, a date string, a numeric id, media, a
 * title and a URL. There are no setters and no constructor arguments, so fields stay null or 0
 * unless filled reflectively.
 */
package com.valvivia.app.objects.blog;

import java.io.Serializable;

public class BlogPost implements Serializable {

    private BlogAuthor author;
    private String date;
    private int id;
    private BlogMedia media;
    private String title;
    private String url;

    public BlogAuthor getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public BlogMedia getMedia() {
        return media;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

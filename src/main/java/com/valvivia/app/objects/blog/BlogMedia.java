package com.valvivia.app.objects.blog;

import java.io.Serializable;

/**
 * The media of a blog post summary: its cover image URL.
 */
public class BlogMedia implements Serializable {

    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}

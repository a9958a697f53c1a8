package com.valvivia.app.objects.blog;

import java.io.Serializable;

/**
 * The author of a blog post summary.
 */
public class BlogAuthor implements Serializable {

    private int id;
    private String name;

    public String getName() {
        return name;
    }
}

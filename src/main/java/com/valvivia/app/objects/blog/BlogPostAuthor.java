/*
 * Read-only author record exposing a name and an avatar object; the id field has no getter here.
 */
package com.valvivia.app.objects.blog;

import java.io.Serializable;

public class BlogPostAuthor implements Serializable {

    private int id;
    private String name;

    private BlogPostAuthorAvatars avatar;

    public BlogPostAuthorAvatars getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}

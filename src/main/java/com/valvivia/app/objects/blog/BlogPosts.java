/*
 * One page of blog posts paired with its pagination.
 */
package com.valvivia.app.objects.blog;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogPosts implements Serializable {

    /**
     * Both fields start non-null, as Pagination(0) and an empty list, so a fresh instance can be
     * read without null checks. getPosts returns this same list object and is the only way to add
     * posts, while setPagination can replace the default with null.
     */
    private Pagination pagination = new Pagination(0);
    private ArrayList<BlogPost> posts = new ArrayList<>();

    public Pagination getPagination() {
        return pagination;
    }

    public ArrayList<BlogPost> getPosts() {
        return posts;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}

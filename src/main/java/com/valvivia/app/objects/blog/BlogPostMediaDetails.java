/*
 * Read-only height and width, which stay 0 when unset, plus the sizes object through which a sized
 * image's source URL is reached.
 */
package com.valvivia.app.objects.blog;

import java.io.Serializable;

public class BlogPostMediaDetails implements Serializable {

    private int height, width;
    private BlogPostMediaSizes sizes;

    public int getHeight() {
        return height;
    }

    public BlogPostMediaSizes getSizes() {
        return sizes;
    }

    public int getWidth() {
        return width;
    }
}

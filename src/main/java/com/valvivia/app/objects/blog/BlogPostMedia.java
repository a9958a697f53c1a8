/*
 * Describes one media attachment of a blog post: guid and title in BlogRenderedString wrappers,
 * plus details with height, width and size variants.
 */
package com.valvivia.app.objects.blog;

import com.valvivia.app.objects.BlogRenderedString;

import java.io.Serializable;

public class BlogPostMedia implements Serializable {

    private BlogRenderedString guid, title;
    private BlogPostMediaDetails media_details;

    public BlogRenderedString getGuid() {
        return guid;
    }

    public BlogPostMediaDetails getMedia_details() {
        return media_details;
    }

    public BlogRenderedString getTitle() {
        return title;
    }
}

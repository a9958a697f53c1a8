/*
 * Holds the full data of one blog post in getter-only fields. Dates, link, slug, status and a
 * featured image URL are plain strings, while title, content and excerpt are BlogRenderedString
 * wrappers. Getter names mirror the snake_case and underscore field names one to one.
 */
package com.valvivia.app.objects.blog;

import com.valvivia.app.objects.BlogLinks;
import com.valvivia.app.objects.BlogRenderedString;

import java.io.Serializable;

public class BlogPostDetail implements Serializable {

    private int id;
    /**
     * Dates are kept as raw strings in both local and GMT forms, with no parsing here, so callers
     * must parse them.
     */
    private String date, date_gmt, link, modified, modified_gmt, slug, status, discogs_featured_image_url;
    /**
     * Title, content and excerpt hold their text inside a BlogRenderedString rather than a plain
     * String.
     */
    private BlogRenderedString title, content, excerpt;
    private BlogLinks _links;

    public BlogRenderedString getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getDate_gmt() {
        return date_gmt;
    }

    public String getDiscogs_featured_image_url() {
        return discogs_featured_image_url;
    }

    public BlogRenderedString getExcerpt() {
        return excerpt;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getModified() {
        return modified;
    }

    public String getModified_gmt() {
        return modified_gmt;
    }

    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public BlogRenderedString getTitle() {
        return title;
    }

    public BlogLinks get_links() {
        return _links;
    }
}

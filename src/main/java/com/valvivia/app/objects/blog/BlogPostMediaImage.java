/*
 * Holds only the source URL string of one sized image, which is null until filled.
 */
package com.valvivia.app.objects.blog;

import java.io.Serializable;

public class BlogPostMediaImage implements Serializable {

    private String source_url;

    public String getSource_url() {
        return source_url;
    }
}

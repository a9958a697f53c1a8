package com.valvivia.app.objects.blog;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only the trueblog-fullwidth rendition is mapped. Gson ignores the other size keys.
 */
public class BlogPostMediaSizes implements Serializable {

    // The JSON key contains a hyphen, so it is mapped explicitly
    @SerializedName("trueblog-fullwidth")
    @Expose
    private BlogPostMediaImage trueblog_fullwidth;

    public BlogPostMediaImage getTrueblog_fullwidth() {
        return trueblog_fullwidth;
    }
}

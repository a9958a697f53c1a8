/*
 * Holds one link from a reply, set by deserialization and read by getUrl.
 */
package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * A reply {"url": ...}.
 */
public class Url implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Pairs the storefront's id with its attributes; both are only read through getters, since the
 * class has no setters.
 */
package com.valvivia.app.objects.media.applemusic.storefront;

import java.io.Serializable;

/**
 * The user's storefront.
 */
public class StorefrontData implements Serializable {

    private String id;
    private StorefrontAttributes attributes;

    public String getId() {
        return id;
    }

    public StorefrontAttributes getAttributes() {
        return attributes;
    }
}

/*
 * Serializable holder for a single image URL, set only through the one-argument constructor; the
 * no-argument constructor leaves it null.
 */
package com.valvivia.app.objects.maps.VinylHub;

import java.io.Serializable;

public class VinylHubImage implements Serializable {

    private String url;

    public VinylHubImage() {

    }

    public String getUrl() {
        return url;
    }

    public VinylHubImage (String url) {
        this.url = url;
    }
}

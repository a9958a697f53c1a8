/*
 * Adapts a place to the map clustering library's ClusterItem contract, so the library reads its
 * position, title and snippet through the overridden getters. The same HTML string serves as both
 * snippet and getHtml result, and the closed flag tolerates null.
 */
package com.valvivia.app.objects.maps;

import com.google.maps.android.clustering.ClusterItem;

/**
 * Map marker item for the clustering library, carrying the title and HTML snippet to show.
 */
public class ClusterMarker implements ClusterItem {
    /**
     * Fully qualified because this package declares its own float-based LatLng class.
     */
    private com.google.android.gms.maps.model.LatLng position;
    private String title;
    private Boolean isPermanentlyClosed;
    private String html;

    /**
     * Leaves every field null, so getPosition and getTitle return null until the fields are set
     * some other way.
     */
    public ClusterMarker() {
    }

    public ClusterMarker(com.google.android.gms.maps.model.LatLng position, String title, Boolean isPermanentlyClosed, String html) {
        this.position = position;
        this.title = title;
        this.isPermanentlyClosed = isPermanentlyClosed;
        this.html = html;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public com.google.android.gms.maps.model.LatLng getPosition() {
        return position;
    }

    @Override
    public String getSnippet() {
        return html;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * A null flag reads as false, so only an explicit TRUE marks the place closed.
     */
    public boolean isPermanentlyClosed() {
        return Boolean.TRUE.equals(isPermanentlyClosed);
    }
}

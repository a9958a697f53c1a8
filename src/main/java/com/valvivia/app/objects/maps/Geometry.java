/*
 * Carries the same four fields and getters as Bounds: a nested Bounds, a location point, a
 * location type string and a viewport.
 */
package com.valvivia.app.objects.maps;

public class Geometry {
    private Bounds bounds;
    private LatLng location;
    private String location_type;
    private Viewport viewport;

    public Bounds getBounds() {
        return bounds;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getLocation_type() {
        return location_type;
    }

    public Viewport getViewport() {
        return viewport;
    }
}

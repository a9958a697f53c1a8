/*
 * Holds a location point, a location type string, a viewport and a nested Bounds, read through
 * getters only; nothing here assigns them.
 */
package com.valvivia.app.objects.maps;

public class Bounds {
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

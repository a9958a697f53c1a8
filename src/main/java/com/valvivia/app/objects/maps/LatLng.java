/*
 * Serializable float latitude/longitude pair with Lombok getters; the no-argument constructor
 * leaves both at 0.
 */
package com.valvivia.app.objects.maps;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class LatLng implements Serializable {
    private float lat;
    private float lng;

    public LatLng() {
    }

    public LatLng(float lat, float lng) {
        this.lat = lat;
        this.lng = lng;
    }
}

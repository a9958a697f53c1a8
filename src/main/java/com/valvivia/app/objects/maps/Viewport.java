package com.valvivia.app.objects.maps;

import java.io.Serializable;

import lombok.Getter;

/**
 * The box a map should show, by its two corners.
 */
@Getter
public class Viewport implements Serializable {
    private LatLng northeast;
    private LatLng southwest;
}

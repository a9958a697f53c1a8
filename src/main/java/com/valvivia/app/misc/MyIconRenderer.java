/*
 * Renders clustered store markers with the library's default look, halving the opacity of items
 * flagged as permanently closed.
 */
package com.valvivia.app.misc;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.valvivia.app.objects.maps.ClusterMarker;

/**
 * Draws the store markers of the map. Stores that closed for good are shown faded.
 */
public class MyIconRenderer extends DefaultClusterRenderer<ClusterMarker> {

    public MyIconRenderer(Context context, GoogleMap map, ClusterManager<ClusterMarker> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(ClusterMarker item, MarkerOptions markerOptions) {
        // The default options are set first so the alpha below overrides them.
        super.onBeforeClusterItemRendered(item, markerOptions);
        if (item.isPermanentlyClosed()) {
            // Half opacity marks a closed store while keeping it visible and clickable.
            markerOptions.alpha(0.5f);
        }
    }
}

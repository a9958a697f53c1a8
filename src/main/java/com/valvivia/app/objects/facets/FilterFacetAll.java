/*
 * Holds only an id string, set through the one-argument constructor or left null by the empty one.
 */
package com.valvivia.app.objects.facets;

import java.io.Serializable;

/**
 * Generic class for "All"type of Facet
 */
public class FilterFacetAll implements Serializable {
    private String id;

    public FilterFacetAll() {
    }

    public String getId() {
        return id;
    }

    public FilterFacetAll(String id) {

        this.id = id;
    }
}

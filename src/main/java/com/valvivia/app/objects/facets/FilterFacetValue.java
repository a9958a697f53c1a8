/*
 * Represents one selectable value of a facet: a value key, a display title, a count and a mutable
 * selected flag. FilterFacet and Items read that flag to build the selection text and the selected
 * count.
 */
package com.valvivia.app.objects.facets;

import java.io.Serializable;

/**
 * Generic object for filter values
 */
public class FilterFacetValue implements Serializable {
    private String value;
    private String title;
    private int count;
    private boolean selected;
    /**
     * Back-reference to the owning facet, null until setFilterFacet is called; nothing here keeps
     * it consistent with that facet's values list.
     */
    private FilterFacet filterFacet;

    public int getCount() {
        return count;
    }

    public FilterFacet getFilterFacet() {
        return filterFacet;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFilterFacet(FilterFacet filterFacet) {
        this.filterFacet = filterFacet;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

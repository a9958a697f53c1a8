/*
 * Groups a facet's id, title and list of selectable values, and builds a display string from the
 * titles currently selected. Each FilterFacetValue carries its own selected flag, which
 * getCurrentSelection reads in list order.
 */
package com.valvivia.app.objects.facets;

import java.io.Serializable;
import java.util.List;

/**
 * Generic class to hold a facet and its filters inside
 */
public class FilterFacet implements Serializable {
    private String id;
    private String title;
    private List<FilterFacetValue> values;
    private boolean allows_multiple_values;
    /**
     * Boxed Integer, so priority may be null; it is the only field with a setter.
     */
    private Integer priority;

    public FilterFacet() {
    }

    /**
     * Joins the titles of selected values with ", " in list order, so selected titles A and C
     * yield "A, C". A null list or no selection gives null, not an empty string.
     */
    public String getCurrentSelection() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.values != null) {
            for (FilterFacetValue value : this.values) {
                if (value.isSelected()) {
                    stringBuilder.append(value.getTitle()).append(", ");
                }
            }
        }
        // Each title adds a trailing ", ", so the last two characters are cut off. When nothing
        // was appended the length is 0 and null is returned.
        if (stringBuilder.length() > 0)
            return new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 2)).toString();
        else
            return null;
    }

    public String getId() {
        return id;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public List<FilterFacetValue> getValues() {
        return values;
    }

    public boolean isAllows_multiple_values() {
        return allows_multiple_values;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}

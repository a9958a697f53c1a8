package com.valvivia.app.objects.search.explore;

import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.search.SearchResult;

public class ExploreResult extends SearchResult {
    private String viewType = StaticValues.layout_list;

    @Override
    public int getFilterCount() {
        // Counts the type as one active filter unless it is empty or "&type=All", so the count is
        // only ever 0 or 1.
        return (getType().length() > 0 && !getType().equalsIgnoreCase("&type=All")) ? 1 : 0;
    }

    public String getViewType() {
        // A null or empty view type falls back to the list layout, so setViewType(null) is
        // tolerated.
        if (viewType != null && !viewType.equals(""))
            return viewType;
        else
            return StaticValues.layout_list;
    }

    /**
     * Any of the three cover sizes counts as a grid; every other layout, including list, does not.
     */
    public boolean getViewTypeIsGrid() {
        return (getViewType().equals(StaticValues.layout_covers_small) || getViewType().equals(StaticValues.layout_covers_medium) || getViewType().equals(StaticValues.layout_covers_large));
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}

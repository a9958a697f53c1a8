/*
 * Search result for label versions that adds a free-text query field and turns the inherited
 * sorting string into a readable sort label.
 */
package com.valvivia.app.objects.search.label;

import com.valvivia.app.objects.search.SearchResult;

public class LabelVersions extends SearchResult {
    private String textSearch;

    /**
     * Maps the sorting query string to a display name by checking substrings in a fixed order:
     * hot, have, want, title, year. The first match wins, and anything unmatched keeps the
     * default. For "&sort=year&sort_order=asc" it returns "Year (Oldest First)".
     */
    @Override
    public String getSortingType() {
        String sorting = getSorting();
        String sortType = "Relevance (Default)";

        // A null sorting string throws on equals, which this catch swallows, so the method then
        // returns the default label.
        try {
            if (sorting.equals(""))
                return sortType;
            else if (sorting.contains("&sort=hot"))
                return "Trending";
            else if (sorting.contains("&sort=have"))
                sortType = "Most Collected";
            else if (sorting.contains("&sort=want"))
                sortType = "Most Wanted";
            else if (sorting.contains("&sort=title")) {
                // Any order other than an explicit "&sort_order=asc", including none at all, is
                // labelled as descending; the year branch below follows the same rule.
                if (sorting.contains("&sort_order=asc")) {
                    sortType = "Title" + " (A - Z)";
                } else {
                    sortType = "Title" + " (Z - A)";
                }
            }
            else if (sorting.contains("&sort=year")) {
                if (sorting.contains("&sort_order=asc")) {
                    sortType = "Year" + " (Oldest First)";
                } else {
                    sortType = "Year" + " (Newest First)";
                }
            }
        } catch(Exception e) {
        }

        return sortType;
    }

    public String getTextSearch() {
        return textSearch;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }
}

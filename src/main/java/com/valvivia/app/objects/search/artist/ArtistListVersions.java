/*
 * Extends SearchResult with a free-text search string and its own sort labels, adding year
 * ordering and leaving out the parent's date-based options.
 */
package com.valvivia.app.objects.search.artist;

import com.valvivia.app.objects.search.SearchResult;

public class ArtistListVersions extends SearchResult {

    private String textSearch;

    /**
     * Tests the sort fragment in a fixed order and returns the first match. For example,
     * "&sort=year&sort_order=asc" gives "Year (Oldest first)", and a year sort without an
     * ascending order gives "Year (Newest first)". An empty fragment gives "Relevance", and a
     * non-empty fragment matching no key gives the empty string. Any exception is printed and
     * reported as "Default".
     */
    @Override
    public String getSortingType() {

        String sortingVersion = "";

        try {
            if (getSorting().contains("&sort=title")) {
                if (getSorting().contains("&sort_order=asc")) {
                    sortingVersion = "Title" + " (A - Z)";
                } else {
                    sortingVersion = "Title" + " (Z - A)";
                }
            } else if (getSorting().contains("&sort=year")) {
                if (getSorting().contains("&sort_order=asc")) {
                    sortingVersion = "Year" + " (Oldest first)";
                } else {
                    sortingVersion = "Year" + " (Newest first)";
                }
            } else if (getSorting().contains("&sort=have")) {
                sortingVersion = "Most Collected";
            } else if (getSorting().contains("&sort=want")) {
                sortingVersion = "Most Wanted";

            } else if (getSorting().contains("&sort=hot")) {
                sortingVersion = "Trending";

            } else if (getSorting().equals("")) {
                sortingVersion = "Relevance";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sortingVersion = "Default";
        }

        return sortingVersion;

    }

    public String getTextSearch() {
        return textSearch;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }
}

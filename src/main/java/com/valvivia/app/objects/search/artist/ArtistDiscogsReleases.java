/*
 * Holds the view state for paging through an artist's releases: the sort query fragment, a type
 * filter fragment, an optional sub-type, an initial flag, a Pagination, the loaded releases,
 * headers and a text search. Getters hand back the stored list and Pagination objects themselves,
 * so changes made by callers show up here. getSortingText and getSubType are the only getters that
 * derive a value rather than return the field as stored.
 */
package com.valvivia.app.objects.search.artist;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArtistDiscogsReleases implements Serializable {
    public ArtistDiscogsReleases() {
    }

    /**
     * Stored as a query fragment of the form sort=field,order, and starts as year ascending, which
     * getSortingText shows as Year (Oldest).
     */
    private String sorting = "sort=year,asc";
    // Extra search filters
    private String type = "&type=Releases";
    /**
     * Stays null until set, and getSubType turns that null into an empty string.
     */
    private String subType = null;
    private boolean initial = true;
    private Pagination pagination = new Pagination(0);
    private List<ArtistDiscogsRelease> releases = new ArrayList<>();
    private List<String> headers = new ArrayList<>();
    private String textSearch;

    public List<String> getHeaders() {
        return headers;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public List<ArtistDiscogsRelease> getReleases() {
        return releases;
    }

    public String getSorting() {
        return sorting;
    }

    /**
     * Maps the six known sort fragments to labels by exact, case-sensitive comparison. For
     * example, sort=label,desc gives Label (Z - A), while any other text, such as sort=Year,asc,
     * gives ?.
     */
    public String getSortingText() {
        if (sorting.equals("sort=title,asc")) {
            return "Title (A - Z)";
        } else if (sorting.equals("sort=title,desc")) {
            return "Title (Z - A)";
        } else if (sorting.equals("sort=label,asc")) {
            return "Label (A - Z)";
        } else if (sorting.equals("sort=label,desc")) {
            return "Label (Z - A)";
        } else if (sorting.equals("sort=year,asc")) {
            return "Year (Oldest)";
        } else if (sorting.equals("sort=year,desc")) {
            return "Year (Newest)";
        } else {
            return "?";
        }
    }

    public String getSubType() {
        if (subType == null) {
            return "";
        }

        return subType;
    }

    public String getTextSearch() {
        return textSearch;
    }

    public String getType() {
        return type;
    }

    public boolean isInitial() {
        return initial;
    }

    public void setHeaders(List<String> headers) {
        this.headers = headers;
    }

    public void setInitial(boolean initial) {
        this.initial = initial;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setReleases(List<ArtistDiscogsRelease> releases) {
        this.releases = releases;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Holds one page of search output: the matching rows, paging data, facet filters, and the raw sort
 * and type query fragments as received. Display labels are built from the raw fragments on demand:
 * getSortingType maps the sort fragment to a readable name, and getTypeString maps the type
 * fragment to a capitalised label. Both read the fragments through accessors that guard against
 * null. Subclasses can read pagination and results directly, and they can override getSortingType
 * with their own label set.
 */
package com.valvivia.app.objects.search;

import com.valvivia.app.objects.Pagination;
import com.valvivia.app.objects.facets.FilterFacet;
import com.valvivia.app.objects.facets.FilterFacetValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Serializable {

    private List<FilterFacet> filter_facets;
    protected Pagination pagination;
    private String sorting;
    private String type;
    /**
     * Boxed flag that starts false, so isBarcode gives false rather than null by default; the
     * setter takes a primitive and so never stores null.
     */
    private Boolean barcode = false;
    protected List<SearchRow> results;
    /**
     * The rows that match a text filter, or null when no filter is applied.
     */
    private List<SearchRow> resultsFiltered;

    /**
     * Starts with an empty row list, so callers can iterate results without a null check;
     * pagination stays null.
     */
    public SearchResult() {
        results = new ArrayList<>();
    }

    public SearchResult(Pagination pagination, List<SearchRow> results) {
        this.pagination = pagination;
        this.results = results;
    }

    /**
     * Counts the selected values across all facets, so two facets with one and two selected values
     * give 3. With no facets set, the count is 0.
     */
    public int getFilterCount() {
        int selected = 0;
        if (filter_facets != null) {
            for (FilterFacet filterFacet : filter_facets) {
                List<FilterFacetValue> filterFacetValues = filterFacet.getValues();
                for (FilterFacetValue filterFacetValue : filterFacetValues) {
                    if (filterFacetValue.isSelected()) {
                        selected++;
                    }
                }
            }
        }

        return selected;
    }

    public List<FilterFacet> getFilter_facets() {
        return filter_facets;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public List<SearchRow> getResults() {
        return results;
    }

    public List<SearchRow> getResultsFiltered() {
        return resultsFiltered;
    }

    public String getSorting() {
        if (sorting == null) { return ""; }
        return sorting;
    }

    /**
     * Tests the sort fragment by substring in a fixed order and takes the first match. For
     * example, "&sort=title&sort_order=asc" yields "Title (A - Z)", while a title sort without an
     * ascending order yields "Title (Z - A)". A non-empty fragment that matches no key keeps
     * "Relevance (Default)".
     */
    public String getSortingType() {

        String sortingVersion = "Relevance (Default)";

        String sort = getSorting();

        try {
            if (sort.equals("")) {
                sortingVersion = "Relevance (Default)";
            } else if (sort.contains("&sort=hot")) {
                sortingVersion = "Trending";
            } else if (sort.contains("&sort=have")) {
                sortingVersion = "Most Collected";
            } else if (sort.contains("&sort=want")) {
                sortingVersion = "Most Wanted";
            } else if (sort.contains("&sort=title")) {
                if (sort.contains("&sort_order=asc")) {
                    sortingVersion = "Title" + " (A - Z)";
                } else {
                    sortingVersion = "Title" + " (Z - A)";
                }
            } else if (sort.contains("&sort=date_added")) {
                sortingVersion = "Latest Additions";
            } else if (sort.contains("&sort=date_changed")) {
                sortingVersion = "Latest Edits";
            }
        } catch (Exception e) {}

        return sortingVersion;
    }

    public String getType() {
        if (type == null) { return ""; }
        return type;
    }

    /**
     * A fragment listing all four kinds is shown as "All". Otherwise the "&type=" prefix is
     * removed and the first letter upper-cased, so "&type=artist" becomes "Artist". A null or
     * empty type gives the empty string.
     */
    public String getTypeString() {

         String typeValue = "";

        if (type != null && type.contains("release,master,artist,label")) {
            typeValue = "All";
        } else if (type != null && type.length() > 0) {
            typeValue = type.replace("&type=", "");
            typeValue = typeValue.substring(0, 1).toUpperCase() + typeValue.substring(1);
        } else {
            typeValue = "";
        }

        return typeValue;

    }

    public Boolean isBarcode() {
        return barcode;
    }

    public void setBarcode(boolean barcode) {
        this.barcode = barcode;
    }

    public void setFilter_facets(List<FilterFacet> filter_facets) {
        this.filter_facets = filter_facets;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<SearchRow> results) {
        this.results = results;
    }

    public void setSorting(String filter) {
        this.sorting = filter;
    }

    /**
     * Lower-cases a non-empty type before storing it, so the checks in getTypeString compare
     * against lowercase text; null and empty values are stored unchanged.
     */
    public void setType(String type) {

        if (type != null && type.length() > 0) {
            type = type.toLowerCase();
        }

        this.type = type;
    }

}

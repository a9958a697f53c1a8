/*
 * Holds a list of listings with their Pagination, plus the URL query fragments for sorting, status
 * and text search that go with them, and turns those fragments into display labels. Lookups scan
 * the list from the start and return the first match, or null when nothing matches or the list is
 * empty. Sorting is kept as a raw fragment such as "&sort=listed&sort_order=desc", and
 * getSortingOrder, getSortingString and getSortingType each read it only by substring checks, so
 * all three depend on that format.
 */
package com.valvivia.app.objects.account.inventory;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents main sets/getters/constructors for maintaining/passing inventory objects
 *
 */

public class Inventory implements Serializable {
    /**
     * No default is set, so this stays null until setTextSearch is called.
     */
    private String textSearch;
    private String sorting;
    private String status;
    /**
     * Protected so that OtherInventory's constructor can assign these directly.
     */
    protected Pagination pagination;
    protected List<Listing> listings;

    public Inventory() {
        // The default is newest-first by listing date, which getSortingString shows as "Newest
        // Listed".
        sorting = "&sort=listed&sort_order=desc";
        // Status is kept URL-encoded; getStatusString decodes this default to "For Sale".
        status = "For%20Sale";
        this.pagination = new Pagination(-1);
        this.listings = new ArrayList<>();
    }

    /**
     * Matches on the id of each listing's release rather than the listing's own id; if two
     * listings share a release, the earlier one wins.
     */
    public Listing getListing(int releaseId) {
        Listing returnListing = null;
        for (Listing listing : listings) {
            if (releaseId == listing.getRelease().getId()) {
                returnListing = listing;
                break;
            }
        }
        return returnListing;
    }

    /**
     * Same linear scan as getListing, but compares the listing's own id.
     */
    public Listing getListingById(int listingId) {
        Listing returnListing = null;
        for (Listing listing : listings) {
            if (listingId == listing.getId()) {
                returnListing = listing;
                break;
            }
        }
        return returnListing;
    }

    /**
     * Returns an Integer so that "no match" (null) stays distinct from index 0.
     */
    public Integer getListingPosition(int releaseId) {
        Integer position = null;
        for (int i = 0; i < listings.size(); i++)
            if (releaseId == listings.get(i).getRelease().getId()) {
                position = i;
                break;
            }
        return position;
    }

    public List<Listing> getListings() {
        return listings;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public String getSorting() {
        return sorting;
    }

    /**
     * Builds only the direction suffix, and the sort field picks the wording, e.g.
     * "&sort=price&sort_order=asc" gives " (Lowest)" and "&sort=item&sort_order=desc" gives " (Z -
     * A)". An unknown field or direction gives "", and a null sorting throws inside the try, so it
     * also ends as "".
     */
    public String getSortingOrder() {
        String order = "";
        try {
            if (sorting.contains("sort_order=desc")) {
                if (sorting.contains("&sort=listed")) {
                    order = " (Newest)";
                } else if (sorting.contains("&sort=item")) {
                    order = " (Z - A)";
                } else if (sorting.contains("&sort=artist")) {
                    order = " (Z - A)";
                } else if (sorting.contains("&sort=label")) {
                    order = " (Z - A)";
                } else if (sorting.contains("&sort=price")) {
                    order = " (Highest)";
                } else if (sorting.contains("&sort=catno")) {
                    order = " (Z - A)";
                }
            } else if (sorting.contains("&sort_order=asc")) {
                if (sorting.contains("&sort=listed")) {
                    order = " (Oldest)";
                } else if (sorting.contains("&sort=item")) {
                    order = " (A - Z)";
                } else if (sorting.contains("&sort=artist")) {
                    order = " (A - Z)";
                } else if (sorting.contains("&sort=label")) {
                    order = " (A - Z)";
                } else if (sorting.contains("&sort=price")) {
                    order = " (Lowest)";
                } else if (sorting.contains("&sort=catno")) {
                    order = " (A - Z)";
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return order;
    }

    /**
     * Checks the field first, then the direction. For "listed", anything without "order=desc"
     * counts as oldest. For every other field, anything without "order=asc" counts as Z - A or
     * high to low. A fragment with no known field comes back unchanged.
     */
    public String getSortingString() {
        String sort = this.getSorting();
        try {
            if (sort.contains("&sort=listed")) {
                if (sort.contains("order=desc")) {
                    sort = "Newest Listed";
                } else {
                    sort = "Oldest Listed";
                }
            } else if (sort.contains("&sort=artist")) {
                if (sort.contains("order=asc")) {
                    sort = "Artist (A - Z)";
                } else {
                    sort = "Artist (Z - A)";
                }
            } else if (sort.contains("&sort=item")) {
                if (sort.contains("order=asc")) {
                    sort = "Title (A - Z)";
                } else {
                    sort = "Title (Z - A)";
                }
            } else if (sort.contains("&sort=price")) {
                if (sort.contains("order=asc")) {
                    sort = "Price (Low to high)";
                } else {
                    sort = "Price (High to low)";
                }
            } else if (sort.contains("&sort=label")) {
                if(sort.contains("order=asc")) {
                    sort = "Label (A - Z)";
                } else {
                    sort = "Label (Z - A)";
                }
            } else if (sort.contains("&sort=catno")) {
                if(sort.contains("order=asc")) {
                    sort = "Cat No. (A - Z)";
                } else {
                    sort = "Cat No. (Z - A)";
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return sort;
    }

    /**
     * Returns one word for the field, e.g. "&sort=catno&sort_order=asc" gives "Catno". An
     * unmatched fragment comes back as the raw sorting string.
     */
    public String getSortingType() {
        String sort = this.getSorting();
        try {
            if (sort.contains("&sort=listed")) {
                sort = "Listed";
            } else if (sort.contains("&sort=item")) {
                sort = "Title";
            } else if (sort.contains("&sort=artist")) {
                sort = "Artist";
            } else if (sort.contains("&sort=label")) {
                sort = "Label";
            } else if (sort.contains("&sort=price")) {
                sort = "Price";
            } else if (sort.contains("&sort=catno")) {
                sort = "Catno";
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return sort;
    }

    public String getStatus() {
        return status;
    }

    /**
     * If decoding throws, including on a null status, the stored value is returned as it is.
     */
    public String getStatusString() {
        try {
            return URLDecoder.decode(status, "utf-8");
        } catch(Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    public String getTextSearch() {
        return textSearch;
    }

    /**
     * Keeps the given list reference without copying it, so getListings and the lookups see later
     * changes made through it.
     */
    public void setListings(List<Listing> listings) {
        this.listings = listings;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }

    /**
     * Keeps the default sorting and status but takes the given pagination and listings as they
     * are.
     */
    public Inventory(Pagination pagination, List<Listing> listings) {
        sorting = "&sort=listed&sort_order=desc";
        status = "For%20Sale";
        this.pagination = pagination;
        this.listings = listings;
    }

    /**
     * The sorting passed here must use the "&sort=...&sort_order=..." form for the label methods
     * to recognise it.
     */
    public Inventory(Pagination pagination, List<Listing> listings, String sorting) {
        status = "For%20Sale";
        this.pagination = pagination;
        this.listings = listings;
        this.sorting = sorting;
    }
}

/*
 * Holds one page of a user's contributed releases with its pagination and a sort setting kept as a
 * URL query fragment. getSorting falls back to newest-added order when none is set. getSortingType
 * turns that fragment into a display label by checking which sort key and order it contains.
 */
package com.valvivia.app.objects.account.contributions;

import com.valvivia.app.objects.Pagination;
import com.valvivia.app.objects.search.release.Release;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserContributions implements Serializable {

    /**
     * Query fragment such as "&sort=title&sort_order=asc"; null means getSorting's default is
     * used.
     */
    private String sorting;
    private Pagination pagination;
    private List<Release> contributions;

    public UserContributions() {
        pagination = new Pagination(0);
        contributions = new ArrayList<>();
    }

    public List<Release> getContributions() {
        return contributions;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public String getSorting() {
        if (sorting == null) {
            return "&sort=added&sort_order=desc";
        }
        return sorting;
    }

    /**
     * Checks sort keys in a fixed order (artist, title, label, catno, format, year), and the first
     * one found sets the type; otherwise it stays "Added". For Added, "&sort_order=desc" gives "
     * Newest Added" with a leading space and anything else gives " Oldest Added". Other types give
     * "(A - Z)" only when "&sort_order=asc" is present and "(Z - A)" otherwise. For example,
     * "&sort=year&sort_order=desc" gives "Year (Z - A)".
     */
    public String getSortingType() {
        String sorting = getSorting();

        String type = "Added";
        try {
            if (sorting.contains("&sort=artist")) {
                type = "Artist";
            } else if (sorting.contains("&sort=title")) {
                type = "Title";
            } else if (sorting.contains("&sort=label")) {
                type = "Label";
            } else if (sorting.contains("&sort=catno")) {
                type = "Catno";
            } else if (sorting.contains("&sort=format")) {
                type = "Format";
            } else if (sorting.contains("&sort=year")) {
                type = "Year";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (type.equals("Added")) {
            if (sorting.contains("&sort_order=desc")) {
                return " Newest Added";
            } else {
                return " Oldest Added";
            }
        } else {
            if (sorting.contains("&sort_order=asc")) {
                return type + " (A - Z)";
            } else {
                return type + " (Z - A)";
            }
        }
    }

    public void setContributions(List<Release> contributions) {
        this.contributions = contributions;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public UserContributions(Pagination pagination, List<Release> contributions) {
        this.pagination = pagination;
        this.contributions = contributions;
    }
}

/*
 * Holds one page of a user's submissions with its pagination, the kind being shown (starting as
 * "Releases") and a sorting string of query parameters. getSortingType reads that string through
 * getSorting and turns it into a label for display.
 */
package com.valvivia.app.objects.account.submissions;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;

public class UserSubmissions implements Serializable {
    private String sorting;
    private String type = "Releases";
    private Pagination pagination;
    private Submissions submissions;

    public UserSubmissions() {
    }

    public Pagination getPagination() {
        return pagination;
    }

    /**
     * A null sorting falls back to newest added first, so getSortingType never receives null.
     */
    public String getSorting() {
        if (sorting == null) {
            return "&sort=added&sort_order=desc";
        }
        return sorting;
    }

    /**
     * The first matching "&sort=" key wins, and anything else, including "&sort=added", counts as
     * Added. Added becomes " Newest Added" when "&sort_order=desc" is present and " Oldest Added"
     * otherwise, and each of these starts with a space. Other keys get " (A - Z)" only when
     * "&sort_order=asc" is present, and " (Z - A)" otherwise. For example,
     * "&sort=year&sort_order=asc" gives "Year (A - Z)".
     */
    public String getSortingType() {
        String sort = getSorting();
        String sortingType = "Added";
        try {
            if (sort.contains("&sort=artist")) {
                sortingType = "Artist";
            } else if (sort.contains("&sort=title")) {
                sortingType = "Title";
            } else if (sort.contains("&sort=label")) {
                sortingType = "Label";
            } else if (sort.contains("&sort=catno")) {
                sortingType = "Catno";
            } else if (sort.contains("&sort=format")) {
                sortingType = "Format";
            } else if (sort.contains("&sort=year")) {
                sortingType = "Year";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sortingType = "Added";
        }
        if (sortingType.equals("Added")) {
            if (sort.contains("&sort_order=desc")) {
                sortingType = " Newest Added";
            } else sortingType = " Oldest Added";
        } else {
            if (sort.contains("&sort_order=asc")) {
                sortingType += " (A - Z)";
            } else sortingType += " (Z - A)";
        }
        return sortingType;
    }

    public Submissions getSubmissions() {
        return submissions;
    }

    public String getType() {
        return type;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public void setSubmissions(Submissions submissions) {
        this.submissions = submissions;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserSubmissions(Pagination pagination, Submissions submissions) {
        this.pagination = pagination;
        this.submissions = submissions;
    }
}

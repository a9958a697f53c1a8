/*
 * Holds one page of offers with its pagination, plus a sort string written as URL query parameters
 * and a status filter string, each with getters and setters.
 */
package com.valvivia.app.objects.account.offers;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"all"})
public class Offers implements Serializable {

    // Defaults to sorting by last activity, newest first; the leading ampersand lets it follow
    // other query parameters.
    private String sorting = "&sort=last_activity&sort_order=desc";

    private String status = "Pending";

    private Pagination pagination;

    private List<Offer> items;

    // Starts with a Pagination built from 0 and an empty list, so neither getter returns null
    // until a setter replaces them.
    public Offers() {
        pagination = new Pagination(0);
        items = new ArrayList<>();
    }

    public List<Offer> getItems() {
        return items;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public String getSorting() {
        return sorting;
    }

    public String getStatus() {
        return status;
    }


    public void setItems(List<Offer> mItems) {
        items = mItems;
    }

    public void setPagination(Pagination mPagination) {
        pagination = mPagination;
    }

    public void setSorting(String mSorting) {
        sorting = mSorting;
    }

    public void setStatus(String mStatus) {
        status = mStatus;
    }

    // Keeps the default sorting and status; pagination and items are stored as passed, so a null
    // argument stays null.
    public Offers(Pagination pagination, List<Offer> items) {
        this.pagination = pagination;
        this.items = items;
    }
}

/*
 * Holds one page of feedback items with its pagination, a Count value and an optional filter
 * string. The constructor starts with a null filter, a Pagination built with 0 and an empty list.
 * Items therefore stays non-null unless setItems is handed null, while count stays null until
 * setCount is called.
 */
package com.valvivia.app.objects.account.feedback;

import com.valvivia.app.objects.Pagination;

import java.util.ArrayList;
import java.util.List;

public class Feedback {

    private Count count;
    private String filter;

    private Pagination pagination;
    private List<Item> items;

    public Feedback() {
        filter = null;
        pagination = new Pagination(0);
        items = new ArrayList<>();
    }

    public Count getCount() {
        return count;
    }

    public String getFilter() {
        return filter;
    }

    public List<Item> getItems() {
        return items;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}

/*
 * Holds the cart's current page. The constructor starts with a Pagination built from 0 and an
 * empty list, so neither getter returns null before a page is loaded. setPagination swaps in a
 * page's paging.
 */
package com.valvivia.app.objects.marketplace.cart;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the cart: one Item per seller.
 */
public class Cart implements Serializable {

    private Pagination pagination;
    private List<Item> items;

    public Cart() {
        pagination = new Pagination(0);
        items = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made through it change the cart itself.
     */
    public List<Item> getItems() {
        return items;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}

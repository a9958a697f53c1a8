/*
 * Pairs a listing id with its resource URL; the fields can be set through the setters or the
 * two-argument constructor.
 */
package com.valvivia.app.objects.account.inventory;

import java.io.Serializable;

public class ListingItem implements Serializable {
    private long listing_id;
    private String resource_url;

    /**
     * Leaves listing_id at 0 and resource_url null until the setters are called.
     */
    public ListingItem() {
    }

    public long getListing_id() {
        return listing_id;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setListing_id(long listing_id) {
        this.listing_id = listing_id;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public ListingItem(long listing_id, String resource_url) {
        this.listing_id = listing_id;
        this.resource_url = resource_url;
    }
}

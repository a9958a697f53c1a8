/*
 * Describes one order item: its id, media and sleeve condition, condition and private comments,
 * location, price and the orders-package Release, all read-only through getters.
 */
package com.valvivia.app.objects.account.orders;

import com.valvivia.app.objects.Price;

import java.io.Serializable;

/**
 * Price here is com.valvivia.app.objects.Price, not the marketplace Price of offers.Item, and
 * Release is the orders one.
 */
@SuppressWarnings({"all"})
public class Item implements Serializable {

    private String condition_comments;
    // id is a primitive long, so an absent value reads as 0 rather than null.
    private long id;
    private String item_location;
    private String media_condition;
    private Price price;
    private Release release;
    private String sleeve_condition;
    private String private_comments;

    public String getCondition_comments() {
        return condition_comments;
    }

    public long getId() {
        return id;
    }

    public String getItem_location() {
        return item_location;
    }

    public String getMedia_condition() {
        return media_condition;
    }

    public Price getPrice() {
        return price;
    }

    public String getPrivate_comments() {
        return private_comments;
    }

    public Release getRelease() {
        return release;
    }

    public String getSleeve_condition() {
        return sleeve_condition;
    }

}

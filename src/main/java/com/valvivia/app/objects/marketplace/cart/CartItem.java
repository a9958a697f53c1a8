/*
 * Read-only serializable record of one cart entry: an item id, its link, the media and sleeve
 * condition strings, a Price and a Release.
 */
package com.valvivia.app.objects.marketplace.cart;

import com.valvivia.app.objects.marketplace.Price;

import java.io.Serializable;

public class CartItem implements Serializable {
    private long item_id;
    private String item_url;
    private String media_condition;
    private Price price;
    private Release release;
    private String sleeve_condition;

    /**
     * The no-argument constructor leaves item_id at zero and every other field null, and no setter
     * is defined.
     */
    public CartItem() {
    }

    public long getItem_id() {
        return item_id;
    }

    public String getItem_url() {
        return item_url;
    }

    public String getMedia_condition() {
        return media_condition;
    }

    public Price getPrice() {
        return price;
    }

    public Release getRelease() {
        return release;
    }

    public String getSleeve_condition() {
        return sleeve_condition;
    }
}

/*
 * Describes one marketplace offer: buyer and seller (both of the cart Seller type), the offered
 * item and its price, comments, shipping address, and expiration, timestamp and status strings.
 * Every field is read through a getter, and status alone has a setter, so it is the only field
 * callers can change on an existing object.
 */
package com.valvivia.app.objects.account.offers;

import com.valvivia.app.objects.marketplace.Price;
import com.valvivia.app.objects.marketplace.cart.Seller;

import java.io.Serializable;

@SuppressWarnings({"all"})
public class Offer implements Serializable {
    private Seller buyer;
    private String comments;
    private String expiration;
    private long id;
    private Item item;
    private Price price;
    private Seller seller;
    private String shipping_address;
    private String status;
    private String ts;

    public Seller getBuyer() {
        return buyer;
    }

    public String getComments() {
        return comments;
    }

    public String getExpiration() {
        return expiration;
    }

    public long getId() {
        return id;
    }

    public Item getItem() {
        return item;
    }

    public Price getPrice() {
        return price;
    }

    public Seller getSeller() {
        return seller;
    }

    public String getShipping_address() {
        return shipping_address;
    }

    public String getStatus() {
        return status;
    }

    public String getTs() {
        return ts;
    }

    public void setStatus(String mStatus) {
        status = mStatus;
    }
}

/*
 * Holds one marketplace listing as read-only data: seller, release, condition strings, posting
 * date, offer and audio flags, and prices. Two Price types coexist: the original_price fields use
 * this package's Price, while price and shipping_price use com.valvivia.app.objects.Price. Two
 * getters replace missing boxed values, giving false for in_cart and 0 for weight.
 */
package com.valvivia.app.objects.marketplace;

import com.valvivia.app.objects.account.Identity;

import java.io.Serializable;
import java.util.Date;

public class MarketplaceItem implements Serializable {

    private long id;
    private Double weight;
    private boolean allow_offers, audio;
    private Date posted;
    private Boolean in_cart;
    private String status, location, comments, condition, resource_url, sleeve_condition, ships_from, uri;
    /**
     * format_quantity is boxed and returned as is, so it can be null.
     */
    private Integer format_quantity;
    private Price original_price, original_shipping_price;
    private com.valvivia.app.objects.Price price;
    private Identity seller;
    private com.valvivia.app.objects.Price shipping_price;
    private Release release;

    public MarketplaceItem() {
    }

    public String getComments() {
        return comments;
    }

    public String getCondition() {
        return condition;
    }

    public Integer getFormat_quantity() {
        return format_quantity;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns false when in_cart was never set, so the result is never null despite the Boolean
     * return type.
     */
    public Boolean getIn_cart() {
        return in_cart==null ? false : in_cart;
    }

    public String getLocation() {
        return location;
    }

    public Price getOriginal_price() {
        return original_price;
    }

    public Price getOriginal_shipping_price() {
        return original_shipping_price;
    }

    public Date getPosted() {
        return posted;
    }

    public com.valvivia.app.objects.Price getPrice() {
        return price;
    }

    public Release getRelease() {
        return release;
    }

    public String getResource_url() {
        return resource_url;
    }

    public Identity getSeller() {
        return seller;
    }

    public com.valvivia.app.objects.Price getShipping_price() {
        return shipping_price;
    }

    public String getShips_from() {
        return ships_from;
    }

    public String getSleeve_condition() {
        return sleeve_condition;
    }

    public String getStatus() {
        return status;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Unboxes with 0 as the default, so a missing weight and a zero weight look the same; for
     * example, null returns 0.0.
     */
    public double getWeight() {
        return weight == null ? 0 : weight;
    }

    public boolean isAllow_offers() {
        return allow_offers;
    }

    public boolean isAudio() {
        return audio;
    }

}

/*
 * Serializable profile of the seller behind a cart group, with identity strings, links, feedback
 * stats, free shipping status and an optional minimum order total.
 */
package com.valvivia.app.objects.marketplace.cart;

import com.valvivia.app.objects.account.feedback.Stats;
import com.valvivia.app.objects.marketplace.FreeShippingStatus;

import java.io.Serializable;

public class Seller implements Serializable {
    private String avatar_url;
    private FreeShippingStatus free_shipping_status;
    private String html_url;
    private int id;
    private Boolean is_mp2020_seller;
    /**
     * Null or 0 means no minimum; Item.meetsMinOrderTotal treats both as met.
     */
    private Double min_order_total;
    private Stats stats;
    private String uid;
    private String url;
    private String username;

    public Seller() {
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public FreeShippingStatus getFree_shipping_status() {
        return free_shipping_status;
    }

    public String getHtml_url() {
        return html_url;
    }

    public int getId() {
        return id;
    }

    public Double getMin_order_total() {
        return min_order_total;
    }

    public Stats getStats() {
        return stats;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Maps a null flag to false through Boolean.TRUE.equals, so callers never unbox null.
     */
    public boolean isIs_mp2020_seller() {
        return Boolean.TRUE.equals(is_mp2020_seller);
    }
}

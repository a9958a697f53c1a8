/*
 * A read-only view of one inventory listing: its fields match the reply's keys and only getters
 * are offered. Two price classes are used here. price is the Price imported above, while the two
 * original prices use the marketplace Price.
 */
package com.valvivia.app.objects.account.inventory;

import com.valvivia.app.objects.Price;

import java.io.Serializable;

/**
 * One listing of an inventory, as the API returns it.
 */
public class Listing implements Serializable {

    /**
     * A primitive, so it reads 0 if never set.
     */
    private int id;
    private Release release;
    private String condition;
    private String sleeve_condition;
    private String status;
    /**
     * Kept as the reply's text, e.g. "2024-01-31T10:00:00-08:00".
     */
    private String posted;
    private String ships_from;
    private String comments;
    private String location;
    private String external_id;
    /**
     * Boxed, so a missing weight stays null; estimated_weight is held separately and may be set
     * when this is not.
     */
    private Double weight;
    private Double estimated_weight;
    /**
     * Primitives, so both read false when not set.
     */
    private boolean allow_offers;
    private boolean audio;
    private Price price;
    /**
     * Fully qualified because the imported Price is a different class.
     */
    private com.valvivia.app.objects.marketplace.Price original_price;
    private com.valvivia.app.objects.marketplace.Price original_shipping_price;

    public int getId() {
        return id;
    }

    public Release getRelease() {
        return release;
    }

    public String getCondition() {
        return condition;
    }

    public String getSleeve_condition() {
        return sleeve_condition;
    }

    public String getStatus() {
        return status;
    }

    public String getPosted() {
        return posted;
    }

    public String getShips_from() {
        return ships_from;
    }

    public String getComments() {
        return comments;
    }

    public String getLocation() {
        return location;
    }

    public String getExternal_id() {
        return external_id;
    }

    public Double getWeight() {
        return weight;
    }

    public Double getEstimated_weight() {
        return estimated_weight;
    }

    public boolean isAllow_offers() {
        return allow_offers;
    }

    public boolean isAudio() {
        return audio;
    }

    public Price getPrice() {
        return price;
    }

    public com.valvivia.app.objects.marketplace.Price getOriginal_price() {
        return original_price;
    }

    public com.valvivia.app.objects.marketplace.Price getOriginal_shipping_price() {
        return original_shipping_price;
    }
}

/*
 * Holds one item line of a purchase: its listing id, price, release id, media and sleeve
 * condition, text fields, stats and thumbnail, all exposed only through getters.
 */
package com.valvivia.app.objects.account.purchases;

import com.valvivia.app.objects.marketplace.Price;
import com.valvivia.app.objects.search.stats.Stats;

import java.io.Serializable;

public class PurchaseItem implements Serializable {

    private String comments;
    private String condition;
    private String description;
    /**
     * id is a primitive long and release_id a primitive int, so an unset value reads as 0 rather
     * than null.
     */
    private long id;
    private Price price;
    private int release_id;
    private String sleeve_condition;
    private Stats stats;
    private String thumbnail;

    public String getComments() {
        return comments;
    }

    public String getCondition() {
        return condition;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public Price getPrice() {
        return price;
    }

    public int getRelease_id() {
        return release_id;
    }

    public String getSleeve_condition() {
        return sleeve_condition;
    }

    public Stats getStats() {
        return stats;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}

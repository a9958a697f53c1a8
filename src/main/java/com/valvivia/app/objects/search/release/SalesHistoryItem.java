/*
 * Records one sale as a Serializable value: its price, media and sleeve condition, creation date
 * and comments. Two items with the same field values are treated as equal.
 */
package com.valvivia.app.objects.search.release;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class SalesHistoryItem implements Serializable {
    private com.valvivia.app.objects.marketplace.Price price;
    private String condition;
    private String sleeve_condition;
    private Date created;
    private String comments;

    /**
     * Two items are equal when price, condition, sleeve_condition and created match by their own
     * equals and comments match through Objects.equals, which also accepts two nulls.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SalesHistoryItem)) {
            return false;
        }
        SalesHistoryItem rhs = (SalesHistoryItem) obj;
        return !(!price.equals(rhs.price)
                || !condition.equals(rhs.condition)
                || !sleeve_condition.equals(rhs.sleeve_condition)
                || !created.equals(rhs.created)
                || !Objects.equals(comments, rhs.comments));
    }

    public String getComments() {
        return comments;
    }

    public String getCondition() {
        return condition;
    }

    public Date getCreated() {
        return created;
    }

    public com.valvivia.app.objects.marketplace.Price getPrice() {
        return price;
    }

    public String getSleeve_condition() {
        return sleeve_condition;
    }

    /**
     * Hashes the same five fields that equals compares, so equal items produce equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.price, this.condition, this.sleeve_condition, this.created, this.comments);
    }
}

package com.valvivia.app.objects.account.collection;

import java.io.Serializable;

/**
 * The estimated value of a collection, each amount formatted in the user's currency. The reply
 * carries no currency, so getCurrency stays null.
 */
public class CollectionValue implements Serializable {

    private String minimum;
    private String median;
    private String maximum;
    private String currency;

    public String getMinimum() {
        return minimum;
    }

    public String getMedian() {
        return median;
    }

    public String getMaximum() {
        return maximum;
    }

    public String getCurrency() {
        return currency;
    }
}

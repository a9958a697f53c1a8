/*
 * Wraps a list of BuyerRating entries; a new instance starts with an empty ArrayList, which
 * setRatings may replace with any list, null included.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyerRatings implements Serializable {

    private List<BuyerRating> ratings;

    public BuyerRatings()
    {
        ratings = new ArrayList<>();
    }

    public List<BuyerRating> getRatings() {
        return ratings;
    }

    public void setRatings(List<BuyerRating> ratings) {
        this.ratings = ratings;
    }
}

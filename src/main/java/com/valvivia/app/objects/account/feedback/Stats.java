/*
 * Holds feedback stats as plain fields: a rating kept as text, a star value as a Double and a
 * total as an Integer. All are boxed, so an absent value reads as null.
 */
package com.valvivia.app.objects.account.feedback;

import java.io.Serializable;

public class Stats implements Serializable {

    private String rating;
    private Double stars;
    private Integer total;

    public String getRating() {
        return rating;
    }

    public Double getStars() {
        return stars;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setStars(Double stars) {
        this.stars = stars;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

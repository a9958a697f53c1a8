/*
 * One page of reviews with its pagination. Both fields start as non-null defaults, an empty list
 * and Pagination(0), so getters return usable objects unless a setter or deserializer supplies
 * null.
 */
package com.valvivia.app.objects.search.reviews;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Reviews implements Serializable {
    private Pagination pagination = new Pagination(0);
    private List<Review> results = new ArrayList<>();

    public Pagination getPagination() {
        return pagination;
    }

    public List<Review> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<Review> results) {
        this.results = results;
    }
}

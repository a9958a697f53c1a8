/*
 * Holds recommended releases; the constructor stores the caller's list itself, not a copy, and
 * getRecommendations returns that same list.
 */
package com.valvivia.app.objects;

import java.io.Serializable;
import java.util.List;

public class Recommendations implements Serializable {

    private List<Recommendation> recommendations;

    public Recommendations(List<Recommendation> recommendations) {
        this.recommendations = recommendations;
    }

    public List<Recommendation> getRecommendations() {
        return recommendations;
    }
}

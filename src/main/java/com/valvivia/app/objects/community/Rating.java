package com.valvivia.app.objects.community;

import java.io.Serializable;

/**
 * The community rating of a release: the average of count ratings.
 */
public class Rating implements Serializable {

    private double average;
    private int count;

    public double getAverage() {
        return average;
    }

    public int getCount() {
        return count;
    }
}

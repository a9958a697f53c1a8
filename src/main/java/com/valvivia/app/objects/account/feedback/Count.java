/*
 * Three feedback totals, each boxed, so a missing count reads as null rather than 0; check before
 * unboxing.
 */
package com.valvivia.app.objects.account.feedback;

import java.io.Serializable;

/**
 * Feedback totals by rating.
 */
public class Count implements Serializable {

    private Integer positive;
    private Integer neutral;
    private Integer negative;

    public Integer getPositive() {
        return positive;
    }

    public Integer getNeutral() {
        return neutral;
    }

    public Integer getNegative() {
        return negative;
    }
}

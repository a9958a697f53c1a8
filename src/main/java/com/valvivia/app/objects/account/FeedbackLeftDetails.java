/*
 * Holds one feedback entry's comment, date added, rating and removed flag exactly as received,
 * with date and rating kept as strings.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

public class FeedbackLeftDetails implements Serializable {

    private String comment;
    private String date_added;
    private String rating;
    private Boolean removed;

    public String getComment() {
        return comment;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Boxed, so this returns null when the flag was never set.
     */
    public Boolean getRemoved() {
        return removed;
    }
}

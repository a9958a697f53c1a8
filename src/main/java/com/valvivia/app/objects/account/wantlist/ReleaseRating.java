/*
 * Carries a rating for one release together with a username, as three nullable boxed fields set
 * and read only through plain accessors, with no logic or defaults. The release field is an
 * Integer id, not a Release object.
 */
package com.valvivia.app.objects.account.wantlist;

import java.io.Serializable;

public class ReleaseRating implements Serializable {


    /**
     * *********************
     * Variables
     * *********************
     */
    private Integer rating;
    private Integer release;
    private String username;

    public Integer getRating() {
        return rating;
    }

    public Integer getRelease() {
        return release;
    }

    public String getUsername() {
        return username;
    }

    /**
     * *********************
     * Methods
     * *********************
     */

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setRelease(Integer release) {
        this.release = release;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

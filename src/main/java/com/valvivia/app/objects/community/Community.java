/*
 * Holds community statistics for one entry: want and have counts, contributors, a submitter, a
 * rating, a data-quality string and a status. Instances come from three constructors (empty,
 * counts only, or fully populated) and are then read through getters, since there are no setters.
 */
package com.valvivia.app.objects.community;

import java.io.Serializable;
import java.util.List;

public class Community implements Serializable {

    private int want, have;
    private List<Contributor> contributors;
    private String data_quality;
    private Rating rating;
    private String status;
    private Contributor submitter;

    /**
     * Leaves both counts at 0 and every reference null.
     */
    public Community() {
    }

    public List<Contributor> getContributors() {
        return contributors;
    }

    public String getData_quality() {
        return data_quality;
    }

    public int getHave() {
        return have;
    }

    public Rating getRating() {
        return rating;
    }

    public String getStatus() {
        return status;
    }

    public Contributor getSubmitter() {
        return submitter;
    }

    public int getWant() {
        return want;
    }

    /**
     * In the counts-only form, contributors, rating, submitter and both strings stay null, so
     * callers of those getters must handle null.
     */
    public Community(int want, int have) {
        this.want = want;
        this.have = have;
    }

    /**
     * Stores every argument as given, including the contributors list reference, so later changes
     * to that list show through getContributors.
     */
    public Community(int want, int have, List<Contributor> contributors, String data_quality, Rating rating, String status, Contributor submitter) {
        this.want = want;
        this.have = have;
        this.contributors = contributors;
        this.data_quality = data_quality;
        this.rating = rating;
        this.status = status;
        this.submitter = submitter;
    }
}

/*
 * Holds the statistics for one release as a Serializable value: three parallel groups for haves,
 * wants and ratings, plus a chart's alt text and URL. Each group has a list of UserRating entries,
 * a count and two string fields, More and Private. The class has no logic. Every getter returns
 * its field and every setter assigns it, so a list that is passed in is stored by reference and
 * later changes to it are visible here.
 */
package com.valvivia.app.objects.search.release;

import java.io.Serializable;
import java.util.List;

public class ReleaseStatistics implements Serializable {
    /**
     * The haves group: list, count, and More and Private strings, held separately from the list.
     */
    private List<UserRating> userHaves;
    private Integer userHavesCount;
    private String userHavesMore;
    private String userHavesPrivate;
    /**
     * The wants group, with the same four-field layout as the haves group.
     */
    private List<UserRating> userWants;
    private Integer userWantsCount;
    private String userWantsMore;
    private String userWantsPrivate;
    /**
     * The ratings group, with the same four-field layout.
     */
    private List<UserRating> userRatings;
    private Integer userRatingsCount;
    private String userRatingsMore;
    private String userRatingsPrivate;
    /**
     * Alt text and URL of a chart, kept alongside the three groups.
     */
    private String chartAlt;
    private String chartUrl;

    public String getChartAlt() {
        return chartAlt;
    }

    public String getChartUrl() {
        return chartUrl;
    }

    public List<UserRating> getUserHaves() {
        return userHaves;
    }

    public Integer getUserHavesCount() {
        return userHavesCount;
    }

    public String getUserHavesMore() {
        return userHavesMore;
    }

    public String getUserHavesPrivate() {
        return userHavesPrivate;
    }

    public List<UserRating> getUserRatings() {
        return userRatings;
    }

    public Integer getUserRatingsCount() {
        return userRatingsCount;
    }

    public String getUserRatingsMore() {
        return userRatingsMore;
    }

    public String getUserRatingsPrivate() {
        return userRatingsPrivate;
    }

    public List<UserRating> getUserWants() {
        return userWants;
    }

    public Integer getUserWantsCount() {
        return userWantsCount;
    }

    public String getUserWantsMore() {
        return userWantsMore;
    }

    public String getUserWantsPrivate() {
        return userWantsPrivate;
    }

    public void setChartAlt(String chartAlt) {
        this.chartAlt = chartAlt;
    }

    public void setChartUrl(String chartUrl) {
        this.chartUrl = chartUrl;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setUserHaves(List<UserRating> userHaves) {
        this.userHaves = userHaves;
    }

    public void setUserHavesCount(Integer userHavesCount) {
        this.userHavesCount = userHavesCount;
    }

    public void setUserHavesMore(String userHavesMore) {
        this.userHavesMore = userHavesMore;
    }

    public void setUserHavesPrivate(String userHavesPrivate) {
        this.userHavesPrivate = userHavesPrivate;
    }

    public void setUserRatings(List<UserRating> userRatings) {
        this.userRatings = userRatings;
    }

    public void setUserRatingsCount(Integer userRatingsCount) {
        this.userRatingsCount = userRatingsCount;
    }

    public void setUserRatingsMore(String userRatingsMore) {
        this.userRatingsMore = userRatingsMore;
    }

    public void setUserRatingsPrivate(String userRatingsPrivate) {
        this.userRatingsPrivate = userRatingsPrivate;
    }

    public void setUserWants(List<UserRating> userWants) {
        this.userWants = userWants;
    }

    public void setUserWantsCount(Integer userWantsCount) {
        this.userWantsCount = userWantsCount;
    }

    public void setUserWantsMore(String userWantsMore) {
        this.userWantsMore = userWantsMore;
    }

    public void setUserWantsPrivate(String userWantsPrivate) {
        this.userWantsPrivate = userWantsPrivate;
    }
}

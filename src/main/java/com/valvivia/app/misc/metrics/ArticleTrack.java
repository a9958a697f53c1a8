/*
 * Holds one track's title, position and duration text for MetricService.getDistanceTrack to
 * compare.
 */
package com.valvivia.app.misc.metrics;

public class ArticleTrack {

    private String title;
    private Integer position;
    private String duration;

    /**
     * Padding gives durations a fixed width before they are compared as strings: "5" becomes "05"
     * and "3:45" becomes "03:45". Null and other lengths are kept as given.
     */
    public ArticleTrack(String title, Integer position, String duration) {
        this.title = title;
        this.position = position;
        // Convert single digit and 4 digit (yeah that can happen) to constant length
        this.duration = duration != null && (duration.length() == 1 || duration.length() == 4) ? "0" + duration : duration;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

}

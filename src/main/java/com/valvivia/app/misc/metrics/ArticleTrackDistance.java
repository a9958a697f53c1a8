/*
 * Pairs an AppleMusicTrack with the gaps between two ArticleTrack values (title, position and
 * duration) and combines those gaps into one score.
 */
package com.valvivia.app.misc.metrics;

import com.valvivia.app.objects.media.applemusic.AppleMusicTrack;

public class ArticleTrackDistance {

    private AppleMusicTrack appleMusicTrack;
    private double title;
    private Double position;
    private Double duration;

    public ArticleTrackDistance(AppleMusicTrack appleMusicTrack, double title, Double position, Double duration) {
        this.appleMusicTrack = appleMusicTrack;
        this.title = title;
        this.position = position;
        this.duration = duration;
    }

    public AppleMusicTrack getAppleMusicTrack() {
        return appleMusicTrack;
    }

    /**
     * The title distance weighs most. The squared position and duration gaps are divided by 50 and
     * dropped when null. Example: title 0.1, position 1, duration 0.2 gives sqrt(0.013 + 0.02 +
     * 0.0008) ≈ 0.184.
     */
    public double getDistance() {
        return Math.sqrt((Math.pow(getTitle(), 2) * 1.3) + ((getPosition() != null ? Math.pow(getPosition(), 2) / 50 : 0)) + ((getDuration() != null ? Math.pow(getDuration(), 2) / 50 : 0)));
    }

    public Double getDuration() {
        return duration;
    }

    public Double getPosition() {
        return position;
    }

    public double getTitle() {
        return title;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setPosition(Double position) {
        this.position = position;
    }

}

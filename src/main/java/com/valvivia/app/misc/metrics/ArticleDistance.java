/*
 * Carries the per-field gaps between a candidate Article and the one it was compared with, plus an
 * href, and folds the gaps into one weighted score.
 */
package com.valvivia.app.misc.metrics;

public class ArticleDistance {

    private String href;
    private Article article;
    private double artist;
    private double title;
    private Double year;
    private Double tracks;

    public ArticleDistance(String href, Article article, double artist, double title, Double year, Double tracks) {
        this.href = href;
        this.article = article;
        this.artist = artist;
        this.title = title;
        this.year = year;
        this.tracks = tracks;
    }

    public Article getArticle() {
        return article;
    }

    public double getArtist() {
        return artist;
    }

    /**
     * Weighted Euclidean length. The string gaps (0 to 1) are scaled up, the year and track gaps
     * are divided by 21, and a null gap adds nothing. Example: title 0.2, artist 0.1, year 2,
     * tracks null gives sqrt(0.044 + 0.013 + 0.190) ≈ 0.497.
     */
    public double getDistance() {
        return Math.sqrt((Math.pow(getTitle(), 2) * 1.1) + (Math.pow(getArtist(), 2) * 1.3) + ((getYear() != null ? Math.pow(getYear(), 2) / 21 : 0)) + ((getTracks() != null ? Math.pow(getTracks(), 2) / 21 : 0)));
    }

    public String getHref() {
        return href;
    }

    public double getTitle() {
        return title;
    }

    public Double getTracks() {
        return tracks;
    }

    public Double getYear() {
        return year;
    }

    public void setTracks(Double tracks) {
        this.tracks = tracks;
    }

    public void setYear(Double year) {
        this.year = year;
    }

}

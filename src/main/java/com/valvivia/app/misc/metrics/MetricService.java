/*
 * Builds the distance objects used to rank candidate matches. Text fields are compared with
 * normalised Levenshtein distance on lowercased strings, which gives 0 for identical text and at
 * most 1. Numeric fields are compared by their absolute difference. A numeric gap stays null
 * unless both sides have a value, and the distance classes then leave it out of their score.
 * normalise maps a raw gap into the range 0 to 1.
 */
package com.valvivia.app.misc.metrics;

import com.valvivia.app.objects.media.applemusic.AppleMusicTrack;

import info.debatty.java.stringsimilarity.NormalizedLevenshtein;

public class MetricService {

    public static ArticleDistance getDistanceReleases(String href, Article currentArticle, Article matchingArticle) {
        Double yearDistance = null;
        Double tracksDistance = null;
        // Artist and title must be non-null on both articles, because each is lowercased before
        // the comparison.
        double artistDistance = new NormalizedLevenshtein().distance(currentArticle.getArtist().toLowerCase(), matchingArticle.getArtist().toLowerCase());
        double titleDistance = new NormalizedLevenshtein().distance(currentArticle.getTitle().toLowerCase(), matchingArticle.getTitle().toLowerCase());
        if (currentArticle.getYear() != null && matchingArticle.getYear() != null) {
            int min = Math.min(currentArticle.getYear(), matchingArticle.getYear());
            int max = Math.max(currentArticle.getYear(), matchingArticle.getYear());
            // The min/max subtraction is the absolute gap: 1998 and 2001 give 3.0 in either order.
            yearDistance = (double) (max - min);
        }
        if (currentArticle.getTracks() != null && matchingArticle.getTracks() != null) {
            int min = Math.min(currentArticle.getTracks(), matchingArticle.getTracks());
            int max = Math.max(currentArticle.getTracks(), matchingArticle.getTracks());
            tracksDistance = (double) (max - min);
        }
        return new ArticleDistance(href, matchingArticle, artistDistance, titleDistance, yearDistance, tracksDistance);
    }

    public static ArticleTrackDistance getDistanceTrack(AppleMusicTrack appleMusicTrack, ArticleTrack focusingArticleTrack, ArticleTrack matchingArticleTrack) {
        Double position = null;
        Double duration = null;
        double titleDistance = new NormalizedLevenshtein().distance(focusingArticleTrack.getTitle().toLowerCase(), matchingArticleTrack.getTitle().toLowerCase());
        if (focusingArticleTrack.getPosition() != null && matchingArticleTrack.getPosition() != null) {
            int min = Math.min(focusingArticleTrack.getPosition(), matchingArticleTrack.getPosition());
            int max = Math.max(focusingArticleTrack.getPosition(), matchingArticleTrack.getPosition());
            position = (double) (max - min);
        }
        if (focusingArticleTrack.getDuration() != null && focusingArticleTrack.getDuration().length() > 0 && matchingArticleTrack.getDuration() != null && matchingArticleTrack.getDuration().length() > 0) {
            // Durations are compared as text, not as times. "03:45" against "03:40" differs in one
            // of five characters, which gives 0.2. Empty strings are skipped the same way as null.
            duration = new NormalizedLevenshtein().distance(focusingArticleTrack.getDuration().toLowerCase(), matchingArticleTrack.getDuration().toLowerCase());
        }
        return new ArticleTrackDistance(appleMusicTrack, titleDistance, position, duration);
    }

    /**
     * Maps a gap linearly so that max becomes 0 and min becomes 1. Null returns 1 and zero returns
     * 0, and the value==max check runs before the min==max check. Example: value 5, min 2, max 10
     * gives (5-10)/(2-10) = 0.625.
     */
    public static double normalise(Double value, double min, double max) {
        if (value == null) return 1;

        if (value == 0 || value == max) {
            return 0;
        }
        if (min == max) {
            return 1;
        }
        return 1 * (value - max) / (min - max);
    }

}

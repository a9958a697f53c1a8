/*
 * Groups counts into four categories plus a single recent figure. Credits use
 * ArtistCreditsCountsType with its twelve roles, and the other three use ArtistCountsType. Every
 * field starts null and changes only through its setter.
 */
package com.valvivia.app.objects.search.artist;

import java.io.Serializable;

public class ArtistCounts implements Serializable {

    private ArtistCountsType releases;
    private ArtistCountsType appearances;
    private ArtistCreditsCountsType credits;
    private ArtistCountsType unofficial;
    private Integer recent;

    public ArtistCountsType getAppearances() {
        return appearances;
    }

    public ArtistCreditsCountsType getCredits() {
        return credits;
    }

    public Integer getRecent() {
        return recent;
    }

    public ArtistCountsType getReleases() {
        return releases;
    }

    public ArtistCountsType getUnofficial() {
        return unofficial;
    }

    public void setAppearances(ArtistCountsType appearances) {
        this.appearances = appearances;
    }

    public void setCredits(ArtistCreditsCountsType credits) {
        this.credits = credits;
    }

    public void setRecent(Integer recent) {
        this.recent = recent;
    }

    public void setReleases(ArtistCountsType releases) {
        this.releases = releases;
    }

    public void setUnofficial(ArtistCountsType unofficial) {
        this.unofficial = unofficial;
    }
}

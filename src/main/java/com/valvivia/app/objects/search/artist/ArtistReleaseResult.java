/*
 * Bundles one page of artist releases with the Pagination that describes it, keeping both exactly
 * as passed to the constructor or setters.
 */
package com.valvivia.app.objects.search.artist;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.util.List;

public class ArtistReleaseResult implements Serializable {
    public ArtistReleaseResult() {
    }

    public ArtistReleaseResult(Pagination pagination, List<ArtistRelease> releases) {
        this.pagination = pagination;
        this.releases = releases;
    }

    /**
     * Both stay null when the no-argument constructor is used, until the setters assign them.
     */
    private Pagination pagination;
    private List<ArtistRelease> releases;

    public Pagination getPagination() {
        return pagination;
    }

    public List<ArtistRelease> getReleases() {
        return releases;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setReleases(List<ArtistRelease> releases) {
        this.releases = releases;
    }
}

package com.valvivia.app.objects.account.submissions;

import com.valvivia.app.objects.search.release.Release;

import java.io.Serializable;
import java.util.List;

/**
 * The releases, artists and labels a user has submitted. Any of the lists may be null.
 */
public class Submissions implements Serializable {

    private List<Release> releases;
    private List<Artist> artists;
    private List<Label> labels;

    public Submissions() {
    }

    public List<Release> getReleases() {
        return releases;
    }

    public void setReleases(List<Release> releases) {
        this.releases = releases;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    /**
     * The number of submissions of all three kinds, counting a null list as empty.
     */
    public int getSize() {
        int size = 0;
        if (releases != null) {
            size += releases.size();
        }
        if (artists != null) {
            size += artists.size();
        }
        if (labels != null) {
            size += labels.size();
        }
        return size;
    }
}

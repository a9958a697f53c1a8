/*
 * Holds per-kind counts for albums, singles, compilations, mixes, videos and misc as nullable
 * Integers; getCount treats each null as zero.
 */
package com.valvivia.app.objects.search.artist;

import java.io.Serializable;

public class ArtistCountsType implements Serializable {

    private Integer albums;
    private Integer singles;
    private Integer compilations;
    private Integer mixes;
    private Integer videos;
    private Integer misc;

    public Integer getAlbums() {
        return albums;
    }

    public Integer getCompilations() {
        return compilations;
    }

    /**
     * Adds all six counts, skipping any that are null. For example, albums 3, singles null and
     * mixes 2 give 5, and an object with every field null gives 0.
     */
    public int getCount() {

        int list_count = 0;

        if (albums != null) {
            list_count = albums;
        }

        if (singles != null) {
            list_count += singles;
        }

        if (compilations != null) {
            list_count += compilations;
        }

        if (mixes != null) {
            list_count += mixes;
        }

        if (videos != null) {
            list_count += videos;
        }

        if (misc != null) {
            list_count += misc;
        }

        return list_count;
    }

    public Integer getMisc() {
        return misc;
    }

    public Integer getMixes() {
        return mixes;
    }

    public Integer getSingles() {
        return singles;
    }

    public Integer getVideos() {
        return videos;
    }

    public void setAlbums(Integer albums) {
        this.albums = albums;
    }

    public void setCompilations(Integer compilations) {
        this.compilations = compilations;
    }

    public void setMisc(Integer misc) {
        this.misc = misc;
    }

    public void setMixes(Integer mixes) {
        this.mixes = mixes;
    }

    public void setSingles(Integer singles) {
        this.singles = singles;
    }

    public void setVideos(Integer videos) {
        this.videos = videos;
    }
}

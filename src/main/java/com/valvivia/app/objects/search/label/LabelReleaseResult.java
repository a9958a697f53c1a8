package com.valvivia.app.objects.search.label;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs one page of a label's releases with its pagination.
 */
public class LabelReleaseResult implements Serializable {

    private Pagination pagination;
    private List<LabelRelease> releases;
    /**
     * The sorting the page was asked for, when the task is given one. Nothing reads it back.
     */
    private String sorting;

    public Pagination getPagination() {
        return pagination;
    }

    public List<LabelRelease> getReleases() {
        return releases;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }
}

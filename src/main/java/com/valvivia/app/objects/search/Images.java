package com.valvivia.app.objects.search;

import com.valvivia.app.objects.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The images of a release, master, artist or label, as handed to the artwork pager.
 */
public class Images implements Serializable {

    private List<Image> images;

    public Images() {
        images = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public Images(List<Image> images) {
        this.images = images;
    }

    public List<Image> getImages() {
        return images;
    }
}

/*
 * Serializable wrapper around a list of Genre objects, with a lookup that finds one genre by name.
 */
package com.valvivia.app.objects.search.explore;

import java.io.Serializable;
import java.util.ArrayList;

public class Genres implements Serializable {

    private ArrayList<Genre> genres;

    /**
     * Returns the first genre whose name equals selectedStyle ignoring case, or null when the list
     * is null, empty or has no match. With a non-empty list, a null selectedStyle throws.
     */
    public Genre getGenreByName(String selectedStyle) {
        if (genres != null && genres.size() > 0) {
            for (Genre genre : genres) {
                if (genre.getName().toLowerCase().equals(selectedStyle.toLowerCase())) {
                    return genre;
                }
            }
        }

        return null;
    }

    public ArrayList<Genre> getGenres() {
        return genres;
    }

}

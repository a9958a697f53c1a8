/*
 * Serializable holder of a single title string, read through getTitle and never assigned here.
 */
package com.valvivia.app.objects.search.explore;

import java.io.Serializable;

public class Name implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

}

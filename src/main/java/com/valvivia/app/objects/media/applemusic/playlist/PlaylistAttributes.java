/*
 * Read-only playlist attributes: an edit flag, the date added as a string, a description, a
 * catalogue flag and a name. Both flags are boxed Booleans, so either can be null.
 */
package com.valvivia.app.objects.media.applemusic.playlist;

import java.io.Serializable;

public class PlaylistAttributes implements Serializable {

    private Boolean canEdit;
    private String dateAdded;
    private PlaylistDescription description;
    private Boolean hasCatalog;
    private String name;

    public Boolean getCanEdit() {
        return canEdit;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public PlaylistDescription getDescription() {
        return description;
    }

    public Boolean getHasCatalog() {
        return hasCatalog;
    }

    public String getName() {
        return name;
    }
}

/*
 * Wraps the standard text of a playlist description, read through one getter.
 */
package com.valvivia.app.objects.media.applemusic.playlist;

import java.io.Serializable;

public class PlaylistDescription implements Serializable {

    private String standard;

    public String getStandard() {
        return standard;
    }
}

/*
 * Pairs a playlist's id with its attributes; both are only read through getters, since the class
 * has no setters.
 */
package com.valvivia.app.objects.media.applemusic.playlist;

import java.io.Serializable;

/**
 * One playlist of the user's library.
 */
public class PlaylistData implements Serializable {

    private String id;
    private PlaylistAttributes attributes;

    public String getId() {
        return id;
    }

    public PlaylistAttributes getAttributes() {
        return attributes;
    }
}

/*
 * Holds the playlist entries under a data list, read through a single getter.
 */
package com.valvivia.app.objects.media.applemusic.playlist;

import java.io.Serializable;
import java.util.ArrayList;

public class AppleMusicPlaylist implements Serializable {

    private ArrayList<PlaylistData> data;

    public ArrayList<PlaylistData> getData() {
        return data;
    }
}

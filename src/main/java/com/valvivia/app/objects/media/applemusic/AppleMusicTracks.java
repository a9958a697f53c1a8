/*
 * Holds the track list under a data field, read through a single getter.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;
import java.util.ArrayList;

public class AppleMusicTracks implements Serializable {

    private ArrayList<AppleMusicTrack> data;

    public ArrayList<AppleMusicTrack> getData() {
        return data;
    }
}

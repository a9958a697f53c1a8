/*
 * Holds a list of album data entries and an href string, both read through getters with no
 * setters.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;
import java.util.ArrayList;

public class AppleMusicAlbums implements Serializable {

    private ArrayList<AppleMusicData> data;
    private String href;

    public ArrayList<AppleMusicData> getData() {
        return data;
    }

    public String getHref() {
        return href;
    }
}

/*
 * Holds an id string and a kind string for play parameters, read through getters only.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;

public class AppleMusicPlayParams implements Serializable {

    private String id;
    private String kind;

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }
}

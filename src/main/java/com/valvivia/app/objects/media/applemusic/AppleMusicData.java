/*
 * Pairs an album's href with its attributes; both are only read through getters, since the class
 * has no setters.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;

/**
 * One album of a catalogue search reply.
 */
public class AppleMusicData implements Serializable {

    private String href;
    private AppleMusicAttributes attributes;

    public String getHref() {
        return href;
    }

    public AppleMusicAttributes getAttributes() {
        return attributes;
    }
}

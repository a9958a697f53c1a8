/*
 * Wraps a single standard text value; the no-argument constructor leaves it null, the other sets
 * it.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;

public class AppleMusicEditorialNotes implements Serializable {

    private String standard;

    public AppleMusicEditorialNotes() {
    }

    public String getStandard() {
        return standard;
    }

    public AppleMusicEditorialNotes(String standard) {
        this.standard = standard;
    }
}

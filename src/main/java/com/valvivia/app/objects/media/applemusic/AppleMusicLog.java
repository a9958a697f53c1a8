/*
 * Records one logged moment as a Calendar, set through the constructor or the setter; the
 * no-argument constructor leaves it null.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;
import java.util.Calendar;

public class AppleMusicLog implements Serializable {


    private Calendar logged;

    public AppleMusicLog() {
    }

    public AppleMusicLog(Calendar logged) {
        this.logged = logged;
    }

    public Calendar getLogged() {
        return logged;
    }

    public void setLogged(Calendar logged) {
        this.logged = logged;
    }
}

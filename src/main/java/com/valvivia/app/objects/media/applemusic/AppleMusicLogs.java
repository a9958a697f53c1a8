/*
 * Holds log entries in a list created empty; the getter returns that same mutable list.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppleMusicLogs implements Serializable {

    private List<AppleMusicLog> logs = new ArrayList<>();

    public List<AppleMusicLog> getLogs() {
        return logs;
    }
}

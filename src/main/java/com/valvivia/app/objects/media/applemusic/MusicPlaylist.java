/*
 * Keeps an ordered track list, a current index into it, and the master and release that the list
 * is tied to. The skip checks compare the index with the list size. getCurrent returns the track
 * at the index, or null when the list is empty or the index is at or past its end. The index is
 * set either directly or by matching a track id.
 */
package com.valvivia.app.objects.media.applemusic;

import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.objects.search.release.Release;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicPlaylist implements Serializable {

    private Master master;

    private Release release;

    private int current = 0;
    private List<AppleMusicTrack> items = new ArrayList<>();

    /**
     * For example, with three items and current 1, 3 > 2 gives true; with current 2, 3 > 3 gives
     * false. A list with fewer than two items always gives false.
     */
    public boolean canSkipToNextItem() {

        if (items.size() < 2) {
            return false;
        } else {

            return items.size() > current + 1;
        }

    }

    public boolean canSkipToPreviousItem() {
        return current > 0;
    }

    public AppleMusicTrack getCurrent() {
        if (items != null && items.size() > 0 && current < items.size()) {
            return items.get(current);
        }
        return null;
    }

    public int getCurrentPos() {
        return current;
    }

    /**
     * Calls id.equals, so a null id throws when the list has items. Otherwise it returns the first
     * track whose id matches, or null.
     */
    public AppleMusicTrack getItemById(String id) {
        if (items != null && items.size() > 0) {
            for (AppleMusicTrack track : items) {
                if (id.equals(track.getId())) {
                    return track;
                }
            }
        }
        return null;
    }

    public List<AppleMusicTrack> getItems() {
        return items;
    }

    public Master getMaster() {
        return master;
    }

    public Release getRelease() {
        return release;
    }

    // Falls back to the first item when no track matches the id
    public void setCurrentById(String id) {

        current = 0;

        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() != null && id != null && items.get(i).getId().equals(id)) {
                current = i;
                return;
            }
        }
    }

    public void setCurrentPos(int current) {
        this.current = current;
    }

    public void setMaster(Master master) {
        this.master = master;
    }

    public void setRelease(Release release) {
        this.release = release;
    }
}

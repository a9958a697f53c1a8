/*
 * Represents one track with its attributes, href, id and type. It also holds two values that can
 * be changed after creation: a playback queue id and a playing flag.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;

public class AppleMusicTrack implements Serializable {

    private AppleMusicAttributes attributes;
    private String href;
    private String id;
    /**
     * Stays null until the setter assigns it; a boxed Long keeps an unassigned queue id distinct
     * from zero.
     */
    private Long playbackQueueId;
    private String type;
    private boolean playing = false;

    public AppleMusicAttributes getAttributes() {
        return attributes;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public Long getPlaybackQueueId() {
        return playbackQueueId;
    }

    public String getType() {
        return type;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaybackQueueId(Long playbackQueueId) {
        this.playbackQueueId = playbackQueueId;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}

package com.valvivia.app.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of the recent activity list, stored as JSON in the "recentactivity" string set. The
 * field names are the stored keys.
 */
public class AppActivity implements Serializable {

    public enum ActivityType {
        SEARCH, SEARCH_BARCODE, SEARCH_PHOTO, VIEW_RELEASE, VIEW_MASTER, VIEW_ARTIST, VIEW_LABEL, VIEW_STORE
    }

    private Integer id;
    private String title;
    private Date date;
    private ActivityType type;
    private String url;

    /**
     * The id is null for searches and stores.
     */
    public AppActivity(Integer id, String title, Date date, ActivityType type, String url) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.type = type;
        this.url = url;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public ActivityType getType() {
        return type;
    }
}

/*
 * Holds one activity entry as an Integer id plus seven strings. Each field has its own getter and
 * setter pair, with no checks or conversion in between.
 */
package com.valvivia.app.objects.account.recentactivity;

import java.io.Serializable;

/**
 * One entry of a recent activity page, kept as the page's text.
 */
public class DiscogsRecentActivity implements Serializable {

    /**
     * An Integer rather than an int, so an entry whose id was never set reads null.
     */
    private Integer id;
    private String thumb;
    private String type;
    private String title;
    private String action;
    private String target;
    /**
     * Kept as the text given, not a parsed Date, so any sorting or comparing by it works on the
     * string.
     */
    private String date;
    private String user;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}

/*
 * Describes a user attached to a feedback item: id and uid, username, three URL strings and a
 * nested Stats object. All fields are boxed or references with plain getters and setters, so any
 * of them may be null when not filled.
 */
package com.valvivia.app.objects.account.feedback;

import java.io.Serializable;

public class User implements Serializable {

    private String avatar_url;
    private String html_url;
    private Integer id;
    /**
     * Null until setStats is called, so check it before reading its rating, stars or total.
     */
    private Stats stats;
    private Integer uid;
    private String url;
    private String username;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getHtml_url() {
        return html_url;
    }

    public Integer getId() {
        return id;
    }

    public Stats getStats() {
        return stats;
    }

    public Integer getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

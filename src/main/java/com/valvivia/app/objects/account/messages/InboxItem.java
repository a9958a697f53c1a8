/*
 * One inbox row filled through setters as the row is read; only unread, url and username are read
 * back through getters.
 */
package com.valvivia.app.objects.account.messages;

import java.io.Serializable;

/**
 * One conversation row of the inbox page.
 */
public class InboxItem implements Serializable {

    /**
     * A primitive, so a row counts as read (false) until setUnread is called.
     */
    private boolean unread;
    private String url;
    private String username;
    private String userTitle;
    private String subject;
    /**
     * Kept as text rather than a Date, so no date parsing happens here.
     */
    private String received;
    private String avatar;

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

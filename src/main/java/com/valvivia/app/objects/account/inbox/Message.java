/*
 * Represents one inbox message summary: id, folder, subject, read flag, sender, recipient,
 * timestamp and type. It also has a selected flag that Messages uses to count, collect and clear
 * selections. getSelected maps an unset flag to false, so those loops need no null checks.
 */
package com.valvivia.app.objects.account.inbox;

import com.valvivia.app.objects.account.User;

import java.io.Serializable;
import java.util.Date;

public class Message implements Serializable {

    private String folder;
    private User from_user;
    private String id;
    private String order_id;
    private Boolean read;
    /**
     * Selection flag. Null and false both read as unselected through getSelected, and
     * Messages.clearSelections resets it to null rather than false.
     */
    private Boolean selected;
    private String subject;
    private Date timestamp;

    private User to_user;
    private String type;

    public Message() {}

    public String getFolder() {
        return folder;
    }

    public User getFrom_user() {
        return from_user;
    }

    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * Returns the raw Boolean, so unlike getSelected it can be null, and unboxing it in a
     * condition would throw.
     */
    public Boolean getRead() {
        return read;
    }

    /**
     * Returns false for a null flag, so callers can use the result directly in an if without an
     * unboxing NullPointerException.
     */
    public Boolean getSelected() {
        if (selected == null) {
            return false;
        }
        return selected;
    }

    public String getSubject() {
        return subject;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public User getTo_user() {
        return to_user;
    }

    public String getType() {
        return type;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setFrom_user(User from_user) {
        this.from_user = from_user;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setTo_user(User to_user) {
        this.to_user = to_user;
    }
}

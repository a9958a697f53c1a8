/*
 * Holds the full form of one message, adding a plain body and an HTML body to the summary fields,
 * each with a getter and setter. getMessage builds a Message summary from it for code that works
 * with the lighter type. The two classes share field names, so a field added to both must also be
 * copied in getMessage to reach the summary.
 */
package com.valvivia.app.objects.account.inbox;

import com.valvivia.app.objects.account.User;

import java.io.Serializable;
import java.util.Date;

public class MessageDetail implements Serializable {

    /**
     * Plain text of the message. getMessage copies neither this nor bodyHtml, so the summary
     * carries no body.
     */
    private String body;
    private String bodyHtml;
    private String folder;
    private User from_user;
    private String id;
    private String order_id;
    /**
     * Boxed, so it may be null; getMessage passes it through unchanged, null included.
     */
    private Boolean read;
    private String subject;
    private Date timestamp;
    private User to_user;
    private String type;

    public MessageDetail() {}

    public String getBody() {
        return body;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public String getFolder() {
        return folder;
    }

    public User getFrom_user() {
        return from_user;
    }

    public String getId() {
        return id;
    }

    /**
     * Builds a new Message copying id, read, folder, subject, both users and timestamp. order_id
     * and type are left null. selected stays unset, which reads as false.
     */
    public Message getMessage() {
        // from_user, to_user and timestamp are assigned by reference, so the new Message shares
        // those User and Date objects with this detail. Changing the Date in place later shows up
        // in both.
        Message message = new Message();
        message.setId(id);
        message.setRead(read);
        message.setFolder(folder);
        message.setSubject(subject);
        message.setFrom_user(from_user);
        message.setTo_user(to_user);
        message.setTimestamp(timestamp);

        return message;
    }

    public String getOrder_id() {
        return order_id;
    }

    public Boolean getRead() {
        return read;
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

    public void setBody(String body) {
        this.body = body;
    }

    public void setBodyHtml(String bodyHtml) {
        this.bodyHtml = bodyHtml;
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

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setRead(Boolean read) {
        this.read = read;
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

    public void setType(String type) {
        this.type = type;
    }
}

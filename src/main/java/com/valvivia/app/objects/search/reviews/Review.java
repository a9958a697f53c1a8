/*
 * Read-only holder for one review or reply: author, add and modify dates, HTML and plain-text
 * bodies, status, type and URLs. With no setters or constructors, its fields are set only by
 * reflective means such as Gson or Java deserialization.
 */
package com.valvivia.app.objects.search.reviews;

import com.valvivia.app.objects.account.User;

import java.io.Serializable;
import java.util.Date;

public class Review implements Serializable {

    private Date date_added;
    /**
     * Primitive, so an absent id reads as 0 rather than null.
     */
    private int id;
    private Date last_modified;
    private String message_type;
    /**
     * num_replies and reply_to are boxed, so their getters can return null and callers must check
     * before unboxing to int.
     */
    private Integer num_replies;
    private String replies_url;
    private Integer reply_to;
    private String review_html;
    private String review_plaintext;
    private String status;
    private String type;
    private String url;
    private User user;

    public Date getDate_added() {
        return date_added;
    }

    public int getId() {
        return id;
    }

    public Date getLast_modified() {
        return last_modified;
    }

    public String getMessage_type() {
        return message_type;
    }

    public Integer getNum_replies() {
        return num_replies;
    }

    public String getReplies_url() {
        return replies_url;
    }

    public Integer getReply_to() {
        return reply_to;
    }

    public String getReview_html() {
        return review_html;
    }

    public String getReview_plaintext() {
        return review_plaintext;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public User getUser() {
        return user;
    }
}

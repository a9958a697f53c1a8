/*
 * Carries one feedback entry: comment, order id, rating, timestamp text, two URL strings and a
 * feedback User, each a plain field with a getter and setter. Rating is a boxed Integer and ts a
 * String, so an absent value stays null rather than defaulting to zero.
 */
package com.valvivia.app.objects.account.feedback;

import java.io.Serializable;

public class Item implements Serializable {

    private String comment;
    private String html_url;
    private String order_id;
    /**
     * Boxed, so a caller unboxing getRating into an int gets a NullPointerException when the
     * rating was never set.
     */
    private Integer rating;
    private String ts;
    private String url;
    private User user;

    public String getComment() {
        return comment;
    }

    public String getHtml_url() {
        return html_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public Integer getRating() {
        return rating;
    }

    public String getTs() {
        return ts;
    }

    public String getUrl() {
        return url;
    }

    public User getUser() {
        return user;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

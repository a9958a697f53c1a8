/*
 * A plain holder for one ratings-page row. The reader fills it through the setters and a list
 * reads it back through the getters, with no logic or checks in between.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

/**
 * One feedback row of a ratings page. Every value is kept as the page's text.
 */
public class BuyerRating implements Serializable {

    /**
     * Any string, null included, is stored as given; nothing restricts it to known rating kinds.
     */
    private String type;
    private String orderId;
    private String orderDate;
    /**
     * All the items of the order go into this one string rather than a list.
     */
    private String orderItems;
    private String sellerUsername;
    private String sellerAvatar;
    /**
     * The seller's rating stays a string, so sorting or comparing it as a number needs parsing
     * first.
     */
    private String sellerRating;
    private String feedback;
    /**
     * A date separate from orderDate; each is stored on its own.
     */
    private String feedbackDate;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderItems(String orderItems) {
        this.orderItems = orderItems;
    }

    public String getSellerUsername() {
        return sellerUsername;
    }

    public void setSellerUsername(String sellerUsername) {
        this.sellerUsername = sellerUsername;
    }

    public String getSellerAvatar() {
        return sellerAvatar;
    }

    public void setSellerAvatar(String sellerAvatar) {
        this.sellerAvatar = sellerAvatar;
    }

    public String getSellerRating() {
        return sellerRating;
    }

    public void setSellerRating(String sellerRating) {
        this.sellerRating = sellerRating;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedbackDate() {
        return feedbackDate;
    }

    public void setFeedbackDate(String feedbackDate) {
        this.feedbackDate = feedbackDate;
    }
}

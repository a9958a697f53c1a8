/*
 * Models one message in an order's thread, carrying actor and sender identities, subject and body,
 * a timestamp, a type string and a status id. A message can also carry a refund, the order it
 * belongs to, a new order reference, a marketplace item, and two float amounts named new and
 * original. Every field except item and new_order has a setter, so those two are read-only.
 */
package com.valvivia.app.objects.account.orders;

import com.valvivia.app.objects.account.Identity;
import com.valvivia.app.objects.marketplace.MarketplaceItem;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"all"})
public class Message implements Serializable {

    private Identity actor;
    private Identity from;
    private String message;
    // Gson maps the JSON key "new" to this field because new is a reserved word in Java; @Expose
    // matters only when Gson is built to require it, and then the unannotated fields would be
    // skipped.
    @Expose
    @SerializedName("new")
    private float new_;
    private OrderIdentifyer order;
    // original and new_ are primitive floats, so an absent value reads as 0 and cannot be told
    // apart from a real zero.
    private float original;
    private MessageRefund refund;
    // status_id is a boxed Integer, so it is null when absent.
    private Integer status_id;
    private String subject;
    private String timestamp;
    private String type;
    private MarketplaceItem item;
    private OrderIdentifyer new_order;

    public Identity getActor() {
        return actor;
    }

    public Identity getFrom() {
        return from;
    }

    public MarketplaceItem getItem() {
        return item;
    }

    public String getMessage() {
        return message;
    }

    public float getNew_() {
        return new_;
    }

    public OrderIdentifyer getNew_order() {
        return new_order;
    }

    public OrderIdentifyer getOrder() {
        return order;
    }

    public float getOriginal() {
        return original;
    }

    public MessageRefund getRefund() {
        return refund;
    }

    public Integer getStatus_id() {
        return status_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setActor(Identity mActor) {
        actor = mActor;
    }

    public void setFrom(Identity mFrom) {
        from = mFrom;
    }

    public void setMessage(String mMessage) {
        message = mMessage;
    }

    public void setNew_(float mNew_) {
        new_ = mNew_;
    }

    public void setOrder(OrderIdentifyer mOrder) {
        order = mOrder;
    }

    public void setOriginal(float mOriginal) {
        original = mOriginal;
    }

    public void setRefund(MessageRefund mRefund) {
        refund = mRefund;
    }

    public void setStatus_id(Integer mStatus_id) {
        status_id = mStatus_id;
    }

    public void setSubject(String mSubject) {
        subject = mSubject;
    }

    public void setTimestamp(String mTimestamp) {
        timestamp = mTimestamp;
    }

    public void setType(String mType) {
        type = mType;
    }

}

/*
 * Collects a listing's values for a create or update call through setters and returns them through
 * getters, with no checks of its own. Primitive fields read 0 or 0.0 when unset, while the boxed
 * fields can be null.
 */
package com.valvivia.app.objects.account.inventory;

import java.io.Serializable;

/**
 * The values of a listing to create or update. The tasks send only the fields that are set;
 * -1 marks a weight or format quantity that is left out.
 */
public class NewListing implements Serializable {

    /**
     * A primitive int, so an unset id reads 0; nothing in this class tells a new listing from an
     * existing one.
     */
    private int id;
    private int releaseId;
    /**
     * A double, so an unset price reads 0.0 and looks the same as an explicit zero.
     */
    private double price;
    private String condition;
    private String sleeve_condition;
    private String status;
    private String comments;
    private String location;
    private String external_id;
    /**
     * Boxed, so it can be null as a third state beside true and false; isAllow_offers returns the
     * Boolean, and unboxing a null throws.
     */
    private Boolean allow_offers;
    /**
     * Boxed, so null is a separate value from -1; unboxing a null throws a NullPointerException.
     */
    private Integer weight;
    /**
     * Boxed like weight, with null and -1 as two separate values.
     */
    private Integer format_quantity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(int releaseId) {
        this.releaseId = releaseId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSleeve_condition() {
        return sleeve_condition;
    }

    public void setSleeve_condition(String sleeve_condition) {
        this.sleeve_condition = sleeve_condition;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getExternal_id() {
        return external_id;
    }

    public void setExternal_id(String external_id) {
        this.external_id = external_id;
    }

    public Boolean isAllow_offers() {
        return allow_offers;
    }

    public void setAllow_offers(Boolean allow_offers) {
        this.allow_offers = allow_offers;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getFormat_quantity() {
        return format_quantity;
    }

    public void setFormat_quantity(Integer format_quantity) {
        this.format_quantity = format_quantity;
    }
}

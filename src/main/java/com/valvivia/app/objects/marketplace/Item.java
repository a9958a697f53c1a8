/*
 * Serializable record of one marketplace listing, kept as a plain bean with a getter and setter
 * pair for each field except the wants count, which has only a getter. It holds the listing's text
 * details (condition, sleeve condition, title, where it ships from), its identifiers and a seller.
 * Prices come in two forms: a String price with a separate currency String, and three Price
 * objects for the item, shipping and total. No field is checked against or derived from another;
 * setters store whatever they are given, null included, and getters return those same references.
 */
package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

public class Item implements Serializable {

    private String condition;
    private String currency;
    private com.valvivia.app.objects.marketplace.cart.Seller seller;
    /**
     * The listing id is held as a long, while release_id is an int.
     */
    private long id;
    private int release_id;
    private String price;
    private Price shipping_price;
    private Price total_price;
    private Price item_price;
    /**
     * Integer rather than int, so an absent count stays null; callers that unbox it must check for
     * null first.
     */
    private Integer num_wants_from_seller;
    private String ships_from;
    private String sleeve_condition;
    private String title;

    public String getCondition() {
        return condition;
    }

    public String getCurrency() {
        return currency;
    }

    public long getId() {
        return id;
    }

    public Price getItem_price() {
        return item_price;
    }

    public Integer getNum_wants_from_seller() {
        return num_wants_from_seller;
    }

    public String getPrice() {
        return price;
    }

    public int getRelease_id() {
        return release_id;
    }

    public com.valvivia.app.objects.marketplace.cart.Seller getSeller() {
        return seller;
    }

    public Price getShipping_price() {
        return shipping_price;
    }

    public String getShips_from() {
        return ships_from;
    }

    public String getSleeve_condition() {
        return sleeve_condition;
    }

    public String getTitle() {
        return title;
    }

    public Price getTotal_price() {
        return total_price;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItem_price(Price item_price) {
        this.item_price = item_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRelease_id(int release_id) {
        this.release_id = release_id;
    }

    public void setSeller(com.valvivia.app.objects.marketplace.cart.Seller seller) {
        this.seller = seller;
    }

    public void setShipping_price(Price shipping_price) {
        this.shipping_price = shipping_price;
    }

    public void setShips_from(String ships_from) {
        this.ships_from = ships_from;
    }

    public void setSleeve_condition(String sleeve_condition) {
        this.sleeve_condition = sleeve_condition;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_price(Price total_price) {
        this.total_price = total_price;
    }
}

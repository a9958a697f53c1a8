/*
 * Holds one listed item as plain values filled in through setters. Only id has a getter; the other
 * twelve fields can be set but not read back through this class.
 */
package com.valvivia.app.objects.account.messages;

import java.io.Serializable;

/**
 * An item for sale shown in a message, read from the message page.
 */
public class InboxMessageForSale implements Serializable {

    /**
     * An Integer rather than an int, so getId returns null until setId has been called.
     */
    private Integer id;
    private String title;
    private String info;
    private String url;
    private String thumb;
    /**
     * Price, seller rating and stars are kept as text exactly as given, with no number parsing, so
     * any currency sign or format passes through unchanged.
     */
    private String price;
    private String desc;
    private String condition;
    private String seller;
    private String sellerRating;
    private String sellerStars;
    private String sellerShipsFrom;
    private String alsoSells;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setSellerRating(String sellerRating) {
        this.sellerRating = sellerRating;
    }

    public void setSellerStars(String sellerStars) {
        this.sellerStars = sellerStars;
    }

    public void setSellerShipsFrom(String sellerShipsFrom) {
        this.sellerShipsFrom = sellerShipsFrom;
    }

    public void setAlsoSells(String alsoSells) {
        this.alsoSells = alsoSells;
    }
}

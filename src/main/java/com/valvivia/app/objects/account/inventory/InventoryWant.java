/*
 * Holds one wanted marketplace item: its condition, price values, seller, origin and display data.
 * The class has only getters and nothing in it assigns the fields, so an instance created with new
 * has null objects and zero numbers.
 */
package com.valvivia.app.objects.account.inventory;

import com.valvivia.app.objects.account.feedback.User;
import com.valvivia.app.objects.marketplace.Price;

public class InventoryWant implements java.io.Serializable {
    private String condition;
    private String currency;
    /**
     * The id is a long, while release_id is an int.
     */
    private long id;
    private Price item_price;
    private int num_wants_from_seller;
    /**
     * A plain String price sits beside the Price objects for item, shipping and total. Nothing in
     * this class links them.
     */
    private String price;
    private int release_id;
    private User seller;
    private Price shipping_price;
    private String ships_from;
    private String sleeve_condition;
    private String thumbnail;
    private String title;
    private Price total_price;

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

    public int getNum_wants_from_seller() {
        return num_wants_from_seller;
    }

    public String getPrice() {
        return price;
    }

    public int getRelease_id() {
        return release_id;
    }

    public User getSeller() {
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

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public Price getTotal_price() {
        return total_price;
    }
}

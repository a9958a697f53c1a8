/*
 * Holds a single cart count value as a serializable object with a nullable Integer field.
 */
package com.valvivia.app.objects.marketplace.cart;

import java.io.Serializable;

public class CartCount implements Serializable {

    private Integer cart_count;

    public Integer getCart_count() {
        return cart_count;
    }

    public void setCart_count(Integer cart_count) {
        this.cart_count = cart_count;
    }
}

/*
 * Serializable shipping option offered for a cart group, with an id, name, delivery estimate text,
 * price and tax list.
 */
package com.valvivia.app.objects.marketplace.cart;

import com.valvivia.app.objects.marketplace.Price;
import com.valvivia.app.objects.marketplace.Tax;

import java.io.Serializable;
import java.util.List;

public class ShippingMethod implements Serializable {
    private String delivery_estimate;
    /**
     * Primitive int, so an unset id reads as 0; the other fields default to null.
     */
    private int method_id;
    private String method_name;
    private Price price;
    private List<Tax> tax;

    public ShippingMethod() {
    }

    public String getDelivery_estimate() {
        return delivery_estimate;
    }

    public int getMethod_id() {
        return method_id;
    }

    public String getMethod_name() {
        return method_name;
    }

    public Price getPrice() {
        return price;
    }

    public List<Tax> getTax() {
        return tax;
    }
}

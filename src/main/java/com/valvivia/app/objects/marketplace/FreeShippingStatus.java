/*
 * Read-only free-shipping data: a Boolean flag, a minimum order value as a Double and as a
 * preformatted string, and a description.
 */
package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

public class FreeShippingStatus implements Serializable {

    private String formatted_free_shipping_min_order_val, free_shipping_description;
    /**
     * Both fields are boxed, so their getters return null when absent and unboxing them directly
     * would throw.
     */
    private Boolean free_shipping;
    private Double free_shipping_min_order_val;

    public String getFormatted_free_shipping_min_order_val() {
        return formatted_free_shipping_min_order_val;
    }

    public Boolean getFree_shipping() {
        return free_shipping;
    }

    public String getFree_shipping_description() {
        return free_shipping_description;
    }

    public Double getFree_shipping_min_order_val() {
        return free_shipping_min_order_val;
    }
}

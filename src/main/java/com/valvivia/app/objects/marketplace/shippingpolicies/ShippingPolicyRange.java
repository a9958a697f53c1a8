/*
 * Serializable priced range of a shipping method, holding a description, a nullable numeric price
 * and its preformatted text.
 */
package com.valvivia.app.objects.marketplace.shippingpolicies;

import java.io.Serializable;

public class ShippingPolicyRange implements Serializable {

    private String description;
    private String formatted_price;
    private Double price;

    public String getDescription() {
        return description;
    }

    public String getFormatted_price() {
        return formatted_price;
    }

    public Double getPrice() {
        return price;
    }
}

/*
 * Serializable shipping policy for a set of countries, with a free-shipping flag, its minimum
 * order value as a number and as preformatted text, and per-method details.
 */
package com.valvivia.app.objects.marketplace.shippingpolicies;

import java.io.Serializable;
import java.util.List;

public class ShippingPolicy implements Serializable {

    /**
     * Matched by exact string in ShippingPolicies.getPolicyByCountry, so it must be non-null for
     * lookups.
     */
    private List<String> countries;
    private String formatted_free_shipping_min_order_val;
    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    private Boolean free_shipping;
    private Double free_shipping_min_order_val;
    private int id;
    private List<ShippingPolicyMethod> methods;

    public List<String> getCountries() {
        return countries;
    }

    public String getFormatted_free_shipping_min_order_val() {
        return formatted_free_shipping_min_order_val;
    }

    public Boolean getFree_shipping() {
        return free_shipping;
    }

    public Double getFree_shipping_min_order_val() {
        return free_shipping_min_order_val;
    }

    public int getId() {
        return id;
    }

    public List<ShippingPolicyMethod> getMethods() {
        return methods;
    }
}

/*
 * Serializable description of one shipping method within a policy: a price constraint as a number
 * and as formatted text, delivery time bounds and descriptions, and a list of priced ranges.
 */
package com.valvivia.app.objects.marketplace.shippingpolicies;

import java.io.Serializable;
import java.util.List;

public class ShippingPolicyMethod implements Serializable {

    private String constraint_description;
    /**
     * This value and delivery_min and delivery_max are boxed and may be null, so callers must
     * check before unboxing.
     */
    private Double constraint_price;
    private String delivery_estimation_description;
    private Integer delivery_max;
    private Integer delivery_min;
    private String description;
    private String formatted_constraint_price;
    private List<ShippingPolicyRange> ranges;

    public String getConstraint_description() {
        return constraint_description;
    }

    public Double getConstraint_price() {
        return constraint_price;
    }

    public String getDelivery_estimation_description() {
        return delivery_estimation_description;
    }

    public Integer getDelivery_max() {
        return delivery_max;
    }

    public Integer getDelivery_min() {
        return delivery_min;
    }

    public String getDescription() {
        return description;
    }

    public String getFormatted_constraint_price() {
        return formatted_constraint_price;
    }

    public List<ShippingPolicyRange> getRanges() {
        return ranges;
    }
}

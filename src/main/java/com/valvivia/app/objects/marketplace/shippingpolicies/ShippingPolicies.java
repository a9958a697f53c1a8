/*
 * Holds a seller's shipping policies and finds the one that covers a given country.
 */
package com.valvivia.app.objects.marketplace.shippingpolicies;

import java.io.Serializable;
import java.util.List;

public class ShippingPolicies implements Serializable {

    private List<ShippingPolicy> policies;
    private Integer seller_uid;

    public List<ShippingPolicy> getPolicies() {
        return policies;
    }

    /**
     * Returns the first policy whose countries list contains the exact country string, or null
     * when country is null, there are no policies, or nothing matches; every policy checked needs
     * a non-null countries list.
     */
    public ShippingPolicy getPolicyByCountry(String country) {
        if (country != null) {
            if (policies != null && policies.size() > 0) {
                for (ShippingPolicy policy : policies) {
                    if (policy.getCountries().contains(country)) {
                        return policy;
                    }
                }
            }
        }
        return null;
    }

    public Integer getSeller_uid() {
        return seller_uid;
    }
}

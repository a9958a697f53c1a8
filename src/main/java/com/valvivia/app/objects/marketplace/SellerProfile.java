/*
 * Extends the cart Seller with profile data: cancelation policy, banner image, currency, inventory
 * URL, shipping origin and destinations, terms in raw and formatted forms, payment methods and the
 * count of items for sale. Every added member is a read-only getter.
 */
package com.valvivia.app.objects.marketplace;

import java.util.List;

public class SellerProfile extends com.valvivia.app.objects.marketplace.cart.Seller {
    /**
     * Null when absent, so callers check it before calling isEnabled.
     */
    private AutomaticCancelationPolicy automatic_cancelation_policy;
    private String banner_image, curr_abbr, inventory_url, ships_from, terms, terms_formatted, resource_url;
    /**
     * Primitive int, so absence and zero both read as 0.
     */
    private int num_for_sale;
    /**
     * Both lists are returned as stored and may be null.
     */
    private List<String> payment_methods, ships_to;

    public AutomaticCancelationPolicy getAutomatic_cancelation_policy() {
        return automatic_cancelation_policy;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public String getCurr_abbr() {
        return curr_abbr;
    }

    public String getInventory_url() {
        return inventory_url;
    }

    public int getNum_for_sale() {
        return num_for_sale;
    }

    public List<String> getPayment_methods() {
        return payment_methods;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getShips_from() {
        return ships_from;
    }

    public List<String> getShips_to() {
        return ships_to;
    }

    public String getTerms() {
        return terms;
    }

    public String getTerms_formatted() {
        return terms_formatted;
    }
}

/*
 * Holds one tax entry's amount, rates, names and status, with getters only; getName prefers the
 * display name and getPrice may return null.
 */
package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

public class Tax implements Serializable {

    private Price price;
    private String display_rate;
    private String display_name;
    private String status;
    private double rate;
    private String name;

    public String getDisplay_name() {
        return display_name;
    }

    public String getDisplay_rate() {
        return display_rate;
    }

    public String getName() {
        return (display_name != null) ? display_name : name;
    }

    // An all-default price object counts as no price
    public Price getPrice() {
        // For example, a value of 0 with curr_id 0 and formatted and curr_abbr both null gives
        // null, while any one of them being set returns the object.
        return (price != null && (price.getFormatted() != null || (price.getValue() != null && price.getValue() != 0) || price.getCurr_id() != 0 || price.getCurr_abbr() != null)) ? price : null;
    }

    public String getStatus() {
        return status;
    }
}

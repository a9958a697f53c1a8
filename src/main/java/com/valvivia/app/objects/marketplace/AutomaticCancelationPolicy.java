package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

/**
 * Returns whether the seller’s cancelation policy is enabled on a particular listing.
 * The days they have to exercise it appears if it is.
 */
public class AutomaticCancelationPolicy implements Serializable {
    /**
     * Null when the response gives no days.
     */
    private Integer days;
    private Boolean enabled;

    public Integer getDays() {
        return days;
    }

    /**
     * A missing enabled flag is reported as false, so this getter never returns null.
     */
    public Boolean isEnabled() {
        return enabled != null ? enabled : false;
    }
}

package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

/**
 * The nested "service error" of a failed order creation.
 */
public class PayPalCommerceCreateServiceError implements Serializable {

    private String error;

    public String getError() {
        return error;
    }
}

/*
 * Error payload with a code, a message and a nested service error.
 */
package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PayPalCommerceCreateError implements Serializable {
    private String code;
    private String message;

    /**
     * The JSON key contains a space, so Gson maps it to serviceError explicitly; changing this
     * name breaks that binding.
     */
    @SerializedName("service error")
    private PayPalCommerceCreateServiceError serviceError;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PayPalCommerceCreateServiceError getServiceError() {
        return serviceError;
    }
}

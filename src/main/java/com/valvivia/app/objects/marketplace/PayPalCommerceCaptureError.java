package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

/**
 * The error body of a failed payment capture.
 */
public class PayPalCommerceCaptureError implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

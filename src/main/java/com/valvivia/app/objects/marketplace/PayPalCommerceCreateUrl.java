/*
 * Pairs a link's href with its method string; both are null until filled.
 */
package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

public class PayPalCommerceCreateUrl implements Serializable {

    private String href, method;

    public String getHref() {
        return href;
    }

    public String getMethod() {
        return method;
    }
}

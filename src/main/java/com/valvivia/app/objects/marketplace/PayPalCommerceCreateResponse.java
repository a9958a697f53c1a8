package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

/**
 * This response returns the data required to create a form payment for PayPal
 */
public class PayPalCommerceCreateResponse implements Serializable {

    private String client_secret;
    /**
     * Groups the approve, cancel, capture, return, self and update links sent with this response.
     */
    private PayPalCommerceCreateUrls urls;
    private String transaction_id;

    public String getClient_secret() {
        return client_secret;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public PayPalCommerceCreateUrls getUrls() {
        return urls;
    }
}

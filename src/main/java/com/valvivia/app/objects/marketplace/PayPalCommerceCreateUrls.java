/*
 * Collects the named links approve, cancel, capture, return, self and update, each an href and
 * method pair. Any link absent from the source stays null.
 */
package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PayPalCommerceCreateUrls implements Serializable {
    private PayPalCommerceCreateUrl approve;
    private PayPalCommerceCreateUrl cancel;
    private PayPalCommerceCreateUrl capture;

    /**
     * return is a Java keyword and cannot be a field name, so that JSON key is mapped to
     * return_url and read through getReturn_url.
     */
    @SerializedName("return")
    private PayPalCommerceCreateUrl return_url;

    private PayPalCommerceCreateUrl self;
    private PayPalCommerceCreateUrl update;

    public PayPalCommerceCreateUrl getApprove() {
        return approve;
    }

    public PayPalCommerceCreateUrl getCancel() {
        return cancel;
    }

    public PayPalCommerceCreateUrl getCapture() {
        return capture;
    }

    public PayPalCommerceCreateUrl getReturn_url() {
        return return_url;
    }

    public PayPalCommerceCreateUrl getSelf() {
        return self;
    }

    public PayPalCommerceCreateUrl getUpdate() {
        return update;
    }
}

/*
 * Holds the tracking details for a shipment: the carrier, the tracking number and a link. They are
 * three strings that can each be read and replaced on their own, and each stays null until set.
 */
package com.valvivia.app.objects.account.purchases;

import java.io.Serializable;

public class Tracking implements Serializable {

    private String carrier;
    private String number;
    private String url;

    public String getCarrier() {
        return carrier;
    }

    public String getNumber() {
        return number;
    }

    public String getUrl() {
        return url;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Records one refund step: the amount, a status string and the time it happened. Refund compares
 * the status against "sent" and "received".
 */
package com.valvivia.app.objects.account.refund;

import com.valvivia.app.objects.marketplace.Price;

import java.io.Serializable;
import java.util.Date;

public class Event implements Serializable {
    private Price amount;
    private String status;
    private Date ts;

    public Price getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public Date getTs() {
        return ts;
    }

}

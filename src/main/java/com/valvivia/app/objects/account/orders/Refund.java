/*
 * Pairs a float refund amount with an OrderIdentifyer, both set only by the constructor; the empty
 * constructor leaves amount at 0 and order null.
 */
package com.valvivia.app.objects.account.orders;

import java.io.Serializable;

public class Refund implements Serializable {

    private float amount;

    private OrderIdentifyer order;

    public Refund()
    {

    }

    public Refund(float amount, OrderIdentifyer order)
    {
        this.amount = amount;
        this.order = order;
    }

    public float getAmount() {
        return amount;
    }

    public OrderIdentifyer getOrder() {
        return order;
    }
}

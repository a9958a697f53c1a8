/*
 * Holds a refund amount and the order it applies to.
 */
package com.valvivia.app.objects.account.orders;

import java.io.Serializable;

@SuppressWarnings({"all"})
public class MessageRefund implements Serializable {

    private Double amount;

    private OrderIdentifyer order;

    public MessageRefund() {}

    public Double getAmount() {
        return amount;
    }

    public OrderIdentifyer getOrder() {
        return order;
    }

    // The double argument is boxed into amount, so this constructor never leaves amount null,
    // while the no-argument one does.
    public MessageRefund(double mAmount, OrderIdentifyer mOrder) {
        amount = mAmount;
        order = mOrder;
    }

}

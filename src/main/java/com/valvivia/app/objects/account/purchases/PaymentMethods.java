/*
 * Groups the payment methods that can be offered on a purchase, one field per kind, with each
 * field left null when that kind is not offered. The getters and setters read and write a single
 * kind. getPaymentMethods gathers the non-null fields into one list, so callers can walk every
 * offered method without checking each field.
 */
package com.valvivia.app.objects.account.purchases;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentMethods implements Serializable {

    /**
     * A field that is null means the method is not set, and getPaymentMethods relies on this to
     * leave it out of its list.
     */
    private PaymentMethod bank_transfer;
    private PaymentMethod cash;
    private PaymentMethod cashiers_check;
    private PaymentMethod check;
    private PaymentMethod credit_card;
    private PaymentMethod money_order;
    private PaymentMethod paypal;
    private PaymentMethod paypal_commerce;
    private PaymentMethod skrill;

    public PaymentMethod getBank_transfer() {
        return bank_transfer;
    }

    public PaymentMethod getCash() {
        return cash;
    }

    public PaymentMethod getCashiers_check() {
        return cashiers_check;
    }

    public PaymentMethod getCheck() {
        return check;
    }

    public PaymentMethod getCredit_card() {
        return credit_card;
    }

    public PaymentMethod getMoney_order() {
        return money_order;
    }

    /**
     * Builds a new list on each call, skips null fields and adds the rest in a fixed order:
     * cashiers_check, skrill, bank_transfer, money_order, paypal, paypal_commerce, cash,
     * credit_card, check. That order differs from the field order, so reordering these blocks
     * changes what callers see first. With only cash and paypal set, the result is [paypal, cash].
     * With nothing set, it is an empty list, never null.
     */
    public List<PaymentMethod> getPaymentMethods() {
        List<PaymentMethod> list = new ArrayList<>();
        if (cashiers_check != null) {
            list.add(cashiers_check);
        }
        if (skrill != null) {
            list.add(skrill);
        }
        if (bank_transfer != null) {
            list.add(bank_transfer);
        }
        if (money_order != null) {
            list.add(money_order);
        }
        if (paypal != null) {
            list.add(paypal);
        }
        if (paypal_commerce != null) {
            list.add(paypal_commerce);
        }
        if (cash != null) {
            list.add(cash);
        }
        if (credit_card != null) {
            list.add(credit_card);
        }
        if (check != null) {
            list.add(check);
        }
        return list;
    }

    public PaymentMethod getPaypal() {
        return paypal;
    }

    public PaymentMethod getPaypal_Commerce() {
        return paypal_commerce;
    }

    public PaymentMethod getSkrill() {
        return skrill;
    }

    public void setBank_transfer(PaymentMethod bank_transfer) {
        this.bank_transfer = bank_transfer;
    }

    public void setCash(PaymentMethod cash) {
        this.cash = cash;
    }

    public void setCashiers_check(PaymentMethod cashiers_check) {
        this.cashiers_check = cashiers_check;
    }

    public void setCheck(PaymentMethod check) {
        this.check = check;
    }

    public void setCredit_card(PaymentMethod credit_card) {
        this.credit_card = credit_card;
    }

    public void setMoney_order(PaymentMethod money_order) {
        this.money_order = money_order;
    }

    public void setPaypal(PaymentMethod paypal) {
        this.paypal = paypal;
    }

    public void setPaypal_Commerce(PaymentMethod paypal_commerce) {
        this.paypal_commerce = paypal_commerce;
    }

    public void setSkrill(PaymentMethod skrill) {
        this.skrill = skrill;
    }
}

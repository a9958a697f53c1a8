/*
 * Groups one seller's cart entries with that seller's payment options, shipping options, subtotal
 * and taxes, and derives display values from them. Payment names come from a PaymentMethods object
 * whose nine fixed kinds are checked in one shared order. getPaymentMethodsString joins all the
 * kinds that are present, while getSelectedPaymentMethod falls back to the first present one when
 * no explicit choice is held. The chosen shipping method is kept as an index into
 * shipping_methods, set through setShipping_methods_selected and resolved by
 * getSelectedShippingMethod. meetsMinOrderTotal compares the subtotal with the seller's minimum
 * order total.
 */
package com.valvivia.app.objects.marketplace.cart;

import com.valvivia.app.objects.account.purchases.PaymentMethod;
import com.valvivia.app.objects.account.purchases.PaymentMethods;
import com.valvivia.app.objects.marketplace.Price;
import com.valvivia.app.objects.marketplace.Tax;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Item implements Serializable {
    private List<CartItem> cart_items;
    private PaymentMethod payment_method_selected;
    private PaymentMethods payment_methods;
    private Seller seller;
    /**
     * Index into shipping_methods, not a method id; null means the first entry is used.
     */
    private Integer shipping_methods_selected;
    private List<ShippingMethod> shipping_methods;
    private Price subtotal;
    private List<Tax> tax;

    /**
     * shipping_methods and cart_items start as empty lists so their getters return non-null; tax
     * gets no such default.
     */
    public Item() {
        shipping_methods = new ArrayList<>();
        cart_items = new ArrayList<>();
    }

    public List<CartItem> getCart_items() {
        return cart_items;
    }

    /**
     * Appends each present method's name plus ", " in a fixed order, then trims the final
     * separator, so with only PayPal and cash present it yields their two names joined by ", ".
     * Returns an empty string when payment_methods is null or holds none.
     */
    public String getPaymentMethodsString() {
        String payment_string = "";

        if (payment_methods != null) {
            if (payment_methods.getPaypal() != null) {
                payment_string += payment_methods.getPaypal().getName() + ", ";
            }
            if (payment_methods.getPaypal_Commerce() != null) {
                payment_string += payment_methods.getPaypal_Commerce().getName() + ", ";
            }
            if (payment_methods.getCredit_card() != null) {
                payment_string += payment_methods.getCredit_card().getName() + ", ";
            }
            if (payment_methods.getBank_transfer() != null) {
                payment_string += payment_methods.getBank_transfer().getName() + ", ";
            }
            if (payment_methods.getCash() != null) {
                payment_string += payment_methods.getCash().getName() + ", ";
            }
            if (payment_methods.getCheck() != null) {
                payment_string += payment_methods.getCheck().getName() + ", ";
            }
            if (payment_methods.getMoney_order() != null) {
                payment_string += payment_methods.getMoney_order().getName() + ", ";
            }
            if (payment_methods.getCashiers_check() != null) {
                payment_string += payment_methods.getCashiers_check().getName() + ", ";
            }
            if (payment_methods.getSkrill() != null) {
                payment_string += payment_methods.getSkrill().getName() + ", ";
            }
        }

        // Drops the separator left by the last append; skipped when nothing was added.
        if (payment_string.endsWith(", ")) {
            payment_string = payment_string.substring(0, payment_string.length() - 2);
        }

        return payment_string;
    }

    public PaymentMethods getPayment_methods() {
        return payment_methods;
    }

    /**
     * An explicit payment_method_selected always wins; otherwise the first non-null method, in the
     * same order getPaymentMethodsString uses, is reported, and "-" when there is none.
     */
    public String getSelectedPaymentMethod() {
        if (payment_method_selected == null) {
            if (payment_methods != null) {
                if (payment_methods.getPaypal() != null) {
                    return payment_methods.getPaypal().getName();
                }
                if (payment_methods.getPaypal_Commerce() != null) {
                    return payment_methods.getPaypal_Commerce().getName();
                }
                if (payment_methods.getCredit_card() != null) {
                    return payment_methods.getCredit_card().getName();
                }
                if (payment_methods.getBank_transfer() != null) {
                    return payment_methods.getBank_transfer().getName();
                }
                if (payment_methods.getCash() != null) {
                    return payment_methods.getCash().getName();
                }
                if (payment_methods.getCheck() != null) {
                    return payment_methods.getCheck().getName();
                }
                if (payment_methods.getMoney_order() != null) {
                    return payment_methods.getMoney_order().getName();
                }
                if (payment_methods.getCashiers_check() != null) {
                    return payment_methods.getCashiers_check().getName();
                }
                if (payment_methods.getSkrill() != null) {
                    return payment_methods.getSkrill().getName();
                }
            }
            return "-";
        } else {
            return payment_method_selected.getName();
        }
    }

    /**
     * Null when there are no shipping methods; with no stored index it defaults to the first
     * entry. A stored index must lie between 0 and size minus one, because List.get throws
     * IndexOutOfBoundsException otherwise.
     */
    public ShippingMethod getSelectedShippingMethod() {
        if (shipping_methods == null || shipping_methods.size() == 0) {
            return null;
        } else if (shipping_methods_selected == null) {
            return shipping_methods.get(0);
        } else {
            return shipping_methods.get(shipping_methods_selected);
        }
    }

    public Seller getSeller() {
        return seller;
    }

    public List<ShippingMethod> getShipping_methods() {
        return shipping_methods;
    }

    public Price getSubtotal() {
        return subtotal;
    }

    public List<Tax> getTax() {
        return tax;
    }

    /**
     * Returns false only when a positive subtotal is strictly below the seller's minimum. A
     * missing seller, minimum or subtotal, a minimum of zero, and a zero or negative subtotal all
     * count as meeting it.
     */
    public boolean meetsMinOrderTotal() {
        // No seller info or no min order total specified.
        if (getSeller() == null || getSeller().getMin_order_total() == null ||
                getSeller().getMin_order_total() == 0) {
            return true;
        }
        // Null values passed.
        else if (getSeller() == null || getSubtotal() == null) {
            return true;
        } else { // Order total below the minimum order total amount does not meet it.
            // Example: a minimum of 20 and a subtotal of 15 give 20 - 15 = 5 > 0, so false; a
            // subtotal of 20 gives 0 and one of 25 gives -5, both true.
            if (getSubtotal().getValue() > 0 && getSeller().getMin_order_total() - getSubtotal().getValue() > 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Stores the index read by getSelectedShippingMethod; passing null restores the first-entry
     * default.
     */
    public void setShipping_methods_selected(Integer shipping_methods_selected) {
        this.shipping_methods_selected = shipping_methods_selected;
    }

}

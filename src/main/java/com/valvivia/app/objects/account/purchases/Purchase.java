/*
 * Holds one purchase as read-only data: the seller, the items bought, prices and taxes, shipping
 * and tracking, payment options, status, activity dates and feedback. Every field is reached only
 * through its getter, and no method in the class computes or changes a value.
 */
package com.valvivia.app.objects.account.purchases;

import com.valvivia.app.objects.Shipping;
import com.valvivia.app.objects.account.Feedback;
import com.valvivia.app.objects.marketplace.Price;
import com.valvivia.app.objects.marketplace.SellerNotResponding;
import com.valvivia.app.objects.marketplace.Tax;
import com.valvivia.app.objects.marketplace.cart.Seller;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Purchase implements Serializable {

    /**
     * The Boolean, Integer and Float wrapper fields stay null when unset. Unboxing a getter result
     * such as getArchived() into a primitive then throws NullPointerException.
     */
    private Boolean archived;
    private Date created;
    private Feedback feedback;
    private String id;
    private List<PurchaseItem> items;
    private Date last_activity;
    private Boolean locked;
    /**
     * Holds the offered payment methods, and PaymentMethods.getPaymentMethods turns it into a list
     * of only those that are set.
     */
    private PaymentMethods payment_methods;
    private Price price;
    private String resource_url;
    private Seller seller;
    private SellerNotResponding seller_not_responding;
    private Shipping shipping;
    private Float shipping_cost;
    /**
     * status holds the state as text and status_id holds it as a number. They are separate fields,
     * and each getter returns its field exactly as stored.
     */
    private String status;
    private Integer status_id;
    private List<Tax> tax;
    private Price total;
    private Price total_price;
    private Tracking tracking;
    private String uri;

    public Boolean getArchived() {
        return archived;
    }

    public Date getCreated() {
        return created;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public String getId() {
        return id;
    }

    public List<PurchaseItem> getItems() {
        return items;
    }

    public Date getLast_activity() {
        return last_activity;
    }

    public Boolean getLocked() {
        return locked;
    }

    public PaymentMethods getPayment_methods() {
        return payment_methods;
    }

    public Price getPrice() {
        return price;
    }

    public String getResource_url() {
        return resource_url;
    }

    public Seller getSeller() {
        return seller;
    }

    public SellerNotResponding getSeller_not_responding() {
        return seller_not_responding;
    }

    public Shipping getShipping() {
        return shipping;
    }

    public Float getShipping_cost() {
        return shipping_cost;
    }

    public String getStatus() {
        return status;
    }

    public Integer getStatus_id() {
        return status_id;
    }

    public List<Tax> getTax() {
        return tax;
    }

    public Price getTotal() {
        return total;
    }

    public Price getTotal_price() {
        return total_price;
    }

    public Tracking getTracking() {
        return tracking;
    }

    public String getUri() {
        return uri;
    }
}

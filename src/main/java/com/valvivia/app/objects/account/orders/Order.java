/*
 * Models an order as a read-only record: buyer and seller identities, creation and last-activity
 * dates, the item list, fee, shipping and total prices, tax entries, feedback, tracking, shipping
 * address, status, instructions, and API, messages and web URLs. No member computes anything:
 * total is stored as given, not derived from items, shipping, fee or tax.
 */
package com.valvivia.app.objects.account.orders;

import com.valvivia.app.objects.Price;
import com.valvivia.app.objects.account.Feedback;
import com.valvivia.app.objects.account.Identity;
import com.valvivia.app.objects.account.purchases.Tracking;
import com.valvivia.app.objects.marketplace.Tax;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"all"})
public class Order implements Serializable {

    private String additional_instructions;
    private Identity buyer;
    // created and last_activity are mutable java.util.Date objects, and each getter returns the
    // stored instance, so a caller that changes one changes this order.
    private Date created;
    // Fee, shipping and total use com.valvivia.app.objects.Price, the same type as orders.Item.
    private Price fee;
    private Feedback feedback;
    private String id;
    // Resolves to orders.Item from this package, not the offers Item.
    private List<Item> items;
    private Date last_activity;
    private String messages_url;
    // A list of status strings kept apart from the single current status.
    private List<String> next_status;
    private String resource_url;
    private Identity seller;
    private Price shipping;
    private String shipping_address;
    private String status;
    // Tax entries use the marketplace Tax type, while the fee, shipping and total prices use the
    // objects Price type.
    private List<Tax> tax;
    private Price total;
    private Tracking tracking;
    private String uri;

    public String getAdditional_instructions() {
        return additional_instructions;
    }

    public Identity getBuyer() {
        return buyer;
    }

    public Date getCreated() {
        return created;
    }

    public Price getFee() {
        return fee;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public String getId() {
        return id;
    }

    public List<Item> getItems() {
        return items;
    }

    public Date getLast_activity() {
        return last_activity;
    }

    public String getMessages_url() {
        return messages_url;
    }

    public List<String> getNext_status() {
        return next_status;
    }

    public String getResource_url() {
        return resource_url;
    }

    public Identity getSeller() {
        return seller;
    }

    public Price getShipping() {
        return shipping;
    }

    public String getShipping_address() {
        return shipping_address;
    }

    public String getStatus() {
        return status;
    }

    public List<Tax> getTax() {
        return tax;
    }

    public Price getTotal() {
        return total;
    }

    public Tracking getTracking() {
        return tracking;
    }

    public String getUri() {
        return uri;
    }
}

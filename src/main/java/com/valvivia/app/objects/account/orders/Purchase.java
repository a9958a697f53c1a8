/*
 * Holds one order as plain data: identifiers and links, seller and buyer identities, fee, total
 * and shipping, the item list, timestamps and status strings, and the statuses allowed next.
 * Values enter through one of two constructors or the setters and leave through the getters; no
 * method checks, converts or derives anything. It is Serializable so an order can go through Java
 * object serialization, which also needs its nested types to be serializable.
 */
package com.valvivia.app.objects.account.orders;

import com.valvivia.app.objects.Price;
import com.valvivia.app.objects.Shipping;
import com.valvivia.app.objects.account.Identity;

import java.io.Serializable;
import java.util.List;

public class Purchase implements Serializable {

    /**
     * Dates, status and the address are kept as raw strings; nothing here parses or compares them,
     * so their format is whatever the caller supplies.
     */
    private String id, created, last_activity, status, shipping_address;
    private String additional_instructions, resource_url, messages_url, uri;
    private Identity seller, buyer;
    private Price fee, total;
    private Shipping shipping;
    /**
     * Item resolves to the type in this same package, not the maps Item, because no import names
     * another Item.
     */
    private List<Item> items;
    /**
     * Status strings the order may move to next, kept as given, so order and duplicates follow the
     * source list.
     */
    private List<String> next_status;
    /**
     * Boxed Boolean, so it stays null when never set, as after the shorter constructor or the
     * empty one.
     */
    private Boolean archived;

    /**
     * Leaves every field null, so setters must fill the order before its getters return anything
     * useful.
     */
    public Purchase() {}

    /**
     * Stores each argument as is, so lists and nested objects are shared with the caller;
     * parameter order is id, seller, buyer, fee, shipping, total, then the strings, and swapping
     * same-typed Strings still compiles.
     */
    public Purchase(String id, Identity seller, Identity buyer, Price fee, Shipping shipping, Price total,
                    String created, String last_activity, String status, List<Item> items,
                    String shipping_address, String additional_instructions, String resource_url,
                    String messages_url, String uri, List<String> next_status, Boolean archived) {
        this.id = id;
        this.seller = seller;
        this.buyer = buyer;
        this.fee = fee;
        this.shipping = shipping;
        this.total = total;
        this.created = created;
        this.last_activity = last_activity;
        this.status = status;
        this.items = items;
        this.shipping_address = shipping_address;
        this.additional_instructions = additional_instructions;
        this.resource_url = resource_url;
        this.messages_url = messages_url;
        this.uri = uri;
        this.next_status = next_status;
        this.archived = archived;
    }

    /**
     * Same as the full constructor minus fee and archived, which both stay null; shipping follows
     * buyer directly here.
     */
    public Purchase(String id, Identity seller, Identity buyer, Shipping shipping, Price total,
                    String created, String last_activity, String status, List<Item> items,
                    String shipping_address, String additional_instructions, String resource_url,
                    String messages_url, String uri, List<String> next_status) {
        this.id = id;
        this.seller = seller;
        this.buyer = buyer;
        this.shipping = shipping;
        this.total = total;
        this.created = created;
        this.last_activity = last_activity;
        this.status = status;
        this.items = items;
        this.shipping_address = shipping_address;
        this.additional_instructions = additional_instructions;
        this.resource_url = resource_url;
        this.messages_url = messages_url;
        this.uri = uri;
        this.next_status = next_status;
    }

    public String getId() {
        return id;
    }

    public Identity getSeller() {
        return seller;
    }

    public Identity getBuyer() {
        return buyer;
    }

    public Shipping getShipping() {
        return shipping;
    }

    public Price getTotal() {
        return total;
    }

    public String getCreated() {
        return created;
    }

    public String getLast_activity() {
        return last_activity;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the live list, so changes made through it alter this order.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getShipping_address() {
        return shipping_address;
    }

    public String getAdditional_instructions() {
        return additional_instructions;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getMessages_url() {
        return messages_url;
    }

    public String getUri() {
        return uri;
    }

    public List<String> getNext_status() {
        return next_status;
    }

    /**
     * Setters replace a field without checks; null is accepted and later getters simply return it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSeller(Identity seller) {
        this.seller = seller;
    }

    public void setBuyer(Identity buyer) {
        this.buyer = buyer;
    }

    public void setShipping(Shipping shipping) {
        this.shipping = shipping;
    }

    public void setTotal(Price total) {
        this.total = total;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setLast_activity(String last_activity) {
        this.last_activity = last_activity;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list reference, so the caller's later edits show up here.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setShipping_address(String shipping_address) {
        this.shipping_address = shipping_address;
    }

    public void setAdditional_instructions(String additional_instructions) {
        this.additional_instructions = additional_instructions;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public void setMessages_url(String messages_url) {
        this.messages_url = messages_url;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setNext_status(List<String> next_status) {
        this.next_status = next_status;
    }
}

/*
 * Pairs an order id string with its API resource URL; the no-argument constructor leaves both
 * null, and the two-argument one stores them as given.
 */
package com.valvivia.app.objects.account.orders;

import java.io.Serializable;

@SuppressWarnings({"all"})
public class OrderIdentifyer implements Serializable {

    private String id;
    private String resource_url;

    public OrderIdentifyer() {}

    public String getId() {
        return id;
    }

    public String getResource_url() {
        return resource_url;
    }

    public OrderIdentifyer(String mId, String mUrl) {
        id = mId;
        resource_url = mUrl;
    }
}

package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * An amount {"currency", "value"}. As an order's shipping it also carries the shipping method.
 */
public class Price implements Serializable {

    private String currency;
    private Double value;
    private String method;

    public String getCurrency() {
        return currency;
    }

    public Double getValue() {
        return value;
    }

    public String getMethod() {
        return method;
    }
}

package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * The shipping of a purchase: its method and cost.
 */
public class Shipping implements Serializable {

    private String method;
    private Double value;
    private String formatted;

    public String getMethod() {
        return method;
    }

    public Double getValue() {
        return value;
    }

    public String getFormatted() {
        return formatted;
    }
}

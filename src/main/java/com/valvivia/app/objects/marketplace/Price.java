/*
 * A mutable price: a numeric value, preformatted text, a currency abbreviation and id, and
 * optionally the same price converted into another currency as a nested Price.
 */
package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

public class Price implements Serializable {

    private String formatted, curr_abbr;
    private Double value;
    /**
     * Self-typed, so conversions can nest; null when no conversion is attached.
     */
    private Price converted;
    private int curr_id;

    public Price() {
    }

    public Price getConverted() {
        return converted;
    }

    public String getCurr_abbr() {
        return curr_abbr;
    }

    public int getCurr_id() {
        return curr_id;
    }

    public String getFormatted() {
        return formatted;
    }

    public Double getValue() {
        return value;
    }

    public void setConverted(Price converted) {
        this.converted = converted;
    }

    public void setCurr_abbr(String curr_abbr) {
        this.curr_abbr = curr_abbr;
    }

    public void setCurr_id(int curr_id) {
        this.curr_id = curr_id;
    }

    public void setFormatted(String formatted) {
        this.formatted = formatted;
    }

    /**
     * Takes a primitive double, so value is non-null once set, while before any set getValue
     * returns null.
     */
    public void setValue(double value) {
        this.value = value;
    }
}

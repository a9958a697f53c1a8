package com.valvivia.app.misc.chart;

import e5.a_2;

import g5.e_2;

/**
 * Labels axis values as money, with the currency text in front of two decimals.
 */
public class ValueAxisValueFormatter extends e_2 {

    private String currency;

    public ValueAxisValueFormatter(String currency) {
        this.currency = currency;
    }

    @Override
    public String getAxisLabel(float value, a_2 axis) {
        // The currency text becomes part of the format pattern, so it must not contain '%'. "$"
        // and 12.5 give "$12.50", with the decimal separator taken from the default locale.
        return String.format(this.currency + "%.2f", value);
    }
}

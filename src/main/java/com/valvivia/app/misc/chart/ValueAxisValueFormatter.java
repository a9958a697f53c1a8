/*
 * Formats chart axis values as amounts with two decimals, prefixed by a fixed currency string.
 */
package com.valvivia.app.misc.chart;

import com.github.mikephil.charting.components.AxisBase;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class ValueAxisValueFormatter extends ValueFormatter {

    private String currency;

    public ValueAxisValueFormatter(String currency) {
        this.currency = currency;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // The currency text becomes part of the format pattern, so "$" with 3.456 gives "$3.46".
        return String.format(this.currency + "%.2f", value);
    }
}

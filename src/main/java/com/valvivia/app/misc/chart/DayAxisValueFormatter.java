/*
 * Formats chart axis values, taken as epoch milliseconds, into English month-day-year date labels.
 */
package com.valvivia.app.misc.chart;

import com.github.mikephil.charting.components.AxisBase;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DayAxisValueFormatter extends ValueFormatter {

    private DateFormat formatter;

    public DayAxisValueFormatter() {
        // Locale.ENGLISH keeps month abbreviations English on every device, while the time zone
        // stays the device default.
        this.formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // The float is truncated to a long and read as milliseconds since the epoch.
        Date date = new Date((long) value);
        return this.formatter.format(date);
    }
}

/*
 * Holds the sales summary for one release: the last sale as text, date and price, the min, max,
 * mean and median prices, and the individual sales. Only getters are declared.
 */
package com.valvivia.app.objects.search.release;

import com.valvivia.app.objects.marketplace.Price;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SalesHistory {
    private String last_sale;
    private Date last_sale_date;
    private Price last_sale_price;
    private Price max;
    private Price mean;
    private Price median;
    private Price min;
    /**
     * Starts as an empty list, so getSales does not return null unless the field is replaced.
     */
    private List<SalesHistoryItem> sales = new ArrayList<>();

    public String getLast_sale() {
        return last_sale;
    }

    public Date getLast_sale_date() {
        return last_sale_date;
    }

    public Price getLast_sale_price() {
        return last_sale_price;
    }

    public Price getMax() {
        return max;
    }

    public Price getMean() {
        return mean;
    }

    public Price getMedian() {
        return median;
    }

    public Price getMin() {
        return min;
    }

    public List<SalesHistoryItem> getSales() {
        return sales;
    }
}

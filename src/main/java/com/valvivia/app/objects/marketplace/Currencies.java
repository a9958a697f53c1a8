/*
 * Wraps a currency list and finds an entry by abbreviation or symbol with a linear scan that
 * returns the first match.
 */
package com.valvivia.app.objects.marketplace;

import java.io.Serializable;
import java.util.List;

public class Currencies implements Serializable {

    private List<Currency> currencies;

    public List<Currency> getCurrencies() {
        return currencies;
    }

    /**
     * Returns the first currency whose abbreviation equals abbr, or null if none matches. The list
     * must be set before calling, and each entry needs a non-null abbreviation.
     */
    public Currency getCurrencyByAbbr(String abbr) {
        for (Currency currency : currencies) {
            if (currency.getAbbreviation().equals(abbr)) {
                return currency;
            }
        }
        return null;
    }

    /**
     * Works the same as the abbreviation lookup but matches on symbol; when symbols repeat, only
     * the first in list order is found.
     */
    public Currency getCurrencyBySymbol(String symbol) {
        for (Currency currency : currencies) {
            if (currency.getSymbol().equals(symbol)) {
                return currency;
            }
        }
        return null;
    }

    public void setCurrencies(List currencies) {
        this.currencies = currencies;
    }
}

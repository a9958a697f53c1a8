package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

/**
 * A currency the marketplace accepts, e.g. {"name": "Euro", "symbol": "€", "abbreviation": "EUR"}.
 */
public class Currency implements Serializable {

    private String name;
    private String symbol;
    private String abbreviation;

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getAbbreviation() {
        return abbreviation;
    }
}

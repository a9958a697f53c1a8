/*
 * Six sort orders for collection values, each pairing a hexadecimal id with the display label that
 * getName() returns.
 */
package com.valvivia.app.constants;

public enum CollectionSorting {
    ValueMinLowToHigh(0x51, "Minimum (Low to High)"),
    ValueMinHightToLow(0x52, "Minimum (High to Low)"),
    ValueMedLowToHigh(0x53, "Median (Low to High)"),
    ValueMedHightToLow(0x54, "Median (High to Low)"),
    ValueMaxLowToHigh(0x55, "High (Low to High)"),
    ValueMaxHightToLow(0x56, "High (High to Low)");

    private final String name;
    private final int id;

    /**
     * The first argument is stored as id and returned by getId(); the second is stored as name.
     */
    private CollectionSorting(int value, String name) {
        this.name = name;
        this.id = value;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}

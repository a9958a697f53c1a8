/*
 * Serializable, read-only record of a named list with a count and two text fields, filled only by
 * the four-argument constructor; the empty constructor leaves the strings null and the count zero.
 */
package com.valvivia.app.objects.maps.VinylHub;

import java.io.Serializable;

public class VinylHubList implements Serializable {

    private String in_text;
    private String out_text;
    private String name;
    private int count;

    public VinylHubList() {

    }

    public int getCount() {
        return count;
    }

    public String getIn_text() {
        return in_text;
    }

    public String getName() {
        return name;
    }

    public String getOut_text() {
        return out_text;
    }

    public VinylHubList (String in_text, String out_text, String name, int count) {
        this.in_text = in_text;
        this.out_text = out_text;
        this.name = name;
        this.count = count;
    }
}

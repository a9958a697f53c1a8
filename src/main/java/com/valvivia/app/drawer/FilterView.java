/*
 * Holds a title and a type string for a filter entry, both set only through the two-argument
 * constructor.
 */
package com.valvivia.app.drawer;

public class FilterView {
    private String title;
    private String type;

    public FilterView() {
    }

    public String getTitle() {
        return title;
    }
    public String getType() {
        return type;
    }

    public FilterView(String title, String type) {
        this.title = title;
        this.type = type;
    }
}

/*
 * Title and value pair with getters only; the no-argument constructor leaves both fields null.
 */
package com.valvivia.app.drawer;

public class FilterLink {
    private String title;
    private String value;

    public FilterLink () {

    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public FilterLink(String title, String value) {
        this.title = title;
        this.value = value;
    }
}

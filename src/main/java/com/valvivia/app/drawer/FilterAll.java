/*
 * Holds an optional Class value that is set at construction and read back unchanged.
 */
package com.valvivia.app.drawer;

public class FilterAll {

    private Class type;

    public FilterAll() {

    }

    public FilterAll(Class type) {
        this.type = type;
    }

    public Class getType() {
        return type;
    }
}

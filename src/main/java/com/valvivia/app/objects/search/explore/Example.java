/*
 * Holds an example's url and type, read only through getters, since the class has no setters.
 */
package com.valvivia.app.objects.search.explore;

import java.io.Serializable;

/**
 * An example release of a style.
 */
public class Example implements Serializable {

    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}

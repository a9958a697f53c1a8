/*
 * Serializable wrapper around one Name; the no-argument constructor leaves it null.
 */
package com.valvivia.app.objects.search.explore;

import java.io.Serializable;

public class Link implements Serializable {

    private Name name;

    public Link() {

    }

    public Name getName() {
        return name;
    }

}

/*
 * Serializable holder of one alternative style name, read through getName and never assigned here.
 */
package com.valvivia.app.objects.search.explore;

import java.io.Serializable;

public class StyleInfoName implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

}

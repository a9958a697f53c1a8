package com.valvivia.app.objects.search.release;

import java.io.Serializable;

/**
 * A barcode, matrix or other identifier printed on a release.
 */
public class Identifier implements Serializable {

    private String type;
    private String value;
    private String description;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}

package com.valvivia.app.objects.account;

import java.io.Serializable;

/**
 * The value of one collection field for a release, e.g. {"field_id": 1, "value": "Mint (M)"}.
 */
public class Note implements Serializable {

    private int field_id;
    private String value;

    public int getField_id() {
        return field_id;
    }

    public String getValue() {
        return value;
    }
}

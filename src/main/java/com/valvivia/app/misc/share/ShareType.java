package com.valvivia.app.misc.share;

/**
 * What a ShareView mosaic shows. The name is the folder of the uploaded image.
 */
public enum ShareType {
    Collection("collection"),
    Wantlist("wantlist");

    private final String name;

    ShareType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

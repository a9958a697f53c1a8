/*
 * Plain mutable pair of an integer field id and a title, with no behaviour beyond getters and
 * setters.
 */
package com.valvivia.app.drawer;

public class FilterField {

    private int field_id;
    private String title;

    public int getField_id() {
        return field_id;
    }

    public String getTitle() {
        return title;
    }

    public void setField_id(int field_id) {
        this.field_id = field_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

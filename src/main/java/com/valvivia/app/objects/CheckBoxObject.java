/*
 * Holds a label and its checked state; the title is fixed at construction, while setChecked
 * toggles the same instance in place.
 */
package com.valvivia.app.objects;

/**
 * A titled check box of a filter drawer.
 */
public class CheckBoxObject {

    private String title;
    private boolean checked;

    public CheckBoxObject(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

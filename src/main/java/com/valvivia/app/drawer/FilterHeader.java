package com.valvivia.app.drawer;

/**
 * Describes a header row: its title, whether to show back and check controls, and an untyped
 * current selection. There are no setters, so the values are fixed when it is built; the empty
 * constructor leaves the strings null and both flags false.
 */
public class FilterHeader {

    private String title;
    private boolean showBack;
    private boolean showCheck;
    private Object current;

    public FilterHeader() {
    }

    public FilterHeader(String title, boolean showBack, boolean showCheck, Object currentSelection) {
        this.title = title;
        this.showBack = showBack;
        this.showCheck = showCheck;
        this.current = currentSelection;
    }

    public Object getCurrent() {
        return current;
    }

    public String getTitle() {
        return title;
    }

    public boolean showBack() {
        return showBack;
    }

    public boolean showCheck() {
        return showCheck;
    }
}

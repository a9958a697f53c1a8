package com.valvivia.app.drawer;

import com.valvivia.app.objects.CheckBoxObject;

import java.util.List;

/**
 * Holds one drawer row. It can carry a title, an optional value, a count, a type string, the
 * current selection, on/off texts, back and check flags, a checkbox object, or a list of objects.
 * Each constructor fills its own subset of these and leaves the rest null, so readers must handle
 * null for anything the chosen constructor did not set. Only value and the on/off texts can change
 * after construction.
 */
public class FilterItem {

    private String title;
    private String value;
    private String type;
    private String current;
    private Integer count;
    private String textOn;
    private String textOff;

    private Boolean show_back;
    private Boolean show_check;

    private CheckBoxObject checkBoxObject;
    private List<Object> objects;

    public FilterItem() {
    }

    /**
     * For rows that hold a list of child objects; value, count and both flags stay null.
     */
    public FilterItem(String title, String type, List<Object> objects, String current) {
        this.title = title;
        this.type = type;
        this.current = current;
        this.objects = objects;
    }

    /**
     * For link rows. The label adapter shows the value only when it is non-null, and marks the row
     * selected when current ends with the title.
     */
    public FilterItem(String title, String value, Integer count, String type, String current) {
        this.title = title;
        this.value = value;
        this.type = type;
        this.count = count;
        this.current = current;
    }

    /**
     * Used by the feedback drawer, which passes the header flags or a count; current stays null
     * here.
     */
    public FilterItem(String title, String value, Integer count, String type, Boolean show_back, Boolean show_check) {
        this.title = title;
        this.value = value;
        this.type = type;
        this.count = count;
        this.show_back = show_back;
        this.show_check = show_check;
    }

    /**
     * For checkbox rows. title is not set, so getTitle returns null for these items.
     */
    public FilterItem(CheckBoxObject object, Integer count, String type) {
        this.checkBoxObject = object;
        this.count = count;
        this.type = type;
    }

    public CheckBoxObject getCheckBoxObject() {
        return checkBoxObject;
    }

    public Integer getCount() {
        return count;
    }

    public String getCurrent() {
        return current;
    }

    public List<Object> getObjects() {
        return objects;
    }

    public Boolean getShowBack() {
        return show_back;
    }

    public Boolean getShow_check() {
        return show_check;
    }

    public String getTextOff() {
        return textOff;
    }

    public String getTextOn() {
        return textOn;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setTextOff(String textOff) {
        this.textOff = textOff;
    }

    public void setTextOn(String textOn) {
        this.textOn = textOn;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Holds one drawer row's data: four values fixed by the constructor, plus boolean display flags
 * that start false and are changed through setters.
 */
package com.valvivia.app.drawer;

import android.graphics.drawable.Drawable;

import com.valvivia.app.misc.MyFragments;

/**
 * One row of the navigation drawer. A null count shows no badge.
 */
public class DrawerItem {
    private Drawable icon;
    private String title;
    /**
     * Boxed Integer rather than int, so that null can be stored.
     */
    private Integer count;
    /**
     * Stored exactly as passed to the constructor, with no null check.
     */
    private MyFragments type;
    private boolean header;
    private boolean active;
    private boolean expanded;
    /**
     * subBuying and subSelling are independent fields, and nothing here stops both from being true
     * at once.
     */
    private boolean subBuying;
    private boolean subSelling;
    private boolean divider;

    /**
     * Only these four fields are set here, so callers must set header, active, expanded or a sub
     * flag after construction if needed.
     */
    public DrawerItem(Drawable icon, String title, Integer count, MyFragments type) {
        this.icon = icon;
        this.title = title;
        this.count = count;
        this.type = type;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCount() {
        return count;
    }

    public MyFragments getType() {
        return type;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSubBuying() {
        return subBuying;
    }

    public void setSubBuying(boolean subBuying) {
        this.subBuying = subBuying;
    }

    public boolean isSubSelling() {
        return subSelling;
    }

    public void setSubSelling(boolean subSelling) {
        this.subSelling = subSelling;
    }

    /**
     * divider has no setter in this class, so it is only ever read here.
     */
    public boolean isDivider() {
        return divider;
    }
}

package com.valvivia.app.widget;

import com.valvivia.app.database.realm.objects.profile.Release;

/**
 * Represents an item on the stack widget.
 */
public class WidgetItem {

    /**
     * A null release marks the single empty-collection item.
     */
    public Release release;

    public WidgetItem(Release release) {
        this.release = release;
    }

}

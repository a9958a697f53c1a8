/*
 * Binds the item_empty layout, a LinearLayout root with an icon ImageView and a TextView. inflate
 * builds the tree, unattached by default, and passes it to bind, which resolves both children or
 * throws.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set only through bind, so both children are non-null in any instance.
 */
public final class ItemEmptyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView itemEmptyIcon;
    public final TextView itemEmptyText;

    private ItemEmptyBinding(LinearLayout rootView, ImageView itemEmptyIcon, TextView itemEmptyText) {
        this.rootView = rootView;
        this.itemEmptyIcon = itemEmptyIcon;
        this.itemEmptyText = itemEmptyText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemEmptyBinding inflate(LayoutInflater inflater) {
        // Returns a detached root; the layout's root params are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView rather than by the inflater, and only when attachToParent is true, so a null
     * parent is allowed only with attachToParent false.
     */
    public static ItemEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the layout root itself.
        View root = inflater.inflate(R.layout.item_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemEmptyBinding bind(View rootView) {
        int id = R.id.item_empty_icon;
        ImageView itemEmptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.item_empty_icon);
        if (itemEmptyIcon != null) {
            id = R.id.item_empty_text;
            TextView itemEmptyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_empty_text);
            if (itemEmptyText != null) {
                // rootView must be a LinearLayout here, or the cast throws after both children
                // were found.
                return new ItemEmptyBinding((LinearLayout) rootView, itemEmptyIcon, itemEmptyText);
            }
        }
        // id holds the id of the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds the item_country layout, a RelativeLayout root with a flag ImageView and a name TextView.
 * inflate builds the tree and passes it to bind, which finds both children and builds the binding
 * or throws.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCountryBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView itemCountryFlag;
    public final TextView itemCountryName;

    private ItemCountryBinding(RelativeLayout rootView, ImageView itemCountryFlag, TextView itemCountryName) {
        this.rootView = rootView;
        this.itemCountryFlag = itemCountryFlag;
        this.itemCountryName = itemCountryName;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemCountryBinding inflate(LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed only for layout params. The view is attached through addView when attachToParent is
     * true, which needs a non-null parent.
     */
    public static ItemCountryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root even when a parent is given.
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCountryBinding bind(View rootView) {
        // id is updated before each lookup so the message names whichever view was missing first.
        int id = R.id.item_country_flag;
        ImageView itemCountryFlag = (ImageView) ViewBindings.findChildViewById(rootView, R.id.item_country_flag);
        if (itemCountryFlag != null) {
            id = R.id.item_country_name;
            TextView itemCountryName = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_country_name);
            if (itemCountryName != null) {
                // The RelativeLayout cast on rootView is only checked here; any other root type
                // throws ClassCastException.
                return new ItemCountryBinding((RelativeLayout) rootView, itemCountryFlag, itemCountryName);
            }
        }
        // Example: flag found but name missing leaves id at item_country_name, so the message
        // names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

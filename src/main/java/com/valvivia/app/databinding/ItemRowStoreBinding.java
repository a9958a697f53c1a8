/*
 * Binds the item_row_store layout, holding its LinearLayout root and five required children: a
 * RelativeLayout, three TextViews and an ImageView. inflate produces the row and hands it to bind.
 * bind resolves each ID in a fixed order, stops at the first absent one and throws a
 * NullPointerException naming it. Otherwise the private constructor stores all views in final
 * fields.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowStoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout itemRowStoreDivider;

    @NonNull
    public final TextView itemRowStoreIcon;

    @NonNull
    public final ImageView itemRowStoreSelect;

    @NonNull
    public final TextView itemRowStoreSubText;

    @NonNull
    public final TextView itemRowStoreText;

    /**
     * Three TextView parameters (icon, subText and text) share a type, so only their position ties
     * each one to its ID. bind passes them in the declared order.
     */
    private ItemRowStoreBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout itemRowStoreDivider,
            @NonNull TextView itemRowStoreIcon,
            @NonNull ImageView itemRowStoreSelect, @NonNull TextView itemRowStoreSubText,
            @NonNull TextView itemRowStoreText) {
        this.rootView = rootView;
        this.itemRowStoreDivider = itemRowStoreDivider;
        this.itemRowStoreIcon = itemRowStoreIcon;
        this.itemRowStoreSelect = itemRowStoreSelect;
        this.itemRowStoreSubText = itemRowStoreSubText;
        this.itemRowStoreText = itemRowStoreText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is neither attached nor given LayoutParams derived from a parent.
     */
    @NonNull
    public static ItemRowStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ItemRowStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_row_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowStoreBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // Example: if item_row_store_select is absent, the divider and icon lookups resolve, the
        // break fires at the third lookup, and the message names item_row_store_select.
        missingId: {
            id = R.id.item_row_store_divider;
            RelativeLayout itemRowStoreDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStoreDivider == null) {
                break missingId;
            }

            id = R.id.item_row_store_icon;
            TextView itemRowStoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStoreIcon == null) {
                break missingId;
            }

            id = R.id.item_row_store_select;
            ImageView itemRowStoreSelect = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStoreSelect == null) {
                break missingId;
            }

            id = R.id.item_row_store_sub_text;
            TextView itemRowStoreSubText = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStoreSubText == null) {
                break missingId;
            }

            id = R.id.item_row_store_text;
            TextView itemRowStoreText = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStoreText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ItemRowStoreBinding((LinearLayout) rootView, itemRowStoreDivider, itemRowStoreIcon, itemRowStoreSelect, itemRowStoreSubText, itemRowStoreText);
        }
        // getResourceName gives the failed ID in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

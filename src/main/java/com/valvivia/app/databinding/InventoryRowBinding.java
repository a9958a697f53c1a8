/*
 * Inflates the inventory_row layout and gives callers typed, final references to eighteen of its
 * child views, so row code can fill them without repeated id lookups. Both inflate overloads
 * inflate without attaching, then add the result to the parent if asked, and then hand the root to
 * bind. bind looks up each child by id in a fixed order. It builds the holder only when every
 * lookup succeeds, and otherwise throws with the resource name of the first id it could not find.
 * getRoot returns the inflated LinearLayout so it can be placed in a container.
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

/**
 * Instances come only from bind through the private constructor, so every field is non-null once a
 * caller holds one, and the references never change afterwards.
 */
public final class InventoryRowBinding implements ViewBinding {
    /**
     * The top view of the layout, which bind casts to LinearLayout, and the value getRoot hands
     * out.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field holds the child found under the matching R.id in bind, typed as that
     * lookup's local variable. If a view of another class sits under the same id, the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout inventoryRowClick;

    @NonNull
    public final ImageView inventoryRowImage;

    @NonNull
    public final TextView inventoryRowPrice;

    @NonNull
    public final TextView inventoryRowPriceConverted;

    /**
     * Typed as a LinearLayout rather than a TextView, so callers get container methods such as
     * setVisibility and addView on the whole group.
     */
    @NonNull
    public final LinearLayout inventoryRowPriceShipping;

    @NonNull
    public final TextView inventoryRowPriceShippingConverted;

    @NonNull
    public final TextView inventoryRowPriceShippingTitle;

    @NonNull
    public final TextView inventoryRowPriceShippingValue;

    @NonNull
    public final TextView inventoryRowPriceTitle;

    @NonNull
    public final TextView inventoryRowRowMediaText;

    @NonNull
    public final TextView inventoryRowRowMediaTitle;

    @NonNull
    public final TextView inventoryRowRowSleeveText;

    @NonNull
    public final TextView inventoryRowRowSleeveTitle;

    /**
     * A RelativeLayout container, looked up and required just like the TextViews nested near it.
     */
    @NonNull
    public final RelativeLayout inventoryRowSkittles;

    @NonNull
    public final TextView inventoryRowSkittlesCollection;

    @NonNull
    public final TextView inventoryRowSkittlesWantlist;

    @NonNull
    public final TextView inventoryRowStatus;

    @NonNull
    public final TextView inventoryRowTitle;

    /**
     * Private so that bind is the only way to build one; it stores the views exactly as passed and
     * checks none of them itself.
     */
    private InventoryRowBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout inventoryRowClick, @NonNull ImageView inventoryRowImage,
            @NonNull TextView inventoryRowPrice, @NonNull TextView inventoryRowPriceConverted,
            @NonNull LinearLayout inventoryRowPriceShipping,
            @NonNull TextView inventoryRowPriceShippingConverted,
            @NonNull TextView inventoryRowPriceShippingTitle,
            @NonNull TextView inventoryRowPriceShippingValue,
            @NonNull TextView inventoryRowPriceTitle, @NonNull TextView inventoryRowRowMediaText,
            @NonNull TextView inventoryRowRowMediaTitle, @NonNull TextView inventoryRowRowSleeveText,
            @NonNull TextView inventoryRowRowSleeveTitle,
            @NonNull RelativeLayout inventoryRowSkittles,
            @NonNull TextView inventoryRowSkittlesCollection,
            @NonNull TextView inventoryRowSkittlesWantlist, @NonNull TextView inventoryRowStatus,
            @NonNull TextView inventoryRowTitle) {
        this.rootView = rootView;
        this.inventoryRowClick = inventoryRowClick;
        this.inventoryRowImage = inventoryRowImage;
        this.inventoryRowPrice = inventoryRowPrice;
        this.inventoryRowPriceConverted = inventoryRowPriceConverted;
        this.inventoryRowPriceShipping = inventoryRowPriceShipping;
        this.inventoryRowPriceShippingConverted = inventoryRowPriceShippingConverted;
        this.inventoryRowPriceShippingTitle = inventoryRowPriceShippingTitle;
        this.inventoryRowPriceShippingValue = inventoryRowPriceShippingValue;
        this.inventoryRowPriceTitle = inventoryRowPriceTitle;
        this.inventoryRowRowMediaText = inventoryRowRowMediaText;
        this.inventoryRowRowMediaTitle = inventoryRowRowMediaTitle;
        this.inventoryRowRowSleeveText = inventoryRowRowSleeveText;
        this.inventoryRowRowSleeveTitle = inventoryRowRowSleeveTitle;
        this.inventoryRowSkittles = inventoryRowSkittles;
        this.inventoryRowSkittlesCollection = inventoryRowSkittlesCollection;
        this.inventoryRowSkittlesWantlist = inventoryRowSkittlesWantlist;
        this.inventoryRowStatus = inventoryRowStatus;
        this.inventoryRowTitle = inventoryRowTitle;
    }

    /**
     * Returns the same root on every call, as the ViewBinding interface expects of code that only
     * knows that type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflater has no container to build layout params from, and the returned
     * row is not attached anywhere.
     */
    @NonNull
    public static InventoryRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InventoryRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params and inflate
        // returns the row itself rather than the parent.
        View root = inflater.inflate(R.layout.inventory_row, parent, false);
        // A caller passing true must also pass a non-null parent, or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout missing a required child is already in the
        // parent when bind throws.
        return bind(root);
    }

    /**
     * Also suits a view inflated elsewhere, such as a recycled row. The lookups search rootView's
     * descendants for each id.
     */
    @NonNull
    public static InventoryRowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The order of these lookups decides what is reported. If both inventory_row_click and
            // inventory_row_image are missing, only inventory_row_click appears in the message.
            id = R.id.inventory_row_click;
            LinearLayout inventoryRowClick = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowClick == null) {
                break missingId;
            }

            id = R.id.inventory_row_image;
            ImageView inventoryRowImage = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowImage == null) {
                break missingId;
            }

            id = R.id.inventory_row_price;
            TextView inventoryRowPrice = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowPrice == null) {
                break missingId;
            }

            id = R.id.inventory_row_price_converted;
            TextView inventoryRowPriceConverted = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowPriceConverted == null) {
                break missingId;
            }

            id = R.id.inventory_row_price_shipping;
            LinearLayout inventoryRowPriceShipping = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowPriceShipping == null) {
                break missingId;
            }

            id = R.id.inventory_row_price_shipping_converted;
            TextView inventoryRowPriceShippingConverted = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowPriceShippingConverted == null) {
                break missingId;
            }

            id = R.id.inventory_row_price_shipping_title;
            TextView inventoryRowPriceShippingTitle = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowPriceShippingTitle == null) {
                break missingId;
            }

            id = R.id.inventory_row_price_shipping_value;
            TextView inventoryRowPriceShippingValue = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowPriceShippingValue == null) {
                break missingId;
            }

            id = R.id.inventory_row_price_title;
            TextView inventoryRowPriceTitle = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowPriceTitle == null) {
                break missingId;
            }

            id = R.id.inventory_row_row_media_text;
            TextView inventoryRowRowMediaText = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowRowMediaText == null) {
                break missingId;
            }

            id = R.id.inventory_row_row_media_title;
            TextView inventoryRowRowMediaTitle = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowRowMediaTitle == null) {
                break missingId;
            }

            id = R.id.inventory_row_row_sleeve_text;
            TextView inventoryRowRowSleeveText = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowRowSleeveText == null) {
                break missingId;
            }

            id = R.id.inventory_row_row_sleeve_title;
            TextView inventoryRowRowSleeveTitle = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowRowSleeveTitle == null) {
                break missingId;
            }

            id = R.id.inventory_row_skittles;
            RelativeLayout inventoryRowSkittles = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowSkittles == null) {
                break missingId;
            }

            id = R.id.inventory_row_skittles_collection;
            TextView inventoryRowSkittlesCollection = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowSkittlesCollection == null) {
                break missingId;
            }

            id = R.id.inventory_row_skittles_wantlist;
            TextView inventoryRowSkittlesWantlist = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowSkittlesWantlist == null) {
                break missingId;
            }

            id = R.id.inventory_row_status;
            TextView inventoryRowStatus = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowStatus == null) {
                break missingId;
            }

            id = R.id.inventory_row_title;
            TextView inventoryRowTitle = ViewBindings.findChildViewById(rootView, id);
            if (inventoryRowTitle == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed. The cast assumes the layout's top
            // view is a LinearLayout and throws ClassCastException if it is not.
            return new InventoryRowBinding((LinearLayout) rootView, inventoryRowClick,
                    inventoryRowImage, inventoryRowPrice, inventoryRowPriceConverted,
                    inventoryRowPriceShipping, inventoryRowPriceShippingConverted,
                    inventoryRowPriceShippingTitle, inventoryRowPriceShippingValue,
                    inventoryRowPriceTitle, inventoryRowRowMediaText, inventoryRowRowMediaTitle,
                    inventoryRowRowSleeveText, inventoryRowRowSleeveTitle, inventoryRowSkittles,
                    inventoryRowSkittlesCollection, inventoryRowSkittlesWantlist, inventoryRowStatus,
                    inventoryRowTitle);
        }
        // Reached only through a break. It turns the numeric id into its package:id/name form, for
        // example ending in id/inventory_row_status, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers of bind and inflate need no try block; the
        // fixed prefix is joined to the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

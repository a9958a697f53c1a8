/*
 * Inflates the inventory_want_row layout and gives callers typed, final references to ten of its
 * child views. The inflate overloads create the view, attach it to a parent only on request, and
 * pass it to bind. bind resolves each id in turn and either returns the filled holder or throws,
 * naming the first id it could not find.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, so every field is set to a found view and none is ever null or
 * reassigned.
 */
public final class InventoryWantRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout inventoryWantRowClick;

    @NonNull
    public final TextView inventoryWantRowConditionMedia;

    @NonNull
    public final TextView inventoryWantRowConditionSleeve;

    @NonNull
    public final ImageView inventoryWantRowImage;

    @NonNull
    public final TextView inventoryWantRowPrice;

    /**
     * A LinearLayout container, not a TextView, even though it shares the price_converted prefix
     * with the text and title views below.
     */
    @NonNull
    public final LinearLayout inventoryWantRowPriceConverted;

    @NonNull
    public final TextView inventoryWantRowPriceConvertedText;

    @NonNull
    public final TextView inventoryWantRowPriceConvertedTitle;

    @NonNull
    public final TextView inventoryWantRowPriceTitle;

    @NonNull
    public final TextView inventoryWantRowTitle;

    /**
     * Private so that construction goes through bind; it checks none of its arguments.
     */
    private InventoryWantRowBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout inventoryWantRowClick,
            @NonNull TextView inventoryWantRowConditionMedia,
            @NonNull TextView inventoryWantRowConditionSleeve,
            @NonNull ImageView inventoryWantRowImage, @NonNull TextView inventoryWantRowPrice,
            @NonNull LinearLayout inventoryWantRowPriceConverted,
            @NonNull TextView inventoryWantRowPriceConvertedText,
            @NonNull TextView inventoryWantRowPriceConvertedTitle,
            @NonNull TextView inventoryWantRowPriceTitle, @NonNull TextView inventoryWantRowTitle) {
        this.rootView = rootView;
        this.inventoryWantRowClick = inventoryWantRowClick;
        this.inventoryWantRowConditionMedia = inventoryWantRowConditionMedia;
        this.inventoryWantRowConditionSleeve = inventoryWantRowConditionSleeve;
        this.inventoryWantRowImage = inventoryWantRowImage;
        this.inventoryWantRowPrice = inventoryWantRowPrice;
        this.inventoryWantRowPriceConverted = inventoryWantRowPriceConverted;
        this.inventoryWantRowPriceConvertedText = inventoryWantRowPriceConvertedText;
        this.inventoryWantRowPriceConvertedTitle = inventoryWantRowPriceConvertedTitle;
        this.inventoryWantRowPriceTitle = inventoryWantRowPriceTitle;
        this.inventoryWantRowTitle = inventoryWantRowTitle;
    }

    /**
     * Returns the LinearLayout that bind received, the same object on each call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InventoryWantRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if given, only supplies layout params during inflation; attachToParent true with
     * a null parent fails at addView.
     */
    @NonNull
    public static InventoryWantRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the row, not the parent, is returned and passed to
        // bind.
        View root = inflater.inflate(R.layout.inventory_want_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches rootView's descendants, so it also works on an existing row view that holds these
     * ids.
     */
    @NonNull
    public static InventoryWantRowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The first failing lookup in this order is the one reported, for example
            // inventory_want_row_click before inventory_want_row_condition_media.
            id = R.id.inventory_want_row_click;
            LinearLayout inventoryWantRowClick = ViewBindings.findChildViewById(rootView, id);
            if (inventoryWantRowClick == null) {
                break missingId;
            }

            id = R.id.inventory_want_row_condition_media;
            TextView inventoryWantRowConditionMedia = ViewBindings.findChildViewById(rootView, id);
            if (inventoryWantRowConditionMedia == null) {
                break missingId;
            }

            id = R.id.inventory_want_row_condition_sleeve;
            TextView inventoryWantRowConditionSleeve = ViewBindings.findChildViewById(rootView, id);
            if (inventoryWantRowConditionSleeve == null) {
                break missingId;
            }

            id = R.id.inventory_want_row_image;
            ImageView inventoryWantRowImage = ViewBindings.findChildViewById(rootView, id);
            if (inventoryWantRowImage == null) {
                break missingId;
            }

            id = R.id.inventory_want_row_price;
            TextView inventoryWantRowPrice = ViewBindings.findChildViewById(rootView, id);
            if (inventoryWantRowPrice == null) {
                break missingId;
            }

            id = R.id.inventory_want_row_price_converted;
            LinearLayout inventoryWantRowPriceConverted = ViewBindings.findChildViewById(rootView, id);
            if (inventoryWantRowPriceConverted == null) {
                break missingId;
            }

            id = R.id.inventory_want_row_price_converted_text;
            TextView inventoryWantRowPriceConvertedText = ViewBindings.findChildViewById(rootView, id);
            if (inventoryWantRowPriceConvertedText == null) {
                break missingId;
            }

            id = R.id.inventory_want_row_price_converted_title;
            TextView inventoryWantRowPriceConvertedTitle = ViewBindings.findChildViewById(rootView, id);
            if (inventoryWantRowPriceConvertedTitle == null) {
                break missingId;
            }

            id = R.id.inventory_want_row_price_title;
            TextView inventoryWantRowPriceTitle = ViewBindings.findChildViewById(rootView, id);
            if (inventoryWantRowPriceTitle == null) {
                break missingId;
            }

            id = R.id.inventory_want_row_title;
            TextView inventoryWantRowTitle = ViewBindings.findChildViewById(rootView, id);
            if (inventoryWantRowTitle == null) {
                break missingId;
            }

            // Reached only when all ten children are found; the root must be a LinearLayout or the
            // cast throws ClassCastException.
            return new InventoryWantRowBinding((LinearLayout) rootView, inventoryWantRowClick,
                    inventoryWantRowConditionMedia, inventoryWantRowConditionSleeve,
                    inventoryWantRowImage, inventoryWantRowPrice, inventoryWantRowPriceConverted,
                    inventoryWantRowPriceConvertedText, inventoryWantRowPriceConvertedTitle,
                    inventoryWantRowPriceTitle, inventoryWantRowTitle);
        }
        // Converts the last id tried into its resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

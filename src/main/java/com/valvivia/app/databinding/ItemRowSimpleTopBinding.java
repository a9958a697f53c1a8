/*
 * Binds the item_row_simple_top layout to a LinearLayout root plus its click container and title
 * TextView. inflate delegates to bind, which finds both views by ID and throws a
 * NullPointerException naming the first missing one.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowSimpleTopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemRowSimpleClick;

    @NonNull
    public final TextView itemRowSimpleTitle;

    /**
     * Private, so every instance passes through the null checks in bind.
     */
    private ItemRowSimpleTopBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout itemRowSimpleClick, @NonNull TextView itemRowSimpleTitle) {
        this.rootView = rootView;
        this.itemRowSimpleClick = itemRowSimpleClick;
        this.itemRowSimpleTitle = itemRowSimpleTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowSimpleTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRowSimpleTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that root is the row view. The following addView requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_row_simple_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowSimpleTopBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        missingId: {
            // These are the item_row_simple IDs that ItemRowSimpleBinding also uses. Only the
            // inflated layout differs between the two classes.
            id = R.id.item_row_simple_click;
            LinearLayout itemRowSimpleClick = ViewBindings.findChildViewById(rootView, id);
            if (itemRowSimpleClick == null) {
                break missingId;
            }

            id = R.id.item_row_simple_title;
            TextView itemRowSimpleTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemRowSimpleTitle == null) {
                break missingId;
            }

            return new ItemRowSimpleTopBinding((LinearLayout) rootView, itemRowSimpleClick, itemRowSimpleTitle);
        }
        // getResourceName turns the ID that failed into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

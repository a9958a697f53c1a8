/*
 * Binds the item_row_simple_filtered layout: a LinearLayout root, a clickable LinearLayout, and
 * three TextViews named start, filtered and end. inflate produces the view and hands it to bind.
 * bind resolves the four children in a fixed order, stops at the first absent ID and throws a
 * NullPointerException naming it. On success, the private constructor stores every view in a final
 * field that never changes afterwards.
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

public final class ItemRowSimpleFilteredBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemRowSimpleFilteredClick;

    @NonNull
    public final TextView itemRowSimpleFilteredTitleEnd;

    @NonNull
    public final TextView itemRowSimpleFilteredTitleFiltered;

    @NonNull
    public final TextView itemRowSimpleFilteredTitleStart;

    /**
     * Parameters follow the order in which bind passes them (click, end, filtered, start), which
     * is alphabetical by ID rather than the start-filtered-end reading order. Because three of
     * them are TextViews, swapping positions would compile and silently mix up the fields.
     */
    private ItemRowSimpleFilteredBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout itemRowSimpleFilteredClick,
            @NonNull TextView itemRowSimpleFilteredTitleEnd,
            @NonNull TextView itemRowSimpleFilteredTitleFiltered,
            @NonNull TextView itemRowSimpleFilteredTitleStart) {
        this.rootView = rootView;
        this.itemRowSimpleFilteredClick = itemRowSimpleFilteredClick;
        this.itemRowSimpleFilteredTitleEnd = itemRowSimpleFilteredTitleEnd;
        this.itemRowSimpleFilteredTitleFiltered = itemRowSimpleFilteredTitleFiltered;
        this.itemRowSimpleFilteredTitleStart = itemRowSimpleFilteredTitleStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowSimpleFilteredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. Otherwise it only supplies LayoutParams
     * for the root.
     */
    @NonNull
    public static ItemRowSimpleFilteredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_row_simple_filtered, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowSimpleFilteredBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // For example, a layout missing only item_row_simple_filtered_title_start passes the first
        // three lookups and breaks on the fourth, so the exception names title_start.
        missingId: {
            id = R.id.item_row_simple_filtered_click;
            LinearLayout itemRowSimpleFilteredClick = ViewBindings.findChildViewById(rootView, id);
            if (itemRowSimpleFilteredClick == null) {
                break missingId;
            }

            id = R.id.item_row_simple_filtered_title_end;
            TextView itemRowSimpleFilteredTitleEnd = ViewBindings.findChildViewById(rootView, id);
            if (itemRowSimpleFilteredTitleEnd == null) {
                break missingId;
            }

            id = R.id.item_row_simple_filtered_title_filtered;
            TextView itemRowSimpleFilteredTitleFiltered = ViewBindings.findChildViewById(rootView, id);
            if (itemRowSimpleFilteredTitleFiltered == null) {
                break missingId;
            }

            id = R.id.item_row_simple_filtered_title_start;
            TextView itemRowSimpleFilteredTitleStart = ViewBindings.findChildViewById(rootView, id);
            if (itemRowSimpleFilteredTitleStart == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new ItemRowSimpleFilteredBinding((LinearLayout) rootView, itemRowSimpleFilteredClick,
                    itemRowSimpleFilteredTitleEnd, itemRowSimpleFilteredTitleFiltered,
                    itemRowSimpleFilteredTitleStart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

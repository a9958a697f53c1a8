/*
 * Binds the item_row_stat layout, exposing nine required TextViews that are named as three groups
 * (stat1 to stat3) of three texts each. inflate builds the view and passes it to bind, which looks
 * up all nine IDs in group-then-text order. bind throws a NullPointerException naming the first
 * absent ID, and otherwise constructs the binding through the private constructor. Every field is
 * final and non-null once construction succeeds.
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

public final class ItemRowStatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names drop the underscore before the text number, so item_row_stat1_text_1 becomes
     * itemRowStat1Text1.
     */
    @NonNull
    public final TextView itemRowStat1Text1;

    @NonNull
    public final TextView itemRowStat1Text2;

    @NonNull
    public final TextView itemRowStat1Text3;

    @NonNull
    public final TextView itemRowStat2Text1;

    @NonNull
    public final TextView itemRowStat2Text2;

    @NonNull
    public final TextView itemRowStat2Text3;

    @NonNull
    public final TextView itemRowStat3Text1;

    @NonNull
    public final TextView itemRowStat3Text2;

    @NonNull
    public final TextView itemRowStat3Text3;

    /**
     * All nine parameters are TextViews, so argument order is the only thing tying each field to
     * its ID. bind passes them in the same group-then-text order declared here.
     */
    private ItemRowStatBinding(@NonNull LinearLayout rootView, @NonNull TextView itemRowStat1Text1,
            @NonNull TextView itemRowStat1Text2, @NonNull TextView itemRowStat1Text3,
            @NonNull TextView itemRowStat2Text1, @NonNull TextView itemRowStat2Text2,
            @NonNull TextView itemRowStat2Text3, @NonNull TextView itemRowStat3Text1,
            @NonNull TextView itemRowStat3Text2, @NonNull TextView itemRowStat3Text3) {
        this.rootView = rootView;
        this.itemRowStat1Text1 = itemRowStat1Text1;
        this.itemRowStat1Text2 = itemRowStat1Text2;
        this.itemRowStat1Text3 = itemRowStat1Text3;
        this.itemRowStat2Text1 = itemRowStat2Text1;
        this.itemRowStat2Text2 = itemRowStat2Text2;
        this.itemRowStat2Text3 = itemRowStat2Text3;
        this.itemRowStat3Text1 = itemRowStat3Text1;
        this.itemRowStat3Text2 = itemRowStat3Text2;
        this.itemRowStat3Text3 = itemRowStat3Text3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout attributes get no LayoutParams during inflation.
     */
    @NonNull
    public static ItemRowStatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ItemRowStatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_row_stat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowStatBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // Worked case: if stat2_text_2 is missing, the first four lookups succeed and the fifth
        // returns null. id is left at R.id.item_row_stat2_text_2, and the remaining lookups never
        // run.
        missingId: {
            id = R.id.item_row_stat1_text_1;
            TextView itemRowStat1Text1 = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStat1Text1 == null) {
                break missingId;
            }

            id = R.id.item_row_stat1_text_2;
            TextView itemRowStat1Text2 = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStat1Text2 == null) {
                break missingId;
            }

            id = R.id.item_row_stat1_text_3;
            TextView itemRowStat1Text3 = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStat1Text3 == null) {
                break missingId;
            }

            id = R.id.item_row_stat2_text_1;
            TextView itemRowStat2Text1 = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStat2Text1 == null) {
                break missingId;
            }

            id = R.id.item_row_stat2_text_2;
            TextView itemRowStat2Text2 = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStat2Text2 == null) {
                break missingId;
            }

            id = R.id.item_row_stat2_text_3;
            TextView itemRowStat2Text3 = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStat2Text3 == null) {
                break missingId;
            }

            id = R.id.item_row_stat3_text_1;
            TextView itemRowStat3Text1 = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStat3Text1 == null) {
                break missingId;
            }

            id = R.id.item_row_stat3_text_2;
            TextView itemRowStat3Text2 = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStat3Text2 == null) {
                break missingId;
            }

            id = R.id.item_row_stat3_text_3;
            TextView itemRowStat3Text3 = ViewBindings.findChildViewById(rootView, id);
            if (itemRowStat3Text3 == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root. Any other root type throws a
            // ClassCastException here.
            return new ItemRowStatBinding((LinearLayout) rootView, itemRowStat1Text1, itemRowStat1Text2, itemRowStat1Text3, itemRowStat2Text1, itemRowStat2Text2, itemRowStat2Text3, itemRowStat3Text1, itemRowStat3Text2, itemRowStat3Text3);
        }
        // id always holds the ID of the lookup that returned null, because each break comes
        // directly after its own assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

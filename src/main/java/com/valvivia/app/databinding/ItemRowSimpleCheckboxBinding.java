/*
 * Binds the item_row_simple_checkbox layout, whose only required child is a CheckBox. With a
 * single view to check, bind needs no labeled block. It looks up the ID once and throws a
 * NullPointerException with the resource name if that view is absent.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowSimpleCheckboxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox itemRowSimpleCheckbox;

    private ItemRowSimpleCheckboxBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox itemRowSimpleCheckbox) {
        this.rootView = rootView;
        this.itemRowSimpleCheckbox = itemRowSimpleCheckbox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowSimpleCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If given, parent only supplies LayoutParams during inflation. It must be non-null when
     * attachToParent is true.
     */
    @NonNull
    public static ItemRowSimpleCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_row_simple_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowSimpleCheckboxBinding bind(@NonNull View rootView) {
        int id = R.id.item_row_simple_checkbox;
        CheckBox itemRowSimpleCheckbox = ViewBindings.findChildViewById(rootView, id);
        // A null here means no view with this ID exists under the root. A view with this ID but a
        // different type would already have failed on the line above with a ClassCastException.
        if (itemRowSimpleCheckbox == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a LinearLayout.
        return new ItemRowSimpleCheckboxBinding((LinearLayout) rootView, itemRowSimpleCheckbox);
    }
}

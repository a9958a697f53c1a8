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
 * Binding for R.layout.item_empty. Both the icon and the text are required.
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

    public static ItemEmptyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching is done by addView rather than by the inflater, and only when z is true, so a null
     * viewGroup is allowed only with z false.
     */
    public static ItemEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_empty, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemEmptyBinding bind(View view) {
        View view2 = view;
        int i = R.id.item_empty_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view2, R.id.item_empty_icon);
        if (imageView != null) {
            i = R.id.item_empty_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view2, R.id.item_empty_text);
            if (textView != null) {
                return new ItemEmptyBinding((LinearLayout) view2, imageView, textView);
            }
        }
        // i holds the id of the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Holds the views of one inflated item_text_rounded layout: its RelativeLayout root and the title
 * TextView inside it, each resolved once so callers reach them through fields. Both inflate
 * overloads end in bind, and bind can also be called directly on a view that was inflated
 * elsewhere.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextRoundedBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView itemTextRoundedTitle;

    private ItemTextRoundedBinding(RelativeLayout rootView2, TextView itemTextRoundedTitle2) {
        this.rootView = rootView2;
        this.itemTextRoundedTitle = itemTextRoundedTitle2;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemTextRoundedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTextRoundedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding the view by hand means the result is the
        // inflated root, not parent. A non-null parent still supplies layout params, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_text_rounded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTextRoundedBinding bind(View rootView2) {
        TextView itemTextRoundedTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_text_rounded_title);
        if (itemTextRoundedTitle2 != null) {
            return new ItemTextRoundedBinding((RelativeLayout) rootView2, itemTextRoundedTitle2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.item_text_rounded_title)));
    }
}

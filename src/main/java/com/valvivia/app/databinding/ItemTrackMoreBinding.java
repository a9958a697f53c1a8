/*
 * Holds the views of one inflated item_track_more layout: a LinearLayout root and one TextView.
 * The inflate overloads inflate and optionally attach the layout before delegating to bind, which
 * throws a NullPointerException naming item_track_more_text when that view is absent.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTrackMoreBinding implements ViewBinding {
    public final TextView itemTrackMoreText;
    private final LinearLayout rootView;

    private ItemTrackMoreBinding(LinearLayout rootView2, TextView itemTrackMoreText2) {
        this.rootView = rootView2;
        this.itemTrackMoreText = itemTrackMoreText2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemTrackMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTrackMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the new view rather than parent is returned; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_track_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTrackMoreBinding bind(View rootView2) {
        TextView itemTrackMoreText2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_more_text);
        if (itemTrackMoreText2 != null) {
            // The cast happens only after the child is found, so a root that is not a LinearLayout
            // throws ClassCastException rather than the missing-view error.
            return new ItemTrackMoreBinding((LinearLayout) rootView2, itemTrackMoreText2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.item_track_more_text)));
    }
}

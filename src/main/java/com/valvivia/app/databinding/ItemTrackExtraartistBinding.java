/*
 * Holds the views of one inflated item_track_extraartist layout: a LinearLayout root, a
 * FlexboxLayout content area from the Google flexbox library, and a role TextView. Inflation goes
 * through the inflate overloads into bind, which resolves the two children in order and throws
 * naming the first id it could not find.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;
import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTrackExtraartistBinding implements ViewBinding {
    /**
     * Typed as FlexboxLayout, so the element with this id must be that class or a subclass;
     * otherwise the cast in bind throws ClassCastException.
     */
    public final FlexboxLayout itemTrackExtraartistContent;
    public final TextView itemTrackExtraartistRole;
    private final LinearLayout rootView;

    private ItemTrackExtraartistBinding(LinearLayout rootView2, FlexboxLayout itemTrackExtraartistContent2, TextView itemTrackExtraartistRole2) {
        this.rootView = rootView2;
        this.itemTrackExtraartistContent = itemTrackExtraartistContent2;
        this.itemTrackExtraartistRole = itemTrackExtraartistRole2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemTrackExtraartistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTrackExtraartistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the new view, not parent, is returned; parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.item_track_extraartist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTrackExtraartistBinding bind(View rootView2) {
        // Tracks the id being searched, so when the content is found but the role view is missing,
        // the exception names item_track_extraartist_role.
        int id = R.id.item_track_extraartist_content;
        FlexboxLayout itemTrackExtraartistContent2 = (FlexboxLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_extraartist_content);
        if (itemTrackExtraartistContent2 != null) {
            id = R.id.item_track_extraartist_role;
            TextView itemTrackExtraartistRole2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_extraartist_role);
            if (itemTrackExtraartistRole2 != null) {
                return new ItemTrackExtraartistBinding((LinearLayout) rootView2, itemTrackExtraartistContent2, itemTrackExtraartistRole2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}

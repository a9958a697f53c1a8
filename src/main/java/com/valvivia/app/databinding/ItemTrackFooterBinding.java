/*
 * Holds the views of one inflated item_track_footer layout: a RelativeLayout root and the duration
 * TextView inside it. The inflate overloads inflate the layout, optionally attach it, and pass it
 * to bind, which can also be used on a view inflated elsewhere.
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

public final class ItemTrackFooterBinding implements ViewBinding {
    public final TextView itemTrackFooterDuration;
    private final RelativeLayout rootView;

    private ItemTrackFooterBinding(RelativeLayout rootView2, TextView itemTrackFooterDuration2) {
        this.rootView = rootView2;
        this.itemTrackFooterDuration = itemTrackFooterDuration2;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemTrackFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTrackFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the return value is the new view; attaching by hand needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_track_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTrackFooterBinding bind(View rootView2) {
        // There is a single required child, so the error message below uses this id directly
        // without tracking which lookup failed.
        TextView itemTrackFooterDuration2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_footer_duration);
        if (itemTrackFooterDuration2 != null) {
            return new ItemTrackFooterBinding((RelativeLayout) rootView2, itemTrackFooterDuration2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.item_track_footer_duration)));
    }
}

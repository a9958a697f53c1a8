/*
 * Wraps an item_track_extraartist_link layout whose root is itself a TextView, so the binding has
 * no child fields and getRoot returns that TextView.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTrackExtraartistLinkBinding implements ViewBinding {
    private final TextView rootView;

    private ItemTrackExtraartistLinkBinding(TextView rootView2) {
        this.rootView = rootView2;
    }

    public TextView getRoot() {
        return this.rootView;
    }

    public static ItemTrackExtraartistLinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTrackExtraartistLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_track_extraartist_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTrackExtraartistLinkBinding bind(View rootView2) {
        // With no children to look up, the only check is that a view was passed. null fails with a
        // NullPointerException naming rootView, and a view that is not a TextView fails on the
        // cast.
        if (rootView2 != null) {
            return new ItemTrackExtraartistLinkBinding((TextView) rootView2);
        }
        throw new NullPointerException("rootView");
    }
}

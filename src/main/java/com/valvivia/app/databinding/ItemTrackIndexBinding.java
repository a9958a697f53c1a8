/*
 * Holds the views of one inflated item_track_index layout: the LinearLayout root, a LinearLayout
 * content container and a title TextView. inflate produces the view and hands it to bind, which
 * finds content, then title, and throws naming the first id it could not locate.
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

public final class ItemTrackIndexBinding implements ViewBinding {
    public final LinearLayout itemTrackIndexContent;
    public final TextView itemTrackIndexTitle;
    private final LinearLayout rootView;

    private ItemTrackIndexBinding(LinearLayout rootView2, LinearLayout itemTrackIndexContent2, TextView itemTrackIndexTitle2) {
        this.rootView = rootView2;
        this.itemTrackIndexContent = itemTrackIndexContent2;
        this.itemTrackIndexTitle = itemTrackIndexTitle2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemTrackIndexBinding inflate(LayoutInflater inflater) {
        // No parent is given, so layout parameters on the root element are not applied and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    public static ItemTrackIndexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new view; the view is added by hand, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_track_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTrackIndexBinding bind(View rootView2) {
        // If content is found but title is not, id has moved on to item_track_index_title, which
        // is the name the exception reports.
        int id = R.id.item_track_index_content;
        LinearLayout itemTrackIndexContent2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_index_content);
        if (itemTrackIndexContent2 != null) {
            id = R.id.item_track_index_title;
            TextView itemTrackIndexTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_index_title);
            if (itemTrackIndexTitle2 != null) {
                return new ItemTrackIndexBinding((LinearLayout) rootView2, itemTrackIndexContent2, itemTrackIndexTitle2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}

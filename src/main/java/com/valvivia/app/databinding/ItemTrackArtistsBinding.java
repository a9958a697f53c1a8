/*
 * Holds the views of one inflated item_track_artists layout: the LinearLayout root, a content
 * LinearLayout and a title TextView. The inflate overloads inflate the layout, optionally add it
 * to a parent, and then pass it to bind. bind looks up both children and either builds the object
 * or throws naming the first missing id.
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

public final class ItemTrackArtistsBinding implements ViewBinding {
    public final LinearLayout itemTrackArtistsContent;
    public final TextView itemTrackArtistsTitle;
    private final LinearLayout rootView;

    private ItemTrackArtistsBinding(LinearLayout rootView2, LinearLayout itemTrackArtistsContent2, TextView itemTrackArtistsTitle2) {
        this.rootView = rootView2;
        this.itemTrackArtistsContent = itemTrackArtistsContent2;
        this.itemTrackArtistsTitle = itemTrackArtistsTitle2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemTrackArtistsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTrackArtistsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred so that inflate returns the new root instead of parent; with
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.item_track_artists, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTrackArtistsBinding bind(View rootView2) {
        // id follows the lookup in progress. If content is missing, the exception names
        // item_track_artists_content; if only the title is missing, it names
        // item_track_artists_title.
        int id = R.id.item_track_artists_content;
        LinearLayout itemTrackArtistsContent2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_artists_content);
        if (itemTrackArtistsContent2 != null) {
            id = R.id.item_track_artists_title;
            TextView itemTrackArtistsTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_artists_title);
            if (itemTrackArtistsTitle2 != null) {
                return new ItemTrackArtistsBinding((LinearLayout) rootView2, itemTrackArtistsContent2, itemTrackArtistsTitle2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}

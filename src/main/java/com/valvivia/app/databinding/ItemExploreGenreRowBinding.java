/*
 * Binds the item_explore_genre_row layout: a MyCellView root with a MyImageView artwork, an icon
 * ImageView, and count and name TextViews. inflate builds the tree unattached and calls bind. bind
 * checks artwork, count, icon, then name, and builds the binding only when all are present. A
 * missing child ends the chain with an exception naming its id, and getRoot returns the root bind
 * received.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.misc.MyCellView;
import com.valvivia.app.misc.MyImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and filled once by bind, so a binding never holds a null child.
 */
public final class ItemExploreGenreRowBinding implements ViewBinding {
    private final MyCellView rootView;
    /**
     * Uses MyImageView, unlike the plain ImageView icon, so the layout must use that class for
     * this id.
     */
    public final MyImageView itemExploreGenreRowArtwork;
    public final TextView itemExploreGenreRowCount;
    public final ImageView itemExploreGenreRowIcon;
    public final TextView itemExploreGenreRowName;

    private ItemExploreGenreRowBinding(MyCellView rootView, MyImageView itemExploreGenreRowArtwork, TextView itemExploreGenreRowCount, ImageView itemExploreGenreRowIcon, TextView itemExploreGenreRowName) {
        this.rootView = rootView;
        this.itemExploreGenreRowArtwork = itemExploreGenreRowArtwork;
        this.itemExploreGenreRowCount = itemExploreGenreRowCount;
        this.itemExploreGenreRowIcon = itemExploreGenreRowIcon;
        this.itemExploreGenreRowName = itemExploreGenreRowName;
    }

    public MyCellView getRoot() {
        return this.rootView;
    }

    public static ItemExploreGenreRowBinding inflate(LayoutInflater inflater) {
        // Shorthand for a null parent with no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and attaches through addView only when attachToParent is true. A true attachToParent with a null
     * parent fails there.
     */
    public static ItemExploreGenreRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root, which is what bind must
        // receive.
        View root = inflater.inflate(R.layout.item_explore_genre_row, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so a bind failure still leaves root in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExploreGenreRowBinding bind(View rootView) {
        int id = R.id.item_explore_genre_row_artwork;
        MyImageView itemExploreGenreRowArtwork = (MyImageView) ViewBindings.findChildViewById(rootView, R.id.item_explore_genre_row_artwork);
        if (itemExploreGenreRowArtwork != null) {
            id = R.id.item_explore_genre_row_count;
            TextView itemExploreGenreRowCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_explore_genre_row_count);
            if (itemExploreGenreRowCount != null) {
                id = R.id.item_explore_genre_row_icon;
                ImageView itemExploreGenreRowIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.item_explore_genre_row_icon);
                if (itemExploreGenreRowIcon != null) {
                    id = R.id.item_explore_genre_row_name;
                    TextView itemExploreGenreRowName = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_explore_genre_row_name);
                    if (itemExploreGenreRowName != null) {
                        // The final cast requires the root itself to be a MyCellView.
                        return new ItemExploreGenreRowBinding((MyCellView) rootView, itemExploreGenreRowArtwork, itemExploreGenreRowCount, itemExploreGenreRowIcon, itemExploreGenreRowName);
                    }
                }
            }
        }
        // Example: if only name is missing, every other lookup passed and id is
        // item_explore_genre_row_name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

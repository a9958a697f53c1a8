/*
 * Binds the item_explore_genre layout, whose root is a MyCellView holding artwork and icon
 * ImageViews and title and description TextViews. Both inflate overloads end in bind, which
 * locates the four children under the root and builds the binding only when all exist. Otherwise
 * it throws, naming the first missing id. getRoot returns the MyCellView root unchanged.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.misc.MyCellView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable after construction; all four public fields are non-null because bind refuses to build
 * otherwise.
 */
public final class ItemExploreGenreBinding implements ViewBinding {
    /**
     * Typed as MyCellView, so getRoot returns that type and callers need no cast.
     */
    private final MyCellView rootView;
    public final ImageView itemExploreGenreArtwork;
    public final TextView itemExploreGenreDesc;
    public final ImageView itemExploreGenreIcon;
    public final TextView itemExploreGenreTitle;

    private ItemExploreGenreBinding(MyCellView rootView, ImageView itemExploreGenreArtwork, TextView itemExploreGenreDesc, ImageView itemExploreGenreIcon, TextView itemExploreGenreTitle) {
        this.rootView = rootView;
        this.itemExploreGenreArtwork = itemExploreGenreArtwork;
        this.itemExploreGenreDesc = itemExploreGenreDesc;
        this.itemExploreGenreIcon = itemExploreGenreIcon;
        this.itemExploreGenreTitle = itemExploreGenreTitle;
    }

    public MyCellView getRoot() {
        return this.rootView;
    }

    public static ItemExploreGenreBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching: the root is returned detached.
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params at inflation. The view is attached afterwards by
     * addView when attachToParent is true, which needs a non-null parent.
     */
    public static ItemExploreGenreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the returned view is the MyCellView root, not parent.
        View root = inflater.inflate(R.layout.item_explore_genre, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks artwork, desc, icon, then title. id tracks the current id, so the thrown message names
     * the first missing view.
     */
    public static ItemExploreGenreBinding bind(View rootView) {
        int id = R.id.item_explore_genre_artwork;
        // A child of the wrong class makes this cast throw ClassCastException instead of reaching
        // the null check.
        ImageView itemExploreGenreArtwork = (ImageView) ViewBindings.findChildViewById(rootView, R.id.item_explore_genre_artwork);
        if (itemExploreGenreArtwork != null) {
            id = R.id.item_explore_genre_desc;
            TextView itemExploreGenreDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_explore_genre_desc);
            if (itemExploreGenreDesc != null) {
                id = R.id.item_explore_genre_icon;
                ImageView itemExploreGenreIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.item_explore_genre_icon);
                if (itemExploreGenreIcon != null) {
                    id = R.id.item_explore_genre_title;
                    TextView itemExploreGenreTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_explore_genre_title);
                    if (itemExploreGenreTitle != null) {
                        // The root cast to MyCellView runs only after all four children are found.
                        return new ItemExploreGenreBinding((MyCellView) rootView, itemExploreGenreArtwork, itemExploreGenreDesc, itemExploreGenreIcon, itemExploreGenreTitle);
                    }
                }
            }
        }
        // Example: artwork and desc found, icon null: id was last set to item_explore_genre_icon,
        // and that name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

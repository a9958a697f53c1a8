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
 * Binding for R.layout.item_explore_genre. The root must be a MyCellView, and all four children
 * are required.
 */
public final class ItemExploreGenreBinding implements ViewBinding {
    private final MyCellView rootView;
    public final ImageView itemExploreGenreArtwork;
    public final TextView itemExploreGenreDesc;
    public final ImageView itemExploreGenreIcon;
    public final TextView itemExploreGenreTitle;

    /**
     * There are two ImageViews and two TextViews, so the arguments here are matched by position
     * only.
     */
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

    public static ItemExploreGenreBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup only supplies layout params at inflation. The view is attached afterwards by
     * addView when z is true, which needs a non-null viewGroup.
     */
    public static ItemExploreGenreBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_explore_genre, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks artwork, desc, icon, then title. i tracks the current id, so the thrown message names
     * the first missing view.
     */
    public static ItemExploreGenreBinding bind(View view) {
        View view2 = view;
        int i = R.id.item_explore_genre_artwork;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view2, R.id.item_explore_genre_artwork);
        if (imageView != null) {
            i = R.id.item_explore_genre_desc;
            TextView textView = (TextView) ViewBindings.findChildViewById(view2, R.id.item_explore_genre_desc);
            if (textView != null) {
                i = R.id.item_explore_genre_icon;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view2, R.id.item_explore_genre_icon);
                if (imageView2 != null) {
                    i = R.id.item_explore_genre_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view2, R.id.item_explore_genre_title);
                    if (textView2 != null) {
                        return new ItemExploreGenreBinding((MyCellView) view2, imageView, textView, imageView2, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

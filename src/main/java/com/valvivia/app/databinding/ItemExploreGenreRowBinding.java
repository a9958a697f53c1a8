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
 * Binding for R.layout.item_explore_genre_row, rooted at a MyCellView. Every field is non-null
 * because bind only constructs an instance after all four lookups succeed.
 */
public final class ItemExploreGenreRowBinding implements ViewBinding {
    private final MyCellView rootView;
    public final MyImageView itemExploreGenreRowArtwork;
    public final TextView itemExploreGenreRowCount;
    public final ImageView itemExploreGenreRowIcon;
    public final TextView itemExploreGenreRowName;

    /**
     * count and name are both TextViews, so swapping them still compiles but binds the wrong
     * views.
     */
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

    public static ItemExploreGenreRowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached and attaches through addView only when z is true. A true z with a null
     * viewGroup fails there.
     */
    public static ItemExploreGenreRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_explore_genre_row, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemExploreGenreRowBinding bind(View view) {
        View view2 = view;
        int i = R.id.item_explore_genre_row_artwork;
        // The artwork is cast to MyImageView while the icon is a plain ImageView. Changing either
        // type in the layout breaks its cast.
        MyImageView myImageView = (MyImageView) ViewBindings.findChildViewById(view2, R.id.item_explore_genre_row_artwork);
        if (myImageView != null) {
            i = R.id.item_explore_genre_row_count;
            TextView textView = (TextView) ViewBindings.findChildViewById(view2, R.id.item_explore_genre_row_count);
            if (textView != null) {
                i = R.id.item_explore_genre_row_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view2, R.id.item_explore_genre_row_icon);
                if (imageView != null) {
                    i = R.id.item_explore_genre_row_name;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view2, R.id.item_explore_genre_row_name);
                    if (textView2 != null) {
                        return new ItemExploreGenreRowBinding((MyCellView) view2, myImageView, textView, imageView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

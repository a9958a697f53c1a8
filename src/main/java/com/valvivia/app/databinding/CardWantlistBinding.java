/*
 * Gives typed access to the card_wantlist layout. It has a LinearLayout root, a grid control made
 * of a LinearLayout, ImageView and TextView, and a sort control made of a LinearLayout and
 * TextView. Either inflate overload produces the view tree, and bind resolves the five children by
 * id, so a returned binding never holds a null view field.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardWantlistBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout cardWantlistGrid;

    public final ImageView cardWantlistGridImage;

    public final TextView cardWantlistGridText;

    public final LinearLayout cardWantlistSort;

    public final TextView cardWantlistSortText;

    private CardWantlistBinding(LinearLayout rootView, LinearLayout cardWantlistGrid,
            ImageView cardWantlistGridImage, TextView cardWantlistGridText,
            LinearLayout cardWantlistSort, TextView cardWantlistSortText) {
        this.rootView = rootView;
        this.cardWantlistGrid = cardWantlistGrid;
        this.cardWantlistGridImage = cardWantlistGridImage;
        this.cardWantlistGridText = cardWantlistGridText;
        this.cardWantlistSort = cardWantlistSort;
        this.cardWantlistSortText = cardWantlistSortText;
    }

    /**
     * Each id is assigned before its lookup, so a failed lookup leaves the labelled block with id
     * still naming that view. For example, with the grid views present but card_wantlist_sort
     * missing, the fourth lookup returns null and card_wantlist_sort_text is never searched. The
     * exception then names card_wantlist_sort.
     */
    public static CardWantlistBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.card_wantlist_grid;
            LinearLayout cardWantlistGrid = ViewBindings.findChildViewById(view, id);
            if (cardWantlistGrid == null) {
                break missingId;
            }
            id = R.id.card_wantlist_grid_image;
            ImageView cardWantlistGridImage = ViewBindings.findChildViewById(view, id);
            if (cardWantlistGridImage == null) {
                break missingId;
            }
            id = R.id.card_wantlist_grid_text;
            TextView cardWantlistGridText = ViewBindings.findChildViewById(view, id);
            if (cardWantlistGridText == null) {
                break missingId;
            }
            id = R.id.card_wantlist_sort;
            LinearLayout cardWantlistSort = ViewBindings.findChildViewById(view, id);
            if (cardWantlistSort == null) {
                break missingId;
            }
            id = R.id.card_wantlist_sort_text;
            TextView cardWantlistSortText = ViewBindings.findChildViewById(view, id);
            if (cardWantlistSortText == null) {
                break missingId;
            }
            return new CardWantlistBinding((LinearLayout) view, cardWantlistGrid, cardWantlistGridImage, cardWantlistGridText, cardWantlistSort, cardWantlistSortText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * This overload passes no parent and does not attach, so the returned root stays detached
     * until the caller adds it.
     */
    public static CardWantlistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * Attach is false in the inflate call so the returned view is the layout root, not parent.
     * addView then attaches it when requested, which needs a non-null parent.
     */
    public static CardWantlistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_wantlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public final LinearLayout getRootLayout() {
        return rootView;
    }
}

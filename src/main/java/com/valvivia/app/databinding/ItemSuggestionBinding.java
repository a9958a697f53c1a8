/*
 * Binds the item_suggestion layout and gives typed access to its six children: three TextViews,
 * two ImageViews and a RelativeLayout. Either inflate overload builds the tree and passes its root
 * to bind. bind looks the children up by id in alphabetical order and breaks to a single error
 * path at the first one missing. Otherwise it constructs the binding with the root cast to
 * LinearLayout, and all fields are final and non-null once built.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSuggestionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The binding leaves every view as the layout declared it; it sets no text, image or
     * visibility.
     */
    @NonNull
    public final TextView itemSuggestionArtist;

    @NonNull
    public final RelativeLayout itemSuggestionDivider;

    @NonNull
    public final TextView itemSuggestionHit;

    @NonNull
    public final ImageView itemSuggestionSelect;

    @NonNull
    public final ImageView itemSuggestionThumb;

    @NonNull
    public final TextView itemSuggestionType;

    /**
     * Private, so instances come only from bind. The two ImageViews, select and thumb, share a
     * type, as do the three TextViews, so swapping arguments would compile and point each field at
     * the wrong view.
     */
    private ItemSuggestionBinding(@NonNull LinearLayout rootView, @NonNull TextView itemSuggestionArtist,
                                  @NonNull RelativeLayout itemSuggestionDivider, @NonNull TextView itemSuggestionHit,
                                  @NonNull ImageView itemSuggestionSelect, @NonNull ImageView itemSuggestionThumb,
                                  @NonNull TextView itemSuggestionType) {
        this.rootView = rootView;
        this.itemSuggestionArtist = itemSuggestionArtist;
        this.itemSuggestionDivider = itemSuggestionDivider;
        this.itemSuggestionHit = itemSuggestionHit;
        this.itemSuggestionSelect = itemSuggestionSelect;
        this.itemSuggestionThumb = itemSuggestionThumb;
        this.itemSuggestionType = itemSuggestionType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; bind runs after the view is added, so a missing
     * child throws with the view already attached.
     */
    @NonNull
    public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuggestionBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its resource id for the error below.
        int id;
        missingId:
        {
            // Example: with item_suggestion_select missing, artist, divider and hit are found, id
            // is then set to the select id and the null check breaks out. The error therefore
            // names item_suggestion_select, and thumb and type are never looked up.
            id = R.id.item_suggestion_artist;
            TextView itemSuggestionArtist = ViewBindings.findChildViewById(rootView, id);
            if (itemSuggestionArtist == null) {
                break missingId;
            }

            id = R.id.item_suggestion_divider;
            RelativeLayout itemSuggestionDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemSuggestionDivider == null) {
                break missingId;
            }

            id = R.id.item_suggestion_hit;
            TextView itemSuggestionHit = ViewBindings.findChildViewById(rootView, id);
            if (itemSuggestionHit == null) {
                break missingId;
            }

            id = R.id.item_suggestion_select;
            ImageView itemSuggestionSelect = ViewBindings.findChildViewById(rootView, id);
            if (itemSuggestionSelect == null) {
                break missingId;
            }

            id = R.id.item_suggestion_thumb;
            ImageView itemSuggestionThumb = ViewBindings.findChildViewById(rootView, id);
            if (itemSuggestionThumb == null) {
                break missingId;
            }

            id = R.id.item_suggestion_type;
            TextView itemSuggestionType = ViewBindings.findChildViewById(rootView, id);
            if (itemSuggestionType == null) {
                break missingId;
            }

            // The LinearLayout cast is applied only after all six lookups succeed, so a root of
            // another type fails here with a ClassCastException rather than the missing-view
            // error.
            return new ItemSuggestionBinding((LinearLayout) rootView, itemSuggestionArtist, itemSuggestionDivider,
                    itemSuggestionHit, itemSuggestionSelect, itemSuggestionThumb, itemSuggestionType);
        }
        // Reached only through a break; getResourceName turns the last stored id into a readable
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

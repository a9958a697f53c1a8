/*
 * Binds the item_cover_placeholder layout: a RelativeLayout root holding artist, description and
 * title texts, a LinearLayout click area, a MyImageView image and a RelativeLayout with collection
 * and wantlist TextViews. inflate builds the tree from the layout and hands it to bind. bind
 * resolves all eight children in a fixed order and only then calls the private constructor.
 * Callers read the public final fields directly, and getRoot returns the root passed to bind.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.misc.MyImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable and exist only with all eight children present, so code using the fields
 * needs no null checks.
 */
public final class ItemCoverPlaceholderBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView itemCoverPlaceholderArtist;
    public final LinearLayout itemCoverPlaceholderClick;
    public final TextView itemCoverPlaceholderDesc;
    /**
     * Typed as MyImageView, so the layout must declare that class for this id or the cast in bind
     * fails.
     */
    public final MyImageView itemCoverPlaceholderImage;
    /**
     * This container and the two text fields after it are each looked up from rootView directly,
     * not through this container.
     */
    public final RelativeLayout itemCoverPlaceholderImageSkittles;
    public final TextView itemCoverPlaceholderImageSkittlesCollection;
    public final TextView itemCoverPlaceholderImageSkittlesWantlist;
    public final TextView itemCoverPlaceholderTitle;

    /**
     * Private; only bind calls it, after every lookup succeeded, and it stores the arguments
     * unchecked.
     */
    private ItemCoverPlaceholderBinding(RelativeLayout rootView, TextView itemCoverPlaceholderArtist, LinearLayout itemCoverPlaceholderClick, TextView itemCoverPlaceholderDesc, MyImageView itemCoverPlaceholderImage, RelativeLayout itemCoverPlaceholderImageSkittles, TextView itemCoverPlaceholderImageSkittlesCollection, TextView itemCoverPlaceholderImageSkittlesWantlist, TextView itemCoverPlaceholderTitle) {
        this.rootView = rootView;
        this.itemCoverPlaceholderArtist = itemCoverPlaceholderArtist;
        this.itemCoverPlaceholderClick = itemCoverPlaceholderClick;
        this.itemCoverPlaceholderDesc = itemCoverPlaceholderDesc;
        this.itemCoverPlaceholderImage = itemCoverPlaceholderImage;
        this.itemCoverPlaceholderImageSkittles = itemCoverPlaceholderImageSkittles;
        this.itemCoverPlaceholderImageSkittlesCollection = itemCoverPlaceholderImageSkittlesCollection;
        this.itemCoverPlaceholderImageSkittlesWantlist = itemCoverPlaceholderImageSkittlesWantlist;
        this.itemCoverPlaceholderTitle = itemCoverPlaceholderTitle;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the returned root has no parent.
     */
    public static ItemCoverPlaceholderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, then attaches with addView only when attachToParent is true. parent may be null
     * only when attachToParent is false.
     */
    public static ItemCoverPlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, not parent, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.item_cover_placeholder, parent, false);
        if (attachToParent) {
            // addView happens before bind, so a failed bind leaves the view attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and id tracks the current id. If several views are missing, only
     * the first in this order is reported.
     */
    public static ItemCoverPlaceholderBinding bind(View rootView) {
        int id = R.id.item_cover_placeholder_artist;
        TextView itemCoverPlaceholderArtist = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_cover_placeholder_artist);
        if (itemCoverPlaceholderArtist != null) {
            id = R.id.item_cover_placeholder_click;
            LinearLayout itemCoverPlaceholderClick = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.item_cover_placeholder_click);
            if (itemCoverPlaceholderClick != null) {
                id = R.id.item_cover_placeholder_desc;
                TextView itemCoverPlaceholderDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_cover_placeholder_desc);
                if (itemCoverPlaceholderDesc != null) {
                    id = R.id.item_cover_placeholder_image;
                    // The cast checks the runtime class; a plain ImageView under this id throws
                    // ClassCastException, not the missing-view exception.
                    MyImageView itemCoverPlaceholderImage = (MyImageView) ViewBindings.findChildViewById(rootView, R.id.item_cover_placeholder_image);
                    if (itemCoverPlaceholderImage != null) {
                        id = R.id.item_cover_placeholder_image_skittles;
                        RelativeLayout itemCoverPlaceholderImageSkittles = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.item_cover_placeholder_image_skittles);
                        if (itemCoverPlaceholderImageSkittles != null) {
                            id = R.id.item_cover_placeholder_image_skittles_collection;
                            TextView itemCoverPlaceholderImageSkittlesCollection = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_cover_placeholder_image_skittles_collection);
                            if (itemCoverPlaceholderImageSkittlesCollection != null) {
                                id = R.id.item_cover_placeholder_image_skittles_wantlist;
                                TextView itemCoverPlaceholderImageSkittlesWantlist = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_cover_placeholder_image_skittles_wantlist);
                                if (itemCoverPlaceholderImageSkittlesWantlist != null) {
                                    id = R.id.item_cover_placeholder_title;
                                    TextView itemCoverPlaceholderTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_cover_placeholder_title);
                                    if (itemCoverPlaceholderTitle != null) {
                                        // All eight children are non-null here; casting rootView
                                        // to RelativeLayout is the last check.
                                        return new ItemCoverPlaceholderBinding((RelativeLayout) rootView, itemCoverPlaceholderArtist, itemCoverPlaceholderClick, itemCoverPlaceholderDesc, itemCoverPlaceholderImage, itemCoverPlaceholderImageSkittles, itemCoverPlaceholderImageSkittlesCollection, itemCoverPlaceholderImageSkittlesWantlist, itemCoverPlaceholderTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with image and title both missing, the chain stops at the image lookup, so id
        // is item_cover_placeholder_image and the title is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

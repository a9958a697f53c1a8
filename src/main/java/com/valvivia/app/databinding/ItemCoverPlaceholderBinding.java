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
 * Binding for R.layout.item_cover_placeholder. All eight children are required. bind builds the
 * instance only after each lookup returns non-null, so no field is ever null.
 */
public final class ItemCoverPlaceholderBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView itemCoverPlaceholderArtist;
    public final LinearLayout itemCoverPlaceholderClick;
    public final TextView itemCoverPlaceholderDesc;
    public final MyImageView itemCoverPlaceholderImage;
    public final RelativeLayout itemCoverPlaceholderImageSkittles;
    public final TextView itemCoverPlaceholderImageSkittlesCollection;
    public final TextView itemCoverPlaceholderImageSkittlesWantlist;
    public final TextView itemCoverPlaceholderTitle;

    /**
     * The parameter order must match the argument order of the call in bind. Several parameters
     * are TextViews, so a swap would still compile and bind the wrong views.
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

    public static ItemCoverPlaceholderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached, then attaches with addView only when z is true. viewGroup may be null
     * only when z is false.
     */
    public static ItemCoverPlaceholderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_cover_placeholder, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in a fixed order and i tracks the current id. If several views are missing, only
     * the first in this order is reported.
     */
    public static ItemCoverPlaceholderBinding bind(View view) {
        View view2 = view;
        int i = R.id.item_cover_placeholder_artist;
        TextView textView = (TextView) ViewBindings.findChildViewById(view2, R.id.item_cover_placeholder_artist);
        if (textView != null) {
            i = R.id.item_cover_placeholder_click;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view2, R.id.item_cover_placeholder_click);
            if (linearLayout != null) {
                i = R.id.item_cover_placeholder_desc;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view2, R.id.item_cover_placeholder_desc);
                if (textView2 != null) {
                    i = R.id.item_cover_placeholder_image;
                    // The result is cast to MyImageView. A plain ImageView with this id in the
                    // layout throws ClassCastException rather than the missing-view exception.
                    MyImageView myImageView = (MyImageView) ViewBindings.findChildViewById(view2, R.id.item_cover_placeholder_image);
                    if (myImageView != null) {
                        i = R.id.item_cover_placeholder_image_skittles;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view2, R.id.item_cover_placeholder_image_skittles);
                        if (relativeLayout != null) {
                            i = R.id.item_cover_placeholder_image_skittles_collection;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view2, R.id.item_cover_placeholder_image_skittles_collection);
                            if (textView3 != null) {
                                i = R.id.item_cover_placeholder_image_skittles_wantlist;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view2, R.id.item_cover_placeholder_image_skittles_wantlist);
                                if (textView4 != null) {
                                    i = R.id.item_cover_placeholder_title;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view2, R.id.item_cover_placeholder_title);
                                    if (textView5 != null) {
                                        // The root cast requires the layout's top element to be a
                                        // RelativeLayout.
                                        return new ItemCoverPlaceholderBinding((RelativeLayout) view2, textView, linearLayout, textView2, myImageView, relativeLayout, textView3, textView4, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

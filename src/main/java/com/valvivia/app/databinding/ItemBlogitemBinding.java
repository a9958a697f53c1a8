/*
 * Inflates the item_blogitem layout and binds its two required children, an ImageView and a
 * TextView, under a RelativeLayout root. inflate attaches the view only on request and always ends
 * in bind. bind returns the holder, or throws naming the first child id it could not find.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBlogitemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView itemBlogitemImage;

    @NonNull
    public final TextView itemBlogitemTitle;

    /**
     * Reached only through bind, after both children are found.
     */
    private ItemBlogitemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView itemBlogitemImage, @NonNull TextView itemBlogitemTitle) {
        this.rootView = rootView;
        this.itemBlogitemImage = itemBlogitemImage;
        this.itemBlogitemTitle = itemBlogitemTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBlogitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlogitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item itself; the parent, if any, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.item_blogitem, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlogitemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The image is checked before the title, so when both are missing only
            // item_blogitem_image is reported.
            id = R.id.item_blogitem_image;
            ImageView itemBlogitemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemBlogitemImage == null) {
                break missingId;
            }

            id = R.id.item_blogitem_title;
            TextView itemBlogitemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemBlogitemTitle == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a RelativeLayout.
            return new ItemBlogitemBinding((RelativeLayout) rootView, itemBlogitemImage,
                    itemBlogitemTitle);
        }
        // Turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

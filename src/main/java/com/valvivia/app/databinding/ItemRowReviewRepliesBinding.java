/*
 * Binds the item_row_review_replies layout, holding its LinearLayout root and three required
 * children (one ImageView and two TextViews) as final fields. inflate builds the view and hands it
 * to bind, which looks up each child by ID. bind stops at the first absent child and throws a
 * NullPointerException naming it. Otherwise it constructs the binding through the private
 * constructor.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowReviewRepliesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView itemRowReviewRepliesAdd;

    @NonNull
    public final TextView itemRowReviewRepliesIcon;

    @NonNull
    public final TextView itemRowReviewRepliesTitle;

    /**
     * Reachable only from bind, after every view has been confirmed non-null.
     */
    private ItemRowReviewRepliesBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView itemRowReviewRepliesAdd, @NonNull TextView itemRowReviewRepliesIcon,
            @NonNull TextView itemRowReviewRepliesTitle) {
        this.rootView = rootView;
        this.itemRowReviewRepliesAdd = itemRowReviewRepliesAdd;
        this.itemRowReviewRepliesIcon = itemRowReviewRepliesIcon;
        this.itemRowReviewRepliesTitle = itemRowReviewRepliesTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowReviewRepliesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the returned view is the row itself. When
     * attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ItemRowReviewRepliesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_row_review_replies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowReviewRepliesBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // The lookup order decides which ID is reported. If both icon and title are missing, only
        // item_row_review_replies_icon appears in the message, because the break happens at that
        // lookup.
        missingId: {
            id = R.id.item_row_review_replies_add;
            ImageView itemRowReviewRepliesAdd = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewRepliesAdd == null) {
                break missingId;
            }

            id = R.id.item_row_review_replies_icon;
            TextView itemRowReviewRepliesIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewRepliesIcon == null) {
                break missingId;
            }

            id = R.id.item_row_review_replies_title;
            TextView itemRowReviewRepliesTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewRepliesTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. Any other root type throws a
            // ClassCastException here.
            return new ItemRowReviewRepliesBinding((LinearLayout) rootView, itemRowReviewRepliesAdd, itemRowReviewRepliesIcon, itemRowReviewRepliesTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

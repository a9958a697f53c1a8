/*
 * Wraps an inflated item_row_review layout and exposes its eleven required child views as final
 * fields, so callers avoid repeated findViewById calls. Both inflate overloads inflate the layout
 * and pass the root to bind. bind resolves each child by ID and builds the instance through the
 * private constructor, which makes it the single place where views are checked. A layout that
 * lacks any expected ID makes bind throw a NullPointerException naming the first absent ID. A root
 * that is not a LinearLayout fails the cast with a ClassCastException. No field changes after
 * construction.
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

public final class ItemRowReviewBinding implements ViewBinding {
    /**
     * Root of the inflated row, returned by getRoot. It is typed LinearLayout because bind casts
     * the passed view to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemRowReviewDate;

    @NonNull
    public final RelativeLayout itemRowReviewDivider;

    @NonNull
    public final ImageView itemRowReviewMore;

    @NonNull
    public final LinearLayout itemRowReviewReply;

    @NonNull
    public final TextView itemRowReviewReplyIcon;

    @NonNull
    public final TextView itemRowReviewReplyText;

    @NonNull
    public final ImageView itemRowReviewSelect;

    @NonNull
    public final TextView itemRowReviewText;

    @NonNull
    public final LinearLayout itemRowReviewUser;

    @NonNull
    public final ImageView itemRowReviewUserAvatar;

    @NonNull
    public final TextView itemRowReviewUserName;

    /**
     * Private, so instances come only from bind, which has already confirmed that every argument
     * was found and is non-null.
     */
    private ItemRowReviewBinding(@NonNull LinearLayout rootView, @NonNull TextView itemRowReviewDate,
            @NonNull RelativeLayout itemRowReviewDivider, @NonNull ImageView itemRowReviewMore,
            @NonNull LinearLayout itemRowReviewReply, @NonNull TextView itemRowReviewReplyIcon,
            @NonNull TextView itemRowReviewReplyText, @NonNull ImageView itemRowReviewSelect,
            @NonNull TextView itemRowReviewText, @NonNull LinearLayout itemRowReviewUser,
            @NonNull ImageView itemRowReviewUserAvatar, @NonNull TextView itemRowReviewUserName) {
        // Every field is final, so a binding keeps pointing at these exact views for its whole
        // life.
        this.rootView = rootView;
        this.itemRowReviewDate = itemRowReviewDate;
        this.itemRowReviewDivider = itemRowReviewDivider;
        this.itemRowReviewMore = itemRowReviewMore;
        this.itemRowReviewReply = itemRowReviewReply;
        this.itemRowReviewReplyIcon = itemRowReviewReplyIcon;
        this.itemRowReviewReplyText = itemRowReviewReplyText;
        this.itemRowReviewSelect = itemRowReviewSelect;
        this.itemRowReviewText = itemRowReviewText;
        this.itemRowReviewUser = itemRowReviewUser;
        this.itemRowReviewUserAvatar = itemRowReviewUserAvatar;
        this.itemRowReviewUserName = itemRowReviewUserName;
    }

    /**
     * Returns the same root view that bind received, so adding it to a parent uses the very view
     * whose children the fields reference.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root's layout attributes have no parent to build LayoutParams
     * from, so the root carries none until it is added somewhere.
     */
    @NonNull
    public static ItemRowReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because addView is
     * called on it.
     */
    @NonNull
    public static ItemRowReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
        // from the parent without adding it. The returned view is then the row itself, not the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.item_row_review, parent, false);
        // Attaching by hand here keeps root pointing at the row view. Inflating with attachToRoot
        // true would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also wraps a row view that was inflated elsewhere, as long as it is a LinearLayout holding
     * all eleven IDs. Lookups run in a fixed order and stop at the first failure.
     */
    @NonNull
    public static ItemRowReviewBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // A break jumps past the constructor call to the throw below, with id still holding the ID
        // that was not found. For example, if item_row_review_reply is absent, the date, divider
        // and more lookups succeed, id is left at R.id.item_row_review_reply, and the message
        // names that resource.
        missingId: {
            id = R.id.item_row_review_date;
            // The generic return is unchecked, so a view with this ID but a different type fails
            // at this assignment with a ClassCastException rather than returning null.
            TextView itemRowReviewDate = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewDate == null) {
                break missingId;
            }

            id = R.id.item_row_review_divider;
            RelativeLayout itemRowReviewDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewDivider == null) {
                break missingId;
            }

            id = R.id.item_row_review_more;
            ImageView itemRowReviewMore = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewMore == null) {
                break missingId;
            }

            id = R.id.item_row_review_reply;
            LinearLayout itemRowReviewReply = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewReply == null) {
                break missingId;
            }

            id = R.id.item_row_review_reply_icon;
            TextView itemRowReviewReplyIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewReplyIcon == null) {
                break missingId;
            }

            id = R.id.item_row_review_reply_text;
            TextView itemRowReviewReplyText = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewReplyText == null) {
                break missingId;
            }

            id = R.id.item_row_review_select;
            ImageView itemRowReviewSelect = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewSelect == null) {
                break missingId;
            }

            id = R.id.item_row_review_text;
            TextView itemRowReviewText = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewText == null) {
                break missingId;
            }

            id = R.id.item_row_review_user;
            LinearLayout itemRowReviewUser = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewUser == null) {
                break missingId;
            }

            id = R.id.item_row_review_user_avatar;
            ImageView itemRowReviewUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewUserAvatar == null) {
                break missingId;
            }

            id = R.id.item_row_review_user_name;
            TextView itemRowReviewUserName = ViewBindings.findChildViewById(rootView, id);
            if (itemRowReviewUserName == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null views. The cast throws if the
            // root is not a LinearLayout.
            return new ItemRowReviewBinding((LinearLayout) rootView, itemRowReviewDate, itemRowReviewDivider,
                    itemRowReviewMore, itemRowReviewReply, itemRowReviewReplyIcon, itemRowReviewReplyText,
                    itemRowReviewSelect, itemRowReviewText, itemRowReviewUser, itemRowReviewUserAvatar,
                    itemRowReviewUserName);
        }
        // getResourceName yields the full package:type/entry name, so the message shows a readable
        // resource name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, keeps the @NonNull contract on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

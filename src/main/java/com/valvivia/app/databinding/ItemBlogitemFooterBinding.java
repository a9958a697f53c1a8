/*
 * Inflates the item_blogitem_footer layout and binds its single required TextView under a
 * RelativeLayout root. inflate attaches the view to a parent only when asked and always ends in
 * bind, which throws if the text view cannot be found.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBlogitemFooterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemBlogitemFooterText;

    /**
     * Private, so bind is the only way to build one.
     */
    private ItemBlogitemFooterBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView itemBlogitemFooterText) {
        this.rootView = rootView;
        this.itemBlogitemFooterText = itemBlogitemFooterText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBlogitemFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlogitemFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the footer itself is returned, not the parent.
        View root = inflater.inflate(R.layout.item_blogitem_footer, parent, false);
        // A null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlogitemFooterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The only required child, so the message can only ever name
            // item_blogitem_footer_text.
            id = R.id.item_blogitem_footer_text;
            TextView itemBlogitemFooterText = ViewBindings.findChildViewById(rootView, id);
            if (itemBlogitemFooterText == null) {
                break missingId;
            }

            // Casts the root, which must be a RelativeLayout or the cast throws
            // ClassCastException.
            return new ItemBlogitemFooterBinding((RelativeLayout) rootView, itemBlogitemFooterText);
        }
        // Reached only when the lookup above returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_shipping_policy layout, which has a single required child. inflate builds the
 * tree, and bind finds the title TextView by id or throws a NullPointerException naming that id.
 * The root is cast to LinearLayout only after the lookup succeeds.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemShippingPolicyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemShippingPolicyTitle;

    private ItemShippingPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView itemShippingPolicyTitle) {
        this.rootView = rootView;
        this.itemShippingPolicyTitle = itemShippingPolicyTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShippingPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShippingPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // A parent, if given, only supplies layout params here; adding the view is left to the
        // attachToParent branch, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_shipping_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one child there is no labeled block; a failed lookup throws straight away with
     * that child's resource name.
     */
    @NonNull
    public static ItemShippingPolicyBinding bind(@NonNull View rootView) {
        int id = R.id.item_shipping_policy_title;
        TextView itemShippingPolicyTitle = ViewBindings.findChildViewById(rootView, id);
        if (itemShippingPolicyTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a LinearLayout passes the lookup and fails here with a
        // ClassCastException.
        return new ItemShippingPolicyBinding((LinearLayout) rootView, itemShippingPolicyTitle);
    }
}

/*
 * Binds the item_shipping_policies layout. inflate builds the view tree and calls bind, which
 * finds four required children by id in alphabetical order and throws on the first one absent. If
 * all four are found, bind hands them, with the root cast to LinearLayout, to the private
 * constructor. The binding adds no listeners and sets no content; callers fill the views through
 * the public fields.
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

public final class ItemShippingPoliciesBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemShippingPoliciesContent;

    @NonNull
    public final TextView itemShippingPoliciesDesc;

    /**
     * Found among rootView's children by findChildViewById, so this is never the root itself,
     * whatever its name suggests; getRoot, not this field, returns the top view.
     */
    @NonNull
    public final LinearLayout itemShippingPoliciesParent;

    @NonNull
    public final TextView itemShippingPoliciesTitle;

    /**
     * Private, so instances come only from bind; the two LinearLayout and the two TextView
     * parameters share types, so their order must match the call in bind.
     */
    private ItemShippingPoliciesBinding(@NonNull LinearLayout rootView,
                                        @NonNull LinearLayout itemShippingPoliciesContent,
                                        @NonNull TextView itemShippingPoliciesDesc,
                                        @NonNull LinearLayout itemShippingPoliciesParent,
                                        @NonNull TextView itemShippingPoliciesTitle) {
        this.rootView = rootView;
        this.itemShippingPoliciesContent = itemShippingPoliciesContent;
        this.itemShippingPoliciesDesc = itemShippingPoliciesDesc;
        this.itemShippingPoliciesParent = itemShippingPoliciesParent;
        this.itemShippingPoliciesTitle = itemShippingPoliciesTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShippingPoliciesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. Inflating with attachToRoot false and adding
     * the view afterwards means the return value always wraps the inflated root, whichever way the
     * flag is set.
     */
    @NonNull
    public static ItemShippingPoliciesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shipping_policies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShippingPoliciesBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its resource id for the error below.
        int id;
        missingId:
        {
            // Example: if item_shipping_policies_desc were absent, this content lookup would
            // succeed, id would then be set to the desc id, the null check would break out, and
            // the message would name the desc id; the parent and title ids would never be checked.
            id = R.id.item_shipping_policies_content;
            LinearLayout itemShippingPoliciesContent = ViewBindings.findChildViewById(rootView, id);
            if (itemShippingPoliciesContent == null) {
                break missingId;
            }

            id = R.id.item_shipping_policies_desc;
            TextView itemShippingPoliciesDesc = ViewBindings.findChildViewById(rootView, id);
            if (itemShippingPoliciesDesc == null) {
                break missingId;
            }

            id = R.id.item_shipping_policies_parent;
            LinearLayout itemShippingPoliciesParent = ViewBindings.findChildViewById(rootView, id);
            if (itemShippingPoliciesParent == null) {
                break missingId;
            }

            id = R.id.item_shipping_policies_title;
            TextView itemShippingPoliciesTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemShippingPoliciesTitle == null) {
                break missingId;
            }

            // The LinearLayout cast happens only once all four children are found, so a root of
            // the wrong type shows up as a ClassCastException, not as the missing-view error.
            return new ItemShippingPoliciesBinding((LinearLayout) rootView, itemShippingPoliciesContent,
                    itemShippingPoliciesDesc, itemShippingPoliciesParent, itemShippingPoliciesTitle);
        }
        // Reached only through a break; turns the stored int id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_store_address_component layout. inflate builds it, and bind looks up its one
 * required TextView by id, throwing a NullPointerException with the id's resource name when it is
 * absent. Otherwise bind wraps the root, which must be a RelativeLayout, together with that
 * TextView.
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

public final class ItemStoreAddressComponentBinding implements ViewBinding {

    /**
     * Unlike the other bindings alongside it, this root is a RelativeLayout, so getRoot returns
     * that type and bind casts to it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemStoreAddressComponentText;

    private ItemStoreAddressComponentBinding(@NonNull RelativeLayout rootView,
                                             @NonNull TextView itemStoreAddressComponentText) {
        this.rootView = rootView;
        this.itemStoreAddressComponentText = itemStoreAddressComponentText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoreAddressComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStoreAddressComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflating with attachToRoot false keeps the inflated root as the result; attachToParent
        // true needs a non-null parent, because the view is added to it directly.
        View root = inflater.inflate(R.layout.item_store_address_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStoreAddressComponentBinding bind(@NonNull View rootView) {
        // The id is read into a local first so that the same value serves both the lookup and the
        // error message.
        int id = R.id.item_store_address_component_text;
        TextView itemStoreAddressComponentText = ViewBindings.findChildViewById(rootView, id);
        if (itemStoreAddressComponentText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root of any other type passes the lookup and then fails here with a
        // ClassCastException.
        return new ItemStoreAddressComponentBinding((RelativeLayout) rootView, itemStoreAddressComponentText);
    }
}

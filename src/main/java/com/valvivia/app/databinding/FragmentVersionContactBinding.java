/*
 * Binds the fragment_version_contact layout, whose LinearLayout root must contain one required
 * TextView. inflate builds the tree, optionally adds it to a parent, and passes it to bind, which
 * checks that single child before the private constructor stores it.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVersionContactBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView fragmentVersionContactText;

    private FragmentVersionContactBinding(LinearLayout rootView, TextView fragmentVersionContactText) {
        this.rootView = rootView;
        this.fragmentVersionContactText = fragmentVersionContactText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentVersionContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVersionContactBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_version_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVersionContactBinding bind(View rootView) {
        // With only one required child there is no id variable or labeled block; the constant is
        // reused directly in the error message.
        TextView fragmentVersionContactText = ViewBindings.findChildViewById(rootView, R.id.fragment_version_contact_text);
        if (fragmentVersionContactText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.fragment_version_contact_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The TextView is known to be non-null here; the cast throws ClassCastException if the
        // root is not a LinearLayout.
        return new FragmentVersionContactBinding((LinearLayout) rootView, fragmentVersionContactText);
    }
}

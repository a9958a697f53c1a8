/*
 * Wraps the fragment_navigation_drawer layout, whose root is itself a ListView, so there are no
 * child ids to resolve. inflate creates and optionally attaches the tree, and bind only checks
 * that the root is non-null before casting it.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentNavigationDrawerBinding implements ViewBinding {
    private final ListView rootView;

    private FragmentNavigationDrawerBinding(ListView rootView) {
        this.rootView = rootView;
    }

    public static FragmentNavigationDrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Setting attachToParent to true needs a non-null parent, because addView is called on it.
     */
    public static FragmentNavigationDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_navigation_drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ListView getRoot() {
        return this.rootView;
    }

    /**
     * A null rootView throws a NullPointerException with the message rootView, and a root that is
     * not a ListView throws ClassCastException at the cast.
     */
    public static FragmentNavigationDrawerBinding bind(View rootView) {
        if (rootView != null) {
            return new FragmentNavigationDrawerBinding((ListView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}

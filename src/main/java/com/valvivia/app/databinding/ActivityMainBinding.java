/*
 * Binds activity_main, whose root is a DrawerLayout, to typed fields for the content container,
 * the toolbar, a ScrimInsetsFrameLayout and three media-player containers. inflate builds the tree
 * and hands its root to bind. bind checks six child ids in a fixed order and throws at the first
 * missing one, naming it in the error. The drawerLayout field and rootView refer to the same
 * object.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valvivia.app.R;
import com.valvivia.app.misc.ScrimInsetsFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
    private final DrawerLayout rootView;

    public final FrameLayout container;

    /**
     * Holds the same DrawerLayout as rootView, which getRoot also returns.
     */
    public final DrawerLayout drawerLayout;

    public final RelativeLayout mediaPlayerFragmentMargin;

    public final CoordinatorLayout mediaPlayerFragmentParent;

    public final RelativeLayout mediaPlayerFragmentParentBackground;

    public final Toolbar myToolbar;

    public final ScrimInsetsFrameLayout scrimInsetsFrameLayout;

    private ActivityMainBinding(DrawerLayout rootView, FrameLayout container,
            DrawerLayout drawerLayout, RelativeLayout mediaPlayerFragmentMargin,
            CoordinatorLayout mediaPlayerFragmentParent,
            RelativeLayout mediaPlayerFragmentParentBackground, Toolbar myToolbar,
            ScrimInsetsFrameLayout scrimInsetsFrameLayout) {
        this.rootView = rootView;
        this.container = container;
        this.drawerLayout = drawerLayout;
        this.mediaPlayerFragmentMargin = mediaPlayerFragmentMargin;
        this.mediaPlayerFragmentParent = mediaPlayerFragmentParent;
        this.mediaPlayerFragmentParentBackground = mediaPlayerFragmentParentBackground;
        this.myToolbar = myToolbar;
        this.scrimInsetsFrameLayout = scrimInsetsFrameLayout;
    }

    @Override
    public @NonNull
    DrawerLayout getRoot() {
        return rootView;
    }

    public static @NonNull
    ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    public static @NonNull
    ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds the root itself, so bind gets the DrawerLayout rather than
        // the parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull
    ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: container, margin, parent, background, toolbar, scrim. If
        // several views are missing, only the first in this order is reported.
        missingId: {
            id = R.id.container;
            // findChildViewById searches the descendants of rootView, so the root's own id is
            // never matched.
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // No lookup here: the root itself is taken as the drawer, so its id is not checked. A
            // root that is not a DrawerLayout throws ClassCastException at this cast.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.media_player_fragment_margin;
            RelativeLayout mediaPlayerFragmentMargin = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (mediaPlayerFragmentMargin == null) {
                break missingId;
            }

            id = R.id.media_player_fragment_parent;
            CoordinatorLayout mediaPlayerFragmentParent = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (mediaPlayerFragmentParent == null) {
                break missingId;
            }

            id = R.id.media_player_fragment_parent_background;
            RelativeLayout mediaPlayerFragmentParentBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (mediaPlayerFragmentParentBackground == null) {
                break missingId;
            }

            id = R.id.my_toolbar;
            Toolbar myToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (myToolbar == null) {
                break missingId;
            }

            id = R.id.scrimInsetsFrameLayout;
            ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (scrimInsetsFrameLayout == null) {
                break missingId;
            }

            // The root appears twice in the constructor call, once as rootView and once as
            // drawerLayout.
            return new ActivityMainBinding((DrawerLayout) rootView, container, drawerLayout,
                    mediaPlayerFragmentMargin, mediaPlayerFragmentParent,
                    mediaPlayerFragmentParentBackground, myToolbar, scrimInsetsFrameLayout);
        }
        // id still holds the value from the last assignment before the break, which names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_marketplace_wants layout, rooted at a SwipeRefreshLayout, to an about block
 * made of a container, an image and a text, plus a RecyclerView. Both inflate paths build the view
 * tree, leave attaching to an explicit addView step, and then call bind. bind requires all four
 * children and reports the first missing id by NullPointerException. getRoot returns the root
 * typed as a SwipeRefreshLayout, so callers reach its refresh methods without a cast.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMarketplaceWantsBinding implements ViewBinding {
    public final LinearLayout fragmentMarketplaceWantsAbout;
    public final ImageView fragmentMarketplaceWantsAboutImage;
    public final TextView fragmentMarketplaceWantsAboutText;
    /**
     * Looked up last, so a layout that lacks both this view and an about view reports the about
     * view.
     */
    public final RecyclerView fragmentMarketplaceWantsRecyclerView;
    private final SwipeRefreshLayout rootView;

    private FragmentMarketplaceWantsBinding(SwipeRefreshLayout rootView, LinearLayout fragmentMarketplaceWantsAbout, ImageView fragmentMarketplaceWantsAboutImage, TextView fragmentMarketplaceWantsAboutText, RecyclerView fragmentMarketplaceWantsRecyclerView) {
        this.rootView = rootView;
        this.fragmentMarketplaceWantsAbout = fragmentMarketplaceWantsAbout;
        this.fragmentMarketplaceWantsAboutImage = fragmentMarketplaceWantsAboutImage;
        this.fragmentMarketplaceWantsAboutText = fragmentMarketplaceWantsAboutText;
        this.fragmentMarketplaceWantsRecyclerView = fragmentMarketplaceWantsRecyclerView;
    }

    public static FragmentMarketplaceWantsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since the addView call below uses it.
     */
    public static FragmentMarketplaceWantsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_marketplace_wants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public SwipeRefreshLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in the order about, image, text, recycler view, and each later one is skipped
     * once an earlier one returns null, which leaves id2 on the failing id.
     */
    public static FragmentMarketplaceWantsBinding bind(View rootView) {
        int id2 = R.id.fragment_marketplace_wants_about;
        LinearLayout fragmentMarketplaceWantsAbout = (LinearLayout) ViewBindings.findChildViewById(rootView, id2);
        if (fragmentMarketplaceWantsAbout != null) {
            id2 = R.id.fragment_marketplace_wants_about_image;
            ImageView fragmentMarketplaceWantsAboutImage = (ImageView) ViewBindings.findChildViewById(rootView, id2);
            if (fragmentMarketplaceWantsAboutImage != null) {
                id2 = R.id.fragment_marketplace_wants_about_text;
                TextView fragmentMarketplaceWantsAboutText = (TextView) ViewBindings.findChildViewById(rootView, id2);
                if (fragmentMarketplaceWantsAboutText != null) {
                    id2 = R.id.fragment_marketplace_wants_recycler_view;
                    RecyclerView fragmentMarketplaceWantsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id2);
                    if (fragmentMarketplaceWantsRecyclerView != null) {
                        // The cast throws ClassCastException if the root is not a
                        // SwipeRefreshLayout.
                        return new FragmentMarketplaceWantsBinding((SwipeRefreshLayout) rootView, fragmentMarketplaceWantsAbout, fragmentMarketplaceWantsAboutImage, fragmentMarketplaceWantsAboutText, fragmentMarketplaceWantsRecyclerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }
}

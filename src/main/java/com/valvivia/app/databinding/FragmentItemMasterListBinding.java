/*
 * Binds the fragment_item_master_list layout, whose root is a DrawerLayout, to typed fields in the
 * same way as FragmentItemMasterBinding: inflate produces the root, and bind looks up each child
 * in order and throws on the first absent one. Two children are included layouts, so bind finds
 * each by id and wraps it in its own MasterHeaderBinding or ReleaseHeaderBinding, and the fields
 * expose those nested bindings rather than raw views.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentItemMasterListBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final LinearLayout fragmentMasterListAbout;

    @NonNull
    public final ImageView fragmentMasterListAboutImage;

    @NonNull
    public final TextView fragmentMasterListAboutText;

    @NonNull
    public final RecyclerView fragmentMasterListRecyclerView;

    @NonNull
    public final SwipeRefreshLayout fragmentMasterListSwipeView;

    /**
     * Holds a nested binding, not a view; the header's own children are reached through it, and
     * its root is the view found under master_header.
     */
    @NonNull
    public final MasterHeaderBinding masterHeader;

    @NonNull
    public final ReleaseHeaderBinding releaseHeader;

    /**
     * Private, so instances come only from bind, after every lookup, including both nested
     * bindings, has succeeded.
     */
    private FragmentItemMasterListBinding(@NonNull DrawerLayout rootView,
            @NonNull LinearLayout fragmentMasterListAbout,
            @NonNull ImageView fragmentMasterListAboutImage,
            @NonNull TextView fragmentMasterListAboutText,
            @NonNull RecyclerView fragmentMasterListRecyclerView,
            @NonNull SwipeRefreshLayout fragmentMasterListSwipeView,
            @NonNull MasterHeaderBinding masterHeader, @NonNull ReleaseHeaderBinding releaseHeader) {
        this.rootView = rootView;
        this.fragmentMasterListAbout = fragmentMasterListAbout;
        this.fragmentMasterListAboutImage = fragmentMasterListAboutImage;
        this.fragmentMasterListAboutText = fragmentMasterListAboutText;
        this.fragmentMasterListRecyclerView = fragmentMasterListRecyclerView;
        this.fragmentMasterListSwipeView = fragmentMasterListSwipeView;
        this.masterHeader = masterHeader;
        this.releaseHeader = releaseHeader;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentItemMasterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentItemMasterListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then attaches by hand, so the returned view is the
        // DrawerLayout itself; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_item_master_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentItemMasterListBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.fragment_master_list_about;
            LinearLayout fragmentMasterListAbout = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterListAbout == null) {
                break missingId;
            }

            id = R.id.fragment_master_list_about_image;
            ImageView fragmentMasterListAboutImage = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterListAboutImage == null) {
                break missingId;
            }

            id = R.id.fragment_master_list_about_text;
            TextView fragmentMasterListAboutText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterListAboutText == null) {
                break missingId;
            }

            id = R.id.fragment_master_list_recycler_view;
            RecyclerView fragmentMasterListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterListRecyclerView == null) {
                break missingId;
            }

            id = R.id.fragment_master_list_swipe_view;
            SwipeRefreshLayout fragmentMasterListSwipeView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterListSwipeView == null) {
                break missingId;
            }

            id = R.id.master_header;
            // Looked up as a plain View because this method only checks that it is present; the
            // header binding's own bind decides whether the included layout has the children it
            // needs.
            View masterHeader = ViewBindings.findChildViewById(rootView, id);
            if (masterHeader == null) {
                break missingId;
            }
            // Any exception from MasterHeaderBinding.bind propagates from here instead of
            // producing this method's missing-id message, and release_header is then never looked
            // up.
            MasterHeaderBinding binding_masterHeader = MasterHeaderBinding.bind(masterHeader);

            id = R.id.release_header;
            View releaseHeader = ViewBindings.findChildViewById(rootView, id);
            if (releaseHeader == null) {
                break missingId;
            }
            ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

            // The DrawerLayout cast comes last, so a root of another class fails with
            // ClassCastException only after every child, including both headers, has been found
            // and bound.
            return new FragmentItemMasterListBinding((DrawerLayout) rootView,
                    fragmentMasterListAbout, fragmentMasterListAboutImage,
                    fragmentMasterListAboutText, fragmentMasterListRecyclerView,
                    fragmentMasterListSwipeView, binding_masterHeader, binding_releaseHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

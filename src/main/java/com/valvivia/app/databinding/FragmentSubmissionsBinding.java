/*
 * Binds the fragment_submissions layout: a RelativeLayout root holding an inner RelativeLayout
 * with an image and text, a SwipeRefreshLayout, and a RecyclerView. inflate builds and optionally
 * attaches the tree, bind checks the five children in order and stops at the first one missing,
 * and the private constructor stores them for getRoot and the public fields.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is non-null, since only bind constructs instances and it does so only after
 * all five lookups succeed.
 */
public final class FragmentSubmissionsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout fragmentSubmissionsAbout;

    public final ImageView fragmentSubmissionsAboutImage;

    public final TextView fragmentSubmissionsAboutText;

    public final SwipeRefreshLayout fragmentSubmissionsSwipe;

    /**
     * Its id, lists_recycler_view, does not share the fragment_submissions prefix, so renaming ids
     * in the layout must keep this one exactly as it is or bind fails.
     */
    public final RecyclerView listsRecyclerView;

    private FragmentSubmissionsBinding(RelativeLayout rootView, RelativeLayout fragmentSubmissionsAbout,
            ImageView fragmentSubmissionsAboutImage, TextView fragmentSubmissionsAboutText,
            SwipeRefreshLayout fragmentSubmissionsSwipe, RecyclerView listsRecyclerView) {
        this.rootView = rootView;
        this.fragmentSubmissionsAbout = fragmentSubmissionsAbout;
        this.fragmentSubmissionsAboutImage = fragmentSubmissionsAboutImage;
        this.fragmentSubmissionsAboutText = fragmentSubmissionsAboutText;
        this.fragmentSubmissionsSwipe = fragmentSubmissionsSwipe;
        this.listsRecyclerView = listsRecyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentSubmissionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSubmissionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // As in the other bindings, the parent supplies LayoutParams without attaching;
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_submissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSubmissionsBinding bind(View rootView) {
        int id;
        // Left by falling through, not by break; id then holds the first lookup that came back
        // null.
        missingId: {
            id = R.id.fragment_submissions_about;
            RelativeLayout fragmentSubmissionsAbout = ViewBindings.findChildViewById(rootView, R.id.fragment_submissions_about);
            if (fragmentSubmissionsAbout != null) {
                id = R.id.fragment_submissions_about_image;
                ImageView fragmentSubmissionsAboutImage = ViewBindings.findChildViewById(rootView, id);
                if (fragmentSubmissionsAboutImage != null) {
                    id = R.id.fragment_submissions_about_text;
                    TextView fragmentSubmissionsAboutText = ViewBindings.findChildViewById(rootView, id);
                    if (fragmentSubmissionsAboutText != null) {
                        id = R.id.fragment_submissions_swipe;
                        SwipeRefreshLayout fragmentSubmissionsSwipe = ViewBindings.findChildViewById(rootView, id);
                        if (fragmentSubmissionsSwipe != null) {
                            id = R.id.lists_recycler_view;
                            RecyclerView listsRecyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (listsRecyclerView != null) {
                                // The cast to RelativeLayout throws ClassCastException if the
                                // layout root is of another type.
                                return new FragmentSubmissionsBinding((RelativeLayout) rootView, fragmentSubmissionsAbout, fragmentSubmissionsAboutImage, fragmentSubmissionsAboutText, fragmentSubmissionsSwipe, listsRecyclerView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if the swipe view is missing, the first three lookups succeed and id is
        // R.id.fragment_submissions_swipe when the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

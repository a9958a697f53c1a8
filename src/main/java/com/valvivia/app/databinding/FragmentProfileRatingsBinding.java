/*
 * Holds typed references to the views of the fragment_profile_ratings layout, so callers avoid
 * repeated lookups. Both inflate overloads lead into bind. It looks up five required child views
 * by ID in a fixed order and builds the binding only when all of them are found. The layout root
 * is cast to DrawerLayout and returned by getRoot. A missing view ends binding with a
 * NullPointerException that names it.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class FragmentProfileRatingsBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final LinearLayout fragmentProfileRatingsError;

  public final ImageView fragmentProfileRatingsImage;

  public final TextView fragmentProfileRatingsInfo;

  public final RecyclerView fragmentProfileRatingsRecyclerView;

  public final SwipeRefreshLayout fragmentProfileRatingsSwipeView;

  private FragmentProfileRatingsBinding(DrawerLayout rootView,
      LinearLayout fragmentProfileRatingsError, ImageView fragmentProfileRatingsImage,
      TextView fragmentProfileRatingsInfo, RecyclerView fragmentProfileRatingsRecyclerView,
      SwipeRefreshLayout fragmentProfileRatingsSwipeView) {
    this.rootView = rootView;
    this.fragmentProfileRatingsError = fragmentProfileRatingsError;
    this.fragmentProfileRatingsImage = fragmentProfileRatingsImage;
    this.fragmentProfileRatingsInfo = fragmentProfileRatingsInfo;
    this.fragmentProfileRatingsRecyclerView = fragmentProfileRatingsRecyclerView;
    this.fragmentProfileRatingsSwipeView = fragmentProfileRatingsSwipeView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileRatingsBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false creates the root without layout params from a
    // container and leaves it unattached.
    return inflate(inflater, null, false);
  }

  public static FragmentProfileRatingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false and then adds the view by hand when asked. This keeps
    // root as the inflated layout root rather than the parent, which LayoutInflater returns when
    // it attaches. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_profile_ratings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProfileRatingsBinding bind(View rootView) {
    // Name of the first required view that could not be found.
    String missingName;
    int id;
    // Each lookup sets missingName before it searches, so a break leaves the name of the first
    // view not found. For example, if the image is absent, missingName is
    // "fragmentProfileRatingsImage" and the last three views are never searched.
    missingId: {
      missingName = "fragmentProfileRatingsError";
      id = R.id.fragment_profile_ratings_error;
      LinearLayout fragmentProfileRatingsError = rootView.findViewById(id);
      if (fragmentProfileRatingsError == null) {
        break missingId;
      }

      missingName = "fragmentProfileRatingsImage";
      id = R.id.fragment_profile_ratings_image;
      ImageView fragmentProfileRatingsImage = rootView.findViewById(id);
      if (fragmentProfileRatingsImage == null) {
        break missingId;
      }

      missingName = "fragmentProfileRatingsInfo";
      id = R.id.fragment_profile_ratings_info;
      TextView fragmentProfileRatingsInfo = rootView.findViewById(id);
      if (fragmentProfileRatingsInfo == null) {
        break missingId;
      }

      missingName = "fragmentProfileRatingsRecyclerView";
      id = R.id.fragment_profile_ratings_recycler_view;
      RecyclerView fragmentProfileRatingsRecyclerView = rootView.findViewById(id);
      if (fragmentProfileRatingsRecyclerView == null) {
        break missingId;
      }

      missingName = "fragmentProfileRatingsSwipeView";
      id = R.id.fragment_profile_ratings_swipe_view;
      SwipeRefreshLayout fragmentProfileRatingsSwipeView = rootView.findViewById(id);
      if (fragmentProfileRatingsSwipeView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a DrawerLayout; any other root type throws
      // ClassCastException here.
      return new FragmentProfileRatingsBinding((DrawerLayout) rootView,
          fragmentProfileRatingsError, fragmentProfileRatingsImage, fragmentProfileRatingsInfo,
          fragmentProfileRatingsRecyclerView, fragmentProfileRatingsSwipeView);
    }
    // Reached only through a break. id still holds the failing ID, but only the name goes into the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

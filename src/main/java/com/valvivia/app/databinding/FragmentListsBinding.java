/*
 * Binds the lists layout, whose RelativeLayout root holds an included header, an about panel, and
 * a SwipeRefreshLayout around a RecyclerView. Both inflate overloads end in bind. bind resolves
 * six children in order, builds a nested ReleaseHeaderBinding for the header, and throws naming
 * the first absent ID. The private constructor only stores what bind found.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentListsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentListsAbout;

  @NonNull
  public final ImageView fragmentListsAboutImage;

  @NonNull
  public final TextView fragmentListsAboutText;

  /**
   * Nested binding for the included header, of the same class the statistics binding uses, so both
   * layouts reach header views the same way.
   */
  @NonNull
  public final ReleaseHeaderBinding fragmentListsHeader;

  /**
   * Unlike in the list layout, the refresh container here is a child rather than the root, so it
   * is reached through this field and not through getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout fragmentListsSwipe;

  @NonNull
  public final RecyclerView listsRecyclerView;

  private FragmentListsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentListsAbout, @NonNull ImageView fragmentListsAboutImage,
      @NonNull TextView fragmentListsAboutText, @NonNull ReleaseHeaderBinding fragmentListsHeader,
      @NonNull SwipeRefreshLayout fragmentListsSwipe, @NonNull RecyclerView listsRecyclerView) {
    this.rootView = rootView;
    this.fragmentListsAbout = fragmentListsAbout;
    this.fragmentListsAboutImage = fragmentListsAboutImage;
    this.fragmentListsAboutText = fragmentListsAboutText;
    this.fragmentListsHeader = fragmentListsHeader;
    this.fragmentListsSwipe = fragmentListsSwipe;
    this.listsRecyclerView = listsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's own root for bind to search. A given parent only
    // supplies layout parameters here, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported after the block.
    int id;
    missingId: {
      id = R.id.fragment_lists_about;
      RelativeLayout fragmentListsAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListsAbout == null) {
        break missingId;
      }

      id = R.id.fragment_lists_about_image;
      ImageView fragmentListsAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListsAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_lists_about_text;
      TextView fragmentListsAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListsAboutText == null) {
        break missingId;
      }

      // The header is found as a plain View and converted right after the null check. The lookups
      // after it run only if ReleaseHeaderBinding.bind returns normally.
      id = R.id.fragment_lists_header;
      View fragmentListsHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListsHeader == null) {
        break missingId;
      }
      ReleaseHeaderBinding binding_fragmentListsHeader = ReleaseHeaderBinding.bind(fragmentListsHeader);

      id = R.id.fragment_lists_swipe;
      SwipeRefreshLayout fragmentListsSwipe = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListsSwipe == null) {
        break missingId;
      }

      id = R.id.lists_recycler_view;
      RecyclerView listsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listsRecyclerView == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups have passed.
      return new FragmentListsBinding((RelativeLayout) rootView, fragmentListsAbout,
          fragmentListsAboutImage, fragmentListsAboutText, binding_fragmentListsHeader,
          fragmentListsSwipe, listsRecyclerView);
    }
    // id is left at the failed lookup. If only lists_recycler_view is absent, the five earlier
    // lookups pass and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

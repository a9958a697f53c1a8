/*
 * Binds a tree rooted at a DrawerLayout, holding five typed descendant views and a nested binding
 * for an included filter section. inflate creates the tree and calls bind, which resolves ids one
 * after another. The filter is bound in the middle of that sequence, before the last two lookups.
 * Any absent id makes bind throw a NullPointerException with the resource name of the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * A view binding class for the layout {@code fragment_explore.xml}.
 */
public final class FragmentExploreBinding implements ViewBinding {
  /**
   * bind casts the received view to DrawerLayout, the type getRoot returns.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout fragmentExploreAbout;

  @NonNull
  public final ImageView fragmentExploreAboutImage;

  @NonNull
  public final TextView fragmentExploreAboutText;

  /**
   * Binding of the included filter subtree, created by ExploreFilterBinding.bind from the view
   * found under fragment_explore_filter.
   */
  @NonNull
  public final ExploreFilterBinding fragmentExploreFilter;

  @NonNull
  public final RecyclerView marketplaceExploreRecyclerView;

  @NonNull
  public final SwipeRefreshLayout marketplaceExploreRefreshView;

  private FragmentExploreBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout fragmentExploreAbout, @NonNull ImageView fragmentExploreAboutImage,
      @NonNull TextView fragmentExploreAboutText, @NonNull ExploreFilterBinding fragmentExploreFilter,
      @NonNull RecyclerView marketplaceExploreRecyclerView,
      @NonNull SwipeRefreshLayout marketplaceExploreRefreshView) {
    this.rootView = rootView;
    this.fragmentExploreAbout = fragmentExploreAbout;
    this.fragmentExploreAboutImage = fragmentExploreAboutImage;
    this.fragmentExploreAboutText = fragmentExploreAboutText;
    this.fragmentExploreFilter = fragmentExploreFilter;
    this.marketplaceExploreRecyclerView = marketplaceExploreRecyclerView;
    this.marketplaceExploreRefreshView = marketplaceExploreRefreshView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. Attaching through addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.fragment_explore_about;
      LinearLayout fragmentExploreAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreAbout == null) {
        break missingId;
      }

      id = R.id.fragment_explore_about_image;
      ImageView fragmentExploreAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_explore_about_text;
      TextView fragmentExploreAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_explore_filter;
      // Found as a plain View because the nested binding, not this class, resolves what lies
      // inside it.
      View fragmentExploreFilter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreFilter == null) {
        break missingId;
      }
      // Runs before the two remaining lookups, so anything it throws is raised before those ids
      // are checked.
      ExploreFilterBinding binding_fragmentExploreFilter = ExploreFilterBinding.bind(fragmentExploreFilter);

      id = R.id.marketplace_explore_recycler_view;
      RecyclerView marketplaceExploreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceExploreRecyclerView == null) {
        break missingId;
      }

      // Example: if this is the only missing view, all earlier lookups and the filter binding
      // complete. The break then leaves id at R.id.marketplace_explore_refresh_view for the
      // message.
      id = R.id.marketplace_explore_refresh_view;
      SwipeRefreshLayout marketplaceExploreRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceExploreRefreshView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new FragmentExploreBinding((DrawerLayout) rootView, fragmentExploreAbout,
          fragmentExploreAboutImage, fragmentExploreAboutText, binding_fragmentExploreFilter,
          marketplaceExploreRecyclerView, marketplaceExploreRefreshView);
    }
    // Turns the id into a full resource name, e.g. "com.valvivia.app:id/fragment_explore_filter",
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix with the resolved resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

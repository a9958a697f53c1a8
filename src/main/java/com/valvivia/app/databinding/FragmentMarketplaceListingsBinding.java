/*
 * Holds typed references to the views of the marketplace listings fragment layout, so callers can
 * reach them without repeated lookups. inflate builds the view tree from
 * R.layout.fragment_marketplace_listings and hands its root to bind. bind finds each required
 * child by id, wraps the included release header in its own binding, and passes everything to the
 * private constructor. The root must be a DrawerLayout, and every stored reference is non-null
 * once an instance exists. A missing view makes bind throw an exception that names the absent id,
 * so a partly filled binding is never returned.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Fields are public and final, so a caller can use listingsRecyclerView or the sorting text
 * straight after binding, and the references cannot be swapped later.
 */
public final class FragmentMarketplaceListingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout fragmentMarketplaceListingsAbout;

  @NonNull
  public final ImageView fragmentMarketplaceListingsAboutImage;

  @NonNull
  public final TextView fragmentMarketplaceListingsAboutText;

  @NonNull
  public final RelativeLayout fragmentMarketplaceListingsHeader;

  @NonNull
  public final TextView fragmentMarketplaceListingsHeaderCount;

  @NonNull
  public final LinearLayout fragmentMarketplaceListingsHeaderFilter;

  @NonNull
  public final TextView fragmentMarketplaceListingsHeaderFilterText;

  @NonNull
  public final TextView fragmentMarketplaceListingsHeaderFilterTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceListingsHeaderSorting;

  @NonNull
  public final TextView fragmentMarketplaceListingsHeaderSortingText;

  @NonNull
  public final TextView fragmentMarketplaceListingsHeaderSortingTitle;

  @NonNull
  public final SwipeRefreshLayout fragmentMarketplaceListingsRefreshLayout;

  @NonNull
  public final RecyclerView listingsRecyclerView;

  /**
   * Holds a nested binding for the included release header rather than a plain View, so that
   * header's child views are reached through this object.
   */
  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Private, so bind is the only path to an instance, and bind checks every argument for null
   * before calling it.
   */
  private FragmentMarketplaceListingsBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout fragmentMarketplaceListingsAbout,
      @NonNull ImageView fragmentMarketplaceListingsAboutImage,
      @NonNull TextView fragmentMarketplaceListingsAboutText,
      @NonNull RelativeLayout fragmentMarketplaceListingsHeader,
      @NonNull TextView fragmentMarketplaceListingsHeaderCount,
      @NonNull LinearLayout fragmentMarketplaceListingsHeaderFilter,
      @NonNull TextView fragmentMarketplaceListingsHeaderFilterText,
      @NonNull TextView fragmentMarketplaceListingsHeaderFilterTitle,
      @NonNull LinearLayout fragmentMarketplaceListingsHeaderSorting,
      @NonNull TextView fragmentMarketplaceListingsHeaderSortingText,
      @NonNull TextView fragmentMarketplaceListingsHeaderSortingTitle,
      @NonNull SwipeRefreshLayout fragmentMarketplaceListingsRefreshLayout,
      @NonNull RecyclerView listingsRecyclerView, @NonNull ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.fragmentMarketplaceListingsAbout = fragmentMarketplaceListingsAbout;
    this.fragmentMarketplaceListingsAboutImage = fragmentMarketplaceListingsAboutImage;
    this.fragmentMarketplaceListingsAboutText = fragmentMarketplaceListingsAboutText;
    this.fragmentMarketplaceListingsHeader = fragmentMarketplaceListingsHeader;
    this.fragmentMarketplaceListingsHeaderCount = fragmentMarketplaceListingsHeaderCount;
    this.fragmentMarketplaceListingsHeaderFilter = fragmentMarketplaceListingsHeaderFilter;
    this.fragmentMarketplaceListingsHeaderFilterText = fragmentMarketplaceListingsHeaderFilterText;
    this.fragmentMarketplaceListingsHeaderFilterTitle = fragmentMarketplaceListingsHeaderFilterTitle;
    this.fragmentMarketplaceListingsHeaderSorting = fragmentMarketplaceListingsHeaderSorting;
    this.fragmentMarketplaceListingsHeaderSortingText = fragmentMarketplaceListingsHeaderSortingText;
    this.fragmentMarketplaceListingsHeaderSortingTitle = fragmentMarketplaceListingsHeaderSortingTitle;
    this.fragmentMarketplaceListingsRefreshLayout = fragmentMarketplaceListingsRefreshLayout;
    this.listingsRecyclerView = listingsRecyclerView;
    this.releaseHeader = releaseHeader;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceListingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, which suits
    // callers that add the view to a container themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceListingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout parameters and the
    // returned view is the layout's own top view, which bind and the DrawerLayout cast need;
    // attaching is done by addView below instead.
    View root = inflater.inflate(R.layout.fragment_marketplace_listings, parent, false);
    // parent is dereferenced here, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Missing views are reported the same way whether or not the root was attached, so inflate can
    // throw the same exception as bind.
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceListingsBinding bind(@NonNull View rootView) {
    // Returns as soon as every required view is found; otherwise reports the first missing ID.
    int id;
    // id is reassigned before each lookup, so when a check breaks out of this labeled block it
    // still holds the id that failed; lookups run in the listed order and stop at the first null.
    missingId: {
      id = R.id.fragment_marketplace_listings_about;
      RelativeLayout fragmentMarketplaceListingsAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsAbout == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_about_image;
      ImageView fragmentMarketplaceListingsAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_about_text;
      TextView fragmentMarketplaceListingsAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_header;
      RelativeLayout fragmentMarketplaceListingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsHeader == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_header_count;
      TextView fragmentMarketplaceListingsHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsHeaderCount == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_header_filter;
      LinearLayout fragmentMarketplaceListingsHeaderFilter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsHeaderFilter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_header_filter_text;
      TextView fragmentMarketplaceListingsHeaderFilterText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsHeaderFilterText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_header_filter_title;
      TextView fragmentMarketplaceListingsHeaderFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsHeaderFilterTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_header_sorting;
      LinearLayout fragmentMarketplaceListingsHeaderSorting = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsHeaderSorting == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_header_sorting_text;
      TextView fragmentMarketplaceListingsHeaderSortingText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsHeaderSortingText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_header_sorting_title;
      TextView fragmentMarketplaceListingsHeaderSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsHeaderSortingTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listings_refresh_layout;
      SwipeRefreshLayout fragmentMarketplaceListingsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingsRefreshLayout == null) {
        break missingId;
      }

      id = R.id.listings_recycler_view;
      RecyclerView listingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.release_header;
      // Looked up as a plain View because it is the root of an included layout, which
      // ReleaseHeaderBinding.bind then resolves into its own typed references.
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // The cast assumes the layout's root is a DrawerLayout; a root of any other type would throw
      // ClassCastException here, after all child lookups had already succeeded.
      return new FragmentMarketplaceListingsBinding((DrawerLayout) rootView,
          fragmentMarketplaceListingsAbout, fragmentMarketplaceListingsAboutImage,
          fragmentMarketplaceListingsAboutText, fragmentMarketplaceListingsHeader,
          fragmentMarketplaceListingsHeaderCount, fragmentMarketplaceListingsHeaderFilter,
          fragmentMarketplaceListingsHeaderFilterText, fragmentMarketplaceListingsHeaderFilterTitle,
          fragmentMarketplaceListingsHeaderSorting, fragmentMarketplaceListingsHeaderSortingText,
          fragmentMarketplaceListingsHeaderSortingTitle, fragmentMarketplaceListingsRefreshLayout,
          listingsRecyclerView, binding_releaseHeader);
    }
    // Reached only through a break. For example, if the header count view is absent, the first
    // four lookups succeed and id is R.id.fragment_marketplace_listings_header_count.
    // getResourceName then returns that id in package:type/entry form,
    // com.valvivia.app:id/fragment_marketplace_listings_header_count, and that text becomes the
    // end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a view this binding requires; views after
    // the first missing one are never checked, so the message names only one id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

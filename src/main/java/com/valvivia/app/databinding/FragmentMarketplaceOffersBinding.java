/*
 * Gives typed access to the views of the fragment_marketplace_offers layout, whose root is a
 * SwipeRefreshLayout holding a RecyclerView and a LinearLayout with an image and a text. The
 * inflate overloads build that layout and pass its root to bind. bind looks up the four
 * descendants by id and hands them to the private constructor, throwing a NullPointerException
 * that names the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMarketplaceOffersBinding implements ViewBinding {
  /**
   * Typed as SwipeRefreshLayout because bind casts the incoming root to it; getRoot() returns it
   * without widening to View.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout fragmentOffersAbout;

  @NonNull
  public final ImageView fragmentOffersAboutImage;

  @NonNull
  public final TextView fragmentOffersAboutText;

  @NonNull
  public final RecyclerView marketplaceOffersRecyclerView;

  private FragmentMarketplaceOffersBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout fragmentOffersAbout, @NonNull ImageView fragmentOffersAboutImage,
      @NonNull TextView fragmentOffersAboutText,
      @NonNull RecyclerView marketplaceOffersRecyclerView) {
    this.rootView = rootView;
    this.fragmentOffersAbout = fragmentOffersAbout;
    this.fragmentOffersAboutImage = fragmentOffersAboutImage;
    this.fragmentOffersAboutText = fragmentOffersAboutText;
    this.marketplaceOffersRecyclerView = marketplaceOffersRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflater returns the layout root rather than parent;
    // the root is added by hand below when requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_marketplace_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceOffersBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing leaves the block
    // with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fragment_offers_about;
      LinearLayout fragmentOffersAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOffersAbout == null) {
        break missingId;
      }

      id = R.id.fragment_offers_about_image;
      ImageView fragmentOffersAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOffersAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_offers_about_text;
      TextView fragmentOffersAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOffersAboutText == null) {
        break missingId;
      }

      id = R.id.marketplace_offers_recycler_view;
      // The RecyclerView is checked last, so if the about views are also absent, the message names
      // fragment_offers_about instead.
      RecyclerView marketplaceOffersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceOffersRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a SwipeRefreshLayout, even though
      // all four children were found.
      return new FragmentMarketplaceOffersBinding((SwipeRefreshLayout) rootView,
          fragmentOffersAbout, fragmentOffersAboutImage, fragmentOffersAboutText,
          marketplaceOffersRecyclerView);
    }
    // Turns the int id into its full resource name, for example one ending in
    // :id/marketplace_offers_recycler_view when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_marketplace_purchases layout: a
 * SwipeRefreshLayout root with a RecyclerView and a LinearLayout holding an image and a text. The
 * inflate overloads build the layout and route its root through bind. bind checks the four
 * descendants by id in order and constructs the binding only when all exist. A missing one ends
 * bind with a NullPointerException naming that resource.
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

public final class FragmentMarketplacePurchasesBinding implements ViewBinding {
  /**
   * Holds the root after bind's cast; getRoot() returns it as SwipeRefreshLayout so no further
   * cast is needed.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout fragmentPurchasesAbout;

  @NonNull
  public final ImageView fragmentPurchasesAboutImage;

  @NonNull
  public final TextView fragmentPurchasesAboutText;

  @NonNull
  public final RecyclerView marketplacePurchasesRecyclerView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each final field is set to a found
   * view and never changes.
   */
  private FragmentMarketplacePurchasesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout fragmentPurchasesAbout,
      @NonNull ImageView fragmentPurchasesAboutImage,
      @NonNull TextView fragmentPurchasesAboutText,
      @NonNull RecyclerView marketplacePurchasesRecyclerView) {
    this.rootView = rootView;
    this.fragmentPurchasesAbout = fragmentPurchasesAbout;
    this.fragmentPurchasesAboutImage = fragmentPurchasesAboutImage;
    this.fragmentPurchasesAboutText = fragmentPurchasesAboutText;
    this.marketplacePurchasesRecyclerView = marketplacePurchasesRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplacePurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the result is a detached view tree whose root has no
    // layout params from a parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplacePurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root that bind expects; attaching, when asked
    // for, is done by addView below and fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_marketplace_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplacePurchasesBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing leaves the block
    // with its id kept for the error message.
    int id;
    missingId: {
      // First check: if this view is absent, no later lookup runs and the message names
      // fragment_purchases_about, even when other views are missing too.
      id = R.id.fragment_purchases_about;
      LinearLayout fragmentPurchasesAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchasesAbout == null) {
        break missingId;
      }

      id = R.id.fragment_purchases_about_image;
      ImageView fragmentPurchasesAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchasesAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_purchases_about_text;
      TextView fragmentPurchasesAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchasesAboutText == null) {
        break missingId;
      }

      id = R.id.marketplace_purchases_recycler_view;
      RecyclerView marketplacePurchasesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (marketplacePurchasesRecyclerView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root of another class throws
      // ClassCastException here.
      return new FragmentMarketplacePurchasesBinding((SwipeRefreshLayout) rootView,
          fragmentPurchasesAbout, fragmentPurchasesAboutImage, fragmentPurchasesAboutText,
          marketplacePurchasesRecyclerView);
    }
    // id keeps the failing lookup's value, so the message gives its resource name, for example one
    // ending in :id/marketplace_purchases_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_marketplace_orders layout: a SwipeRefreshLayout
 * root over a RecyclerView and a LinearLayout with an image and a text. Inflating goes through
 * bind, which resolves the four descendants by id in field order and builds the binding only if
 * all are present. Otherwise it throws a NullPointerException carrying the first missing resource
 * name.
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

public final class FragmentMarketplaceOrdersBinding implements ViewBinding {
  /**
   * Stored as the cast root view; getRoot() hands it back typed as SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout fragmentOrdersAbout;

  @NonNull
  public final ImageView fragmentOrdersAboutImage;

  @NonNull
  public final TextView fragmentOrdersAboutText;

  @NonNull
  public final RecyclerView marketplaceOrdersRecyclerView;

  /**
   * Private and unchecked: bind has already ensured that none of the five arguments is null, so
   * this only stores them in final fields.
   */
  private FragmentMarketplaceOrdersBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout fragmentOrdersAbout, @NonNull ImageView fragmentOrdersAboutImage,
      @NonNull TextView fragmentOrdersAboutText,
      @NonNull RecyclerView marketplaceOrdersRecyclerView) {
    this.rootView = rootView;
    this.fragmentOrdersAbout = fragmentOrdersAbout;
    this.fragmentOrdersAboutImage = fragmentOrdersAboutImage;
    this.fragmentOrdersAboutText = fragmentOrdersAboutText;
    this.marketplaceOrdersRecyclerView = marketplaceOrdersRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind requires;
    // parent only shapes the layout params unless attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.fragment_marketplace_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a bind failure leaves the inflated view inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceOrdersBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing leaves the block
    // with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fragment_orders_about;
      LinearLayout fragmentOrdersAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrdersAbout == null) {
        break missingId;
      }

      id = R.id.fragment_orders_about_image;
      ImageView fragmentOrdersAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrdersAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_orders_about_text;
      TextView fragmentOrdersAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrdersAboutText == null) {
        break missingId;
      }

      // Last lookup; it is reached only when the three about views were found, so a message naming
      // this id means just the list is absent.
      id = R.id.marketplace_orders_recycler_view;
      RecyclerView marketplaceOrdersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceOrdersRecyclerView == null) {
        break missingId;
      }

      // A root that is not a SwipeRefreshLayout fails here with ClassCastException rather than
      // with the missing-view message.
      return new FragmentMarketplaceOrdersBinding((SwipeRefreshLayout) rootView,
          fragmentOrdersAbout, fragmentOrdersAboutImage, fragmentOrdersAboutText,
          marketplaceOrdersRecyclerView);
    }
    // For example, a failed first lookup leaves id at R.id.fragment_orders_about, and the message
    // ends with :id/fragment_orders_about.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

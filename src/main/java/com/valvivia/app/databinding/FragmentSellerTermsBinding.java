/*
 * Holds typed references to the seven required views of the fragment_seller_terms layout, whose
 * root must be a RelativeLayout. inflate inflates the layout and passes its root to bind. bind
 * looks up each view in a fixed order and builds the binding only if all of them are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every field refers to a view that was found when binding ran.
 */
public final class FragmentSellerTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderTerms;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderTermsBack;

  @NonNull
  public final TextView fragmentMarketplaceOrderTermsBackText;

  @NonNull
  public final TextView fragmentMarketplaceOrderTermsText;

  @NonNull
  public final TextView fragmentMarketplaceOrderTermsTitle;

  @NonNull
  public final TextView fragmentMarketplaceSellerTermsText;

  @NonNull
  public final TextView fragmentMarketplaceSellerTermsTitle;

  /**
   * Stores each argument unchanged. Five parameters are TextViews, so a swapped argument in bind's
   * call would compile but bind the wrong view.
   */
  private FragmentSellerTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentMarketplaceOrderTerms,
      @NonNull LinearLayout fragmentMarketplaceOrderTermsBack,
      @NonNull TextView fragmentMarketplaceOrderTermsBackText,
      @NonNull TextView fragmentMarketplaceOrderTermsText,
      @NonNull TextView fragmentMarketplaceOrderTermsTitle,
      @NonNull TextView fragmentMarketplaceSellerTermsText,
      @NonNull TextView fragmentMarketplaceSellerTermsTitle) {
    this.rootView = rootView;
    this.fragmentMarketplaceOrderTerms = fragmentMarketplaceOrderTerms;
    this.fragmentMarketplaceOrderTermsBack = fragmentMarketplaceOrderTermsBack;
    this.fragmentMarketplaceOrderTermsBackText = fragmentMarketplaceOrderTermsBackText;
    this.fragmentMarketplaceOrderTermsText = fragmentMarketplaceOrderTermsText;
    this.fragmentMarketplaceOrderTermsTitle = fragmentMarketplaceOrderTermsTitle;
    this.fragmentMarketplaceSellerTermsText = fragmentMarketplaceSellerTermsText;
    this.fragmentMarketplaceSellerTermsTitle = fragmentMarketplaceSellerTermsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSellerTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellerTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout's own root as the returned view, with parent supplying only layout
    // params. Attaching is done below, and it requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_seller_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellerTermsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks to the code after this block. That code runs only when a view is
    // missing, and id still holds the id that failed.
    missingId: {
      id = R.id.fragment_marketplace_order_terms;
      // If a view exists under this id but is not a LinearLayout, the typed assignment throws
      // ClassCastException instead of the missing-view error.
      LinearLayout fragmentMarketplaceOrderTerms = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTerms == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_terms_back;
      LinearLayout fragmentMarketplaceOrderTermsBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTermsBack == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_terms_back_text;
      TextView fragmentMarketplaceOrderTermsBackText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTermsBackText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_terms_text;
      TextView fragmentMarketplaceOrderTermsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTermsText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_terms_title;
      TextView fragmentMarketplaceOrderTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTermsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_seller_terms_text;
      TextView fragmentMarketplaceSellerTermsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceSellerTermsText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_seller_terms_title;
      TextView fragmentMarketplaceSellerTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceSellerTermsTitle == null) {
        break missingId;
      }

      // This cast runs only after all seven lookups succeed; a root of another class fails here
      // with ClassCastException.
      return new FragmentSellerTermsBinding((RelativeLayout) rootView,
          fragmentMarketplaceOrderTerms, fragmentMarketplaceOrderTermsBack,
          fragmentMarketplaceOrderTermsBackText, fragmentMarketplaceOrderTermsText,
          fragmentMarketplaceOrderTermsTitle, fragmentMarketplaceSellerTermsText,
          fragmentMarketplaceSellerTermsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only fragment_marketplace_seller_terms_title were absent, the message would
    // end with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null references to fifteen views of the fragment_marketplace_cart layout plus
 * its SwipeRefreshLayout root, so callers can reach them without their own findViewById calls.
 * Either inflate overload creates the view tree and hands it to bind, or a caller passes an
 * already inflated tree straight to bind. bind looks up every required view and builds the object
 * only when all are found. Otherwise it throws, naming the first view that is absent.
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
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

/**
 * The constructor is private and its only call is in bind, after every lookup has returned
 * non-null, so each instance holds a full set of non-null views.
 */
public final class FragmentMarketplaceCartBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind means the layout's top view must be a
   * SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The six fields starting here belong to the views whose ids begin with fragment_cart_about.
   * Like every field, each is found by id under the root.
   */
  @NonNull
  public final LinearLayout fragmentCartAbout;

  @NonNull
  public final TextView fragmentCartAboutDesc;

  @NonNull
  public final ImageView fragmentCartAboutImage;

  @NonNull
  public final TextView fragmentCartAboutText;

  @NonNull
  public final TextView fragmentCartAboutWantsButton;

  @NonNull
  public final TextView fragmentCartAboutWantsText;

  /**
   * The eight fields from here hold the fragment_cart_activate views; fragmentCartActivateLink is
   * a LinearLayout that sits among them.
   */
  @NonNull
  public final LinearLayout fragmentCartActivate;

  @NonNull
  public final TextView fragmentCartActivateHelp;

  @NonNull
  public final TextView fragmentCartActivateIcon;

  @NonNull
  public final LinearLayout fragmentCartActivateLink;

  @NonNull
  public final TextView fragmentCartActivateLinkIcon;

  @NonNull
  public final TextView fragmentCartActivateLinkText;

  @NonNull
  public final TextView fragmentCartActivateText;

  @NonNull
  public final TextView fragmentCartActivateTitle;

  @NonNull
  public final RecyclerView marketplaceCartRecyclerView;

  /**
   * Stores the arguments unchanged. No lookups or checks happen here, since bind has already done
   * them.
   */
  private FragmentMarketplaceCartBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout fragmentCartAbout, @NonNull TextView fragmentCartAboutDesc,
      @NonNull ImageView fragmentCartAboutImage, @NonNull TextView fragmentCartAboutText,
      @NonNull TextView fragmentCartAboutWantsButton, @NonNull TextView fragmentCartAboutWantsText,
      @NonNull LinearLayout fragmentCartActivate, @NonNull TextView fragmentCartActivateHelp,
      @NonNull TextView fragmentCartActivateIcon, @NonNull LinearLayout fragmentCartActivateLink,
      @NonNull TextView fragmentCartActivateLinkIcon,
      @NonNull TextView fragmentCartActivateLinkText, @NonNull TextView fragmentCartActivateText,
      @NonNull TextView fragmentCartActivateTitle,
      @NonNull RecyclerView marketplaceCartRecyclerView) {
    this.rootView = rootView;
    this.fragmentCartAbout = fragmentCartAbout;
    this.fragmentCartAboutDesc = fragmentCartAboutDesc;
    this.fragmentCartAboutImage = fragmentCartAboutImage;
    this.fragmentCartAboutText = fragmentCartAboutText;
    this.fragmentCartAboutWantsButton = fragmentCartAboutWantsButton;
    this.fragmentCartAboutWantsText = fragmentCartAboutWantsText;
    this.fragmentCartActivate = fragmentCartActivate;
    this.fragmentCartActivateHelp = fragmentCartActivateHelp;
    this.fragmentCartActivateIcon = fragmentCartActivateIcon;
    this.fragmentCartActivateLink = fragmentCartActivateLink;
    this.fragmentCartActivateLinkIcon = fragmentCartActivateLinkIcon;
    this.fragmentCartActivateLinkText = fragmentCartActivateLinkText;
    this.fragmentCartActivateText = fragmentCartActivateText;
    this.fragmentCartActivateTitle = fragmentCartActivateTitle;
    this.marketplaceCartRecyclerView = marketplaceCartRecyclerView;
  }

  /**
   * Meets the ViewBinding contract by handing back the root view, typed as SwipeRefreshLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere, which suits setting it as a whole content view.
   */
  @NonNull
  public static FragmentMarketplaceCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params for the root. When attachToParent is true the
   * parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentMarketplaceCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below means the returned root is always the
    // layout's own top view, not the parent, so bind receives the SwipeRefreshLayout it casts to.
    View root = inflater.inflate(R.layout.fragment_marketplace_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view is reported by bind's exception, even after the root has already been added
    // to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether inflated above or elsewhere.
   * findViewById searches rootView and its descendants, so nesting depth does not matter.
   */
  @NonNull
  public static FragmentMarketplaceCartBinding bind(@NonNull View rootView) {
    // The name of each view is recorded before its lookup so a missing one can be reported.
    String missingId;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the
    // constructor. Lookups run in field order, so only the first absent view is named.
    missingId: {
      missingId = "fragmentCartAbout";
      // A view with this id but a different class makes the cast fail with a ClassCastException
      // rather than the missing-view message.
      LinearLayout fragmentCartAbout = (LinearLayout) rootView.findViewById(R.id.fragment_cart_about);
      if (fragmentCartAbout == null) {
        break missingId;
      }

      missingId = "fragmentCartAboutDesc";
      TextView fragmentCartAboutDesc = (TextView) rootView.findViewById(R.id.fragment_cart_about_desc);
      if (fragmentCartAboutDesc == null) {
        break missingId;
      }

      missingId = "fragmentCartAboutImage";
      ImageView fragmentCartAboutImage = (ImageView) rootView.findViewById(R.id.fragment_cart_about_image);
      if (fragmentCartAboutImage == null) {
        break missingId;
      }

      missingId = "fragmentCartAboutText";
      TextView fragmentCartAboutText = (TextView) rootView.findViewById(R.id.fragment_cart_about_text);
      if (fragmentCartAboutText == null) {
        break missingId;
      }

      missingId = "fragmentCartAboutWantsButton";
      TextView fragmentCartAboutWantsButton = (TextView) rootView.findViewById(R.id.fragment_cart_about_wants_button);
      if (fragmentCartAboutWantsButton == null) {
        break missingId;
      }

      missingId = "fragmentCartAboutWantsText";
      TextView fragmentCartAboutWantsText = (TextView) rootView.findViewById(R.id.fragment_cart_about_wants_text);
      if (fragmentCartAboutWantsText == null) {
        break missingId;
      }

      missingId = "fragmentCartActivate";
      LinearLayout fragmentCartActivate = (LinearLayout) rootView.findViewById(R.id.fragment_cart_activate);
      if (fragmentCartActivate == null) {
        break missingId;
      }

      missingId = "fragmentCartActivateHelp";
      TextView fragmentCartActivateHelp = (TextView) rootView.findViewById(R.id.fragment_cart_activate_help);
      if (fragmentCartActivateHelp == null) {
        break missingId;
      }

      missingId = "fragmentCartActivateIcon";
      TextView fragmentCartActivateIcon = (TextView) rootView.findViewById(R.id.fragment_cart_activate_icon);
      if (fragmentCartActivateIcon == null) {
        break missingId;
      }

      missingId = "fragmentCartActivateLink";
      LinearLayout fragmentCartActivateLink = (LinearLayout) rootView.findViewById(R.id.fragment_cart_activate_link);
      if (fragmentCartActivateLink == null) {
        break missingId;
      }

      missingId = "fragmentCartActivateLinkIcon";
      TextView fragmentCartActivateLinkIcon = (TextView) rootView.findViewById(R.id.fragment_cart_activate_link_icon);
      if (fragmentCartActivateLinkIcon == null) {
        break missingId;
      }

      missingId = "fragmentCartActivateLinkText";
      TextView fragmentCartActivateLinkText = (TextView) rootView.findViewById(R.id.fragment_cart_activate_link_text);
      if (fragmentCartActivateLinkText == null) {
        break missingId;
      }

      missingId = "fragmentCartActivateText";
      TextView fragmentCartActivateText = (TextView) rootView.findViewById(R.id.fragment_cart_activate_text);
      if (fragmentCartActivateText == null) {
        break missingId;
      }

      missingId = "fragmentCartActivateTitle";
      TextView fragmentCartActivateTitle = (TextView) rootView.findViewById(R.id.fragment_cart_activate_title);
      if (fragmentCartActivateTitle == null) {
        break missingId;
      }

      missingId = "marketplaceCartRecyclerView";
      // The list is the last lookup, so reaching the constructor means all fifteen lookups
      // succeeded.
      RecyclerView marketplaceCartRecyclerView = (RecyclerView) rootView.findViewById(R.id.marketplace_cart_recycler_view);
      if (marketplaceCartRecyclerView == null) {
        break missingId;
      }

      // A root of another class makes this cast throw a ClassCastException, since none of the
      // checks above look at the root's type.
      return new FragmentMarketplaceCartBinding((SwipeRefreshLayout) rootView, fragmentCartAbout,
          fragmentCartAboutDesc, fragmentCartAboutImage, fragmentCartAboutText,
          fragmentCartAboutWantsButton, fragmentCartAboutWantsText, fragmentCartActivate,
          fragmentCartActivateHelp, fragmentCartActivateIcon, fragmentCartActivateLink,
          fragmentCartActivateLinkIcon, fragmentCartActivateLinkText, fragmentCartActivateText,
          fragmentCartActivateTitle, marketplaceCartRecyclerView);
    }
    // For example, if fragment_cart_about_image is absent but the two views before it exist, the
    // message ends with fragmentCartAboutImage and no later lookups are tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

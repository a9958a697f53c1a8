/*
 * Holds typed references to the views of the fragment_marketplace_offer_buyer layout, so callers
 * reach them through fields instead of repeated id lookups. Either inflate overload builds the
 * view tree from that layout resource and hands its root to bind. bind finds each required
 * descendant by id and passes them all to the private constructor. A missing descendant stops bind
 * with a NullPointerException naming the resource id, so no binding exists with a null field. The
 * root must be a LinearLayout, and every field is final, so a binding keeps pointing at the same
 * views for its whole life.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMarketplaceOfferBuyerBinding implements ViewBinding {
  /**
   * Private, so it is reached only through getRoot(); bind fills it by casting the view it was
   * given, so it is the root itself rather than one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentMarketplaceOffer;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerAmountCurrency;

  @NonNull
  public final EditText fragmentMarketplaceOfferBuyerAmountText;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerAmountTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceOfferBuyerCancel;

  @NonNull
  public final EditText fragmentMarketplaceOfferBuyerCommentText;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerCommentTitle;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerDesc;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerListedText;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerListedTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceOfferBuyerSend;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerText;

  @NonNull
  public final TextView fragmentMarketplaceOfferReleaseArtist;

  @NonNull
  public final ImageView fragmentMarketplaceOfferReleaseCover;

  @NonNull
  public final TextView fragmentMarketplaceOfferReleaseFormat;

  @NonNull
  public final TextView fragmentMarketplaceOfferReleaseTitle;

  @NonNull
  public final ScrollView fragmentMarketplaceOfferScroll;

  /**
   * Private, so the static bind is the only route to an instance; it stores each reference once in
   * a final field and does no checking of its own, relying on bind to have rejected nulls.
   */
  private FragmentMarketplaceOfferBuyerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentMarketplaceOffer,
      @NonNull TextView fragmentMarketplaceOfferBuyerAmountCurrency,
      @NonNull EditText fragmentMarketplaceOfferBuyerAmountText,
      @NonNull TextView fragmentMarketplaceOfferBuyerAmountTitle,
      @NonNull LinearLayout fragmentMarketplaceOfferBuyerCancel,
      @NonNull EditText fragmentMarketplaceOfferBuyerCommentText,
      @NonNull TextView fragmentMarketplaceOfferBuyerCommentTitle,
      @NonNull TextView fragmentMarketplaceOfferBuyerDesc,
      @NonNull TextView fragmentMarketplaceOfferBuyerListedText,
      @NonNull TextView fragmentMarketplaceOfferBuyerListedTitle,
      @NonNull LinearLayout fragmentMarketplaceOfferBuyerSend,
      @NonNull TextView fragmentMarketplaceOfferBuyerText,
      @NonNull TextView fragmentMarketplaceOfferReleaseArtist,
      @NonNull ImageView fragmentMarketplaceOfferReleaseCover,
      @NonNull TextView fragmentMarketplaceOfferReleaseFormat,
      @NonNull TextView fragmentMarketplaceOfferReleaseTitle,
      @NonNull ScrollView fragmentMarketplaceOfferScroll) {
    this.rootView = rootView;
    this.fragmentMarketplaceOffer = fragmentMarketplaceOffer;
    this.fragmentMarketplaceOfferBuyerAmountCurrency = fragmentMarketplaceOfferBuyerAmountCurrency;
    this.fragmentMarketplaceOfferBuyerAmountText = fragmentMarketplaceOfferBuyerAmountText;
    this.fragmentMarketplaceOfferBuyerAmountTitle = fragmentMarketplaceOfferBuyerAmountTitle;
    this.fragmentMarketplaceOfferBuyerCancel = fragmentMarketplaceOfferBuyerCancel;
    this.fragmentMarketplaceOfferBuyerCommentText = fragmentMarketplaceOfferBuyerCommentText;
    this.fragmentMarketplaceOfferBuyerCommentTitle = fragmentMarketplaceOfferBuyerCommentTitle;
    this.fragmentMarketplaceOfferBuyerDesc = fragmentMarketplaceOfferBuyerDesc;
    this.fragmentMarketplaceOfferBuyerListedText = fragmentMarketplaceOfferBuyerListedText;
    this.fragmentMarketplaceOfferBuyerListedTitle = fragmentMarketplaceOfferBuyerListedTitle;
    this.fragmentMarketplaceOfferBuyerSend = fragmentMarketplaceOfferBuyerSend;
    this.fragmentMarketplaceOfferBuyerText = fragmentMarketplaceOfferBuyerText;
    this.fragmentMarketplaceOfferReleaseArtist = fragmentMarketplaceOfferReleaseArtist;
    this.fragmentMarketplaceOfferReleaseCover = fragmentMarketplaceOfferReleaseCover;
    this.fragmentMarketplaceOfferReleaseFormat = fragmentMarketplaceOfferReleaseFormat;
    this.fragmentMarketplaceOfferReleaseTitle = fragmentMarketplaceOfferReleaseTitle;
    this.fragmentMarketplaceOfferScroll = fragmentMarketplaceOfferScroll;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot() to LinearLayout so callers get the root
   * without a cast; the cast that makes this valid happens in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has nothing to generate the root's layout params
   * from, and the root's XML size attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentMarketplaceOfferBuyerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent: with null, the addView call below
   * throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static FragmentMarketplaceOfferBuyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching is wanted, because with true LayoutInflater would
    // return the parent instead of the inflated root, and bind needs the layout's own root; parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_marketplace_offer_buyer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a required child is missing, the inflated view is already in
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Works on any view already built from this layout, not only on ones made by inflate; it
   * inflates nothing itself and only reads the tree below rootView.
   */
  @NonNull
  public static FragmentMarketplaceOfferBuyerBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing leaves the block
    // with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fragment_marketplace_offer;
      // findChildViewById returns null when no view under rootView has the id; the result is cast
      // to the declared type at this assignment, so a view of another class under this id raises
      // ClassCastException instead of reaching the break.
      LinearLayout fragmentMarketplaceOffer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOffer == null) {
        break missingId;
      }

      // Checks follow the field order, so the error names only the first absent id: with both the
      // currency and comment views missing, the message cites
      // fragment_marketplace_offer_buyer_amount_currency.
      id = R.id.fragment_marketplace_offer_buyer_amount_currency;
      TextView fragmentMarketplaceOfferBuyerAmountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerAmountCurrency == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_buyer_amount_text;
      EditText fragmentMarketplaceOfferBuyerAmountText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerAmountText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_buyer_amount_title;
      TextView fragmentMarketplaceOfferBuyerAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerAmountTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_buyer_cancel;
      LinearLayout fragmentMarketplaceOfferBuyerCancel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerCancel == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_buyer_comment_text;
      EditText fragmentMarketplaceOfferBuyerCommentText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerCommentText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_buyer_comment_title;
      TextView fragmentMarketplaceOfferBuyerCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerCommentTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_buyer_desc;
      TextView fragmentMarketplaceOfferBuyerDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerDesc == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_buyer_listed_text;
      TextView fragmentMarketplaceOfferBuyerListedText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerListedText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_buyer_listed_title;
      TextView fragmentMarketplaceOfferBuyerListedTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerListedTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_buyer_send;
      LinearLayout fragmentMarketplaceOfferBuyerSend = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerSend == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_buyer_text;
      TextView fragmentMarketplaceOfferBuyerText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferBuyerText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_release_artist;
      TextView fragmentMarketplaceOfferReleaseArtist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferReleaseArtist == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_release_cover;
      ImageView fragmentMarketplaceOfferReleaseCover = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferReleaseCover == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_release_format;
      TextView fragmentMarketplaceOfferReleaseFormat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferReleaseFormat == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_release_title;
      TextView fragmentMarketplaceOfferReleaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferReleaseTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_offer_scroll;
      ScrollView fragmentMarketplaceOfferScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOfferScroll == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root cast here throws ClassCastException
      // if rootView is not a LinearLayout, and that happens only after all the child searches have
      // run.
      return new FragmentMarketplaceOfferBuyerBinding((LinearLayout) rootView,
          fragmentMarketplaceOffer, fragmentMarketplaceOfferBuyerAmountCurrency,
          fragmentMarketplaceOfferBuyerAmountText, fragmentMarketplaceOfferBuyerAmountTitle,
          fragmentMarketplaceOfferBuyerCancel, fragmentMarketplaceOfferBuyerCommentText,
          fragmentMarketplaceOfferBuyerCommentTitle, fragmentMarketplaceOfferBuyerDesc,
          fragmentMarketplaceOfferBuyerListedText, fragmentMarketplaceOfferBuyerListedTitle,
          fragmentMarketplaceOfferBuyerSend, fragmentMarketplaceOfferBuyerText,
          fragmentMarketplaceOfferReleaseArtist, fragmentMarketplaceOfferReleaseCover,
          fragmentMarketplaceOfferReleaseFormat, fragmentMarketplaceOfferReleaseTitle,
          fragmentMarketplaceOfferScroll);
    }
    // id still holds the lookup that failed, so for a missing amount field getResourceName yields
    // a name ending in :id/fragment_marketplace_offer_buyer_amount_text, which reads more clearly
    // in a crash than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause and the failure surfaces wherever
    // bind or inflate was called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

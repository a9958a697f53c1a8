/*
 * Binds the fragment_marketplace_offer layout to one typed, final reference per view, so callers
 * can reach each view without looking it up again. The two inflate methods build the view tree
 * from that layout and pass its root to bind. Code that already has the tree can call bind
 * directly. bind looks up each view by its resource ID in a fixed order, stops at the first one
 * that is absent, and throws NullPointerException naming it. If every lookup succeeds, it builds
 * the instance through the private constructor. No field is reassigned after construction, and
 * getRoot returns the layout's top-level RelativeLayout.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

/**
 * Implementing ViewBinding makes getRoot the shared way to reach the top-level view. Every other
 * member is either a public final view reference or a static factory that returns a fully
 * populated instance.
 */
public final class FragmentMarketplaceOfferBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind fills it by casting the View it was given, so the layout's
   * top-level element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A LinearLayout found under the root by the ID fragment_marketplace_offer. It cannot be the
   * same object as rootView, because its type differs and both casts must succeed.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOffer;

  /**
   * The accept and decline entries each come as a LinearLayout plus a separate TextView field. A
   * caller that sets text and a caller that sets a listener therefore touch different objects.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOfferAccept;

  @NonNull
  public final TextView fragmentMarketplaceOfferAcceptText;

  /**
   * Amount, comment and listed each come as a pair: a Text field and a Title field, both TextView.
   * Each field holds its own lookup result.
   */
  @NonNull
  public final TextView fragmentMarketplaceOfferAmountText;

  @NonNull
  public final TextView fragmentMarketplaceOfferAmountTitle;

  /**
   * One of several ImageView fields. The others are the five star views and the release cover.
   */
  @NonNull
  public final ImageView fragmentMarketplaceOfferBuyerAvatar;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerNumber;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerShippingAddress;

  /**
   * The five star ImageViews are separate fields numbered 1 to 5, not an array. Code that treats
   * them as a row has to name each one, for example to set a rating of 3 on Star1 through Star3.
   */
  @NonNull
  public final ImageView fragmentMarketplaceOfferBuyerStar1;

  @NonNull
  public final ImageView fragmentMarketplaceOfferBuyerStar2;

  @NonNull
  public final ImageView fragmentMarketplaceOfferBuyerStar3;

  @NonNull
  public final ImageView fragmentMarketplaceOfferBuyerStar4;

  @NonNull
  public final ImageView fragmentMarketplaceOfferBuyerStar5;

  /**
   * Held apart from the five star fields. bind looks it up by its own ID,
   * fragment_marketplace_offer_buyer_stars, after Star5.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOfferBuyerStars;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerTitle;

  @NonNull
  public final TextView fragmentMarketplaceOfferBuyerUsername;

  @NonNull
  public final TextView fragmentMarketplaceOfferCommentText;

  @NonNull
  public final TextView fragmentMarketplaceOfferCommentTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceOfferDecline;

  @NonNull
  public final TextView fragmentMarketplaceOfferDeclineText;

  @NonNull
  public final TextView fragmentMarketplaceOfferListedText;

  @NonNull
  public final TextView fragmentMarketplaceOfferListedTitle;

  /**
   * The only ProgressBar in the binding. Like every other field, it is non-null once bind returns.
   */
  @NonNull
  public final ProgressBar fragmentMarketplaceOfferProgress;

  /**
   * Artist, date, format and title are TextViews. ReleaseClick is a LinearLayout and ReleaseCover
   * an ImageView, each with its own lookup.
   */
  @NonNull
  public final TextView fragmentMarketplaceOfferReleaseArtist;

  @NonNull
  public final LinearLayout fragmentMarketplaceOfferReleaseClick;

  @NonNull
  public final ImageView fragmentMarketplaceOfferReleaseCover;

  @NonNull
  public final TextView fragmentMarketplaceOfferReleaseDate;

  @NonNull
  public final TextView fragmentMarketplaceOfferReleaseFormat;

  @NonNull
  public final TextView fragmentMarketplaceOfferReleaseTitle;

  /**
   * The only ScrollView field, found by the ID fragment_marketplace_offer_scroll.
   */
  @NonNull
  public final ScrollView fragmentMarketplaceOfferScroll;

  /**
   * Status is a LinearLayout and StatusText is a TextView. They are the last two lookups in bind,
   * so a layout missing both is reported as missing fragmentMarketplaceOfferStatus.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOfferStatus;

  @NonNull
  public final TextView fragmentMarketplaceOfferStatusText;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has returned a
   * view. Arguments are positional and many share a type. Swapping two ImageView arguments, such
   * as Star1 and Star2, would still compile but would wire each field to the wrong view.
   */
  private FragmentMarketplaceOfferBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentMarketplaceOffer,
      @NonNull LinearLayout fragmentMarketplaceOfferAccept,
      @NonNull TextView fragmentMarketplaceOfferAcceptText,
      @NonNull TextView fragmentMarketplaceOfferAmountText,
      @NonNull TextView fragmentMarketplaceOfferAmountTitle,
      @NonNull ImageView fragmentMarketplaceOfferBuyerAvatar,
      @NonNull TextView fragmentMarketplaceOfferBuyerNumber,
      @NonNull TextView fragmentMarketplaceOfferBuyerShippingAddress,
      @NonNull ImageView fragmentMarketplaceOfferBuyerStar1,
      @NonNull ImageView fragmentMarketplaceOfferBuyerStar2,
      @NonNull ImageView fragmentMarketplaceOfferBuyerStar3,
      @NonNull ImageView fragmentMarketplaceOfferBuyerStar4,
      @NonNull ImageView fragmentMarketplaceOfferBuyerStar5,
      @NonNull LinearLayout fragmentMarketplaceOfferBuyerStars,
      @NonNull TextView fragmentMarketplaceOfferBuyerTitle,
      @NonNull TextView fragmentMarketplaceOfferBuyerUsername,
      @NonNull TextView fragmentMarketplaceOfferCommentText,
      @NonNull TextView fragmentMarketplaceOfferCommentTitle,
      @NonNull LinearLayout fragmentMarketplaceOfferDecline,
      @NonNull TextView fragmentMarketplaceOfferDeclineText,
      @NonNull TextView fragmentMarketplaceOfferListedText,
      @NonNull TextView fragmentMarketplaceOfferListedTitle,
      @NonNull ProgressBar fragmentMarketplaceOfferProgress,
      @NonNull TextView fragmentMarketplaceOfferReleaseArtist,
      @NonNull LinearLayout fragmentMarketplaceOfferReleaseClick,
      @NonNull ImageView fragmentMarketplaceOfferReleaseCover,
      @NonNull TextView fragmentMarketplaceOfferReleaseDate,
      @NonNull TextView fragmentMarketplaceOfferReleaseFormat,
      @NonNull TextView fragmentMarketplaceOfferReleaseTitle,
      @NonNull ScrollView fragmentMarketplaceOfferScroll,
      @NonNull LinearLayout fragmentMarketplaceOfferStatus,
      @NonNull TextView fragmentMarketplaceOfferStatusText) {
    // Each assignment stores the same view object bind found. Changes made through a field act on
    // the live view in the tree.
    this.rootView = rootView;
    this.fragmentMarketplaceOffer = fragmentMarketplaceOffer;
    this.fragmentMarketplaceOfferAccept = fragmentMarketplaceOfferAccept;
    this.fragmentMarketplaceOfferAcceptText = fragmentMarketplaceOfferAcceptText;
    this.fragmentMarketplaceOfferAmountText = fragmentMarketplaceOfferAmountText;
    this.fragmentMarketplaceOfferAmountTitle = fragmentMarketplaceOfferAmountTitle;
    this.fragmentMarketplaceOfferBuyerAvatar = fragmentMarketplaceOfferBuyerAvatar;
    this.fragmentMarketplaceOfferBuyerNumber = fragmentMarketplaceOfferBuyerNumber;
    this.fragmentMarketplaceOfferBuyerShippingAddress = fragmentMarketplaceOfferBuyerShippingAddress;
    this.fragmentMarketplaceOfferBuyerStar1 = fragmentMarketplaceOfferBuyerStar1;
    this.fragmentMarketplaceOfferBuyerStar2 = fragmentMarketplaceOfferBuyerStar2;
    this.fragmentMarketplaceOfferBuyerStar3 = fragmentMarketplaceOfferBuyerStar3;
    this.fragmentMarketplaceOfferBuyerStar4 = fragmentMarketplaceOfferBuyerStar4;
    this.fragmentMarketplaceOfferBuyerStar5 = fragmentMarketplaceOfferBuyerStar5;
    this.fragmentMarketplaceOfferBuyerStars = fragmentMarketplaceOfferBuyerStars;
    this.fragmentMarketplaceOfferBuyerTitle = fragmentMarketplaceOfferBuyerTitle;
    this.fragmentMarketplaceOfferBuyerUsername = fragmentMarketplaceOfferBuyerUsername;
    this.fragmentMarketplaceOfferCommentText = fragmentMarketplaceOfferCommentText;
    this.fragmentMarketplaceOfferCommentTitle = fragmentMarketplaceOfferCommentTitle;
    this.fragmentMarketplaceOfferDecline = fragmentMarketplaceOfferDecline;
    this.fragmentMarketplaceOfferDeclineText = fragmentMarketplaceOfferDeclineText;
    this.fragmentMarketplaceOfferListedText = fragmentMarketplaceOfferListedText;
    this.fragmentMarketplaceOfferListedTitle = fragmentMarketplaceOfferListedTitle;
    this.fragmentMarketplaceOfferProgress = fragmentMarketplaceOfferProgress;
    this.fragmentMarketplaceOfferReleaseArtist = fragmentMarketplaceOfferReleaseArtist;
    this.fragmentMarketplaceOfferReleaseClick = fragmentMarketplaceOfferReleaseClick;
    this.fragmentMarketplaceOfferReleaseCover = fragmentMarketplaceOfferReleaseCover;
    this.fragmentMarketplaceOfferReleaseDate = fragmentMarketplaceOfferReleaseDate;
    this.fragmentMarketplaceOfferReleaseFormat = fragmentMarketplaceOfferReleaseFormat;
    this.fragmentMarketplaceOfferReleaseTitle = fragmentMarketplaceOfferReleaseTitle;
    this.fragmentMarketplaceOfferScroll = fragmentMarketplaceOfferScroll;
    this.fragmentMarketplaceOfferStatus = fragmentMarketplaceOfferStatus;
    this.fragmentMarketplaceOfferStatusText = fragmentMarketplaceOfferStatusText;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout. Callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root is not attached, and no parent's LayoutParams are
   * built from the root's layout attributes.
   */
  @NonNull
  public static FragmentMarketplaceOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the inflater uses it to build fitting LayoutParams for the root. If
   * attachToParent is true, parent must not be null, or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentMarketplaceOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. With true, LayoutInflater returns the parent instead of the
    // inflated root, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_marketplace_offer, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation. Inflation with a parent already gave the root
      // LayoutParams that suit that parent's type.
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing a required ID fails here, right after
    // inflation.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a RelativeLayout and which holds all thirty-two IDs.
   * findViewById searches the given view and its descendants.
   */
  @NonNull
  public static FragmentMarketplaceOfferBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view can be reported by name.
    String missingName;
    // The labeled block's only normal exit is the return at the end. Every failed lookup breaks
    // out to the throw below, which reads missingName to say which view was absent.
    missingId: {
      // Each step assigns missingName, calls findViewById, then casts. A view with the right ID
      // but another type throws ClassCastException at the cast, so no named NullPointerException
      // is raised for it.
      missingName = "fragmentMarketplaceOffer";
      LinearLayout fragmentMarketplaceOffer = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer);
      if (fragmentMarketplaceOffer == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields are declared. For a layout that lacks several
      // IDs, only the first absent one in this order is reported.
      missingName = "fragmentMarketplaceOfferAccept";
      LinearLayout fragmentMarketplaceOfferAccept = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer_accept);
      if (fragmentMarketplaceOfferAccept == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferAcceptText";
      TextView fragmentMarketplaceOfferAcceptText = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_accept_text);
      if (fragmentMarketplaceOfferAcceptText == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferAmountText";
      TextView fragmentMarketplaceOfferAmountText = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_amount_text);
      if (fragmentMarketplaceOfferAmountText == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferAmountTitle";
      TextView fragmentMarketplaceOfferAmountTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_amount_title);
      if (fragmentMarketplaceOfferAmountTitle == null) {
        break missingId;
      }

      // Each lookup is separate and null-checked on its own. A later lookup does not depend on an
      // earlier view having been found, only on the earlier check having passed.
      missingName = "fragmentMarketplaceOfferBuyerAvatar";
      ImageView fragmentMarketplaceOfferBuyerAvatar = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_avatar);
      if (fragmentMarketplaceOfferBuyerAvatar == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferBuyerNumber";
      TextView fragmentMarketplaceOfferBuyerNumber = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_number);
      if (fragmentMarketplaceOfferBuyerNumber == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferBuyerShippingAddress";
      TextView fragmentMarketplaceOfferBuyerShippingAddress = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_shipping_address);
      if (fragmentMarketplaceOfferBuyerShippingAddress == null) {
        break missingId;
      }

      // The stars are looked up from 1 to 5. If Star3, Star4 and Star5 are all absent, the
      // exception names only fragmentMarketplaceOfferBuyerStar3.
      missingName = "fragmentMarketplaceOfferBuyerStar1";
      ImageView fragmentMarketplaceOfferBuyerStar1 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_star_1);
      if (fragmentMarketplaceOfferBuyerStar1 == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferBuyerStar2";
      ImageView fragmentMarketplaceOfferBuyerStar2 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_star_2);
      if (fragmentMarketplaceOfferBuyerStar2 == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferBuyerStar3";
      ImageView fragmentMarketplaceOfferBuyerStar3 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_star_3);
      if (fragmentMarketplaceOfferBuyerStar3 == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferBuyerStar4";
      ImageView fragmentMarketplaceOfferBuyerStar4 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_star_4);
      if (fragmentMarketplaceOfferBuyerStar4 == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferBuyerStar5";
      ImageView fragmentMarketplaceOfferBuyerStar5 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_star_5);
      if (fragmentMarketplaceOfferBuyerStar5 == null) {
        break missingId;
      }

      // Looked up after all five stars. If all five are present but this container is absent, the
      // message names fragmentMarketplaceOfferBuyerStars.
      missingName = "fragmentMarketplaceOfferBuyerStars";
      LinearLayout fragmentMarketplaceOfferBuyerStars = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_stars);
      if (fragmentMarketplaceOfferBuyerStars == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferBuyerTitle";
      TextView fragmentMarketplaceOfferBuyerTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_title);
      if (fragmentMarketplaceOfferBuyerTitle == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferBuyerUsername";
      TextView fragmentMarketplaceOfferBuyerUsername = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_username);
      if (fragmentMarketplaceOfferBuyerUsername == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferCommentText";
      TextView fragmentMarketplaceOfferCommentText = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_comment_text);
      if (fragmentMarketplaceOfferCommentText == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferCommentTitle";
      TextView fragmentMarketplaceOfferCommentTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_comment_title);
      if (fragmentMarketplaceOfferCommentTitle == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferDecline";
      LinearLayout fragmentMarketplaceOfferDecline = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer_decline);
      if (fragmentMarketplaceOfferDecline == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferDeclineText";
      TextView fragmentMarketplaceOfferDeclineText = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_decline_text);
      if (fragmentMarketplaceOfferDeclineText == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferListedText";
      TextView fragmentMarketplaceOfferListedText = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_listed_text);
      if (fragmentMarketplaceOfferListedText == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferListedTitle";
      TextView fragmentMarketplaceOfferListedTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_listed_title);
      if (fragmentMarketplaceOfferListedTitle == null) {
        break missingId;
      }

      // Cast to ProgressBar. The layout element with this ID must be a ProgressBar or a subclass
      // of it.
      missingName = "fragmentMarketplaceOfferProgress";
      ProgressBar fragmentMarketplaceOfferProgress = (ProgressBar) rootView.findViewById(R.id.fragment_marketplace_offer_progress);
      if (fragmentMarketplaceOfferProgress == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferReleaseArtist";
      TextView fragmentMarketplaceOfferReleaseArtist = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_release_artist);
      if (fragmentMarketplaceOfferReleaseArtist == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferReleaseClick";
      LinearLayout fragmentMarketplaceOfferReleaseClick = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer_release_click);
      if (fragmentMarketplaceOfferReleaseClick == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferReleaseCover";
      ImageView fragmentMarketplaceOfferReleaseCover = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_release_cover);
      if (fragmentMarketplaceOfferReleaseCover == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferReleaseDate";
      TextView fragmentMarketplaceOfferReleaseDate = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_release_date);
      if (fragmentMarketplaceOfferReleaseDate == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferReleaseFormat";
      TextView fragmentMarketplaceOfferReleaseFormat = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_release_format);
      if (fragmentMarketplaceOfferReleaseFormat == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferReleaseTitle";
      TextView fragmentMarketplaceOfferReleaseTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_release_title);
      if (fragmentMarketplaceOfferReleaseTitle == null) {
        break missingId;
      }

      // Cast to ScrollView, the same pattern as the other lookups: record the name, find, cast,
      // check for null.
      missingName = "fragmentMarketplaceOfferScroll";
      ScrollView fragmentMarketplaceOfferScroll = (ScrollView) rootView.findViewById(R.id.fragment_marketplace_offer_scroll);
      if (fragmentMarketplaceOfferScroll == null) {
        break missingId;
      }

      missingName = "fragmentMarketplaceOfferStatus";
      LinearLayout fragmentMarketplaceOfferStatus = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer_status);
      if (fragmentMarketplaceOfferStatus == null) {
        break missingId;
      }

      // Last lookup. Once this passes, every argument the constructor needs is a non-null local.
      missingName = "fragmentMarketplaceOfferStatusText";
      TextView fragmentMarketplaceOfferStatusText = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_status_text);
      if (fragmentMarketplaceOfferStatusText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all the child lookups. A tree with the
      // right children but a different root type reports ClassCastException, not a missing view.
      return new FragmentMarketplaceOfferBinding((RelativeLayout) rootView, fragmentMarketplaceOffer,
          fragmentMarketplaceOfferAccept, fragmentMarketplaceOfferAcceptText,
          fragmentMarketplaceOfferAmountText, fragmentMarketplaceOfferAmountTitle,
          fragmentMarketplaceOfferBuyerAvatar, fragmentMarketplaceOfferBuyerNumber,
          fragmentMarketplaceOfferBuyerShippingAddress, fragmentMarketplaceOfferBuyerStar1,
          fragmentMarketplaceOfferBuyerStar2, fragmentMarketplaceOfferBuyerStar3,
          fragmentMarketplaceOfferBuyerStar4, fragmentMarketplaceOfferBuyerStar5,
          fragmentMarketplaceOfferBuyerStars, fragmentMarketplaceOfferBuyerTitle,
          fragmentMarketplaceOfferBuyerUsername, fragmentMarketplaceOfferCommentText,
          fragmentMarketplaceOfferCommentTitle, fragmentMarketplaceOfferDecline,
          fragmentMarketplaceOfferDeclineText, fragmentMarketplaceOfferListedText,
          fragmentMarketplaceOfferListedTitle, fragmentMarketplaceOfferProgress,
          fragmentMarketplaceOfferReleaseArtist, fragmentMarketplaceOfferReleaseClick,
          fragmentMarketplaceOfferReleaseCover, fragmentMarketplaceOfferReleaseDate,
          fragmentMarketplaceOfferReleaseFormat, fragmentMarketplaceOfferReleaseTitle,
          fragmentMarketplaceOfferScroll, fragmentMarketplaceOfferStatus,
          fragmentMarketplaceOfferStatusText);
    }
    // Reached only through a break. missingName is always assigned just before each break, so
    // concat never receives null. The text after the prefix is the field name, for example
    // "Missing required view with ID: fragmentMarketplaceOfferDecline", not the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

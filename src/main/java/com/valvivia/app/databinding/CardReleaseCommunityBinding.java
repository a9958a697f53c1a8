/*
 * Holds direct references to the required views of the card_release_community layout. These are a
 * title and a close text, have and want groups each with a parent, title and text, a rating group,
 * five separate star images inside a stars container, and stats, reviews and stars-title texts.
 * Both inflate overloads create the layout and pass its root to bind. bind resolves all nineteen
 * child ids in a fixed order and either builds the instance or throws an exception naming the
 * first id it could not find. Callers then reach every view through the public final fields
 * without further lookups.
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

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardReleaseCommunityBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top-level element must be a LinearLayout
   * or binding ends in a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field below is checked for null in bind before the constructor runs, so none of them can
   * be null on a constructed instance.
   */
  @NonNull
  public final TextView cardReleaseCommunityClose;

  @NonNull
  public final LinearLayout cardReleaseCommunityHaveParent;

  @NonNull
  public final TextView cardReleaseCommunityHaveText;

  @NonNull
  public final TextView cardReleaseCommunityHaveTitle;

  @NonNull
  public final LinearLayout cardReleaseCommunityRatingParent;

  /**
   * Each of the five stars has its own field and its own id, and bind checks all of them. Removing
   * any one star from the layout makes bind throw, even though the stars container itself is
   * present.
   */
  @NonNull
  public final ImageView cardReleaseCommunityRatingStar1;

  @NonNull
  public final ImageView cardReleaseCommunityRatingStar2;

  @NonNull
  public final ImageView cardReleaseCommunityRatingStar3;

  @NonNull
  public final ImageView cardReleaseCommunityRatingStar4;

  @NonNull
  public final ImageView cardReleaseCommunityRatingStar5;

  /**
   * The container for the five stars is looked up as a separate required view, after all five
   * stars have been checked.
   */
  @NonNull
  public final LinearLayout cardReleaseCommunityRatingStars;

  @NonNull
  public final TextView cardReleaseCommunityRatingTitle;

  @NonNull
  public final TextView cardReleaseCommunityReviews;

  @NonNull
  public final TextView cardReleaseCommunityStarsTitle;

  @NonNull
  public final TextView cardReleaseCommunityStats;

  @NonNull
  public final TextView cardReleaseCommunityTitle;

  @NonNull
  public final LinearLayout cardReleaseCommunityWantParent;

  @NonNull
  public final TextView cardReleaseCommunityWantText;

  @NonNull
  public final TextView cardReleaseCommunityWantTitle;

  /**
   * Private so that bind is the only way to build an instance. The argument order must match the
   * field order that bind uses when it calls this constructor; otherwise views of the same type
   * could land in the wrong fields without any compile error.
   */
  private CardReleaseCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardReleaseCommunityClose,
      @NonNull LinearLayout cardReleaseCommunityHaveParent,
      @NonNull TextView cardReleaseCommunityHaveText,
      @NonNull TextView cardReleaseCommunityHaveTitle,
      @NonNull LinearLayout cardReleaseCommunityRatingParent,
      @NonNull ImageView cardReleaseCommunityRatingStar1,
      @NonNull ImageView cardReleaseCommunityRatingStar2,
      @NonNull ImageView cardReleaseCommunityRatingStar3,
      @NonNull ImageView cardReleaseCommunityRatingStar4,
      @NonNull ImageView cardReleaseCommunityRatingStar5,
      @NonNull LinearLayout cardReleaseCommunityRatingStars,
      @NonNull TextView cardReleaseCommunityRatingTitle, @NonNull TextView cardReleaseCommunityReviews,
      @NonNull TextView cardReleaseCommunityStarsTitle, @NonNull TextView cardReleaseCommunityStats,
      @NonNull TextView cardReleaseCommunityTitle,
      @NonNull LinearLayout cardReleaseCommunityWantParent,
      @NonNull TextView cardReleaseCommunityWantText, @NonNull TextView cardReleaseCommunityWantTitle) {
    this.rootView = rootView;
    this.cardReleaseCommunityClose = cardReleaseCommunityClose;
    this.cardReleaseCommunityHaveParent = cardReleaseCommunityHaveParent;
    this.cardReleaseCommunityHaveText = cardReleaseCommunityHaveText;
    this.cardReleaseCommunityHaveTitle = cardReleaseCommunityHaveTitle;
    this.cardReleaseCommunityRatingParent = cardReleaseCommunityRatingParent;
    this.cardReleaseCommunityRatingStar1 = cardReleaseCommunityRatingStar1;
    this.cardReleaseCommunityRatingStar2 = cardReleaseCommunityRatingStar2;
    this.cardReleaseCommunityRatingStar3 = cardReleaseCommunityRatingStar3;
    this.cardReleaseCommunityRatingStar4 = cardReleaseCommunityRatingStar4;
    this.cardReleaseCommunityRatingStar5 = cardReleaseCommunityRatingStar5;
    this.cardReleaseCommunityRatingStars = cardReleaseCommunityRatingStars;
    this.cardReleaseCommunityRatingTitle = cardReleaseCommunityRatingTitle;
    this.cardReleaseCommunityReviews = cardReleaseCommunityReviews;
    this.cardReleaseCommunityStarsTitle = cardReleaseCommunityStarsTitle;
    this.cardReleaseCommunityStats = cardReleaseCommunityStats;
    this.cardReleaseCommunityTitle = cardReleaseCommunityTitle;
    this.cardReleaseCommunityWantParent = cardReleaseCommunityWantParent;
    this.cardReleaseCommunityWantText = cardReleaseCommunityWantText;
    this.cardReleaseCommunityWantTitle = cardReleaseCommunityWantTitle;
  }

  /**
   * Returns the LinearLayout type rather than View, so callers can use LinearLayout methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardReleaseCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container; the caller must
    // attach it and set params as needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardReleaseCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflate would otherwise return the parent rather
    // than the layout root that bind expects. The parent is still passed so that the root gets
    // matching layout params.
    View root = inflater.inflate(R.layout.card_release_community, parent, false);
    // addView is called on parent, so attachToParent true is only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardReleaseCommunityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups follow the same order as the fields, and that order decides which id the
    // exception names when several are missing. If star_2 and want_title are both absent, star_2
    // is checked earlier and is the one reported.
    missingId: {
      id = R.id.card_release_community_close;
      TextView cardReleaseCommunityClose = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityClose == null) {
        break missingId;
      }

      id = R.id.card_release_community_have_parent;
      LinearLayout cardReleaseCommunityHaveParent = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityHaveParent == null) {
        break missingId;
      }

      id = R.id.card_release_community_have_text;
      TextView cardReleaseCommunityHaveText = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityHaveText == null) {
        break missingId;
      }

      id = R.id.card_release_community_have_title;
      TextView cardReleaseCommunityHaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityHaveTitle == null) {
        break missingId;
      }

      id = R.id.card_release_community_rating_parent;
      LinearLayout cardReleaseCommunityRatingParent = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityRatingParent == null) {
        break missingId;
      }

      // The five star lookups run one by one in numeric order. With only star_4 absent, stars 1 to
      // 3 resolve, the check for star_4 breaks out, and the exception names star_4.
      id = R.id.card_release_community_rating_star_1;
      ImageView cardReleaseCommunityRatingStar1 = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityRatingStar1 == null) {
        break missingId;
      }

      id = R.id.card_release_community_rating_star_2;
      ImageView cardReleaseCommunityRatingStar2 = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityRatingStar2 == null) {
        break missingId;
      }

      id = R.id.card_release_community_rating_star_3;
      ImageView cardReleaseCommunityRatingStar3 = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityRatingStar3 == null) {
        break missingId;
      }

      id = R.id.card_release_community_rating_star_4;
      ImageView cardReleaseCommunityRatingStar4 = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityRatingStar4 == null) {
        break missingId;
      }

      id = R.id.card_release_community_rating_star_5;
      ImageView cardReleaseCommunityRatingStar5 = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityRatingStar5 == null) {
        break missingId;
      }

      id = R.id.card_release_community_rating_stars;
      LinearLayout cardReleaseCommunityRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityRatingStars == null) {
        break missingId;
      }

      id = R.id.card_release_community_rating_title;
      TextView cardReleaseCommunityRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityRatingTitle == null) {
        break missingId;
      }

      id = R.id.card_release_community_reviews;
      TextView cardReleaseCommunityReviews = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityReviews == null) {
        break missingId;
      }

      id = R.id.card_release_community_stars_title;
      TextView cardReleaseCommunityStarsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityStarsTitle == null) {
        break missingId;
      }

      id = R.id.card_release_community_stats;
      TextView cardReleaseCommunityStats = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityStats == null) {
        break missingId;
      }

      id = R.id.card_release_community_title;
      TextView cardReleaseCommunityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityTitle == null) {
        break missingId;
      }

      id = R.id.card_release_community_want_parent;
      LinearLayout cardReleaseCommunityWantParent = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityWantParent == null) {
        break missingId;
      }

      id = R.id.card_release_community_want_text;
      TextView cardReleaseCommunityWantText = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityWantText == null) {
        break missingId;
      }

      id = R.id.card_release_community_want_title;
      TextView cardReleaseCommunityWantTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardReleaseCommunityWantTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have returned a view. The values are passed
      // positionally in the constructor's parameter order.
      return new CardReleaseCommunityBinding((LinearLayout) rootView, cardReleaseCommunityClose,
          cardReleaseCommunityHaveParent, cardReleaseCommunityHaveText, cardReleaseCommunityHaveTitle,
          cardReleaseCommunityRatingParent, cardReleaseCommunityRatingStar1,
          cardReleaseCommunityRatingStar2, cardReleaseCommunityRatingStar3,
          cardReleaseCommunityRatingStar4, cardReleaseCommunityRatingStar5,
          cardReleaseCommunityRatingStars, cardReleaseCommunityRatingTitle,
          cardReleaseCommunityReviews, cardReleaseCommunityStarsTitle, cardReleaseCommunityStats,
          cardReleaseCommunityTitle, cardReleaseCommunityWantParent, cardReleaseCommunityWantText,
          cardReleaseCommunityWantTitle);
    }
    // id still holds the value from the lookup that failed, and getResourceName converts that
    // number into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

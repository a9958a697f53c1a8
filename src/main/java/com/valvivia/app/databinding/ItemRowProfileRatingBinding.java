/*
 * Keeps direct references to the views of the item_row_profile_rating layout, collected from an
 * inflated tree in one pass. Both inflate overloads build the tree and pass its root to bind, and
 * bind can also be called on a tree inflated elsewhere. bind runs eighteen ID lookups in a fixed
 * order and takes the nineteenth view, the card, straight from the root. It then builds the
 * binding or throws at the first missing ID. Because the card is the root,
 * itemRowProfileRatingCard, rootView and getRoot() all refer to the same LinearLayout.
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

/**
 * Every field is final and set only in the private constructor, so once bind returns, each field
 * points into that one tree and none is null.
 */
public final class ItemRowProfileRatingBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemRowProfileRatingAvatar;

  @NonNull
  public final LinearLayout itemRowProfileRatingButton;

  @NonNull
  public final ImageView itemRowProfileRatingButtonImage;

  @NonNull
  public final TextView itemRowProfileRatingButtonText;

  /**
   * This is the same object as rootView, so a background or visibility change here applies to the
   * whole row.
   */
  @NonNull
  public final LinearLayout itemRowProfileRatingCard;

  /**
   * Unlike the card, this comes from a child lookup, so it is a separate view nested below the
   * root.
   */
  @NonNull
  public final LinearLayout itemRowProfileRatingClick;

  @NonNull
  public final TextView itemRowProfileRatingFeedbackDate;

  @NonNull
  public final TextView itemRowProfileRatingFeedbackText;

  @NonNull
  public final TextView itemRowProfileRatingType;

  @NonNull
  public final LinearLayout itemRowProfileRatingTypeBack;

  @NonNull
  public final ImageView itemRowProfileRatingTypeImage;

  @NonNull
  public final TextView itemRowProfileRatingUserRating;

  /**
   * Each star has its own field and lookup. None of them is taken from
   * itemRowProfileRatingUserRatingStars.
   */
  @NonNull
  public final ImageView itemRowProfileRatingUserRatingStar1;

  @NonNull
  public final ImageView itemRowProfileRatingUserRatingStar2;

  @NonNull
  public final ImageView itemRowProfileRatingUserRatingStar3;

  @NonNull
  public final ImageView itemRowProfileRatingUserRatingStar4;

  @NonNull
  public final ImageView itemRowProfileRatingUserRatingStar5;

  @NonNull
  public final LinearLayout itemRowProfileRatingUserRatingStars;

  @NonNull
  public final TextView itemRowProfileRatingUsername;

  /**
   * Receives the root twice, as rootView and as itemRowProfileRatingCard. Nothing here checks that
   * they match; bind passes the same view for both.
   */
  private ItemRowProfileRatingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemRowProfileRatingAvatar,
      @NonNull LinearLayout itemRowProfileRatingButton,
      @NonNull ImageView itemRowProfileRatingButtonImage,
      @NonNull TextView itemRowProfileRatingButtonText,
      @NonNull LinearLayout itemRowProfileRatingCard,
      @NonNull LinearLayout itemRowProfileRatingClick,
      @NonNull TextView itemRowProfileRatingFeedbackDate,
      @NonNull TextView itemRowProfileRatingFeedbackText, @NonNull TextView itemRowProfileRatingType,
      @NonNull LinearLayout itemRowProfileRatingTypeBack,
      @NonNull ImageView itemRowProfileRatingTypeImage,
      @NonNull TextView itemRowProfileRatingUserRating,
      @NonNull ImageView itemRowProfileRatingUserRatingStar1,
      @NonNull ImageView itemRowProfileRatingUserRatingStar2,
      @NonNull ImageView itemRowProfileRatingUserRatingStar3,
      @NonNull ImageView itemRowProfileRatingUserRatingStar4,
      @NonNull ImageView itemRowProfileRatingUserRatingStar5,
      @NonNull LinearLayout itemRowProfileRatingUserRatingStars,
      @NonNull TextView itemRowProfileRatingUsername) {
    this.rootView = rootView;
    this.itemRowProfileRatingAvatar = itemRowProfileRatingAvatar;
    this.itemRowProfileRatingButton = itemRowProfileRatingButton;
    this.itemRowProfileRatingButtonImage = itemRowProfileRatingButtonImage;
    this.itemRowProfileRatingButtonText = itemRowProfileRatingButtonText;
    this.itemRowProfileRatingCard = itemRowProfileRatingCard;
    this.itemRowProfileRatingClick = itemRowProfileRatingClick;
    this.itemRowProfileRatingFeedbackDate = itemRowProfileRatingFeedbackDate;
    this.itemRowProfileRatingFeedbackText = itemRowProfileRatingFeedbackText;
    this.itemRowProfileRatingType = itemRowProfileRatingType;
    this.itemRowProfileRatingTypeBack = itemRowProfileRatingTypeBack;
    this.itemRowProfileRatingTypeImage = itemRowProfileRatingTypeImage;
    this.itemRowProfileRatingUserRating = itemRowProfileRatingUserRating;
    this.itemRowProfileRatingUserRatingStar1 = itemRowProfileRatingUserRatingStar1;
    this.itemRowProfileRatingUserRatingStar2 = itemRowProfileRatingUserRatingStar2;
    this.itemRowProfileRatingUserRatingStar3 = itemRowProfileRatingUserRatingStar3;
    this.itemRowProfileRatingUserRatingStar4 = itemRowProfileRatingUserRatingStar4;
    this.itemRowProfileRatingUserRatingStar5 = itemRowProfileRatingUserRatingStar5;
    this.itemRowProfileRatingUserRatingStars = itemRowProfileRatingUserRatingStars;
    this.itemRowProfileRatingUsername = itemRowProfileRatingUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means no LayoutParams are built for the layout's root, so its root-level
   * layout attributes are not applied until a container supplies params.
   */
  @NonNull
  public static ItemRowProfileRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only to build LayoutParams for the root. Attaching is left
   * to the branch below so that bind receives the layout root, not the parent that an attaching
   * inflate would return.
   */
  @NonNull
  public static ItemRowProfileRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_profile_rating, parent, false);
    // A true attachToParent with a null parent makes addView run on null and throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout with all eighteen looked-up IDs among its descendants.
   */
  @NonNull
  public static ItemRowProfileRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block, skipping the return and reaching the throw below
    // with id still naming the view that was not found.
    missingId: {
      id = R.id.item_row_profile_rating_avatar;
      // findChildViewById searches only the root's children and their subtrees and never matches
      // the root itself. That is why the card, which is the root, is not looked up by ID.
      ImageView itemRowProfileRatingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingAvatar == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_button;
      LinearLayout itemRowProfileRatingButton = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingButton == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_button_image;
      ImageView itemRowProfileRatingButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingButtonImage == null) {
        break missingId;
      }

      // The card's cast of the root comes right after this lookup, partway through the sequence.
      // With a root of another class, a missing avatar or button view still produces the
      // missing-ID error. Once these four are found, the cast throws ClassCastException before the
      // click view is searched.
      id = R.id.item_row_profile_rating_button_text;
      TextView itemRowProfileRatingButtonText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingButtonText == null) {
        break missingId;
      }

      // The card is the root layout itself.
      LinearLayout itemRowProfileRatingCard = (LinearLayout) rootView;

      // id is not updated for the card and still holds the button_text ID here. The card step can
      // never break out of the block, so that value is never reported.
      id = R.id.item_row_profile_rating_click;
      LinearLayout itemRowProfileRatingClick = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingClick == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_feedback_date;
      TextView itemRowProfileRatingFeedbackDate = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingFeedbackDate == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_feedback_text;
      TextView itemRowProfileRatingFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingFeedbackText == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_type;
      TextView itemRowProfileRatingType = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingType == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_type_back;
      LinearLayout itemRowProfileRatingTypeBack = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingTypeBack == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_type_image;
      ImageView itemRowProfileRatingTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingTypeImage == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_user_rating;
      TextView itemRowProfileRatingUserRating = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingUserRating == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_user_rating_star_1;
      ImageView itemRowProfileRatingUserRatingStar1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingUserRatingStar1 == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_user_rating_star_2;
      ImageView itemRowProfileRatingUserRatingStar2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingUserRatingStar2 == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_user_rating_star_3;
      ImageView itemRowProfileRatingUserRatingStar3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingUserRatingStar3 == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_user_rating_star_4;
      ImageView itemRowProfileRatingUserRatingStar4 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingUserRatingStar4 == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_user_rating_star_5;
      ImageView itemRowProfileRatingUserRatingStar5 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingUserRatingStar5 == null) {
        break missingId;
      }

      // The container is searched after its five stars. Order only decides which ID is reported:
      // with both star_5 and this container absent, star_5 is named.
      id = R.id.item_row_profile_rating_user_rating_stars;
      LinearLayout itemRowProfileRatingUserRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingUserRatingStars == null) {
        break missingId;
      }

      id = R.id.item_row_profile_rating_username;
      TextView itemRowProfileRatingUsername = ViewBindings.findChildViewById(rootView, id);
      if (itemRowProfileRatingUsername == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same instance already held as
      // itemRowProfileRatingCard, so both fields end up equal.
      return new ItemRowProfileRatingBinding((LinearLayout) rootView, itemRowProfileRatingAvatar,
          itemRowProfileRatingButton, itemRowProfileRatingButtonImage, itemRowProfileRatingButtonText,
          itemRowProfileRatingCard, itemRowProfileRatingClick, itemRowProfileRatingFeedbackDate,
          itemRowProfileRatingFeedbackText, itemRowProfileRatingType, itemRowProfileRatingTypeBack,
          itemRowProfileRatingTypeImage, itemRowProfileRatingUserRating,
          itemRowProfileRatingUserRatingStar1, itemRowProfileRatingUserRatingStar2,
          itemRowProfileRatingUserRatingStar3, itemRowProfileRatingUserRatingStar4,
          itemRowProfileRatingUserRatingStar5, itemRowProfileRatingUserRatingStars,
          itemRowProfileRatingUsername);
    }
    // getResourceName gives the full resource name, for example one ending in
    // id/item_row_profile_rating_username, so the mismatch between layout and binding can be
    // traced.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind from ever returning null, as its @NonNull annotation states.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

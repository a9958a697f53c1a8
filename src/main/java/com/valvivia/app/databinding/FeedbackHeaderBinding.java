/*
 * Binds the feedback_header layout, whose ids use the fragment_profile_ratings prefix, to ten
 * required views under a RelativeLayout root. These are an avatar image, a card and a stars
 * LinearLayout, number and username texts, and five separate star images. inflate builds the tree
 * and hands it to bind. bind finds the ten in a fixed order and either builds the binding or
 * throws for the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class FeedbackHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentProfileRatingsAvatar;

  @NonNull
  public final LinearLayout fragmentProfileRatingsCard;

  @NonNull
  public final TextView fragmentProfileRatingsNumber;

  /**
   * Star1 to Star5 are five separate fields, not an array, so any loop over them has to list them
   * itself.
   */
  @NonNull
  public final ImageView fragmentProfileRatingsStar1;

  @NonNull
  public final ImageView fragmentProfileRatingsStar2;

  @NonNull
  public final ImageView fragmentProfileRatingsStar3;

  @NonNull
  public final ImageView fragmentProfileRatingsStar4;

  @NonNull
  public final ImageView fragmentProfileRatingsStar5;

  /**
   * The stars container is a field of its own; the five star views are looked up from the root by
   * id, not through this layout.
   */
  @NonNull
  public final LinearLayout fragmentProfileRatingsStars;

  @NonNull
  public final TextView fragmentProfileRatingsUsername;

  /**
   * Private; bind passes all ten views in the same order as the fields.
   */
  private FeedbackHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentProfileRatingsAvatar,
      @NonNull LinearLayout fragmentProfileRatingsCard,
      @NonNull TextView fragmentProfileRatingsNumber,
      @NonNull ImageView fragmentProfileRatingsStar1,
      @NonNull ImageView fragmentProfileRatingsStar2,
      @NonNull ImageView fragmentProfileRatingsStar3,
      @NonNull ImageView fragmentProfileRatingsStar4,
      @NonNull ImageView fragmentProfileRatingsStar5,
      @NonNull LinearLayout fragmentProfileRatingsStars,
      @NonNull TextView fragmentProfileRatingsUsername) {
    this.rootView = rootView;
    this.fragmentProfileRatingsAvatar = fragmentProfileRatingsAvatar;
    this.fragmentProfileRatingsCard = fragmentProfileRatingsCard;
    this.fragmentProfileRatingsNumber = fragmentProfileRatingsNumber;
    this.fragmentProfileRatingsStar1 = fragmentProfileRatingsStar1;
    this.fragmentProfileRatingsStar2 = fragmentProfileRatingsStar2;
    this.fragmentProfileRatingsStar3 = fragmentProfileRatingsStar3;
    this.fragmentProfileRatingsStar4 = fragmentProfileRatingsStar4;
    this.fragmentProfileRatingsStar5 = fragmentProfileRatingsStar5;
    this.fragmentProfileRatingsStars = fragmentProfileRatingsStars;
    this.fragmentProfileRatingsUsername = fragmentProfileRatingsUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: nothing is attached and the root gets no
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return the parent instead of the
    // layout's root, and bind needs the root. addView then attaches it when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.feedback_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before every lookup, so a break leaves it naming the failing view, and only
    // the first gap is reported. For example, with fragment_profile_ratings_star_4 missing, the
    // avatar, card, number and stars 1 to 3 resolve, and id becomes star_4's id. Star 5, the stars
    // layout and the username are then not looked up.
    missingId: {
      id = R.id.fragment_profile_ratings_avatar;
      ImageView fragmentProfileRatingsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRatingsAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_profile_ratings_card;
      LinearLayout fragmentProfileRatingsCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRatingsCard == null) {
        break missingId;
      }

      id = R.id.fragment_profile_ratings_number;
      TextView fragmentProfileRatingsNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRatingsNumber == null) {
        break missingId;
      }

      id = R.id.fragment_profile_ratings_star_1;
      ImageView fragmentProfileRatingsStar1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRatingsStar1 == null) {
        break missingId;
      }

      id = R.id.fragment_profile_ratings_star_2;
      ImageView fragmentProfileRatingsStar2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRatingsStar2 == null) {
        break missingId;
      }

      id = R.id.fragment_profile_ratings_star_3;
      ImageView fragmentProfileRatingsStar3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRatingsStar3 == null) {
        break missingId;
      }

      id = R.id.fragment_profile_ratings_star_4;
      ImageView fragmentProfileRatingsStar4 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRatingsStar4 == null) {
        break missingId;
      }

      id = R.id.fragment_profile_ratings_star_5;
      ImageView fragmentProfileRatingsStar5 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRatingsStar5 == null) {
        break missingId;
      }

      id = R.id.fragment_profile_ratings_stars;
      LinearLayout fragmentProfileRatingsStars = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRatingsStars == null) {
        break missingId;
      }

      id = R.id.fragment_profile_ratings_username;
      TextView fragmentProfileRatingsUsername = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRatingsUsername == null) {
        break missingId;
      }

      // Reached only after all ten lookups; rootView must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new FeedbackHeaderBinding((RelativeLayout) rootView, fragmentProfileRatingsAvatar,
          fragmentProfileRatingsCard, fragmentProfileRatingsNumber, fragmentProfileRatingsStar1,
          fragmentProfileRatingsStar2, fragmentProfileRatingsStar3, fragmentProfileRatingsStar4,
          fragmentProfileRatingsStar5, fragmentProfileRatingsStars, fragmentProfileRatingsUsername);
    }
    // The exception message carries the resource name of the id that failed, which is easier to
    // trace than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the LinearLayout root of the card_apple_music_subscription layout and holds references to
 * two TextViews and one ImageView. inflate creates the layout and hands it to bind, which can also
 * take an already inflated view. bind checks desc, logo and title in that order, then builds the
 * object or throws with the name of the first ID not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class CardAppleMusicSubscriptionBinding implements ViewBinding {
  /**
   * Returned through getRoot as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardAppleMusicSubscriptionDesc;

  @NonNull
  public final ImageView cardAppleMusicSubscriptionLogo;

  @NonNull
  public final TextView cardAppleMusicSubscriptionTitle;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private CardAppleMusicSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardAppleMusicSubscriptionDesc,
      @NonNull ImageView cardAppleMusicSubscriptionLogo,
      @NonNull TextView cardAppleMusicSubscriptionTitle) {
    this.rootView = rootView;
    this.cardAppleMusicSubscriptionDesc = cardAppleMusicSubscriptionDesc;
    this.cardAppleMusicSubscriptionLogo = cardAppleMusicSubscriptionLogo;
    this.cardAppleMusicSubscriptionTitle = cardAppleMusicSubscriptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that leaves the root detached and without a parent.
   */
  @NonNull
  public static CardAppleMusicSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAppleMusicSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; attaching is done by addView below, which throws NullPointerException
    // if the flag is true but the parent is null.
    View root = inflater.inflate(R.layout.card_apple_music_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAppleMusicSubscriptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.card_apple_music_subscription_desc;
      TextView cardAppleMusicSubscriptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardAppleMusicSubscriptionDesc == null) {
        break missingId;
      }

      id = R.id.card_apple_music_subscription_logo;
      // The generic lookup returns the type of the variable, so a view with this id that is not an
      // ImageView throws ClassCastException here.
      ImageView cardAppleMusicSubscriptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardAppleMusicSubscriptionLogo == null) {
        break missingId;
      }

      id = R.id.card_apple_music_subscription_title;
      TextView cardAppleMusicSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardAppleMusicSubscriptionTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CardAppleMusicSubscriptionBinding((LinearLayout) rootView,
          cardAppleMusicSubscriptionDesc, cardAppleMusicSubscriptionLogo,
          cardAppleMusicSubscriptionTitle);
    }
    // id still holds the ID that failed; if desc exists but logo does not, the message names
    // card_apple_music_subscription_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the required child views of the card_recommendations_row_actions
 * layout: a title plus artist, marketplace and master rows, each with its own text view. Both
 * inflate overloads create the layout and pass its root to bind. bind looks up every required
 * child id in a fixed order. It either builds the instance through the private constructor or
 * throws, naming the first id it could not find. After construction the instance only hands back
 * the views it was given.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardRecommendationsRowActionsBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so a layout whose root is another type fails with
   * a ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the three rows is a LinearLayout with a matching TextView field; bind requires all
   * seven children, so no field here is null once an instance exists.
   */
  @NonNull
  public final LinearLayout cardRecommendationsRowActionsArtist;

  @NonNull
  public final TextView cardRecommendationsRowActionsArtistText;

  @NonNull
  public final LinearLayout cardRecommendationsRowActionsMarketplace;

  @NonNull
  public final TextView cardRecommendationsRowActionsMarketplaceText;

  @NonNull
  public final LinearLayout cardRecommendationsRowActionsMaster;

  @NonNull
  public final TextView cardRecommendationsRowActionsMasterText;

  @NonNull
  public final TextView cardRecommendationsRowActionsTitle;

  private CardRecommendationsRowActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardRecommendationsRowActionsArtist,
      @NonNull TextView cardRecommendationsRowActionsArtistText,
      @NonNull LinearLayout cardRecommendationsRowActionsMarketplace,
      @NonNull TextView cardRecommendationsRowActionsMarketplaceText,
      @NonNull LinearLayout cardRecommendationsRowActionsMaster,
      @NonNull TextView cardRecommendationsRowActionsMasterText,
      @NonNull TextView cardRecommendationsRowActionsTitle) {
    this.rootView = rootView;
    this.cardRecommendationsRowActionsArtist = cardRecommendationsRowActionsArtist;
    this.cardRecommendationsRowActionsArtistText = cardRecommendationsRowActionsArtistText;
    this.cardRecommendationsRowActionsMarketplace = cardRecommendationsRowActionsMarketplace;
    this.cardRecommendationsRowActionsMarketplaceText = cardRecommendationsRowActionsMarketplaceText;
    this.cardRecommendationsRowActionsMaster = cardRecommendationsRowActionsMaster;
    this.cardRecommendationsRowActionsMasterText = cardRecommendationsRowActionsMasterText;
    this.cardRecommendationsRowActionsTitle = cardRecommendationsRowActionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static CardRecommendationsRowActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRecommendationsRowActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because inflate would then return the
    // parent instead of the layout root that bind needs. The parent still supplies layout params,
    // and the addView below does the attaching, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_recommendations_row_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRecommendationsRowActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of the checks decides which id is reported when several views are missing. If
    // artist_text and title are both absent, the message names artist_text because it is checked
    // first.
    missingId: {
      id = R.id.card_recommendations_row_actions_artist;
      LinearLayout cardRecommendationsRowActionsArtist = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommendationsRowActionsArtist == null) {
        break missingId;
      }

      id = R.id.card_recommendations_row_actions_artist_text;
      TextView cardRecommendationsRowActionsArtistText = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommendationsRowActionsArtistText == null) {
        break missingId;
      }

      id = R.id.card_recommendations_row_actions_marketplace;
      LinearLayout cardRecommendationsRowActionsMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommendationsRowActionsMarketplace == null) {
        break missingId;
      }

      id = R.id.card_recommendations_row_actions_marketplace_text;
      TextView cardRecommendationsRowActionsMarketplaceText = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommendationsRowActionsMarketplaceText == null) {
        break missingId;
      }

      id = R.id.card_recommendations_row_actions_master;
      LinearLayout cardRecommendationsRowActionsMaster = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommendationsRowActionsMaster == null) {
        break missingId;
      }

      id = R.id.card_recommendations_row_actions_master_text;
      TextView cardRecommendationsRowActionsMasterText = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommendationsRowActionsMasterText == null) {
        break missingId;
      }

      id = R.id.card_recommendations_row_actions_title;
      TextView cardRecommendationsRowActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommendationsRowActionsTitle == null) {
        break missingId;
      }

      return new CardRecommendationsRowActionsBinding((LinearLayout) rootView,
          cardRecommendationsRowActionsArtist, cardRecommendationsRowActionsArtistText,
          cardRecommendationsRowActionsMarketplace, cardRecommendationsRowActionsMarketplaceText,
          cardRecommendationsRowActionsMaster, cardRecommendationsRowActionsMasterText,
          cardRecommendationsRowActionsTitle);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

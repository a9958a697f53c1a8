/*
 * Holds direct references to the required views of the card_search_row_actions layout: a title and
 * six rows, each a LinearLayout paired with its own TextView. The rows are collection, genre,
 * marketplace, master, style and wantlist. Both inflate overloads create the layout and pass its
 * root to bind. bind looks up all thirteen child ids in a fixed order and either builds the
 * instance through the private constructor or throws an exception naming the first id that was
 * missing.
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

public final class CardSearchRowActionsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout root must be a LinearLayout or
   * binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each row LinearLayout is followed by its TextView field. bind checks both the container and
   * the text of each row, so a row left without its text view still makes binding fail.
   */
  @NonNull
  public final LinearLayout cardSearchRowActionsCollection;

  @NonNull
  public final TextView cardSearchRowActionsCollectionText;

  @NonNull
  public final LinearLayout cardSearchRowActionsGenre;

  @NonNull
  public final TextView cardSearchRowActionsGenreText;

  @NonNull
  public final LinearLayout cardSearchRowActionsMarketplace;

  @NonNull
  public final TextView cardSearchRowActionsMarketplaceText;

  @NonNull
  public final LinearLayout cardSearchRowActionsMaster;

  @NonNull
  public final TextView cardSearchRowActionsMasterText;

  @NonNull
  public final LinearLayout cardSearchRowActionsStyle;

  @NonNull
  public final TextView cardSearchRowActionsStyleText;

  /**
   * The title id declared here is also the title id used by the master-actions layout; bind looks
   * it up only under the root it was given, so the two layouts do not clash.
   */
  @NonNull
  public final TextView cardSearchRowActionsTitle;

  @NonNull
  public final LinearLayout cardSearchRowActionsWantlist;

  @NonNull
  public final TextView cardSearchRowActionsWantlistText;

  /**
   * Only bind calls this, after every argument has passed its null check. Many parameters share a
   * type, so the argument order in bind must stay aligned with this list.
   */
  private CardSearchRowActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardSearchRowActionsCollection,
      @NonNull TextView cardSearchRowActionsCollectionText,
      @NonNull LinearLayout cardSearchRowActionsGenre,
      @NonNull TextView cardSearchRowActionsGenreText,
      @NonNull LinearLayout cardSearchRowActionsMarketplace,
      @NonNull TextView cardSearchRowActionsMarketplaceText,
      @NonNull LinearLayout cardSearchRowActionsMaster,
      @NonNull TextView cardSearchRowActionsMasterText,
      @NonNull LinearLayout cardSearchRowActionsStyle,
      @NonNull TextView cardSearchRowActionsStyleText, @NonNull TextView cardSearchRowActionsTitle,
      @NonNull LinearLayout cardSearchRowActionsWantlist,
      @NonNull TextView cardSearchRowActionsWantlistText) {
    this.rootView = rootView;
    this.cardSearchRowActionsCollection = cardSearchRowActionsCollection;
    this.cardSearchRowActionsCollectionText = cardSearchRowActionsCollectionText;
    this.cardSearchRowActionsGenre = cardSearchRowActionsGenre;
    this.cardSearchRowActionsGenreText = cardSearchRowActionsGenreText;
    this.cardSearchRowActionsMarketplace = cardSearchRowActionsMarketplace;
    this.cardSearchRowActionsMarketplaceText = cardSearchRowActionsMarketplaceText;
    this.cardSearchRowActionsMaster = cardSearchRowActionsMaster;
    this.cardSearchRowActionsMasterText = cardSearchRowActionsMasterText;
    this.cardSearchRowActionsStyle = cardSearchRowActionsStyle;
    this.cardSearchRowActionsStyleText = cardSearchRowActionsStyleText;
    this.cardSearchRowActionsTitle = cardSearchRowActionsTitle;
    this.cardSearchRowActionsWantlist = cardSearchRowActionsWantlist;
    this.cardSearchRowActionsWantlistText = cardSearchRowActionsWantlistText;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the LinearLayout type directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSearchRowActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container-derived layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSearchRowActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root, which is what bind
    // needs. When the flag is true, the root is attached separately below.
    View root = inflater.inflate(R.layout.card_search_row_actions, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSearchRowActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in field order, and that order decides what gets reported. If the genre text
    // and the wantlist row are both missing, the exception names the genre text because it is
    // checked earlier.
    missingId: {
      id = R.id.card_search_row_actions_collection;
      LinearLayout cardSearchRowActionsCollection = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsCollection == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_collection_text;
      TextView cardSearchRowActionsCollectionText = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsCollectionText == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_genre;
      LinearLayout cardSearchRowActionsGenre = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsGenre == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_genre_text;
      TextView cardSearchRowActionsGenreText = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsGenreText == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_marketplace;
      LinearLayout cardSearchRowActionsMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsMarketplace == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_marketplace_text;
      TextView cardSearchRowActionsMarketplaceText = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsMarketplaceText == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_master;
      LinearLayout cardSearchRowActionsMaster = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsMaster == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_master_text;
      TextView cardSearchRowActionsMasterText = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsMasterText == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_style;
      LinearLayout cardSearchRowActionsStyle = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsStyle == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_style_text;
      TextView cardSearchRowActionsStyleText = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsStyleText == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_title;
      TextView cardSearchRowActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsTitle == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_wantlist;
      LinearLayout cardSearchRowActionsWantlist = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsWantlist == null) {
        break missingId;
      }

      id = R.id.card_search_row_actions_wantlist_text;
      TextView cardSearchRowActionsWantlistText = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsWantlistText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the arguments are passed
      // positionally in the constructor's order.
      return new CardSearchRowActionsBinding((LinearLayout) rootView,
          cardSearchRowActionsCollection, cardSearchRowActionsCollectionText,
          cardSearchRowActionsGenre, cardSearchRowActionsGenreText,
          cardSearchRowActionsMarketplace, cardSearchRowActionsMarketplaceText,
          cardSearchRowActionsMaster, cardSearchRowActionsMasterText, cardSearchRowActionsStyle,
          cardSearchRowActionsStyleText, cardSearchRowActionsTitle, cardSearchRowActionsWantlist,
          cardSearchRowActionsWantlistText);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into the full
    // resource name placed after the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

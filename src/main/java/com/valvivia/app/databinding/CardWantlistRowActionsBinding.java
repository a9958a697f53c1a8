/*
 * Binds the card_wantlist_row_actions layout to typed view references. The root is a LinearLayout
 * holding seven LinearLayout and TextView pairs (artist, collection, label, marketplace, master,
 * wantlist and wantlist item) plus a title TextView. Callers either use inflate, which builds the
 * view tree from the layout and hands it to bind, or call bind on a tree they already hold. bind
 * looks up all fifteen child views and constructs the object only when every lookup succeeds, so
 * any instance a caller receives has every public field filled.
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

public final class CardWantlistRowActionsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same view bind was given, so it is the top of
   * the searched tree and not a child of it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the private constructor. Its only caller is bind,
   * and only after every lookup returned a view, so none of these fields is null on an instance.
   */
  @NonNull
  public final LinearLayout cardWantlistRowActionsArtist;

  @NonNull
  public final TextView cardWantlistRowActionsArtistText;

  @NonNull
  public final LinearLayout cardWantlistRowActionsCollection;

  @NonNull
  public final TextView cardWantlistRowActionsCollectionText;

  @NonNull
  public final LinearLayout cardWantlistRowActionsLabel;

  @NonNull
  public final TextView cardWantlistRowActionsLabelText;

  @NonNull
  public final LinearLayout cardWantlistRowActionsMarketplace;

  @NonNull
  public final TextView cardWantlistRowActionsMarketplaceText;

  @NonNull
  public final LinearLayout cardWantlistRowActionsMaster;

  @NonNull
  public final TextView cardWantlistRowActionsMasterText;

  @NonNull
  public final TextView cardWantlistRowActionsTitle;

  @NonNull
  public final LinearLayout cardWantlistRowActionsWantlist;

  @NonNull
  public final LinearLayout cardWantlistRowActionsWantlistItem;

  @NonNull
  public final TextView cardWantlistRowActionsWantlistItemText;

  @NonNull
  public final TextView cardWantlistRowActionsWantlistText;

  /**
   * Performs no lookups or checks of its own. Many neighbouring parameters share a type, so
   * swapping two arguments in bind would still compile and would silently bind the wrong view to a
   * field.
   */
  private CardWantlistRowActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardWantlistRowActionsArtist,
      @NonNull TextView cardWantlistRowActionsArtistText,
      @NonNull LinearLayout cardWantlistRowActionsCollection,
      @NonNull TextView cardWantlistRowActionsCollectionText,
      @NonNull LinearLayout cardWantlistRowActionsLabel,
      @NonNull TextView cardWantlistRowActionsLabelText,
      @NonNull LinearLayout cardWantlistRowActionsMarketplace,
      @NonNull TextView cardWantlistRowActionsMarketplaceText,
      @NonNull LinearLayout cardWantlistRowActionsMaster,
      @NonNull TextView cardWantlistRowActionsMasterText,
      @NonNull TextView cardWantlistRowActionsTitle,
      @NonNull LinearLayout cardWantlistRowActionsWantlist,
      @NonNull LinearLayout cardWantlistRowActionsWantlistItem,
      @NonNull TextView cardWantlistRowActionsWantlistItemText,
      @NonNull TextView cardWantlistRowActionsWantlistText) {
    this.rootView = rootView;
    this.cardWantlistRowActionsArtist = cardWantlistRowActionsArtist;
    this.cardWantlistRowActionsArtistText = cardWantlistRowActionsArtistText;
    this.cardWantlistRowActionsCollection = cardWantlistRowActionsCollection;
    this.cardWantlistRowActionsCollectionText = cardWantlistRowActionsCollectionText;
    this.cardWantlistRowActionsLabel = cardWantlistRowActionsLabel;
    this.cardWantlistRowActionsLabelText = cardWantlistRowActionsLabelText;
    this.cardWantlistRowActionsMarketplace = cardWantlistRowActionsMarketplace;
    this.cardWantlistRowActionsMarketplaceText = cardWantlistRowActionsMarketplaceText;
    this.cardWantlistRowActionsMaster = cardWantlistRowActionsMaster;
    this.cardWantlistRowActionsMasterText = cardWantlistRowActionsMasterText;
    this.cardWantlistRowActionsTitle = cardWantlistRowActionsTitle;
    this.cardWantlistRowActionsWantlist = cardWantlistRowActionsWantlist;
    this.cardWantlistRowActionsWantlistItem = cardWantlistRowActionsWantlistItem;
    this.cardWantlistRowActionsWantlistItemText = cardWantlistRowActionsWantlistItemText;
    this.cardWantlistRowActionsWantlistText = cardWantlistRowActionsWantlistText;
  }

  /**
   * Returns the root with its narrowed LinearLayout type, so callers need no cast to use it as a
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is detached and has no parent to resolve
   * its layout parameters against.
   */
  @NonNull
  public static CardWantlistRowActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWantlistRowActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so the inflater returns the layout's own
    // root rather than the parent. A non-null parent still supplies layout parameters for that
    // root.
    View root = inflater.inflate(R.layout.card_wantlist_row_actions, parent, false);
    // Attaching is done by hand. A caller passing true must also pass a non-null parent, because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a child view is missing, the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static CardWantlistRowActionsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that it still holds the last id tried when a break
    // leaves the block.
    int id;
    // Each step sets id, looks the view up, and breaks on null. Lookups run in field order and
    // stop at the first missing view, so only that view is reported. For example, if the layout
    // lacked card_wantlist_row_actions_label, the first four lookups succeed, id stays at
    // R.id.card_wantlist_row_actions_label, and the remaining lookups are skipped.
    missingId: {
      id = R.id.card_wantlist_row_actions_artist;
      // findChildViewById returns null when no view with this id exists under rootView. If a view
      // of a different type carries the id, the assignment fails with ClassCastException instead.
      LinearLayout cardWantlistRowActionsArtist = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsArtist == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_artist_text;
      TextView cardWantlistRowActionsArtistText = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsArtistText == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_collection;
      LinearLayout cardWantlistRowActionsCollection = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsCollection == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_collection_text;
      TextView cardWantlistRowActionsCollectionText = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsCollectionText == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_label;
      LinearLayout cardWantlistRowActionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsLabel == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_label_text;
      TextView cardWantlistRowActionsLabelText = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsLabelText == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_marketplace;
      LinearLayout cardWantlistRowActionsMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsMarketplace == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_marketplace_text;
      TextView cardWantlistRowActionsMarketplaceText = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsMarketplaceText == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_master;
      LinearLayout cardWantlistRowActionsMaster = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsMaster == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_master_text;
      TextView cardWantlistRowActionsMasterText = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsMasterText == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_title;
      TextView cardWantlistRowActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsTitle == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_wantlist;
      LinearLayout cardWantlistRowActionsWantlist = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsWantlist == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_wantlist_item;
      LinearLayout cardWantlistRowActionsWantlistItem = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsWantlistItem == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_wantlist_item_text;
      TextView cardWantlistRowActionsWantlistItemText = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsWantlistItemText == null) {
        break missingId;
      }

      id = R.id.card_wantlist_row_actions_wantlist_text;
      TextView cardWantlistRowActionsWantlistText = ViewBindings.findChildViewById(rootView, id);
      if (cardWantlistRowActionsWantlistText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. rootView is cast to LinearLayout, so a
      // tree with any other root type fails here with ClassCastException.
      return new CardWantlistRowActionsBinding((LinearLayout) rootView,
          cardWantlistRowActionsArtist, cardWantlistRowActionsArtistText,
          cardWantlistRowActionsCollection, cardWantlistRowActionsCollectionText,
          cardWantlistRowActionsLabel, cardWantlistRowActionsLabelText,
          cardWantlistRowActionsMarketplace, cardWantlistRowActionsMarketplaceText,
          cardWantlistRowActionsMaster, cardWantlistRowActionsMasterText,
          cardWantlistRowActionsTitle, cardWantlistRowActionsWantlist,
          cardWantlistRowActionsWantlistItem, cardWantlistRowActionsWantlistItemText,
          cardWantlistRowActionsWantlistText);
    }
    // Converts the failed id into its full resource name, of the form package:id/entry, so the
    // message names the missing view. The local variable reuses the label's name, which Java
    // allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here as a NullPointerException, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

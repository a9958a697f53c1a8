/*
 * Exposes the views of an actions layout with a LinearLayout root. Most of its children come in
 * pairs: a LinearLayout container and a TextView, for artist, collection, collection item, folder,
 * label, master and sell, plus one title TextView. Callers obtain an instance only through bind or
 * the inflate overloads, since the constructor is private. bind resolves all fifteen children by
 * id in a fixed sequence and throws a NullPointerException naming the first one it cannot find. As
 * a result, every public field of a returned binding is non-null and refers to a view inside the
 * same root.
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

public final class CardCollectionRowActionsBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept so getRoot can return it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each LinearLayout field has a matching TextView field with the same stem plus Text. Both
   * halves of a pair are looked up separately, so either can be the one reported as missing.
   */
  @NonNull
  public final LinearLayout cardCollectionRowActionsArtist;

  @NonNull
  public final TextView cardCollectionRowActionsArtistText;

  @NonNull
  public final LinearLayout cardCollectionRowActionsCollection;

  @NonNull
  public final LinearLayout cardCollectionRowActionsCollectionItem;

  @NonNull
  public final TextView cardCollectionRowActionsCollectionItemText;

  @NonNull
  public final TextView cardCollectionRowActionsCollectionText;

  @NonNull
  public final LinearLayout cardCollectionRowActionsFolder;

  @NonNull
  public final TextView cardCollectionRowActionsFolderText;

  @NonNull
  public final LinearLayout cardCollectionRowActionsLabel;

  @NonNull
  public final TextView cardCollectionRowActionsLabelText;

  @NonNull
  public final LinearLayout cardCollectionRowActionsMaster;

  @NonNull
  public final TextView cardCollectionRowActionsMasterText;

  @NonNull
  public final LinearLayout cardCollectionRowActionsSell;

  @NonNull
  public final TextView cardCollectionRowActionsSellText;

  /**
   * The only child with no LinearLayout partner. It is looked up last, so its absence is reported
   * only when all fourteen other views exist.
   */
  @NonNull
  public final TextView cardCollectionRowActionsTitle;

  /**
   * Private, so only bind creates instances. The argument order must match the call in bind
   * exactly, because many parameters share a type and a swap would not fail to compile.
   */
  private CardCollectionRowActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardCollectionRowActionsArtist,
      @NonNull TextView cardCollectionRowActionsArtistText,
      @NonNull LinearLayout cardCollectionRowActionsCollection,
      @NonNull LinearLayout cardCollectionRowActionsCollectionItem,
      @NonNull TextView cardCollectionRowActionsCollectionItemText,
      @NonNull TextView cardCollectionRowActionsCollectionText,
      @NonNull LinearLayout cardCollectionRowActionsFolder,
      @NonNull TextView cardCollectionRowActionsFolderText,
      @NonNull LinearLayout cardCollectionRowActionsLabel,
      @NonNull TextView cardCollectionRowActionsLabelText,
      @NonNull LinearLayout cardCollectionRowActionsMaster,
      @NonNull TextView cardCollectionRowActionsMasterText,
      @NonNull LinearLayout cardCollectionRowActionsSell,
      @NonNull TextView cardCollectionRowActionsSellText,
      @NonNull TextView cardCollectionRowActionsTitle) {
    this.rootView = rootView;
    this.cardCollectionRowActionsArtist = cardCollectionRowActionsArtist;
    this.cardCollectionRowActionsArtistText = cardCollectionRowActionsArtistText;
    this.cardCollectionRowActionsCollection = cardCollectionRowActionsCollection;
    this.cardCollectionRowActionsCollectionItem = cardCollectionRowActionsCollectionItem;
    this.cardCollectionRowActionsCollectionItemText = cardCollectionRowActionsCollectionItemText;
    this.cardCollectionRowActionsCollectionText = cardCollectionRowActionsCollectionText;
    this.cardCollectionRowActionsFolder = cardCollectionRowActionsFolder;
    this.cardCollectionRowActionsFolderText = cardCollectionRowActionsFolderText;
    this.cardCollectionRowActionsLabel = cardCollectionRowActionsLabel;
    this.cardCollectionRowActionsLabelText = cardCollectionRowActionsLabelText;
    this.cardCollectionRowActionsMaster = cardCollectionRowActionsMaster;
    this.cardCollectionRowActionsMasterText = cardCollectionRowActionsMasterText;
    this.cardCollectionRowActionsSell = cardCollectionRowActionsSell;
    this.cardCollectionRowActionsSellText = cardCollectionRowActionsSellText;
    this.cardCollectionRowActionsTitle = cardCollectionRowActionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Runs the fifteen lookups in the order the fields are declared. Each one assigns id first, so
   * that on a break the variable names the view that failed. The cast to LinearLayout at the end
   * throws ClassCastException if the tree's root is of another class.
   */
  @NonNull
  public static CardCollectionRowActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // For example, if the artist views are present but the collection container is absent, the
      // block is left at the third lookup. The exception then names the collection id, regardless
      // of whether later views are also missing.
      id = R.id.card_collection_row_actions_artist;
      LinearLayout cardCollectionRowActionsArtist = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsArtist == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_artist_text;
      TextView cardCollectionRowActionsArtistText = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsArtistText == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_collection;
      LinearLayout cardCollectionRowActionsCollection = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsCollection == null) {
        break missingId;
      }

      // The collection item views have ids distinct from the collection ones. Both pairs must be
      // present for bind to succeed.
      id = R.id.card_collection_row_actions_collection_item;
      LinearLayout cardCollectionRowActionsCollectionItem = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsCollectionItem == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_collection_item_text;
      TextView cardCollectionRowActionsCollectionItemText = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsCollectionItemText == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_collection_text;
      TextView cardCollectionRowActionsCollectionText = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsCollectionText == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_folder;
      LinearLayout cardCollectionRowActionsFolder = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsFolder == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_folder_text;
      TextView cardCollectionRowActionsFolderText = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsFolderText == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_label;
      LinearLayout cardCollectionRowActionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsLabel == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_label_text;
      TextView cardCollectionRowActionsLabelText = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsLabelText == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_master;
      LinearLayout cardCollectionRowActionsMaster = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsMaster == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_master_text;
      TextView cardCollectionRowActionsMasterText = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsMasterText == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_sell;
      LinearLayout cardCollectionRowActionsSell = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsSell == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_sell_text;
      TextView cardCollectionRowActionsSellText = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsSellText == null) {
        break missingId;
      }

      id = R.id.card_collection_row_actions_title;
      TextView cardCollectionRowActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRowActionsTitle == null) {
        break missingId;
      }

      // Reached only if none of the fifteen checks broke out, so no argument here is null.
      return new CardCollectionRowActionsBinding((LinearLayout) rootView,
          cardCollectionRowActionsArtist, cardCollectionRowActionsArtistText,
          cardCollectionRowActionsCollection, cardCollectionRowActionsCollectionItem,
          cardCollectionRowActionsCollectionItemText, cardCollectionRowActionsCollectionText,
          cardCollectionRowActionsFolder, cardCollectionRowActionsFolderText,
          cardCollectionRowActionsLabel, cardCollectionRowActionsLabelText,
          cardCollectionRowActionsMaster, cardCollectionRowActionsMasterText,
          cardCollectionRowActionsSell, cardCollectionRowActionsSellText,
          cardCollectionRowActionsTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardCollectionRowActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCollectionRowActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because attachToRoot is fixed at false. A non-null parent still
    // shapes the root's layout parameters, and attaching is done by the explicit addView so the
    // view is added at most once. bind is called after the add, so a missing child throws only
    // after the view was already placed in parent.
    View root = inflater.inflate(R.layout.card_collection_row_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

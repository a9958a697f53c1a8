/*
 * Holds typed references to the views of the item_lists_row layout, so a list row's parts can be
 * read and set without repeated lookups. The inflate methods build the view tree from
 * R.layout.item_lists_row and hand its root to bind. bind finds each of the eighteen child views
 * by ID and passes them, with the root, to the private constructor. bind either returns a binding
 * with every field set or throws naming the first ID it could not find, so no half-filled binding
 * exists. All fields are final, so a binding stays tied to the views it was built with.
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

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, this is found under the root by its matching ID in bind,
   * and it is never null once the binding exists.
   */
  @NonNull
  public final LinearLayout itemListsRowClick;

  @NonNull
  public final LinearLayout itemListsRowCreated;

  @NonNull
  public final TextView itemListsRowCreatedText;

  @NonNull
  public final TextView itemListsRowCreatedTitle;

  @NonNull
  public final TextView itemListsRowDesc;

  @NonNull
  public final ImageView itemListsRowImage;

  @NonNull
  public final TextView itemListsRowNumber;

  @NonNull
  public final LinearLayout itemListsRowPrivate;

  @NonNull
  public final TextView itemListsRowPrivateIcon;

  @NonNull
  public final TextView itemListsRowPrivateText;

  @NonNull
  public final RelativeLayout itemListsRowSkittles;

  @NonNull
  public final TextView itemListsRowSkittlesCollection;

  @NonNull
  public final TextView itemListsRowSkittlesWantlist;

  @NonNull
  public final TextView itemListsRowTitle;

  @NonNull
  public final TextView itemListsRowType;

  @NonNull
  public final LinearLayout itemListsRowUpdated;

  @NonNull
  public final TextView itemListsRowUpdatedText;

  @NonNull
  public final TextView itemListsRowUpdatedTitle;

  /**
   * Private, so instances come only from bind or inflate, which have already checked every
   * argument; the constructor stores references and checks nothing itself.
   */
  private ItemListsRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemListsRowClick,
      @NonNull LinearLayout itemListsRowCreated, @NonNull TextView itemListsRowCreatedText,
      @NonNull TextView itemListsRowCreatedTitle, @NonNull TextView itemListsRowDesc,
      @NonNull ImageView itemListsRowImage, @NonNull TextView itemListsRowNumber,
      @NonNull LinearLayout itemListsRowPrivate, @NonNull TextView itemListsRowPrivateIcon,
      @NonNull TextView itemListsRowPrivateText, @NonNull RelativeLayout itemListsRowSkittles,
      @NonNull TextView itemListsRowSkittlesCollection,
      @NonNull TextView itemListsRowSkittlesWantlist, @NonNull TextView itemListsRowTitle,
      @NonNull TextView itemListsRowType, @NonNull LinearLayout itemListsRowUpdated,
      @NonNull TextView itemListsRowUpdatedText, @NonNull TextView itemListsRowUpdatedTitle) {
    this.rootView = rootView;
    this.itemListsRowClick = itemListsRowClick;
    this.itemListsRowCreated = itemListsRowCreated;
    this.itemListsRowCreatedText = itemListsRowCreatedText;
    this.itemListsRowCreatedTitle = itemListsRowCreatedTitle;
    this.itemListsRowDesc = itemListsRowDesc;
    this.itemListsRowImage = itemListsRowImage;
    this.itemListsRowNumber = itemListsRowNumber;
    this.itemListsRowPrivate = itemListsRowPrivate;
    this.itemListsRowPrivateIcon = itemListsRowPrivateIcon;
    this.itemListsRowPrivateText = itemListsRowPrivateText;
    this.itemListsRowSkittles = itemListsRowSkittles;
    this.itemListsRowSkittlesCollection = itemListsRowSkittlesCollection;
    this.itemListsRowSkittlesWantlist = itemListsRowSkittlesWantlist;
    this.itemListsRowTitle = itemListsRowTitle;
    this.itemListsRowType = itemListsRowType;
    this.itemListsRowUpdated = itemListsRowUpdated;
    this.itemListsRowUpdatedText = itemListsRowUpdatedText;
    this.itemListsRowUpdatedTitle = itemListsRowUpdatedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received, so adding it to a container places the whole row.
    return rootView;
  }

  @NonNull
  public static ItemListsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the layout_ attributes on the XML root are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because LayoutInflater.inflate
    // would then return parent rather than the new row, and bind needs the row; parent is still
    // passed so the row gets LayoutParams suited to it.
    View root = inflater.inflate(R.layout.item_lists_row, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // bind runs after this, so a missing view throws after the row has already been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListsRowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The block ends in a return, so the code after it runs only after a break; id is set just
    // before each lookup, so at that point it holds the ID that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both item_lists_row_desc
      // and item_lists_row_title are absent, only item_lists_row_desc is reported.
      id = R.id.item_lists_row_click;
      LinearLayout itemListsRowClick = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowClick == null) {
        break missingId;
      }

      id = R.id.item_lists_row_created;
      LinearLayout itemListsRowCreated = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowCreated == null) {
        break missingId;
      }

      id = R.id.item_lists_row_created_text;
      TextView itemListsRowCreatedText = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowCreatedText == null) {
        break missingId;
      }

      id = R.id.item_lists_row_created_title;
      TextView itemListsRowCreatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowCreatedTitle == null) {
        break missingId;
      }

      id = R.id.item_lists_row_desc;
      TextView itemListsRowDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowDesc == null) {
        break missingId;
      }

      id = R.id.item_lists_row_image;
      ImageView itemListsRowImage = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowImage == null) {
        break missingId;
      }

      id = R.id.item_lists_row_number;
      TextView itemListsRowNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowNumber == null) {
        break missingId;
      }

      id = R.id.item_lists_row_private;
      LinearLayout itemListsRowPrivate = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowPrivate == null) {
        break missingId;
      }

      id = R.id.item_lists_row_private_icon;
      TextView itemListsRowPrivateIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowPrivateIcon == null) {
        break missingId;
      }

      id = R.id.item_lists_row_private_text;
      TextView itemListsRowPrivateText = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowPrivateText == null) {
        break missingId;
      }

      id = R.id.item_lists_row_skittles;
      RelativeLayout itemListsRowSkittles = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowSkittles == null) {
        break missingId;
      }

      id = R.id.item_lists_row_skittles_collection;
      TextView itemListsRowSkittlesCollection = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowSkittlesCollection == null) {
        break missingId;
      }

      id = R.id.item_lists_row_skittles_wantlist;
      TextView itemListsRowSkittlesWantlist = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowSkittlesWantlist == null) {
        break missingId;
      }

      id = R.id.item_lists_row_title;
      TextView itemListsRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowTitle == null) {
        break missingId;
      }

      id = R.id.item_lists_row_type;
      TextView itemListsRowType = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowType == null) {
        break missingId;
      }

      id = R.id.item_lists_row_updated;
      LinearLayout itemListsRowUpdated = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowUpdated == null) {
        break missingId;
      }

      id = R.id.item_lists_row_updated_text;
      TextView itemListsRowUpdatedText = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowUpdatedText == null) {
        break missingId;
      }

      id = R.id.item_lists_row_updated_title;
      TextView itemListsRowUpdatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemListsRowUpdatedTitle == null) {
        break missingId;
      }

      // Every lookup has passed by this point; a root that is not a LinearLayout still fails on
      // this cast with ClassCastException.
      return new ItemListsRowBinding((LinearLayout) rootView, itemListsRowClick,
          itemListsRowCreated, itemListsRowCreatedText, itemListsRowCreatedTitle, itemListsRowDesc,
          itemListsRowImage, itemListsRowNumber, itemListsRowPrivate, itemListsRowPrivateIcon,
          itemListsRowPrivateText, itemListsRowSkittles, itemListsRowSkittlesCollection,
          itemListsRowSkittlesWantlist, itemListsRowTitle, itemListsRowType, itemListsRowUpdated,
          itemListsRowUpdatedText, itemListsRowUpdatedTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
    // item_lists_row_type yields a message ending in id/item_lists_row_type instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate need not declare it; a layout
    // lacking a required ID fails here rather than leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the item_purchase_row layout so callers reach them
 * through fields instead of repeated id lookups. Either inflate overload inflates the layout and
 * hands the root to bind. Bind looks up each child by id in a fixed order and, only when every
 * lookup succeeds, passes them all to the private constructor. The first failed lookup stops the
 * search and raises a NullPointerException naming that id, so a binding never exists with an
 * absent field. After construction the object holds no other state, and its fields never change.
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
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * each one wraps a single view tree whose root is a LinearLayout.
 */
public final class ItemPurchaseRowBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout there; getRoot returns this same object, which
   * callers attach to a hierarchy themselves when inflate did not.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor from a lookup that bind has
   * already checked for null, so readers need no null checks.
   */
  @NonNull
  public final LinearLayout itemPurchaseRowArchived;

  @NonNull
  public final TextView itemPurchaseRowArchivedIcon;

  @NonNull
  public final TextView itemPurchaseRowArchivedText;

  @NonNull
  public final LinearLayout itemPurchaseRowClick;

  @NonNull
  public final TextView itemPurchaseRowCreatedText;

  @NonNull
  public final TextView itemPurchaseRowCreatedTitle;

  @NonNull
  public final ImageView itemPurchaseRowImage;

  /**
   * Named from the id item_purchase_row_image_2_1 with its underscores removed; the 22, 31, 32 and
   * 33 fields follow the same pattern from their own ids.
   */
  @NonNull
  public final ImageView itemPurchaseRowImage21;

  @NonNull
  public final ImageView itemPurchaseRowImage22;

  @NonNull
  public final ImageView itemPurchaseRowImage31;

  @NonNull
  public final ImageView itemPurchaseRowImage32;

  @NonNull
  public final ImageView itemPurchaseRowImage33;

  @NonNull
  public final LinearLayout itemPurchaseRowPrice;

  @NonNull
  public final TextView itemPurchaseRowPriceText;

  @NonNull
  public final TextView itemPurchaseRowPriceTitle;

  @NonNull
  public final TextView itemPurchaseRowSellerText;

  @NonNull
  public final TextView itemPurchaseRowSellerTitle;

  @NonNull
  public final LinearLayout itemPurchaseRowStatus;

  @NonNull
  public final TextView itemPurchaseRowStatusIcon;

  @NonNull
  public final TextView itemPurchaseRowStatusText;

  @NonNull
  public final TextView itemPurchaseRowTitle;

  @NonNull
  public final LinearLayout itemPurchaseRowUpdated;

  @NonNull
  public final TextView itemPurchaseRowUpdatedText;

  @NonNull
  public final TextView itemPurchaseRowUpdatedTitle;

  /**
   * Only stores its arguments; all checking happens in bind, and being private this cannot be
   * reached without going through those checks.
   */
  private ItemPurchaseRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemPurchaseRowArchived, @NonNull TextView itemPurchaseRowArchivedIcon,
      @NonNull TextView itemPurchaseRowArchivedText, @NonNull LinearLayout itemPurchaseRowClick,
      @NonNull TextView itemPurchaseRowCreatedText, @NonNull TextView itemPurchaseRowCreatedTitle,
      @NonNull ImageView itemPurchaseRowImage, @NonNull ImageView itemPurchaseRowImage21,
      @NonNull ImageView itemPurchaseRowImage22, @NonNull ImageView itemPurchaseRowImage31,
      @NonNull ImageView itemPurchaseRowImage32, @NonNull ImageView itemPurchaseRowImage33,
      @NonNull LinearLayout itemPurchaseRowPrice, @NonNull TextView itemPurchaseRowPriceText,
      @NonNull TextView itemPurchaseRowPriceTitle, @NonNull TextView itemPurchaseRowSellerText,
      @NonNull TextView itemPurchaseRowSellerTitle, @NonNull LinearLayout itemPurchaseRowStatus,
      @NonNull TextView itemPurchaseRowStatusIcon, @NonNull TextView itemPurchaseRowStatusText,
      @NonNull TextView itemPurchaseRowTitle, @NonNull LinearLayout itemPurchaseRowUpdated,
      @NonNull TextView itemPurchaseRowUpdatedText,
      @NonNull TextView itemPurchaseRowUpdatedTitle) {
    this.rootView = rootView;
    this.itemPurchaseRowArchived = itemPurchaseRowArchived;
    this.itemPurchaseRowArchivedIcon = itemPurchaseRowArchivedIcon;
    this.itemPurchaseRowArchivedText = itemPurchaseRowArchivedText;
    this.itemPurchaseRowClick = itemPurchaseRowClick;
    this.itemPurchaseRowCreatedText = itemPurchaseRowCreatedText;
    this.itemPurchaseRowCreatedTitle = itemPurchaseRowCreatedTitle;
    this.itemPurchaseRowImage = itemPurchaseRowImage;
    this.itemPurchaseRowImage21 = itemPurchaseRowImage21;
    this.itemPurchaseRowImage22 = itemPurchaseRowImage22;
    this.itemPurchaseRowImage31 = itemPurchaseRowImage31;
    this.itemPurchaseRowImage32 = itemPurchaseRowImage32;
    this.itemPurchaseRowImage33 = itemPurchaseRowImage33;
    this.itemPurchaseRowPrice = itemPurchaseRowPrice;
    this.itemPurchaseRowPriceText = itemPurchaseRowPriceText;
    this.itemPurchaseRowPriceTitle = itemPurchaseRowPriceTitle;
    this.itemPurchaseRowSellerText = itemPurchaseRowSellerText;
    this.itemPurchaseRowSellerTitle = itemPurchaseRowSellerTitle;
    this.itemPurchaseRowStatus = itemPurchaseRowStatus;
    this.itemPurchaseRowStatusIcon = itemPurchaseRowStatusIcon;
    this.itemPurchaseRowStatusText = itemPurchaseRowStatusText;
    this.itemPurchaseRowTitle = itemPurchaseRowTitle;
    this.itemPurchaseRowUpdated = itemPurchaseRowUpdated;
    this.itemPurchaseRowUpdatedText = itemPurchaseRowUpdatedText;
    this.itemPurchaseRowUpdatedTitle = itemPurchaseRowUpdatedTitle;
  }

  /**
   * Returns the stored root as is; through the ViewBinding interface, shared code can reach it
   * without knowing this class.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until someone adds it somewhere.
   */
  @NonNull
  public static ItemPurchaseRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds it; a missing child id makes the bind
   * step throw after the view tree already exists.
   */
  @NonNull
  public static ItemPurchaseRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, leaving attachment to the check below.
    View root = inflater.inflate(R.layout.item_purchase_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the inflated view has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view, whether from inflate or an existing hierarchy, but the root must be a
   * LinearLayout containing every id below, or this throws.
   */
  @NonNull
  public static ItemPurchaseRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Leaving this labeled block with break skips the return at its end and falls through to the
    // exception code after it; finishing the block is the only way to get a binding.
    missingId: {
      id = R.id.item_purchase_row_archived;
      // findChildViewById returns null when no child has this id; its result type is taken from
      // the variable, so a child of another type fails here with a ClassCastException rather than
      // a null.
      LinearLayout itemPurchaseRowArchived = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowArchived == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_archived_icon;
      TextView itemPurchaseRowArchivedIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowArchivedIcon == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_archived_text;
      TextView itemPurchaseRowArchivedText = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowArchivedText == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_click;
      LinearLayout itemPurchaseRowClick = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowClick == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_created_text;
      TextView itemPurchaseRowCreatedText = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowCreatedText == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_created_title;
      TextView itemPurchaseRowCreatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowCreatedTitle == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_image;
      ImageView itemPurchaseRowImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowImage == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_image_2_1;
      ImageView itemPurchaseRowImage21 = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowImage21 == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_image_2_2;
      ImageView itemPurchaseRowImage22 = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowImage22 == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_image_3_1;
      ImageView itemPurchaseRowImage31 = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowImage31 == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_image_3_2;
      ImageView itemPurchaseRowImage32 = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowImage32 == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_image_3_3;
      ImageView itemPurchaseRowImage33 = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowImage33 == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_price;
      LinearLayout itemPurchaseRowPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowPrice == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so the first absent id is the one reported: if only
      // item_purchase_row_price_text is missing, the thirteen lookups before it succeed, this one
      // returns null, id keeps its value, and the exception names it.
      id = R.id.item_purchase_row_price_text;
      TextView itemPurchaseRowPriceText = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowPriceText == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_price_title;
      TextView itemPurchaseRowPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowPriceTitle == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_seller_text;
      TextView itemPurchaseRowSellerText = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowSellerText == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_seller_title;
      TextView itemPurchaseRowSellerTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowSellerTitle == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_status;
      LinearLayout itemPurchaseRowStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowStatus == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_status_icon;
      TextView itemPurchaseRowStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowStatusIcon == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_status_text;
      TextView itemPurchaseRowStatusText = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowStatusText == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_title;
      TextView itemPurchaseRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowTitle == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_updated;
      LinearLayout itemPurchaseRowUpdated = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowUpdated == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_updated_text;
      TextView itemPurchaseRowUpdatedText = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowUpdatedText == null) {
        break missingId;
      }

      id = R.id.item_purchase_row_updated_title;
      TextView itemPurchaseRowUpdatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseRowUpdatedTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when every child was found.
      return new ItemPurchaseRowBinding((LinearLayout) rootView, itemPurchaseRowArchived,
          itemPurchaseRowArchivedIcon, itemPurchaseRowArchivedText, itemPurchaseRowClick,
          itemPurchaseRowCreatedText, itemPurchaseRowCreatedTitle, itemPurchaseRowImage,
          itemPurchaseRowImage21, itemPurchaseRowImage22, itemPurchaseRowImage31,
          itemPurchaseRowImage32, itemPurchaseRowImage33, itemPurchaseRowPrice,
          itemPurchaseRowPriceText, itemPurchaseRowPriceTitle, itemPurchaseRowSellerText,
          itemPurchaseRowSellerTitle, itemPurchaseRowStatus, itemPurchaseRowStatusIcon,
          itemPurchaseRowStatusText, itemPurchaseRowTitle, itemPurchaseRowUpdated,
          itemPurchaseRowUpdatedText, itemPurchaseRowUpdatedTitle);
    }
    // id still holds the id whose lookup failed; getResourceName turns it into a
    // package:type/entry string, and throws Resources.NotFoundException instead if the id has no
    // name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

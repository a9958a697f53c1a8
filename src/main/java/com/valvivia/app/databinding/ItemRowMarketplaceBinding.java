/*
 * Holds direct references to the twenty views of the item_row_marketplace layout so callers can
 * fill a row without repeated ID lookups. An instance comes from either inflate overload, which
 * builds the view tree and hands its root to bind, or from calling bind on a tree inflated
 * elsewhere. bind searches for each required child in a fixed order. It then passes all twenty
 * views to the private constructor, or it throws at the first ID it cannot find. The root must be
 * a LinearLayout, because bind casts it to one and getRoot returns it as one.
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
 * Every field is final and assigned only in the private constructor, so a binding stays tied to
 * the one view tree it was built from.
 */
public final class ItemRowMarketplaceBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which meets the ViewBinding contract with the
   * narrower LinearLayout return type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by a child lookup, which never matches the root, so this is a view nested below rootView
   * even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout itemRowMarketplaceClick;

  @NonNull
  public final TextView itemRowMarketplaceMediaText;

  @NonNull
  public final TextView itemRowMarketplaceMediaTitle;

  @NonNull
  public final TextView itemRowMarketplacePrice;

  @NonNull
  public final TextView itemRowMarketplacePriceConverted;

  @NonNull
  public final TextView itemRowMarketplaceSeller;

  @NonNull
  public final ImageView itemRowMarketplaceSellerAvatar;

  @NonNull
  public final TextView itemRowMarketplaceSellerExtra;

  @NonNull
  public final TextView itemRowMarketplaceSellerFreeShipping;

  @NonNull
  public final TextView itemRowMarketplaceSellerStats;

  @NonNull
  public final TextView itemRowMarketplaceShipping;

  @NonNull
  public final TextView itemRowMarketplaceShippingFrom;

  @NonNull
  public final ImageView itemRowMarketplaceShippingFromFlag;

  @NonNull
  public final TextView itemRowMarketplaceSleeveText;

  @NonNull
  public final TextView itemRowMarketplaceSleeveTitle;

  /**
   * The five stars are separate fields, each with its own lookup, and callers address them one by
   * one.
   */
  @NonNull
  public final ImageView itemRowMarketplaceStar1;

  @NonNull
  public final ImageView itemRowMarketplaceStar2;

  @NonNull
  public final ImageView itemRowMarketplaceStar3;

  @NonNull
  public final ImageView itemRowMarketplaceStar4;

  @NonNull
  public final ImageView itemRowMarketplaceStar5;

  private ItemRowMarketplaceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRowMarketplaceClick,
      @NonNull TextView itemRowMarketplaceMediaText, @NonNull TextView itemRowMarketplaceMediaTitle,
      @NonNull TextView itemRowMarketplacePrice, @NonNull TextView itemRowMarketplacePriceConverted,
      @NonNull TextView itemRowMarketplaceSeller, @NonNull ImageView itemRowMarketplaceSellerAvatar,
      @NonNull TextView itemRowMarketplaceSellerExtra,
      @NonNull TextView itemRowMarketplaceSellerFreeShipping,
      @NonNull TextView itemRowMarketplaceSellerStats, @NonNull TextView itemRowMarketplaceShipping,
      @NonNull TextView itemRowMarketplaceShippingFrom,
      @NonNull ImageView itemRowMarketplaceShippingFromFlag,
      @NonNull TextView itemRowMarketplaceSleeveText,
      @NonNull TextView itemRowMarketplaceSleeveTitle, @NonNull ImageView itemRowMarketplaceStar1,
      @NonNull ImageView itemRowMarketplaceStar2, @NonNull ImageView itemRowMarketplaceStar3,
      @NonNull ImageView itemRowMarketplaceStar4, @NonNull ImageView itemRowMarketplaceStar5) {
    this.rootView = rootView;
    this.itemRowMarketplaceClick = itemRowMarketplaceClick;
    this.itemRowMarketplaceMediaText = itemRowMarketplaceMediaText;
    this.itemRowMarketplaceMediaTitle = itemRowMarketplaceMediaTitle;
    this.itemRowMarketplacePrice = itemRowMarketplacePrice;
    this.itemRowMarketplacePriceConverted = itemRowMarketplacePriceConverted;
    this.itemRowMarketplaceSeller = itemRowMarketplaceSeller;
    this.itemRowMarketplaceSellerAvatar = itemRowMarketplaceSellerAvatar;
    this.itemRowMarketplaceSellerExtra = itemRowMarketplaceSellerExtra;
    this.itemRowMarketplaceSellerFreeShipping = itemRowMarketplaceSellerFreeShipping;
    this.itemRowMarketplaceSellerStats = itemRowMarketplaceSellerStats;
    this.itemRowMarketplaceShipping = itemRowMarketplaceShipping;
    this.itemRowMarketplaceShippingFrom = itemRowMarketplaceShippingFrom;
    this.itemRowMarketplaceShippingFromFlag = itemRowMarketplaceShippingFromFlag;
    this.itemRowMarketplaceSleeveText = itemRowMarketplaceSleeveText;
    this.itemRowMarketplaceSleeveTitle = itemRowMarketplaceSleeveTitle;
    this.itemRowMarketplaceStar1 = itemRowMarketplaceStar1;
    this.itemRowMarketplaceStar2 = itemRowMarketplaceStar2;
    this.itemRowMarketplaceStar3 = itemRowMarketplaceStar3;
    this.itemRowMarketplaceStar4 = itemRowMarketplaceStar4;
    this.itemRowMarketplaceStar5 = itemRowMarketplaceStar5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams for the layout's root, so
   * its root-level layout attributes are not applied.
   */
  @NonNull
  public static ItemRowMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets LayoutParams suited to it. attachToRoot
   * is forced to false because attaching inside inflate would return the parent, and bind must
   * receive the layout's own root.
   */
  @NonNull
  public static ItemRowMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_marketplace, parent, false);
    // If attachToParent is true and parent is null, this calls addView on null and fails with
    // NullPointerException. The parent is optional only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree whose root is a LinearLayout and has every required ID
   * somewhere below it.
   */
  @NonNull
  public static ItemRowMarketplaceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each null check leaves this block with break and skips the return. Control reaches the code
    // after the block only when a lookup failed, and id then still holds that lookup's ID.
    missingId: {
      id = R.id.item_row_marketplace_click;
      // findChildViewById searches the root's children and their subtrees, returning null when the
      // ID is absent. The result is cast to the declared type, so a view with this ID but a
      // different class throws ClassCastException here rather than being reported as missing.
      LinearLayout itemRowMarketplaceClick = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceClick == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_media_text;
      TextView itemRowMarketplaceMediaText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceMediaText == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_media_title;
      TextView itemRowMarketplaceMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceMediaTitle == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_price;
      TextView itemRowMarketplacePrice = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplacePrice == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_price_converted;
      TextView itemRowMarketplacePriceConverted = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplacePriceConverted == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_seller;
      TextView itemRowMarketplaceSeller = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceSeller == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_seller_avatar;
      ImageView itemRowMarketplaceSellerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceSellerAvatar == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_seller_extra;
      TextView itemRowMarketplaceSellerExtra = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceSellerExtra == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_seller_free_shipping;
      TextView itemRowMarketplaceSellerFreeShipping = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceSellerFreeShipping == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_seller_stats;
      TextView itemRowMarketplaceSellerStats = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceSellerStats == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_shipping;
      TextView itemRowMarketplaceShipping = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceShipping == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_shipping_from;
      TextView itemRowMarketplaceShippingFrom = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceShippingFrom == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_shipping_from_flag;
      ImageView itemRowMarketplaceShippingFromFlag = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceShippingFromFlag == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_sleeve_text;
      TextView itemRowMarketplaceSleeveText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceSleeveText == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_sleeve_title;
      TextView itemRowMarketplaceSleeveTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceSleeveTitle == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if star_3 were absent, stars 4 and 5 would never be
      // searched and only star_3 would be reported.
      id = R.id.item_row_marketplace_star_1;
      ImageView itemRowMarketplaceStar1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceStar1 == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_star_2;
      ImageView itemRowMarketplaceStar2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceStar2 == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_star_3;
      ImageView itemRowMarketplaceStar3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceStar3 == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_star_4;
      ImageView itemRowMarketplaceStar4 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceStar4 == null) {
        break missingId;
      }

      id = R.id.item_row_marketplace_star_5;
      ImageView itemRowMarketplaceStar5 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMarketplaceStar5 == null) {
        break missingId;
      }

      // The root is cast only after all twenty lookups succeed. A root of another class therefore
      // gives ClassCastException, not the missing-view message, unless a lookup failed first.
      return new ItemRowMarketplaceBinding((LinearLayout) rootView, itemRowMarketplaceClick,
          itemRowMarketplaceMediaText, itemRowMarketplaceMediaTitle, itemRowMarketplacePrice,
          itemRowMarketplacePriceConverted, itemRowMarketplaceSeller, itemRowMarketplaceSellerAvatar,
          itemRowMarketplaceSellerExtra, itemRowMarketplaceSellerFreeShipping,
          itemRowMarketplaceSellerStats, itemRowMarketplaceShipping, itemRowMarketplaceShippingFrom,
          itemRowMarketplaceShippingFromFlag, itemRowMarketplaceSleeveText,
          itemRowMarketplaceSleeveTitle, itemRowMarketplaceStar1, itemRowMarketplaceStar2,
          itemRowMarketplaceStar3, itemRowMarketplaceStar4, itemRowMarketplaceStar5);
    }
    // getResourceName turns the integer back into the full resource name, for example one ending
    // in id/item_row_marketplace_star_3, so the message points at the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the method's @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

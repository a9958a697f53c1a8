/*
 * Wraps the marketplace_want_row layout in an object exposing its root LinearLayout and twenty-two
 * child views: one LinearLayout, eight ImageViews and thirteen TextViews covering title, image,
 * conditions, prices, seller details and five stars. inflate creates the tree from the layout
 * resource, optionally attaches it to a parent, and passes it to bind. bind resolves each child by
 * id in a fixed order and returns a fully populated binding, or throws a NullPointerException
 * naming the first id it could not find. After construction the fields never change, so one
 * binding stays tied to one inflated row.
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

/**
 * Instances exist only through bind, since the constructor is private, and every public field is
 * final and non-null once built, so code filling a row can use any field without a null check.
 */
public final class MarketplaceWantRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only LinearLayout among the child fields, separate from the root LinearLayout returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout marketplaceWantRowClick;

  @NonNull
  public final TextView marketplaceWantRowConditionMedia;

  @NonNull
  public final TextView marketplaceWantRowConditionSleeve;

  @NonNull
  public final ImageView marketplaceWantRowImage;

  @NonNull
  public final TextView marketplaceWantRowPrice;

  @NonNull
  public final TextView marketplaceWantRowPriceConverted;

  @NonNull
  public final TextView marketplaceWantRowPriceShipping;

  /**
   * Declared as a TextView rather than an ImageView, like marketplaceWantRowPriceTotalIcon, so its
   * content is set through text.
   */
  @NonNull
  public final TextView marketplaceWantRowPriceShippingIcon;

  @NonNull
  public final TextView marketplaceWantRowPriceTotal;

  @NonNull
  public final TextView marketplaceWantRowPriceTotalIcon;

  @NonNull
  public final TextView marketplaceWantRowSeller;

  @NonNull
  public final TextView marketplaceWantRowSellerAlsoHas;

  @NonNull
  public final ImageView marketplaceWantRowSellerAvatar;

  @NonNull
  public final TextView marketplaceWantRowSellerShipsFrom;

  @NonNull
  public final ImageView marketplaceWantRowSellerShipsFromFlag;

  @NonNull
  public final TextView marketplaceWantRowSellerStats;

  /**
   * marketplaceWantRowStar1 to marketplaceWantRowStar5 are five separate ImageView fields rather
   * than a collection, so code that updates them must address each one by name.
   */
  @NonNull
  public final ImageView marketplaceWantRowStar1;

  @NonNull
  public final ImageView marketplaceWantRowStar2;

  @NonNull
  public final ImageView marketplaceWantRowStar3;

  @NonNull
  public final ImageView marketplaceWantRowStar4;

  @NonNull
  public final ImageView marketplaceWantRowStar5;

  @NonNull
  public final TextView marketplaceWantRowTitle;

  /**
   * Stores the views in the exact order bind passes them. Many adjacent parameters share a type,
   * such as the five star ImageViews and the runs of TextViews, so swapping two arguments would
   * still compile and leave fields pointing at the wrong views.
   */
  private MarketplaceWantRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout marketplaceWantRowClick,
      @NonNull TextView marketplaceWantRowConditionMedia,
      @NonNull TextView marketplaceWantRowConditionSleeve,
      @NonNull ImageView marketplaceWantRowImage, @NonNull TextView marketplaceWantRowPrice,
      @NonNull TextView marketplaceWantRowPriceConverted,
      @NonNull TextView marketplaceWantRowPriceShipping,
      @NonNull TextView marketplaceWantRowPriceShippingIcon,
      @NonNull TextView marketplaceWantRowPriceTotal,
      @NonNull TextView marketplaceWantRowPriceTotalIcon,
      @NonNull TextView marketplaceWantRowSeller,
      @NonNull TextView marketplaceWantRowSellerAlsoHas,
      @NonNull ImageView marketplaceWantRowSellerAvatar,
      @NonNull TextView marketplaceWantRowSellerShipsFrom,
      @NonNull ImageView marketplaceWantRowSellerShipsFromFlag,
      @NonNull TextView marketplaceWantRowSellerStats,
      @NonNull ImageView marketplaceWantRowStar1, @NonNull ImageView marketplaceWantRowStar2,
      @NonNull ImageView marketplaceWantRowStar3, @NonNull ImageView marketplaceWantRowStar4,
      @NonNull ImageView marketplaceWantRowStar5, @NonNull TextView marketplaceWantRowTitle) {
    this.rootView = rootView;
    this.marketplaceWantRowClick = marketplaceWantRowClick;
    this.marketplaceWantRowConditionMedia = marketplaceWantRowConditionMedia;
    this.marketplaceWantRowConditionSleeve = marketplaceWantRowConditionSleeve;
    this.marketplaceWantRowImage = marketplaceWantRowImage;
    this.marketplaceWantRowPrice = marketplaceWantRowPrice;
    this.marketplaceWantRowPriceConverted = marketplaceWantRowPriceConverted;
    this.marketplaceWantRowPriceShipping = marketplaceWantRowPriceShipping;
    this.marketplaceWantRowPriceShippingIcon = marketplaceWantRowPriceShippingIcon;
    this.marketplaceWantRowPriceTotal = marketplaceWantRowPriceTotal;
    this.marketplaceWantRowPriceTotalIcon = marketplaceWantRowPriceTotalIcon;
    this.marketplaceWantRowSeller = marketplaceWantRowSeller;
    this.marketplaceWantRowSellerAlsoHas = marketplaceWantRowSellerAlsoHas;
    this.marketplaceWantRowSellerAvatar = marketplaceWantRowSellerAvatar;
    this.marketplaceWantRowSellerShipsFrom = marketplaceWantRowSellerShipsFrom;
    this.marketplaceWantRowSellerShipsFromFlag = marketplaceWantRowSellerShipsFromFlag;
    this.marketplaceWantRowSellerStats = marketplaceWantRowSellerStats;
    this.marketplaceWantRowStar1 = marketplaceWantRowStar1;
    this.marketplaceWantRowStar2 = marketplaceWantRowStar2;
    this.marketplaceWantRowStar3 = marketplaceWantRowStar3;
    this.marketplaceWantRowStar4 = marketplaceWantRowStar4;
    this.marketplaceWantRowStar5 = marketplaceWantRowStar5;
    this.marketplaceWantRowTitle = marketplaceWantRowTitle;
  }

  /**
   * Returns the view given to bind, which the caller attaches itself when inflate was called
   * without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the row root gets no container layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static MarketplaceWantRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attachToRoot false, so the root gets layout params matching
   * that parent without being added yet; it is added by hand only when attachToParent is true, and
   * parent must be non-null then.
   */
  @NonNull
  public static MarketplaceWantRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.marketplace_want_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation comes after any attach, so a row missing a child still throws even though its
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Each step stores the next id in id before looking it up, so on the first null the break leaves
   * id naming that view. For example, if marketplace_want_row_star_3 is absent, the eighteen
   * earlier lookups succeed, the nineteenth breaks, and the message names star_3. A view that has
   * the right id but a different class fails with a ClassCastException at its assignment instead,
   * because the generic lookup's result is cast to the declared type there.
   */
  @NonNull
  public static MarketplaceWantRowBinding bind(@NonNull View rootView) {
    int id;
    // The label shares its name with the String local used after the block; labels and variables
    // are separate namespaces, so both compile.
    missingId: {
      id = R.id.marketplace_want_row_click;
      LinearLayout marketplaceWantRowClick = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowClick == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_condition_media;
      TextView marketplaceWantRowConditionMedia = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowConditionMedia == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_condition_sleeve;
      TextView marketplaceWantRowConditionSleeve = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowConditionSleeve == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_image;
      ImageView marketplaceWantRowImage = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowImage == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_price;
      TextView marketplaceWantRowPrice = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowPrice == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_price_converted;
      TextView marketplaceWantRowPriceConverted = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowPriceConverted == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_price_shipping;
      TextView marketplaceWantRowPriceShipping = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowPriceShipping == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_price_shipping_icon;
      TextView marketplaceWantRowPriceShippingIcon = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowPriceShippingIcon == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_price_total;
      TextView marketplaceWantRowPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowPriceTotal == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_price_total_icon;
      TextView marketplaceWantRowPriceTotalIcon = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowPriceTotalIcon == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_seller;
      TextView marketplaceWantRowSeller = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowSeller == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_seller_also_has;
      TextView marketplaceWantRowSellerAlsoHas = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowSellerAlsoHas == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_seller_avatar;
      ImageView marketplaceWantRowSellerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowSellerAvatar == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_seller_ships_from;
      TextView marketplaceWantRowSellerShipsFrom = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowSellerShipsFrom == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_seller_ships_from_flag;
      ImageView marketplaceWantRowSellerShipsFromFlag = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowSellerShipsFromFlag == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_seller_stats;
      TextView marketplaceWantRowSellerStats = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowSellerStats == null) {
        break missingId;
      }

      // The five star lookups run in numeric order, so when several are missing, the
      // lowest-numbered absent star is the one reported.
      id = R.id.marketplace_want_row_star_1;
      ImageView marketplaceWantRowStar1 = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowStar1 == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_star_2;
      ImageView marketplaceWantRowStar2 = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowStar2 == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_star_3;
      ImageView marketplaceWantRowStar3 = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowStar3 == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_star_4;
      ImageView marketplaceWantRowStar4 = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowStar4 == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_star_5;
      ImageView marketplaceWantRowStar5 = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowStar5 == null) {
        break missingId;
      }

      id = R.id.marketplace_want_row_title;
      TextView marketplaceWantRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantRowTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the cast requires rootView to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new MarketplaceWantRowBinding((LinearLayout) rootView, marketplaceWantRowClick,
          marketplaceWantRowConditionMedia, marketplaceWantRowConditionSleeve,
          marketplaceWantRowImage, marketplaceWantRowPrice, marketplaceWantRowPriceConverted,
          marketplaceWantRowPriceShipping, marketplaceWantRowPriceShippingIcon,
          marketplaceWantRowPriceTotal, marketplaceWantRowPriceTotalIcon, marketplaceWantRowSeller,
          marketplaceWantRowSellerAlsoHas, marketplaceWantRowSellerAvatar,
          marketplaceWantRowSellerShipsFrom, marketplaceWantRowSellerShipsFromFlag,
          marketplaceWantRowSellerStats, marketplaceWantRowStar1, marketplaceWantRowStar2,
          marketplaceWantRowStar3, marketplaceWantRowStar4, marketplaceWantRowStar5,
          marketplaceWantRowTitle);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message,
    // and runs only when a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the checkout screen layout to typed view references: each view is looked up once by its
 * resource ID and kept in a public final field, so callers read views directly instead of
 * searching the tree themselves. Both inflate overloads build the tree from
 * R.layout.fragment_marketplace_checkout and end in bind, which also accepts a tree that already
 * exists; bind is the only caller of the private constructor. bind checks the views one by one and
 * either returns a binding whose every field is non-null or throws before any object is made.
 * getRoot returns the RelativeLayout at the top of the tree. The binding holds nothing but these
 * references, and none of them changes after construction.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

/**
 * Implementing ViewBinding lets code that accepts any binding call getRoot on this one; an
 * instance carries view references only, not checkout data.
 */
public final class FragmentMarketplaceCheckoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the view it receives to RelativeLayout,
   * so the top element of the layout must stay a RelativeLayout or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutAccepts;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutAddressContent;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutAddressExtrainfo;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutAddressName;

  /**
   * A view hidden at run time, even with visibility GONE, is still in the tree and is found by
   * bind; only removing the element or its ID from the layout makes bind fail for this or any
   * other field.
   */
  @NonNull
  public final ProgressBar fragmentMarketplaceCheckoutAddressProgress;

  /**
   * Containers are typed as LinearLayout; bind casts to exactly these types, so the element for
   * each ID must be that class or a subclass.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceCheckoutAddressSelect;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutAddressTitle;

  @NonNull
  public final ImageView fragmentMarketplaceCheckoutAvatar;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutDetailsTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceCheckoutOrder;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutOrderText;

  @NonNull
  public final LinearLayout fragmentMarketplaceCheckoutPrice;

  @NonNull
  public final LinearLayout fragmentMarketplaceCheckoutSeller;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutShippingMethodDesc;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutShippingMethodName;

  @NonNull
  public final LinearLayout fragmentMarketplaceCheckoutShippingMethodSelect;

  @NonNull
  public final ImageView fragmentMarketplaceCheckoutShippingMethodSelectIcon;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutShippingMethodTitle;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutShippingText;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutShippingTitle;

  /**
   * The five stars are separate fields bound from star_1 through star_5, not an array, so code
   * that updates them addresses each field by name; bind looks them up in numeric order, so if
   * several are missing the lowest-numbered one is reported.
   */
  @NonNull
  public final ImageView fragmentMarketplaceCheckoutStar1;

  @NonNull
  public final ImageView fragmentMarketplaceCheckoutStar2;

  @NonNull
  public final ImageView fragmentMarketplaceCheckoutStar3;

  @NonNull
  public final ImageView fragmentMarketplaceCheckoutStar4;

  @NonNull
  public final ImageView fragmentMarketplaceCheckoutStar5;

  /**
   * This container is checked on its own; bind only requires each star ID to exist somewhere under
   * the root, not that the five stars are children of this layout.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceCheckoutStars;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutStats;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutSubtotalText;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutSubtotalTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceCheckoutTax;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutTaxInfo;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutTaxText;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutTaxTitle;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutText;

  /**
   * A separate TextView from the total text field; the binding only hands out the views and does
   * no formatting or conversion of amounts.
   */
  @NonNull
  public final TextView fragmentMarketplaceCheckoutTotalConvertedText;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutTotalText;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutTotalTitle;

  @NonNull
  public final TextView fragmentMarketplaceCheckoutUsername;

  /**
   * Unlike every other field, this name and its ID fragment_marketplace_order_scroll use "order"
   * rather than "checkout", so a search for the checkout prefix misses it.
   */
  @NonNull
  public final ScrollView fragmentMarketplaceOrderScroll;

  /**
   * Many parameters share the type TextView, so the argument order in bind must match this list
   * exactly; swapping two compiles and silently binds the wrong view to a field.
   */
  private FragmentMarketplaceCheckoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentMarketplaceCheckoutAccepts,
      @NonNull TextView fragmentMarketplaceCheckoutAddressContent,
      @NonNull TextView fragmentMarketplaceCheckoutAddressExtrainfo,
      @NonNull TextView fragmentMarketplaceCheckoutAddressName,
      @NonNull ProgressBar fragmentMarketplaceCheckoutAddressProgress,
      @NonNull LinearLayout fragmentMarketplaceCheckoutAddressSelect,
      @NonNull TextView fragmentMarketplaceCheckoutAddressTitle,
      @NonNull ImageView fragmentMarketplaceCheckoutAvatar,
      @NonNull TextView fragmentMarketplaceCheckoutDetailsTitle,
      @NonNull LinearLayout fragmentMarketplaceCheckoutOrder,
      @NonNull TextView fragmentMarketplaceCheckoutOrderText,
      @NonNull LinearLayout fragmentMarketplaceCheckoutPrice,
      @NonNull LinearLayout fragmentMarketplaceCheckoutSeller,
      @NonNull TextView fragmentMarketplaceCheckoutShippingMethodDesc,
      @NonNull TextView fragmentMarketplaceCheckoutShippingMethodName,
      @NonNull LinearLayout fragmentMarketplaceCheckoutShippingMethodSelect,
      @NonNull ImageView fragmentMarketplaceCheckoutShippingMethodSelectIcon,
      @NonNull TextView fragmentMarketplaceCheckoutShippingMethodTitle,
      @NonNull TextView fragmentMarketplaceCheckoutShippingText,
      @NonNull TextView fragmentMarketplaceCheckoutShippingTitle,
      @NonNull ImageView fragmentMarketplaceCheckoutStar1,
      @NonNull ImageView fragmentMarketplaceCheckoutStar2,
      @NonNull ImageView fragmentMarketplaceCheckoutStar3,
      @NonNull ImageView fragmentMarketplaceCheckoutStar4,
      @NonNull ImageView fragmentMarketplaceCheckoutStar5,
      @NonNull LinearLayout fragmentMarketplaceCheckoutStars,
      @NonNull TextView fragmentMarketplaceCheckoutStats,
      @NonNull TextView fragmentMarketplaceCheckoutSubtotalText,
      @NonNull TextView fragmentMarketplaceCheckoutSubtotalTitle,
      @NonNull LinearLayout fragmentMarketplaceCheckoutTax,
      @NonNull TextView fragmentMarketplaceCheckoutTaxInfo,
      @NonNull TextView fragmentMarketplaceCheckoutTaxText,
      @NonNull TextView fragmentMarketplaceCheckoutTaxTitle,
      @NonNull TextView fragmentMarketplaceCheckoutText,
      @NonNull TextView fragmentMarketplaceCheckoutTotalConvertedText,
      @NonNull TextView fragmentMarketplaceCheckoutTotalText,
      @NonNull TextView fragmentMarketplaceCheckoutTotalTitle,
      @NonNull TextView fragmentMarketplaceCheckoutUsername,
      @NonNull ScrollView fragmentMarketplaceOrderScroll) {
    // Plain assignments with no checks; non-null values come from bind, the only caller.
    this.rootView = rootView;
    this.fragmentMarketplaceCheckoutAccepts = fragmentMarketplaceCheckoutAccepts;
    this.fragmentMarketplaceCheckoutAddressContent = fragmentMarketplaceCheckoutAddressContent;
    this.fragmentMarketplaceCheckoutAddressExtrainfo = fragmentMarketplaceCheckoutAddressExtrainfo;
    this.fragmentMarketplaceCheckoutAddressName = fragmentMarketplaceCheckoutAddressName;
    this.fragmentMarketplaceCheckoutAddressProgress = fragmentMarketplaceCheckoutAddressProgress;
    this.fragmentMarketplaceCheckoutAddressSelect = fragmentMarketplaceCheckoutAddressSelect;
    this.fragmentMarketplaceCheckoutAddressTitle = fragmentMarketplaceCheckoutAddressTitle;
    this.fragmentMarketplaceCheckoutAvatar = fragmentMarketplaceCheckoutAvatar;
    this.fragmentMarketplaceCheckoutDetailsTitle = fragmentMarketplaceCheckoutDetailsTitle;
    this.fragmentMarketplaceCheckoutOrder = fragmentMarketplaceCheckoutOrder;
    this.fragmentMarketplaceCheckoutOrderText = fragmentMarketplaceCheckoutOrderText;
    this.fragmentMarketplaceCheckoutPrice = fragmentMarketplaceCheckoutPrice;
    this.fragmentMarketplaceCheckoutSeller = fragmentMarketplaceCheckoutSeller;
    this.fragmentMarketplaceCheckoutShippingMethodDesc = fragmentMarketplaceCheckoutShippingMethodDesc;
    this.fragmentMarketplaceCheckoutShippingMethodName = fragmentMarketplaceCheckoutShippingMethodName;
    this.fragmentMarketplaceCheckoutShippingMethodSelect = fragmentMarketplaceCheckoutShippingMethodSelect;
    this.fragmentMarketplaceCheckoutShippingMethodSelectIcon = fragmentMarketplaceCheckoutShippingMethodSelectIcon;
    this.fragmentMarketplaceCheckoutShippingMethodTitle = fragmentMarketplaceCheckoutShippingMethodTitle;
    this.fragmentMarketplaceCheckoutShippingText = fragmentMarketplaceCheckoutShippingText;
    this.fragmentMarketplaceCheckoutShippingTitle = fragmentMarketplaceCheckoutShippingTitle;
    this.fragmentMarketplaceCheckoutStar1 = fragmentMarketplaceCheckoutStar1;
    this.fragmentMarketplaceCheckoutStar2 = fragmentMarketplaceCheckoutStar2;
    this.fragmentMarketplaceCheckoutStar3 = fragmentMarketplaceCheckoutStar3;
    this.fragmentMarketplaceCheckoutStar4 = fragmentMarketplaceCheckoutStar4;
    this.fragmentMarketplaceCheckoutStar5 = fragmentMarketplaceCheckoutStar5;
    this.fragmentMarketplaceCheckoutStars = fragmentMarketplaceCheckoutStars;
    this.fragmentMarketplaceCheckoutStats = fragmentMarketplaceCheckoutStats;
    this.fragmentMarketplaceCheckoutSubtotalText = fragmentMarketplaceCheckoutSubtotalText;
    this.fragmentMarketplaceCheckoutSubtotalTitle = fragmentMarketplaceCheckoutSubtotalTitle;
    this.fragmentMarketplaceCheckoutTax = fragmentMarketplaceCheckoutTax;
    this.fragmentMarketplaceCheckoutTaxInfo = fragmentMarketplaceCheckoutTaxInfo;
    this.fragmentMarketplaceCheckoutTaxText = fragmentMarketplaceCheckoutTaxText;
    this.fragmentMarketplaceCheckoutTaxTitle = fragmentMarketplaceCheckoutTaxTitle;
    this.fragmentMarketplaceCheckoutText = fragmentMarketplaceCheckoutText;
    this.fragmentMarketplaceCheckoutTotalConvertedText = fragmentMarketplaceCheckoutTotalConvertedText;
    this.fragmentMarketplaceCheckoutTotalText = fragmentMarketplaceCheckoutTotalText;
    this.fragmentMarketplaceCheckoutTotalTitle = fragmentMarketplaceCheckoutTotalTitle;
    this.fragmentMarketplaceCheckoutUsername = fragmentMarketplaceCheckoutUsername;
    this.fragmentMarketplaceOrderScroll = fragmentMarketplaceOrderScroll;
  }

  /**
   * Declared with the narrower return type RelativeLayout, so callers get layout-specific methods
   * without a cast while ViewBinding users still see a View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater cannot build layout params for the root and the root's
   * layout_ attributes from the XML are ignored; the caller's container supplies params when the
   * root is added later.
   */
  @NonNull
  public static FragmentMarketplaceCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated layout root rather
    // than the parent, which is the view bind expects; a non-null parent is used only to create
    // layout params for that root.
    View root = inflater.inflate(R.layout.fragment_marketplace_checkout, parent, false);
    // Attaching by hand instead of through the inflate flag keeps root pointing at the inflated
    // tree; addView keeps the layout params built during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // In the attach case the root is already inside parent before bind runs, so if bind throws,
    // the tree stays added to parent.
    return bind(root);
  }

  /**
   * Works on any tree that contains these IDs, whether inflated here or elsewhere; findViewById
   * checks rootView itself and then its descendants, so rootView must be the layout root, not a
   * parent that merely contains it.
   */
  @NonNull
  public static FragmentMarketplaceCheckoutBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // The label shares its name with the local variable, which Java allows because labels have
    // their own namespace; each break jumps past the return to the throw below, and the block can
    // only end by return or break.
    missingId: {
      // Set before each lookup, so when a break happens the variable names the view that failed
      // rather than the last one found.
      missingId = "fragmentMarketplaceCheckoutAccepts";
      // findViewById returns a plain View; if an element with this ID has another type, the cast
      // throws ClassCastException here instead of reaching the null check, and with duplicate IDs
      // the first match found is used.
      TextView fragmentMarketplaceCheckoutAccepts = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_accepts);
      // Null means no view with this ID exists under rootView; the lookups after it are skipped,
      // so only the first missing view is ever reported.
      if (fragmentMarketplaceCheckoutAccepts == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutAddressContent";
      TextView fragmentMarketplaceCheckoutAddressContent = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_address_content);
      if (fragmentMarketplaceCheckoutAddressContent == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutAddressExtrainfo";
      TextView fragmentMarketplaceCheckoutAddressExtrainfo = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_address_extrainfo);
      if (fragmentMarketplaceCheckoutAddressExtrainfo == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutAddressName";
      TextView fragmentMarketplaceCheckoutAddressName = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_address_name);
      if (fragmentMarketplaceCheckoutAddressName == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutAddressProgress";
      // The ProgressBar is required like every text field; leaving it out of the layout fails bind
      // even if the screen never shows progress.
      ProgressBar fragmentMarketplaceCheckoutAddressProgress = (ProgressBar) rootView.findViewById(R.id.fragment_marketplace_checkout_address_progress);
      if (fragmentMarketplaceCheckoutAddressProgress == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutAddressSelect";
      LinearLayout fragmentMarketplaceCheckoutAddressSelect = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_checkout_address_select);
      if (fragmentMarketplaceCheckoutAddressSelect == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutAddressTitle";
      TextView fragmentMarketplaceCheckoutAddressTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_address_title);
      if (fragmentMarketplaceCheckoutAddressTitle == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutAvatar";
      ImageView fragmentMarketplaceCheckoutAvatar = (ImageView) rootView.findViewById(R.id.fragment_marketplace_checkout_avatar);
      if (fragmentMarketplaceCheckoutAvatar == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutDetailsTitle";
      TextView fragmentMarketplaceCheckoutDetailsTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_details_title);
      if (fragmentMarketplaceCheckoutDetailsTitle == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutOrder";
      LinearLayout fragmentMarketplaceCheckoutOrder = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_checkout_order);
      if (fragmentMarketplaceCheckoutOrder == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutOrderText";
      TextView fragmentMarketplaceCheckoutOrderText = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_order_text);
      if (fragmentMarketplaceCheckoutOrderText == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutPrice";
      LinearLayout fragmentMarketplaceCheckoutPrice = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_checkout_price);
      if (fragmentMarketplaceCheckoutPrice == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutSeller";
      LinearLayout fragmentMarketplaceCheckoutSeller = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_checkout_seller);
      if (fragmentMarketplaceCheckoutSeller == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutShippingMethodDesc";
      TextView fragmentMarketplaceCheckoutShippingMethodDesc = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_desc);
      if (fragmentMarketplaceCheckoutShippingMethodDesc == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutShippingMethodName";
      TextView fragmentMarketplaceCheckoutShippingMethodName = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_name);
      if (fragmentMarketplaceCheckoutShippingMethodName == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutShippingMethodSelect";
      LinearLayout fragmentMarketplaceCheckoutShippingMethodSelect = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_select);
      if (fragmentMarketplaceCheckoutShippingMethodSelect == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutShippingMethodSelectIcon";
      ImageView fragmentMarketplaceCheckoutShippingMethodSelectIcon = (ImageView) rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_select_icon);
      if (fragmentMarketplaceCheckoutShippingMethodSelectIcon == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutShippingMethodTitle";
      TextView fragmentMarketplaceCheckoutShippingMethodTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_title);
      if (fragmentMarketplaceCheckoutShippingMethodTitle == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutShippingText";
      TextView fragmentMarketplaceCheckoutShippingText = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_text);
      if (fragmentMarketplaceCheckoutShippingText == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutShippingTitle";
      TextView fragmentMarketplaceCheckoutShippingTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_title);
      if (fragmentMarketplaceCheckoutShippingTitle == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutStar1";
      // Stars are checked in order 1 to 5; for example, with star_1 and star_2 present and star_3
      // missing, the break happens here with missingId set to the Star3 field name and stars 4 and
      // 5 are never looked up.
      ImageView fragmentMarketplaceCheckoutStar1 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_checkout_star_1);
      if (fragmentMarketplaceCheckoutStar1 == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutStar2";
      ImageView fragmentMarketplaceCheckoutStar2 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_checkout_star_2);
      if (fragmentMarketplaceCheckoutStar2 == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutStar3";
      ImageView fragmentMarketplaceCheckoutStar3 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_checkout_star_3);
      if (fragmentMarketplaceCheckoutStar3 == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutStar4";
      ImageView fragmentMarketplaceCheckoutStar4 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_checkout_star_4);
      if (fragmentMarketplaceCheckoutStar4 == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutStar5";
      ImageView fragmentMarketplaceCheckoutStar5 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_checkout_star_5);
      if (fragmentMarketplaceCheckoutStar5 == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutStars";
      // The container is looked up after all five stars, so a layout missing both a star and the
      // container reports the star.
      LinearLayout fragmentMarketplaceCheckoutStars = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_checkout_stars);
      if (fragmentMarketplaceCheckoutStars == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutStats";
      TextView fragmentMarketplaceCheckoutStats = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_stats);
      if (fragmentMarketplaceCheckoutStats == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutSubtotalText";
      TextView fragmentMarketplaceCheckoutSubtotalText = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_subtotal_text);
      if (fragmentMarketplaceCheckoutSubtotalText == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutSubtotalTitle";
      TextView fragmentMarketplaceCheckoutSubtotalTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_subtotal_title);
      if (fragmentMarketplaceCheckoutSubtotalTitle == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutTax";
      LinearLayout fragmentMarketplaceCheckoutTax = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_checkout_tax);
      if (fragmentMarketplaceCheckoutTax == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutTaxInfo";
      TextView fragmentMarketplaceCheckoutTaxInfo = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_tax_info);
      if (fragmentMarketplaceCheckoutTaxInfo == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutTaxText";
      TextView fragmentMarketplaceCheckoutTaxText = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_tax_text);
      if (fragmentMarketplaceCheckoutTaxText == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutTaxTitle";
      TextView fragmentMarketplaceCheckoutTaxTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_tax_title);
      if (fragmentMarketplaceCheckoutTaxTitle == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutText";
      TextView fragmentMarketplaceCheckoutText = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_text);
      if (fragmentMarketplaceCheckoutText == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutTotalConvertedText";
      // The converted total has its own ID, distinct from the total text below; both must be
      // present even if one stays empty at run time.
      TextView fragmentMarketplaceCheckoutTotalConvertedText = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_total_converted_text);
      if (fragmentMarketplaceCheckoutTotalConvertedText == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutTotalText";
      TextView fragmentMarketplaceCheckoutTotalText = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_total_text);
      if (fragmentMarketplaceCheckoutTotalText == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutTotalTitle";
      TextView fragmentMarketplaceCheckoutTotalTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_total_title);
      if (fragmentMarketplaceCheckoutTotalTitle == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceCheckoutUsername";
      TextView fragmentMarketplaceCheckoutUsername = (TextView) rootView.findViewById(R.id.fragment_marketplace_checkout_username);
      if (fragmentMarketplaceCheckoutUsername == null) {
        break missingId;
      }

      missingId = "fragmentMarketplaceOrderScroll";
      // The last lookup; reaching the line after it means all views were found, so the constructor
      // receives only non-null values.
      ScrollView fragmentMarketplaceOrderScroll = (ScrollView) rootView.findViewById(R.id.fragment_marketplace_order_scroll);
      if (fragmentMarketplaceOrderScroll == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded, so a root of the wrong type
      // shows up as a ClassCastException here, not as a missing-view error.
      return new FragmentMarketplaceCheckoutBinding((RelativeLayout) rootView,
          fragmentMarketplaceCheckoutAccepts, fragmentMarketplaceCheckoutAddressContent,
          fragmentMarketplaceCheckoutAddressExtrainfo, fragmentMarketplaceCheckoutAddressName,
          fragmentMarketplaceCheckoutAddressProgress, fragmentMarketplaceCheckoutAddressSelect,
          fragmentMarketplaceCheckoutAddressTitle, fragmentMarketplaceCheckoutAvatar,
          fragmentMarketplaceCheckoutDetailsTitle, fragmentMarketplaceCheckoutOrder,
          fragmentMarketplaceCheckoutOrderText, fragmentMarketplaceCheckoutPrice,
          fragmentMarketplaceCheckoutSeller, fragmentMarketplaceCheckoutShippingMethodDesc,
          fragmentMarketplaceCheckoutShippingMethodName,
          fragmentMarketplaceCheckoutShippingMethodSelect,
          fragmentMarketplaceCheckoutShippingMethodSelectIcon,
          fragmentMarketplaceCheckoutShippingMethodTitle, fragmentMarketplaceCheckoutShippingText,
          fragmentMarketplaceCheckoutShippingTitle, fragmentMarketplaceCheckoutStar1,
          fragmentMarketplaceCheckoutStar2, fragmentMarketplaceCheckoutStar3,
          fragmentMarketplaceCheckoutStar4, fragmentMarketplaceCheckoutStar5,
          fragmentMarketplaceCheckoutStars, fragmentMarketplaceCheckoutStats,
          fragmentMarketplaceCheckoutSubtotalText, fragmentMarketplaceCheckoutSubtotalTitle,
          fragmentMarketplaceCheckoutTax, fragmentMarketplaceCheckoutTaxInfo,
          fragmentMarketplaceCheckoutTaxText, fragmentMarketplaceCheckoutTaxTitle,
          fragmentMarketplaceCheckoutText, fragmentMarketplaceCheckoutTotalConvertedText,
          fragmentMarketplaceCheckoutTotalText, fragmentMarketplaceCheckoutTotalTitle,
          fragmentMarketplaceCheckoutUsername, fragmentMarketplaceOrderScroll);
    }
    // Reached only through a break; for example, a missing avatar gives the message "Missing
    // required view with ID: fragmentMarketplaceCheckoutAvatar", which carries the field name, not
    // the resource ID name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

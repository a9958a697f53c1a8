/*
 * Gives typed, final references to the required views of R.layout.fragment_purchase_complete, so
 * callers can reach them without repeated id lookups. Callers either inflate the layout through
 * one of the two inflate overloads or pass an existing view tree to bind. Both paths end in bind,
 * which looks up each required id under the root and calls the private constructor only when all
 * of them are found. A missing id stops construction with a NullPointerException that names the
 * first absent resource, so no instance ever holds a null view field. The root must be a
 * RelativeLayout, because bind casts it before building the binding.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per required view plus the root, and implements ViewBinding so code
 * written against that interface can reach the root through getRoot. The view fields are public
 * and final: callers may read and change the views themselves, but cannot change which view a
 * field points to.
 */
public final class FragmentPurchaseCompleteBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object bind received and cast, not a
   * child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedCheck;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedInfo;

  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedInfoExtra;

  /**
   * One of only two RelativeLayout references besides the root. If the view under this id is of
   * another class, the typed local in bind fails with a ClassCastException instead of producing
   * the missing-id message.
   */
  @NonNull
  public final RelativeLayout fragmentMarketplacePurchaseCreatedLoading;

  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedOrder;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedOrderText;

  /**
   * Shares its name prefix with many fields below. The binding stores all of them side by side and
   * keeps no record of which view contains which, so nesting can't be inferred from this class.
   */
  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPayment;

  /**
   * Heads the group of fields whose names start with ...PaymentBank: one LinearLayout and four
   * TextViews, each looked up on its own from the root.
   */
  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPaymentBank;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentBankBicswift;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentBankIban;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentBankIcon;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentBankName;

  /**
   * One LinearLayout followed by three TextViews with the same ...PaymentCredit prefix; like the
   * other groups, each is a separate required view.
   */
  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPaymentCredit;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentCreditIcon;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentCreditName;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentCreditText;

  /**
   * One LinearLayout followed by three TextViews with the same ...PaymentMoney prefix.
   */
  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPaymentMoney;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentMoneyAddress;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentMoneyIcon;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentMoneyName;

  /**
   * One LinearLayout followed by two TextViews with the same ...PaymentSkrill prefix; the next
   * field, ...PaymentTitle, is a standalone TextView outside this prefix.
   */
  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPaymentSkrill;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentSkrillEmail;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentSkrillName;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaymentTitle;

  /**
   * Starts the largest prefix group: nine fields, mixing LinearLayouts, TextViews and the single
   * ProgressBar.
   */
  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPaypal;

  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPaypalCommerce;

  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPaypalCommerceContainer;

  /**
   * The only ProgressBar field, typed so callers can use ProgressBar methods on it without a cast.
   */
  @NonNull
  public final ProgressBar fragmentMarketplacePurchaseCreatedPaypalCommerceLoading;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaypalCommerceText;

  /**
   * Its name extends ...PaypalCommerceText, so it sorts directly after it; both the fields and the
   * checks in bind follow that alphabetical order of id names.
   */
  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPaypalCommerceTextParent;

  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPaypalContainer;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaypalIcon;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPaypalText;

  @NonNull
  public final LinearLayout fragmentMarketplacePurchaseCreatedPurchases;

  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedPurchasesText;

  /**
   * Last of the 36 view fields. Fields, constructor parameters and lookups in bind all appear in
   * the same order.
   */
  @NonNull
  public final TextView fragmentMarketplacePurchaseCreatedTitle;

  /**
   * Private, so the only way to get an instance is bind, called directly or through inflate.
   * Arguments are matched by position only. Because many parameters share a type, swapping two
   * TextView arguments in the call at the end of bind would still compile but wire fields to the
   * wrong views.
   */
  private FragmentPurchaseCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentMarketplacePurchaseCreatedCheck,
      @NonNull TextView fragmentMarketplacePurchaseCreatedInfo,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedInfoExtra,
      @NonNull RelativeLayout fragmentMarketplacePurchaseCreatedLoading,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedOrder,
      @NonNull TextView fragmentMarketplacePurchaseCreatedOrderText,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPayment,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPaymentBank,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentBankBicswift,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentBankIban,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentBankIcon,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentBankName,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPaymentCredit,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentCreditIcon,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentCreditName,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentCreditText,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPaymentMoney,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentMoneyAddress,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentMoneyIcon,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentMoneyName,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPaymentSkrill,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentSkrillEmail,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentSkrillName,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaymentTitle,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPaypal,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPaypalCommerce,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPaypalCommerceContainer,
      @NonNull ProgressBar fragmentMarketplacePurchaseCreatedPaypalCommerceLoading,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaypalCommerceText,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPaypalCommerceTextParent,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPaypalContainer,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaypalIcon,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPaypalText,
      @NonNull LinearLayout fragmentMarketplacePurchaseCreatedPurchases,
      @NonNull TextView fragmentMarketplacePurchaseCreatedPurchasesText,
      @NonNull TextView fragmentMarketplacePurchaseCreatedTitle) {
    // Plain assignments with no checks of their own. The non-null guarantee rests entirely on bind
    // having tested each value before calling here.
    this.rootView = rootView;
    this.fragmentMarketplacePurchaseCreatedCheck = fragmentMarketplacePurchaseCreatedCheck;
    this.fragmentMarketplacePurchaseCreatedInfo = fragmentMarketplacePurchaseCreatedInfo;
    this.fragmentMarketplacePurchaseCreatedInfoExtra = fragmentMarketplacePurchaseCreatedInfoExtra;
    this.fragmentMarketplacePurchaseCreatedLoading = fragmentMarketplacePurchaseCreatedLoading;
    this.fragmentMarketplacePurchaseCreatedOrder = fragmentMarketplacePurchaseCreatedOrder;
    this.fragmentMarketplacePurchaseCreatedOrderText = fragmentMarketplacePurchaseCreatedOrderText;
    this.fragmentMarketplacePurchaseCreatedPayment = fragmentMarketplacePurchaseCreatedPayment;
    this.fragmentMarketplacePurchaseCreatedPaymentBank = fragmentMarketplacePurchaseCreatedPaymentBank;
    this.fragmentMarketplacePurchaseCreatedPaymentBankBicswift = fragmentMarketplacePurchaseCreatedPaymentBankBicswift;
    this.fragmentMarketplacePurchaseCreatedPaymentBankIban = fragmentMarketplacePurchaseCreatedPaymentBankIban;
    this.fragmentMarketplacePurchaseCreatedPaymentBankIcon = fragmentMarketplacePurchaseCreatedPaymentBankIcon;
    this.fragmentMarketplacePurchaseCreatedPaymentBankName = fragmentMarketplacePurchaseCreatedPaymentBankName;
    this.fragmentMarketplacePurchaseCreatedPaymentCredit = fragmentMarketplacePurchaseCreatedPaymentCredit;
    this.fragmentMarketplacePurchaseCreatedPaymentCreditIcon = fragmentMarketplacePurchaseCreatedPaymentCreditIcon;
    this.fragmentMarketplacePurchaseCreatedPaymentCreditName = fragmentMarketplacePurchaseCreatedPaymentCreditName;
    this.fragmentMarketplacePurchaseCreatedPaymentCreditText = fragmentMarketplacePurchaseCreatedPaymentCreditText;
    this.fragmentMarketplacePurchaseCreatedPaymentMoney = fragmentMarketplacePurchaseCreatedPaymentMoney;
    this.fragmentMarketplacePurchaseCreatedPaymentMoneyAddress = fragmentMarketplacePurchaseCreatedPaymentMoneyAddress;
    this.fragmentMarketplacePurchaseCreatedPaymentMoneyIcon = fragmentMarketplacePurchaseCreatedPaymentMoneyIcon;
    this.fragmentMarketplacePurchaseCreatedPaymentMoneyName = fragmentMarketplacePurchaseCreatedPaymentMoneyName;
    this.fragmentMarketplacePurchaseCreatedPaymentSkrill = fragmentMarketplacePurchaseCreatedPaymentSkrill;
    this.fragmentMarketplacePurchaseCreatedPaymentSkrillEmail = fragmentMarketplacePurchaseCreatedPaymentSkrillEmail;
    this.fragmentMarketplacePurchaseCreatedPaymentSkrillName = fragmentMarketplacePurchaseCreatedPaymentSkrillName;
    this.fragmentMarketplacePurchaseCreatedPaymentTitle = fragmentMarketplacePurchaseCreatedPaymentTitle;
    this.fragmentMarketplacePurchaseCreatedPaypal = fragmentMarketplacePurchaseCreatedPaypal;
    this.fragmentMarketplacePurchaseCreatedPaypalCommerce = fragmentMarketplacePurchaseCreatedPaypalCommerce;
    this.fragmentMarketplacePurchaseCreatedPaypalCommerceContainer = fragmentMarketplacePurchaseCreatedPaypalCommerceContainer;
    this.fragmentMarketplacePurchaseCreatedPaypalCommerceLoading = fragmentMarketplacePurchaseCreatedPaypalCommerceLoading;
    this.fragmentMarketplacePurchaseCreatedPaypalCommerceText = fragmentMarketplacePurchaseCreatedPaypalCommerceText;
    this.fragmentMarketplacePurchaseCreatedPaypalCommerceTextParent = fragmentMarketplacePurchaseCreatedPaypalCommerceTextParent;
    this.fragmentMarketplacePurchaseCreatedPaypalContainer = fragmentMarketplacePurchaseCreatedPaypalContainer;
    this.fragmentMarketplacePurchaseCreatedPaypalIcon = fragmentMarketplacePurchaseCreatedPaypalIcon;
    this.fragmentMarketplacePurchaseCreatedPaypalText = fragmentMarketplacePurchaseCreatedPaypalText;
    this.fragmentMarketplacePurchaseCreatedPurchases = fragmentMarketplacePurchaseCreatedPurchases;
    this.fragmentMarketplacePurchaseCreatedPurchasesText = fragmentMarketplacePurchaseCreatedPurchasesText;
    this.fragmentMarketplacePurchaseCreatedTitle = fragmentMarketplacePurchaseCreatedTitle;
  }

  /**
   * Narrows the interface's return type to RelativeLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view given to bind, or the freshly inflated layout root when reached through
    // inflate. Repeated calls return the same object.
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The returned root has no parent to build layout
   * params from, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentPurchaseCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. When it is false, parent may be null or not.
   */
  @NonNull
  public static FragmentPurchaseCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so inflate returns the layout root
    // itself rather than the parent. A non-null parent is still used by LayoutInflater to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_purchase_complete, parent, false);
    // The attach is done by hand so bind still receives the layout root. For example,
    // inflate(inflater, container, true) appends the new RelativeLayout as container's last child
    // and then binds its descendants.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach. If a required view is missing, the NullPointerException is
    // thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, whether just inflated or already on screen. It throws
   * NullPointerException naming the first missing id, or ClassCastException if a found view, or
   * rootView itself, is not of the declared type.
   */
  @NonNull
  public static FragmentPurchaseCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup jumps with break to the code after the block, leaving that
    // view's id in id. The return inside the block runs only when every lookup has succeeded.
    missingId: {
      // Checks stop at the first miss. For example, if both ..._payment_bank and ..._title were
      // absent, the message would name ..._payment_bank, because it is looked up earlier.
      id = R.id.fragment_marketplace_purchase_created_check;
      // findChildViewById returns null when no view under rootView carries the id. Assigning the
      // result to a TextView local is where a wrongly typed view would fail.
      TextView fragmentMarketplacePurchaseCreatedCheck = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedCheck == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_info;
      TextView fragmentMarketplacePurchaseCreatedInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedInfo == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_info_extra;
      LinearLayout fragmentMarketplacePurchaseCreatedInfoExtra = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedInfoExtra == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_loading;
      // RelativeLayout local, matching the field type. A view of another class under this id fails
      // here with ClassCastException, not with the missing-id message.
      RelativeLayout fragmentMarketplacePurchaseCreatedLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedLoading == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_order;
      LinearLayout fragmentMarketplacePurchaseCreatedOrder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedOrder == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_order_text;
      TextView fragmentMarketplacePurchaseCreatedOrderText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedOrderText == null) {
        break missingId;
      }

      // Each container is looked up from rootView like every leaf, so finding it does not narrow
      // where the following lookups search.
      id = R.id.fragment_marketplace_purchase_created_payment;
      LinearLayout fragmentMarketplacePurchaseCreatedPayment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPayment == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_bank;
      LinearLayout fragmentMarketplacePurchaseCreatedPaymentBank = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentBank == null) {
        break missingId;
      }

      // Searched from rootView, not from the ...PaymentBank layout found just above. A view with
      // this id anywhere under the root satisfies the check.
      id = R.id.fragment_marketplace_purchase_created_payment_bank_bicswift;
      TextView fragmentMarketplacePurchaseCreatedPaymentBankBicswift = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentBankBicswift == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_bank_iban;
      TextView fragmentMarketplacePurchaseCreatedPaymentBankIban = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentBankIban == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_bank_icon;
      TextView fragmentMarketplacePurchaseCreatedPaymentBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentBankIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_bank_name;
      TextView fragmentMarketplacePurchaseCreatedPaymentBankName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentBankName == null) {
        break missingId;
      }

      // Same pattern for the credit group: one container check, then three TextView checks, any
      // one of which can end the block.
      id = R.id.fragment_marketplace_purchase_created_payment_credit;
      LinearLayout fragmentMarketplacePurchaseCreatedPaymentCredit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentCredit == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_credit_icon;
      TextView fragmentMarketplacePurchaseCreatedPaymentCreditIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentCreditIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_credit_name;
      TextView fragmentMarketplacePurchaseCreatedPaymentCreditName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentCreditName == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_credit_text;
      TextView fragmentMarketplacePurchaseCreatedPaymentCreditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentCreditText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_money;
      LinearLayout fragmentMarketplacePurchaseCreatedPaymentMoney = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentMoney == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_money_address;
      TextView fragmentMarketplacePurchaseCreatedPaymentMoneyAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentMoneyAddress == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_money_icon;
      TextView fragmentMarketplacePurchaseCreatedPaymentMoneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentMoneyIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_money_name;
      TextView fragmentMarketplacePurchaseCreatedPaymentMoneyName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentMoneyName == null) {
        break missingId;
      }

      // Two TextView checks follow this container. A miss on either one reports that child's id,
      // not the container's.
      id = R.id.fragment_marketplace_purchase_created_payment_skrill;
      LinearLayout fragmentMarketplacePurchaseCreatedPaymentSkrill = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentSkrill == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_skrill_email;
      TextView fragmentMarketplacePurchaseCreatedPaymentSkrillEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentSkrillEmail == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_skrill_name;
      TextView fragmentMarketplacePurchaseCreatedPaymentSkrillName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentSkrillName == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_payment_title;
      TextView fragmentMarketplacePurchaseCreatedPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaymentTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_paypal;
      LinearLayout fragmentMarketplacePurchaseCreatedPaypal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaypal == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_paypal_commerce;
      LinearLayout fragmentMarketplacePurchaseCreatedPaypalCommerce = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaypalCommerce == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_paypal_commerce_container;
      LinearLayout fragmentMarketplacePurchaseCreatedPaypalCommerceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaypalCommerceContainer == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_paypal_commerce_loading;
      // The only lookup typed as ProgressBar. Any other view class under this id fails the cast
      // instead of being reported as missing.
      ProgressBar fragmentMarketplacePurchaseCreatedPaypalCommerceLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaypalCommerceLoading == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_paypal_commerce_text;
      TextView fragmentMarketplacePurchaseCreatedPaypalCommerceText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaypalCommerceText == null) {
        break missingId;
      }

      // Checked after ..._paypal_commerce_text, because its id name extends that one and the
      // lookups run in alphabetical order.
      id = R.id.fragment_marketplace_purchase_created_paypal_commerce_text_parent;
      LinearLayout fragmentMarketplacePurchaseCreatedPaypalCommerceTextParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaypalCommerceTextParent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_paypal_container;
      LinearLayout fragmentMarketplacePurchaseCreatedPaypalContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaypalContainer == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_paypal_icon;
      TextView fragmentMarketplacePurchaseCreatedPaypalIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaypalIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_paypal_text;
      TextView fragmentMarketplacePurchaseCreatedPaypalText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPaypalText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_purchases;
      LinearLayout fragmentMarketplacePurchaseCreatedPurchases = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPurchases == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_purchase_created_purchases_text;
      TextView fragmentMarketplacePurchaseCreatedPurchasesText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedPurchasesText == null) {
        break missingId;
      }

      // Final check. Passing it means all 36 required views were found, and control reaches the
      // constructor call below.
      id = R.id.fragment_marketplace_purchase_created_title;
      TextView fragmentMarketplacePurchaseCreatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplacePurchaseCreatedTitle == null) {
        break missingId;
      }

      // rootView is cast only after every lookup has passed. So a non-RelativeLayout root with
      // every id present fails here with ClassCastException, while a root with a missing id still
      // reports that id first.
      return new FragmentPurchaseCompleteBinding((RelativeLayout) rootView,
          fragmentMarketplacePurchaseCreatedCheck, fragmentMarketplacePurchaseCreatedInfo,
          fragmentMarketplacePurchaseCreatedInfoExtra, fragmentMarketplacePurchaseCreatedLoading,
          fragmentMarketplacePurchaseCreatedOrder, fragmentMarketplacePurchaseCreatedOrderText,
          fragmentMarketplacePurchaseCreatedPayment, fragmentMarketplacePurchaseCreatedPaymentBank,
          fragmentMarketplacePurchaseCreatedPaymentBankBicswift, fragmentMarketplacePurchaseCreatedPaymentBankIban,
          fragmentMarketplacePurchaseCreatedPaymentBankIcon, fragmentMarketplacePurchaseCreatedPaymentBankName,
          fragmentMarketplacePurchaseCreatedPaymentCredit, fragmentMarketplacePurchaseCreatedPaymentCreditIcon,
          fragmentMarketplacePurchaseCreatedPaymentCreditName, fragmentMarketplacePurchaseCreatedPaymentCreditText,
          fragmentMarketplacePurchaseCreatedPaymentMoney, fragmentMarketplacePurchaseCreatedPaymentMoneyAddress,
          fragmentMarketplacePurchaseCreatedPaymentMoneyIcon, fragmentMarketplacePurchaseCreatedPaymentMoneyName,
          fragmentMarketplacePurchaseCreatedPaymentSkrill, fragmentMarketplacePurchaseCreatedPaymentSkrillEmail,
          fragmentMarketplacePurchaseCreatedPaymentSkrillName, fragmentMarketplacePurchaseCreatedPaymentTitle,
          fragmentMarketplacePurchaseCreatedPaypal, fragmentMarketplacePurchaseCreatedPaypalCommerce,
          fragmentMarketplacePurchaseCreatedPaypalCommerceContainer, fragmentMarketplacePurchaseCreatedPaypalCommerceLoading,
          fragmentMarketplacePurchaseCreatedPaypalCommerceText, fragmentMarketplacePurchaseCreatedPaypalCommerceTextParent,
          fragmentMarketplacePurchaseCreatedPaypalContainer, fragmentMarketplacePurchaseCreatedPaypalIcon,
          fragmentMarketplacePurchaseCreatedPaypalText, fragmentMarketplacePurchaseCreatedPurchases,
          fragmentMarketplacePurchaseCreatedPurchasesText, fragmentMarketplacePurchaseCreatedTitle);
    }
    // Reached only through a break, so id holds the id of the failed lookup. getResourceName turns
    // it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object. The
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

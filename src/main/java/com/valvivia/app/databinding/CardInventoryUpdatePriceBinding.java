/*
 * Gives callers typed references to a CheckBox, an EditText and three TextViews in the
 * card_inventory_update_price layout. Each inflate overload builds the layout and returns bind's
 * result for its root. bind looks up the five children in a set order and returns a holder only
 * when all of them are present. Otherwise it throws at the first gap, naming that id. Every field
 * is final and set once in the private constructor, which only bind calls.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardInventoryUpdatePriceBinding implements ViewBinding {
  /**
   * Exposed as LinearLayout through getRoot; bind's cast decides this type.
   */
  private final LinearLayout rootView;

  public final CheckBox cardInventoryUpdatePriceAllowOffersCheck;

  public final TextView cardInventoryUpdatePriceAllowOffersText;

  public final EditText cardInventoryUpdatePricePriceEdit;

  public final TextView cardInventoryUpdatePricePriceText;

  public final TextView cardInventoryUpdatePriceText;

  private CardInventoryUpdatePriceBinding(LinearLayout rootView,
      CheckBox cardInventoryUpdatePriceAllowOffersCheck,
      TextView cardInventoryUpdatePriceAllowOffersText, EditText cardInventoryUpdatePricePriceEdit,
      TextView cardInventoryUpdatePricePriceText, TextView cardInventoryUpdatePriceText) {
    this.rootView = rootView;
    this.cardInventoryUpdatePriceAllowOffersCheck = cardInventoryUpdatePriceAllowOffersCheck;
    this.cardInventoryUpdatePriceAllowOffersText = cardInventoryUpdatePriceAllowOffersText;
    this.cardInventoryUpdatePricePriceEdit = cardInventoryUpdatePricePriceEdit;
    this.cardInventoryUpdatePricePriceText = cardInventoryUpdatePricePriceText;
    this.cardInventoryUpdatePriceText = cardInventoryUpdatePriceText;
  }

  /**
   * The return type is covariant with ViewBinding's, so no cast is needed at the call site.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false; the resulting view belongs to no container
   * until the caller adds it.
   */
  public static CardInventoryUpdatePriceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardInventoryUpdatePriceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent goes to the inflater only for layout parameters; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.card_inventory_update_price, parent, false);
    if (attachToParent) {
      // This call requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardInventoryUpdatePriceBinding bind(View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      id = R.id.card_inventory_update_price_allow_offers_check;
      // The declared CheckBox type fixes the cast applied to the lookup result, so a view of
      // another class under this id throws ClassCastException here.
      CheckBox cardInventoryUpdatePriceAllowOffersCheck = ViewBindings.findChildViewById(rootView, id);
      if (cardInventoryUpdatePriceAllowOffersCheck == null) {
        break missingId;
      }

      id = R.id.card_inventory_update_price_allow_offers_text;
      TextView cardInventoryUpdatePriceAllowOffersText = ViewBindings.findChildViewById(rootView, id);
      if (cardInventoryUpdatePriceAllowOffersText == null) {
        break missingId;
      }

      id = R.id.card_inventory_update_price_price_edit;
      EditText cardInventoryUpdatePricePriceEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardInventoryUpdatePricePriceEdit == null) {
        break missingId;
      }

      id = R.id.card_inventory_update_price_price_text;
      TextView cardInventoryUpdatePricePriceText = ViewBindings.findChildViewById(rootView, id);
      if (cardInventoryUpdatePricePriceText == null) {
        break missingId;
      }

      id = R.id.card_inventory_update_price_text;
      TextView cardInventoryUpdatePriceText = ViewBindings.findChildViewById(rootView, id);
      if (cardInventoryUpdatePriceText == null) {
        break missingId;
      }

      // Reached only when none of the five lookups returned null.
      return new CardInventoryUpdatePriceBinding((LinearLayout) rootView,
          cardInventoryUpdatePriceAllowOffersCheck, cardInventoryUpdatePriceAllowOffersText,
          cardInventoryUpdatePricePriceEdit, cardInventoryUpdatePricePriceText,
          cardInventoryUpdatePriceText);
    }
    // Example: with the check box and its text present but cardInventoryUpdatePricePriceEdit
    // absent, id holds R.id.card_inventory_update_price_price_edit when the block is left, and
    // that resource's full name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

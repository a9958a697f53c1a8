/*
 * Gives callers typed references to a Spinner, two LinearLayout rows and three TextViews in the
 * card_inventory_sellersettings layout. The inflate overloads create that layout, and the
 * one-argument form leaves it detached from any container. Both then hand the root to bind, which
 * resolves every child before any holder exists, so a returned instance never has a null field.
 * When the layout lacks a child, no holder is built and the caller gets an exception naming the
 * first id that is missing.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardInventorySellersettingsBinding implements ViewBinding {
  /**
   * The same view that bind received and cast; it is exposed only through getRoot.
   */
  private final LinearLayout rootView;

  public final Spinner cardInventoryAddMediaCondition;

  public final TextView cardInventoryAddSleeveConditionText;

  public final TextView cardInventorySellersettings;

  public final LinearLayout cardInventorySellersettingsAdd;

  public final LinearLayout cardInventorySellersettingsLearn;

  public final TextView cardInventorySellersettingsText;

  private CardInventorySellersettingsBinding(LinearLayout rootView,
      Spinner cardInventoryAddMediaCondition, TextView cardInventoryAddSleeveConditionText,
      TextView cardInventorySellersettings, LinearLayout cardInventorySellersettingsAdd,
      LinearLayout cardInventorySellersettingsLearn, TextView cardInventorySellersettingsText) {
    this.rootView = rootView;
    this.cardInventoryAddMediaCondition = cardInventoryAddMediaCondition;
    this.cardInventoryAddSleeveConditionText = cardInventoryAddSleeveConditionText;
    this.cardInventorySellersettings = cardInventorySellersettings;
    this.cardInventorySellersettingsAdd = cardInventorySellersettingsAdd;
    this.cardInventorySellersettingsLearn = cardInventorySellersettingsLearn;
    this.cardInventorySellersettingsText = cardInventorySellersettingsText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to take layout parameters from, so the root
   * keeps only the parameters its own layout declares.
   */
  public static CardInventorySellersettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardInventorySellersettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view itself; the addView call below does that only on request,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.card_inventory_sellersettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the listed order, so if several children are absent the message names whichever
   * of them is checked first.
   */
  public static CardInventorySellersettingsBinding bind(View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      id = R.id.card_inventory_add_media_condition;
      // findChildViewById is generic and its result is cast to the declared type, so a child with
      // this id that is not a Spinner throws ClassCastException rather than breaking out.
      Spinner cardInventoryAddMediaCondition = ViewBindings.findChildViewById(rootView, id);
      if (cardInventoryAddMediaCondition == null) {
        break missingId;
      }

      id = R.id.card_inventory_add_sleeve_condition_text;
      TextView cardInventoryAddSleeveConditionText = ViewBindings.findChildViewById(rootView, id);
      if (cardInventoryAddSleeveConditionText == null) {
        break missingId;
      }

      id = R.id.card_inventory_sellersettings;
      TextView cardInventorySellersettings = ViewBindings.findChildViewById(rootView, id);
      if (cardInventorySellersettings == null) {
        break missingId;
      }

      id = R.id.card_inventory_sellersettings_add;
      LinearLayout cardInventorySellersettingsAdd = ViewBindings.findChildViewById(rootView, id);
      if (cardInventorySellersettingsAdd == null) {
        break missingId;
      }

      id = R.id.card_inventory_sellersettings_learn;
      LinearLayout cardInventorySellersettingsLearn = ViewBindings.findChildViewById(rootView, id);
      if (cardInventorySellersettingsLearn == null) {
        break missingId;
      }

      id = R.id.card_inventory_sellersettings_text;
      TextView cardInventorySellersettingsText = ViewBindings.findChildViewById(rootView, id);
      if (cardInventorySellersettingsText == null) {
        break missingId;
      }

      // This return is reached only when all six lookups found a view; any null has already left
      // the block.
      return new CardInventorySellersettingsBinding((LinearLayout) rootView,
          cardInventoryAddMediaCondition, cardInventoryAddSleeveConditionText,
          cardInventorySellersettings, cardInventorySellersettingsAdd,
          cardInventorySellersettingsLearn, cardInventorySellersettingsText);
    }
    // Example: if only cardInventorySellersettingsLearn is absent, five lookups succeed, id holds
    // R.id.card_inventory_sellersettings_learn, and the exception reports that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

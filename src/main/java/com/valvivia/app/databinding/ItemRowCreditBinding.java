/*
 * Wraps an inflated item_row_credit layout so callers reach its two TextViews and two ImageViews
 * through typed fields instead of repeated id lookups. Both inflate overloads end in bind. bind
 * finds each child by id in a fixed order and calls the private constructor only when all four
 * exist. Otherwise it throws, naming the first id it could not find.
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

public final class ItemRowCreditBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot hands it back so the row can be
   * placed in a list or parent.
   */
  private final LinearLayout rootView;

  public final TextView itemRowCreditDesc;

  public final ImageView itemRowCreditImage;

  public final ImageView itemRowCreditSelect;

  public final TextView itemRowCreditTitle;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup succeeded; no
   * field is ever null.
   */
  private ItemRowCreditBinding(LinearLayout rootView, TextView itemRowCreditDesc,
      ImageView itemRowCreditImage, ImageView itemRowCreditSelect, TextView itemRowCreditTitle) {
    this.rootView = rootView;
    this.itemRowCreditDesc = itemRowCreditDesc;
    this.itemRowCreditImage = itemRowCreditImage;
    this.itemRowCreditSelect = itemRowCreditSelect;
    this.itemRowCreditTitle = itemRowCreditTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent but told not to attach, so parent can supply layout params
    // while the call still returns the row itself. With attachToRoot true, LayoutInflater returns
    // parent instead, and bind would search the wrong view. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_row_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowCreditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.item_row_credit_desc;
      TextView itemRowCreditDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCreditDesc == null) {
        break missingId;
      }

      id = R.id.item_row_credit_image;
      ImageView itemRowCreditImage = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCreditImage == null) {
        break missingId;
      }

      id = R.id.item_row_credit_select;
      ImageView itemRowCreditSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCreditSelect == null) {
        break missingId;
      }

      id = R.id.item_row_credit_title;
      TextView itemRowCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCreditTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemRowCreditBinding((LinearLayout) rootView, itemRowCreditDesc,
          itemRowCreditImage, itemRowCreditSelect, itemRowCreditTitle);
    }
    // id still holds the last id tried. If desc and image were found but select was not, the
    // message names item_row_credit_select, in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

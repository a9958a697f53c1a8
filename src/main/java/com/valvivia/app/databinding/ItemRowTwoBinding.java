/*
 * Binds the four children of the item_row_two layout to public final fields under a LinearLayout
 * root: one LinearLayout, one ImageView and two TextViews. Each inflate call ends in bind on the
 * new root. bind checks click, desc, select and title in that order and returns a binding only
 * when all four are present. Otherwise it throws NullPointerException naming the first absent ID.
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

public final class ItemRowTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRowTwoClick;

  @NonNull
  public final TextView itemRowTwoDesc;

  @NonNull
  public final ImageView itemRowTwoSelect;

  @NonNull
  public final TextView itemRowTwoTitle;

  /**
   * Private; every instance comes from bind, so each argument has already passed its null check.
   */
  private ItemRowTwoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRowTwoClick,
      @NonNull TextView itemRowTwoDesc, @NonNull ImageView itemRowTwoSelect,
      @NonNull TextView itemRowTwoTitle) {
    this.rootView = rootView;
    this.itemRowTwoClick = itemRowTwoClick;
    this.itemRowTwoDesc = itemRowTwoDesc;
    this.itemRowTwoSelect = itemRowTwoSelect;
    this.itemRowTwoTitle = itemRowTwoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the returned root has
    // no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_two, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowTwoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.item_row_two_click;
      // A view with this ID that is not a LinearLayout throws ClassCastException before the null
      // check can run.
      LinearLayout itemRowTwoClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoClick == null) {
        break missingId;
      }

      id = R.id.item_row_two_desc;
      TextView itemRowTwoDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoDesc == null) {
        break missingId;
      }

      id = R.id.item_row_two_select;
      ImageView itemRowTwoSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoSelect == null) {
        break missingId;
      }

      id = R.id.item_row_two_title;
      TextView itemRowTwoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoTitle == null) {
        break missingId;
      }

      return new ItemRowTwoBinding((LinearLayout) rootView, itemRowTwoClick, itemRowTwoDesc,
          itemRowTwoSelect, itemRowTwoTitle);
    }
    // Example: a layout holding all but desc leaves id at R.id.item_row_two_desc, so the message
    // ends in id/item_row_two_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

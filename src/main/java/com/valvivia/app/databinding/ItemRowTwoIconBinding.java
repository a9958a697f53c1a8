/*
 * Binds the five children of the item_row_two_icon layout to public final fields under a
 * LinearLayout root: a LinearLayout, two ImageViews and two TextViews. Inflation builds the tree
 * from R.layout.item_row_two_icon and passes its root to bind, which checks click, desc, icon,
 * select and title in that order. bind calls the private constructor only when all five exist; the
 * first absent ID ends in a NullPointerException that names it.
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

public final class ItemRowTwoIconBinding implements ViewBinding {
  /**
   * The view bind was given, after its cast; getRoot hands it out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRowTwoIconClick;

  @NonNull
  public final TextView itemRowTwoIconDesc;

  @NonNull
  public final ImageView itemRowTwoIconIcon;

  @NonNull
  public final ImageView itemRowTwoIconSelect;

  @NonNull
  public final TextView itemRowTwoIconTitle;

  private ItemRowTwoIconBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRowTwoIconClick, @NonNull TextView itemRowTwoIconDesc,
      @NonNull ImageView itemRowTwoIconIcon, @NonNull ImageView itemRowTwoIconSelect,
      @NonNull TextView itemRowTwoIconTitle) {
    this.rootView = rootView;
    this.itemRowTwoIconClick = itemRowTwoIconClick;
    this.itemRowTwoIconDesc = itemRowTwoIconDesc;
    this.itemRowTwoIconIcon = itemRowTwoIconIcon;
    this.itemRowTwoIconSelect = itemRowTwoIconSelect;
    this.itemRowTwoIconTitle = itemRowTwoIconTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowTwoIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowTwoIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is what reaches bind; any attach
    // happens in the next step.
    View root = inflater.inflate(R.layout.item_row_two_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowTwoIconBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.item_row_two_icon_click;
      LinearLayout itemRowTwoIconClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoIconClick == null) {
        break missingId;
      }

      id = R.id.item_row_two_icon_desc;
      TextView itemRowTwoIconDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoIconDesc == null) {
        break missingId;
      }

      id = R.id.item_row_two_icon_icon;
      // The icon and select lookups both cast to ImageView; each must find a view of that type or
      // throw ClassCastException.
      ImageView itemRowTwoIconIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoIconIcon == null) {
        break missingId;
      }

      id = R.id.item_row_two_icon_select;
      ImageView itemRowTwoIconSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoIconSelect == null) {
        break missingId;
      }

      id = R.id.item_row_two_icon_title;
      TextView itemRowTwoIconTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoIconTitle == null) {
        break missingId;
      }

      // Icon and select are both ImageViews, and desc and title are both TextViews, so this
      // argument order must match the constructor or fields get the wrong view without a compile
      // error.
      return new ItemRowTwoIconBinding((LinearLayout) rootView, itemRowTwoIconClick,
          itemRowTwoIconDesc, itemRowTwoIconIcon, itemRowTwoIconSelect, itemRowTwoIconTitle);
    }
    // Example: finding click and desc but no icon leaves id at R.id.item_row_two_icon_icon, so the
    // message ends in id/item_row_two_icon_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

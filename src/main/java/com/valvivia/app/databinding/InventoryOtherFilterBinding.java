/*
 * Holds typed references to the ten views of the inventory_other_filter layout. These are a
 * LinearLayout root and three sets named all, sorting and wants, each a LinearLayout with a text
 * and a title TextView. inflate reads the layout and passes its root to bind, which looks up the
 * nine child views by id in field order. bind builds a binding only when all nine are found, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InventoryOtherFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its LinearLayout type comes from the cast in bind, so a root of any other
   * class never reaches this field.
   */
  private final LinearLayout rootView;

  /**
   * This field and the eight after it are final and non-null, since bind null-checks each one
   * before the private constructor runs. Code reading them needs no null guard.
   */
  public final LinearLayout inventoryOtherFilterAll;

  public final TextView inventoryOtherFilterAllText;

  public final TextView inventoryOtherFilterAllTitle;

  public final LinearLayout inventoryOtherFilterSorting;

  public final TextView inventoryOtherFilterSortingText;

  public final TextView inventoryOtherFilterSortingTitle;

  public final LinearLayout inventoryOtherFilterWants;

  public final TextView inventoryOtherFilterWantsText;

  public final TextView inventoryOtherFilterWantsTitle;

  /**
   * The ten parameters are positional, and several share a type. A changed field list must keep
   * the argument order in bind in step, or two TextViews could swap without a compile error.
   */
  private InventoryOtherFilterBinding(LinearLayout rootView,
      LinearLayout inventoryOtherFilterAll,
      TextView inventoryOtherFilterAllText,
      TextView inventoryOtherFilterAllTitle,
      LinearLayout inventoryOtherFilterSorting,
      TextView inventoryOtherFilterSortingText,
      TextView inventoryOtherFilterSortingTitle,
      LinearLayout inventoryOtherFilterWants,
      TextView inventoryOtherFilterWantsText,
      TextView inventoryOtherFilterWantsTitle) {
    this.rootView = rootView;
    this.inventoryOtherFilterAll = inventoryOtherFilterAll;
    this.inventoryOtherFilterAllText = inventoryOtherFilterAllText;
    this.inventoryOtherFilterAllTitle = inventoryOtherFilterAllTitle;
    this.inventoryOtherFilterSorting = inventoryOtherFilterSorting;
    this.inventoryOtherFilterSortingText = inventoryOtherFilterSortingText;
    this.inventoryOtherFilterSortingTitle = inventoryOtherFilterSortingTitle;
    this.inventoryOtherFilterWants = inventoryOtherFilterWants;
    this.inventoryOtherFilterWantsText = inventoryOtherFilterWantsText;
    this.inventoryOtherFilterWantsTitle = inventoryOtherFilterWantsTitle;
  }

  /**
   * Narrows ViewBinding's View return type so that callers get the LinearLayout directly.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and false, so the returned root is not attached anywhere.
   */
  public static InventoryOtherFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InventoryOtherFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root itself comes back for bind. When attachToParent is
    // true, the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.inventory_other_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InventoryOtherFilterBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if inventory_other_filter_sorting and everything after it are missing, the three
    // all views are found, id is R.id.inventory_other_filter_sorting at the break, and only that
    // name is reported.
    missingId: {
      id = R.id.inventory_other_filter_all;
      LinearLayout inventoryOtherFilterAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inventoryOtherFilterAll == null) {
        break missingId;
      }

      id = R.id.inventory_other_filter_all_text;
      TextView inventoryOtherFilterAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryOtherFilterAllText == null) {
        break missingId;
      }

      id = R.id.inventory_other_filter_all_title;
      TextView inventoryOtherFilterAllTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryOtherFilterAllTitle == null) {
        break missingId;
      }

      id = R.id.inventory_other_filter_sorting;
      LinearLayout inventoryOtherFilterSorting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inventoryOtherFilterSorting == null) {
        break missingId;
      }

      id = R.id.inventory_other_filter_sorting_text;
      TextView inventoryOtherFilterSortingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryOtherFilterSortingText == null) {
        break missingId;
      }

      id = R.id.inventory_other_filter_sorting_title;
      TextView inventoryOtherFilterSortingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryOtherFilterSortingTitle == null) {
        break missingId;
      }

      id = R.id.inventory_other_filter_wants;
      LinearLayout inventoryOtherFilterWants = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inventoryOtherFilterWants == null) {
        break missingId;
      }

      id = R.id.inventory_other_filter_wants_text;
      TextView inventoryOtherFilterWantsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryOtherFilterWantsText == null) {
        break missingId;
      }

      id = R.id.inventory_other_filter_wants_title;
      TextView inventoryOtherFilterWantsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryOtherFilterWantsTitle == null) {
        break missingId;
      }

      // Reached only when all nine locals passed their null checks. The cast of rootView is the
      // one remaining way this call can fail.
      return new InventoryOtherFilterBinding((LinearLayout) rootView, inventoryOtherFilterAll,
          inventoryOtherFilterAllText, inventoryOtherFilterAllTitle, inventoryOtherFilterSorting,
          inventoryOtherFilterSortingText, inventoryOtherFilterSortingTitle,
          inventoryOtherFilterWants, inventoryOtherFilterWantsText, inventoryOtherFilterWantsTitle);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the
    // missing view as the layout does rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

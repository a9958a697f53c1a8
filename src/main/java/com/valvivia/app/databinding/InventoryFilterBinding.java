/*
 * Holds typed references to the seven views of the inventory_filter layout, which has a
 * LinearLayout root. They are a count TextView, and for sorting and for status a LinearLayout with
 * a text and a title TextView. inflate reads the layout and hands its root to bind, which looks up
 * all seven views by id in field order. bind returns a binding only when every lookup succeeds,
 * and otherwise throws a NullPointerException naming the first missing id.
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

public final class InventoryFilterBinding implements ViewBinding {
  /**
   * Private and final, so getRoot is the only way to reach it. It returns the same LinearLayout
   * that bind cast from its argument.
   */
  private final LinearLayout rootView;

  /**
   * Every view field below is non-null once constructed, because the constructor is private and
   * bind calls it only after each lookup has passed its null check.
   */
  public final TextView inventoryFilterCount;

  public final LinearLayout inventoryFilterSorting;

  public final TextView inventoryFilterSortingText;

  public final TextView inventoryFilterSortingTitle;

  public final LinearLayout inventoryFilterStatus;

  public final TextView inventoryFilterStatusText;

  public final TextView inventoryFilterStatusTitle;

  /**
   * Copies the references without checks of its own, so the non-null guarantee lives entirely in
   * bind.
   */
  private InventoryFilterBinding(LinearLayout rootView,
      TextView inventoryFilterCount, LinearLayout inventoryFilterSorting,
      TextView inventoryFilterSortingText,
      TextView inventoryFilterSortingTitle, LinearLayout inventoryFilterStatus,
      TextView inventoryFilterStatusText,
      TextView inventoryFilterStatusTitle) {
    this.rootView = rootView;
    this.inventoryFilterCount = inventoryFilterCount;
    this.inventoryFilterSorting = inventoryFilterSorting;
    this.inventoryFilterSortingText = inventoryFilterSortingText;
    this.inventoryFilterSortingTitle = inventoryFilterSortingTitle;
    this.inventoryFilterStatus = inventoryFilterStatus;
    this.inventoryFilterStatusText = inventoryFilterStatusText;
    this.inventoryFilterStatusTitle = inventoryFilterStatusTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InventoryFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InventoryFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind needs as its
    // argument. Attaching to parent, if asked, happens on the next lines and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.inventory_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InventoryFilterBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if inventory_filter_status_text is the only missing view, the five lookups before
    // it succeed and id is R.id.inventory_filter_status_text at the break.
    // inventory_filter_status_title is never searched.
    missingId: {
      id = R.id.inventory_filter_count;
      TextView inventoryFilterCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryFilterCount == null) {
        break missingId;
      }

      id = R.id.inventory_filter_sorting;
      LinearLayout inventoryFilterSorting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inventoryFilterSorting == null) {
        break missingId;
      }

      id = R.id.inventory_filter_sorting_text;
      TextView inventoryFilterSortingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryFilterSortingText == null) {
        break missingId;
      }

      id = R.id.inventory_filter_sorting_title;
      TextView inventoryFilterSortingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryFilterSortingTitle == null) {
        break missingId;
      }

      id = R.id.inventory_filter_status;
      LinearLayout inventoryFilterStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inventoryFilterStatus == null) {
        break missingId;
      }

      id = R.id.inventory_filter_status_text;
      TextView inventoryFilterStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryFilterStatusText == null) {
        break missingId;
      }

      id = R.id.inventory_filter_status_title;
      TextView inventoryFilterStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryFilterStatusTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last check, so a root of another class throws a
      // ClassCastException only after all seven children were found.
      return new InventoryFilterBinding((LinearLayout) rootView, inventoryFilterCount,
          inventoryFilterSorting, inventoryFilterSortingText, inventoryFilterSortingTitle,
          inventoryFilterStatus, inventoryFilterStatusText, inventoryFilterStatusTitle);
    }
    // The failure surfaces as a NullPointerException whose message holds the id's
    // package:type/entry name, so callers that catch by type must catch that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

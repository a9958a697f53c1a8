/*
 * Gives typed access to the two TextViews of the item_row_store_hours_day layout. Inflation reads
 * R.layout.item_row_store_hours_day and passes the root to bind. bind resolves the text view, then
 * the title view, and builds the binding only when both exist.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowStoreHoursDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemRowStoreHoursDayText;

  @NonNull
  public final TextView itemRowStoreHoursDayTitle;

  /**
   * Reached only from bind, after both lookups returned non-null views.
   */
  private ItemRowStoreHoursDayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemRowStoreHoursDayText, @NonNull TextView itemRowStoreHoursDayTitle) {
    this.rootView = rootView;
    this.itemRowStoreHoursDayText = itemRowStoreHoursDayText;
    this.itemRowStoreHoursDayTitle = itemRowStoreHoursDayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowStoreHoursDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root attributes yield no layout params until a container adds
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowStoreHoursDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_store_hours_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowStoreHoursDayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.item_row_store_hours_day_text;
      TextView itemRowStoreHoursDayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowStoreHoursDayText == null) {
        break missingId;
      }

      // Reached only when the text view exists; if the title is missing, id now names it and the
      // message ends in id/item_row_store_hours_day_title.
      id = R.id.item_row_store_hours_day_title;
      TextView itemRowStoreHoursDayTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowStoreHoursDayTitle == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemRowStoreHoursDayBinding((LinearLayout) rootView, itemRowStoreHoursDayText,
          itemRowStoreHoursDayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

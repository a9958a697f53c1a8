/*
 * Wraps the item_row_store_hours layout so callers reach its four child views through typed
 * fields. Both inflate overloads build the tree from R.layout.item_row_store_hours and hand the
 * root to bind. bind finds each child by ID, casts it and passes them all to the private
 * constructor. A binding exists only once every child is found, so its fields are never null. The
 * root must be a LinearLayout and each child must have its field's type, or a cast in bind throws
 * ClassCastException.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowStoreHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRowStoreHoursContent;

  @NonNull
  public final RelativeLayout itemRowStoreHoursDivider;

  @NonNull
  public final TextView itemRowStoreHoursIcon;

  @NonNull
  public final TextView itemRowStoreHoursSubText;

  private ItemRowStoreHoursBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRowStoreHoursContent,
      @NonNull RelativeLayout itemRowStoreHoursDivider, @NonNull TextView itemRowStoreHoursIcon,
      @NonNull TextView itemRowStoreHoursSubText) {
    this.rootView = rootView;
    this.itemRowStoreHoursContent = itemRowStoreHoursContent;
    this.itemRowStoreHoursDivider = itemRowStoreHoursDivider;
    this.itemRowStoreHoursIcon = itemRowStoreHoursIcon;
    this.itemRowStoreHoursSubText = itemRowStoreHoursSubText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowStoreHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowStoreHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, not parent, while a given
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.item_row_store_hours, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null one throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowStoreHoursBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception.
    int id;
    // A break jumps past the return to the throw below, with id still holding the ID that was not
    // found.
    missingId: {
      id = R.id.item_row_store_hours_content;
      LinearLayout itemRowStoreHoursContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemRowStoreHoursContent == null) {
        break missingId;
      }

      id = R.id.item_row_store_hours_divider;
      RelativeLayout itemRowStoreHoursDivider = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemRowStoreHoursDivider == null) {
        break missingId;
      }

      id = R.id.item_row_store_hours_icon;
      TextView itemRowStoreHoursIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowStoreHoursIcon == null) {
        break missingId;
      }

      id = R.id.item_row_store_hours_sub_text;
      TextView itemRowStoreHoursSubText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowStoreHoursSubText == null) {
        break missingId;
      }

      return new ItemRowStoreHoursBinding((LinearLayout) rootView, itemRowStoreHoursContent,
          itemRowStoreHoursDivider, itemRowStoreHoursIcon, itemRowStoreHoursSubText);
    }
    // For example, if content is found but the divider is not, id is
    // R.id.item_row_store_hours_divider and the message ends in id/item_row_store_hours_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

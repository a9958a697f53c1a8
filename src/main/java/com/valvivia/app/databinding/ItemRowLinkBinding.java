/*
 * Wraps an inflated item_row_link layout, giving typed access to three TextViews and one ImageView
 * under its LinearLayout root. inflate always passes the new row to bind. bind resolves each id in
 * order and builds the binding only when all four are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class ItemRowLinkBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView itemRowLinkDesc;

  /**
   * Typed TextView despite its name. The view with this id must be a TextView, or the lookup's
   * cast on assignment throws ClassCastException.
   */
  public final TextView itemRowLinkIcon;

  public final ImageView itemRowLinkSelect;

  public final TextView itemRowLinkText;

  /**
   * Private, so bind is the only caller and every field is non-null once constructed.
   */
  private ItemRowLinkBinding(LinearLayout rootView, TextView itemRowLinkDesc,
      TextView itemRowLinkIcon, ImageView itemRowLinkSelect, TextView itemRowLinkText) {
    this.rootView = rootView;
    this.itemRowLinkDesc = itemRowLinkDesc;
    this.itemRowLinkIcon = itemRowLinkIcon;
    this.itemRowLinkSelect = itemRowLinkSelect;
    this.itemRowLinkText = itemRowLinkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the row rather than parent because it does not attach; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_row_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowLinkBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.item_row_link_desc;
      TextView itemRowLinkDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemRowLinkDesc == null) {
        break missingId;
      }

      id = R.id.item_row_link_icon;
      TextView itemRowLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRowLinkIcon == null) {
        break missingId;
      }

      // Example: if desc and icon resolve but select does not, the block is left here with id set
      // to item_row_link_select, and the text lookup never runs.
      id = R.id.item_row_link_select;
      ImageView itemRowLinkSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemRowLinkSelect == null) {
        break missingId;
      }

      id = R.id.item_row_link_text;
      TextView itemRowLinkText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowLinkText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemRowLinkBinding((LinearLayout) rootView, itemRowLinkDesc, itemRowLinkIcon,
          itemRowLinkSelect, itemRowLinkText);
    }
    // Converts the failing id to its package:type/entry name so the message identifies which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

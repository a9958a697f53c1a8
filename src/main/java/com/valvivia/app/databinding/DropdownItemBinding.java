/*
 * Binds the dropdown_item layout: a LinearLayout root with two TextViews and two ImageViews.
 * inflate builds the tree and calls bind. bind finds the four children by id and builds the object
 * only when all exist; otherwise it throws a NullPointerException naming the first missing id.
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

public final class DropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dropdownItemDesc;

  @NonNull
  public final ImageView dropdownItemIcon;

  @NonNull
  public final ImageView dropdownItemRemove;

  @NonNull
  public final TextView dropdownItemText;

  /**
   * Takes views already found by bind. The two TextViews and the two ImageViews share types, so
   * swapping same-typed arguments would compile and bind the wrong view.
   */
  private DropdownItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dropdownItemDesc,
      @NonNull ImageView dropdownItemIcon, @NonNull ImageView dropdownItemRemove,
      @NonNull TextView dropdownItemText) {
    this.rootView = rootView;
    this.dropdownItemDesc = dropdownItemDesc;
    this.dropdownItemIcon = dropdownItemIcon;
    this.dropdownItemRemove = dropdownItemRemove;
    this.dropdownItemText = dropdownItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root is returned. When attachToParent is true, the
    // addView below adds the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemBinding bind(@NonNull View rootView) {
    // Set before each lookup and declared outside the block, so after a break it holds the id that
    // was not found.
    int id;
    // Lookups run in order and stop at the first miss. For example, if dropdown_item_remove were
    // absent, the desc and icon lookups succeed and id stays at R.id.dropdown_item_remove.
    missingId: {
      id = R.id.dropdown_item_desc;
      TextView dropdownItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (dropdownItemDesc == null) {
        break missingId;
      }

      id = R.id.dropdown_item_icon;
      ImageView dropdownItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropdownItemIcon == null) {
        break missingId;
      }

      id = R.id.dropdown_item_remove;
      ImageView dropdownItemRemove = ViewBindings.findChildViewById(rootView, id);
      if (dropdownItemRemove == null) {
        break missingId;
      }

      id = R.id.dropdown_item_text;
      TextView dropdownItemText = ViewBindings.findChildViewById(rootView, id);
      if (dropdownItemText == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new DropdownItemBinding((LinearLayout) rootView, dropdownItemDesc, dropdownItemIcon,
          dropdownItemRemove, dropdownItemText);
    }
    // The failed id is turned into its package:id/entry name so the message shows which view is
    // missing. bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated item_row_folder layout, giving typed access to ten children of its
 * LinearLayout root: three TextViews and seven ImageViews. Inflation always goes through bind,
 * which looks up each child by id in declaration order. It builds the binding only once all ten
 * are found. A missing child stops the search at that point and becomes a NullPointerException
 * naming its resource, so a layout that drops or renames one of these ids fails as soon as it is
 * bound rather than on first use of the field.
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

public final class ItemRowFolderBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Each public field holds the view whose id matches it in bind; none is null, because the
   * constructor is reached only after every lookup returned a view.
   */
  public final TextView itemRowFolderDefault;

  public final ImageView itemRowFolderImage;

  public final ImageView itemRowFolderImage21;

  public final ImageView itemRowFolderImage22;

  public final ImageView itemRowFolderImage31;

  public final ImageView itemRowFolderImage32;

  public final ImageView itemRowFolderImage33;

  public final TextView itemRowFolderItems;

  public final ImageView itemRowFolderMenu;

  public final TextView itemRowFolderName;

  /**
   * Parameters arrive in the same order as bind's lookups. The six leading ImageView parameters
   * share one type, so swapping two arguments would still compile but bind the wrong views.
   */
  private ItemRowFolderBinding(LinearLayout rootView, TextView itemRowFolderDefault,
      ImageView itemRowFolderImage, ImageView itemRowFolderImage21, ImageView itemRowFolderImage22,
      ImageView itemRowFolderImage31, ImageView itemRowFolderImage32, ImageView itemRowFolderImage33,
      TextView itemRowFolderItems, ImageView itemRowFolderMenu, TextView itemRowFolderName) {
    this.rootView = rootView;
    this.itemRowFolderDefault = itemRowFolderDefault;
    this.itemRowFolderImage = itemRowFolderImage;
    this.itemRowFolderImage21 = itemRowFolderImage21;
    this.itemRowFolderImage22 = itemRowFolderImage22;
    this.itemRowFolderImage31 = itemRowFolderImage31;
    this.itemRowFolderImage32 = itemRowFolderImage32;
    this.itemRowFolderImage33 = itemRowFolderImage33;
    this.itemRowFolderItems = itemRowFolderItems;
    this.itemRowFolderMenu = itemRowFolderMenu;
    this.itemRowFolderName = itemRowFolderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no parent to build layout params from and the row
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the row itself rather than parent. Attachment, when asked for,
    // is done by hand, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_row_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowFolderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A break leaves the block and skips its return, so the throw below runs only when some lookup
    // came back null.
    missingId: {
      id = R.id.item_row_folder_default;
      TextView itemRowFolderDefault = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFolderDefault == null) {
        break missingId;
      }

      id = R.id.item_row_folder_image;
      ImageView itemRowFolderImage = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFolderImage == null) {
        break missingId;
      }

      // For example, if default and image are found but image_2_1 is not, id now holds
      // item_row_folder_image_2_1. The break fires here and the remaining five lookups never run.
      id = R.id.item_row_folder_image_2_1;
      ImageView itemRowFolderImage21 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFolderImage21 == null) {
        break missingId;
      }

      id = R.id.item_row_folder_image_2_2;
      ImageView itemRowFolderImage22 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFolderImage22 == null) {
        break missingId;
      }

      id = R.id.item_row_folder_image_3_1;
      ImageView itemRowFolderImage31 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFolderImage31 == null) {
        break missingId;
      }

      id = R.id.item_row_folder_image_3_2;
      ImageView itemRowFolderImage32 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFolderImage32 == null) {
        break missingId;
      }

      id = R.id.item_row_folder_image_3_3;
      ImageView itemRowFolderImage33 = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFolderImage33 == null) {
        break missingId;
      }

      id = R.id.item_row_folder_items;
      TextView itemRowFolderItems = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFolderItems == null) {
        break missingId;
      }

      id = R.id.item_row_folder_menu;
      ImageView itemRowFolderMenu = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFolderMenu == null) {
        break missingId;
      }

      id = R.id.item_row_folder_name;
      TextView itemRowFolderName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFolderName == null) {
        break missingId;
      }

      // Only reached with all ten views in hand; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemRowFolderBinding((LinearLayout) rootView, itemRowFolderDefault,
          itemRowFolderImage, itemRowFolderImage21, itemRowFolderImage22, itemRowFolderImage31,
          itemRowFolderImage32, itemRowFolderImage33, itemRowFolderItems, itemRowFolderMenu,
          itemRowFolderName);
    }
    // Turns the last id tried into its package:type/entry name for the message; only the first
    // missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

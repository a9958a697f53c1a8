/*
 * Wraps an inflated item_row_1_large view tree in an object whose final fields point at its image,
 * select image and text views. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing root to bind. Both paths end in bind, which resolves the three ids
 * in order and fails fast on the first absent one.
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
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class ItemRow1LargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentItemRow1LargeImage;

  @NonNull
  public final ImageView fragmentItemRow1LargeSelect;

  @NonNull
  public final TextView fragmentItemRow1LargeText;

  private ItemRow1LargeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentItemRow1LargeImage,
      @NonNull ImageView fragmentItemRow1LargeSelect,
      @NonNull TextView fragmentItemRow1LargeText) {
    this.rootView = rootView;
    this.fragmentItemRow1LargeImage = fragmentItemRow1LargeImage;
    this.fragmentItemRow1LargeSelect = fragmentItemRow1LargeSelect;
    this.fragmentItemRow1LargeText = fragmentItemRow1LargeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow1LargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow1LargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters at this step. addView below
    // attaches the root, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_row_1_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow1LargeBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.fragment_item_row_1_large_image;
      missingId = "fragmentItemRow1LargeImage";
      // findViewById searches rootView and all its descendants, so a child nested at any depth of
      // the inflated tree is found.
      ImageView fragmentItemRow1LargeImage = rootView.findViewById(id);
      if (fragmentItemRow1LargeImage == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_1_large_select;
      missingId = "fragmentItemRow1LargeSelect";
      ImageView fragmentItemRow1LargeSelect = rootView.findViewById(id);
      if (fragmentItemRow1LargeSelect == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_1_large_text;
      missingId = "fragmentItemRow1LargeText";
      TextView fragmentItemRow1LargeText = rootView.findViewById(id);
      if (fragmentItemRow1LargeText == null) {
        break missingId;
      }

      return new ItemRow1LargeBinding((LinearLayout) rootView, fragmentItemRow1LargeImage,
          fragmentItemRow1LargeSelect, fragmentItemRow1LargeText);
    }
    // Reached only through a break, with missingId naming the first lookup that returned null; a
    // complete tree returns above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_row_2_inverse layout, which uses the same fragment_item_row_2_* ids as item_row_2
 * except the body container. That leaves five child views: divider, image, select, sub text and
 * text. Both inflate overloads finish in bind, which resolves those ids in that order and builds
 * the instance only after all five are found. The private constructor means no instance exists
 * without a complete lookup.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class ItemRow2InverseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fragmentItemRow2Divider;

  @NonNull
  public final ImageView fragmentItemRow2Image;

  @NonNull
  public final ImageView fragmentItemRow2Select;

  @NonNull
  public final TextView fragmentItemRow2SubText;

  @NonNull
  public final TextView fragmentItemRow2Text;

  private ItemRow2InverseBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout fragmentItemRow2Divider, @NonNull ImageView fragmentItemRow2Image,
      @NonNull ImageView fragmentItemRow2Select, @NonNull TextView fragmentItemRow2SubText,
      @NonNull TextView fragmentItemRow2Text) {
    this.rootView = rootView;
    this.fragmentItemRow2Divider = fragmentItemRow2Divider;
    this.fragmentItemRow2Image = fragmentItemRow2Image;
    this.fragmentItemRow2Select = fragmentItemRow2Select;
    this.fragmentItemRow2SubText = fragmentItemRow2SubText;
    this.fragmentItemRow2Text = fragmentItemRow2Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow2InverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root comes back detached and without parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow2InverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. addView below does that instead, and requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_row_2_inverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow2InverseBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.fragment_item_row_2_divider;
      missingId = "fragmentItemRow2Divider";
      // The divider is checked first in this layout, so a tree lacking every child reports
      // fragmentItemRow2Divider.
      RelativeLayout fragmentItemRow2Divider = rootView.findViewById(id);
      if (fragmentItemRow2Divider == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_image;
      missingId = "fragmentItemRow2Image";
      ImageView fragmentItemRow2Image = rootView.findViewById(id);
      if (fragmentItemRow2Image == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_select;
      missingId = "fragmentItemRow2Select";
      ImageView fragmentItemRow2Select = rootView.findViewById(id);
      if (fragmentItemRow2Select == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_sub_text;
      missingId = "fragmentItemRow2SubText";
      TextView fragmentItemRow2SubText = rootView.findViewById(id);
      if (fragmentItemRow2SubText == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_text;
      missingId = "fragmentItemRow2Text";
      TextView fragmentItemRow2Text = rootView.findViewById(id);
      if (fragmentItemRow2Text == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type passes the lookups above but fails
      // this cast.
      return new ItemRow2InverseBinding((LinearLayout) rootView, fragmentItemRow2Divider,
          fragmentItemRow2Image, fragmentItemRow2Select, fragmentItemRow2SubText,
          fragmentItemRow2Text);
    }
    // missingId holds the field name set just before the failed lookup. For example, it is
    // fragmentItemRow2SubText when divider, image and select are found but the sub text is not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

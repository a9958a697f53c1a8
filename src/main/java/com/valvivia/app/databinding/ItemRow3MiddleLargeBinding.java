/*
 * Wraps the views of the item_row_3_middle_large layout: a LinearLayout root, two ImageViews and
 * three TextViews. Both inflate methods feed the inflated view to bind, which finds each child by
 * ID and calls the private constructor only when all five are present. It reuses the image and
 * text IDs looked up by ItemRow3Binding and adds fragment_item_row_3_select.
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

public final class ItemRow3MiddleLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentItemRow3Image;

  @NonNull
  public final ImageView fragmentItemRow3Select;

  @NonNull
  public final TextView fragmentItemRow3Text1;

  @NonNull
  public final TextView fragmentItemRow3Text2;

  @NonNull
  public final TextView fragmentItemRow3Text3;

  private ItemRow3MiddleLargeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentItemRow3Image, @NonNull ImageView fragmentItemRow3Select,
      @NonNull TextView fragmentItemRow3Text1, @NonNull TextView fragmentItemRow3Text2,
      @NonNull TextView fragmentItemRow3Text3) {
    this.rootView = rootView;
    this.fragmentItemRow3Image = fragmentItemRow3Image;
    this.fragmentItemRow3Select = fragmentItemRow3Select;
    this.fragmentItemRow3Text1 = fragmentItemRow3Text1;
    this.fragmentItemRow3Text2 = fragmentItemRow3Text2;
    this.fragmentItemRow3Text3 = fragmentItemRow3Text3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow3MiddleLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow3MiddleLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and done by addView below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_row_3_middle_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow3MiddleLargeBinding bind(@NonNull View rootView) {
    // The name is set before every lookup, so the first null result breaks out of the block with
    // that name in hand. If the image is found but the select view is not, the error ends in
    // fragmentItemRow3Select and the text views are never looked up.
    String missingView;
    missingId: {
      missingView = "fragmentItemRow3Image";
      ImageView fragmentItemRow3Image = rootView.findViewById(R.id.fragment_item_row_3_image);
      if (fragmentItemRow3Image == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3Select";
      ImageView fragmentItemRow3Select = rootView.findViewById(R.id.fragment_item_row_3_select);
      if (fragmentItemRow3Select == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3Text1";
      TextView fragmentItemRow3Text1 = rootView.findViewById(R.id.fragment_item_row_3_text_1);
      if (fragmentItemRow3Text1 == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3Text2";
      TextView fragmentItemRow3Text2 = rootView.findViewById(R.id.fragment_item_row_3_text_2);
      if (fragmentItemRow3Text2 == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3Text3";
      TextView fragmentItemRow3Text3 = rootView.findViewById(R.id.fragment_item_row_3_text_3);
      if (fragmentItemRow3Text3 == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast.
      return new ItemRow3MiddleLargeBinding((LinearLayout) rootView, fragmentItemRow3Image,
          fragmentItemRow3Select, fragmentItemRow3Text1, fragmentItemRow3Text2, fragmentItemRow3Text3);
    }
    // Reached only by a break from the block above; a successful bind returns before this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}

/*
 * Holds direct references to the views of the item_row_3_middle_image layout: a LinearLayout root,
 * two ImageViews and three TextViews. Callers get an instance either by inflating through one of
 * the inflate methods or by passing an inflated view to bind. Both paths reach bind, which looks
 * up each of the five children by ID in a fixed order. The private constructor is called only
 * after every lookup succeeds, so no field is null, and getRoot hands back the root given to bind.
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

public final class ItemRow3MiddleImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentItemRow3MiddleImageImage;

  @NonNull
  public final ImageView fragmentItemRow3MiddleImageSelect;

  @NonNull
  public final TextView fragmentItemRow3MiddleImageText1;

  @NonNull
  public final TextView fragmentItemRow3MiddleImageText2;

  @NonNull
  public final TextView fragmentItemRow3MiddleImageText3;

  private ItemRow3MiddleImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentItemRow3MiddleImageImage,
      @NonNull ImageView fragmentItemRow3MiddleImageSelect,
      @NonNull TextView fragmentItemRow3MiddleImageText1,
      @NonNull TextView fragmentItemRow3MiddleImageText2,
      @NonNull TextView fragmentItemRow3MiddleImageText3) {
    this.rootView = rootView;
    this.fragmentItemRow3MiddleImageImage = fragmentItemRow3MiddleImageImage;
    this.fragmentItemRow3MiddleImageSelect = fragmentItemRow3MiddleImageSelect;
    this.fragmentItemRow3MiddleImageText1 = fragmentItemRow3MiddleImageText1;
    this.fragmentItemRow3MiddleImageText2 = fragmentItemRow3MiddleImageText2;
    this.fragmentItemRow3MiddleImageText3 = fragmentItemRow3MiddleImageText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow3MiddleImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and has no container to derive layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow3MiddleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches; addView below does that,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_row_3_middle_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow3MiddleImageBinding bind(@NonNull View rootView) {
    // missingView tracks the lookup in progress. Breaking out of the labeled block skips the
    // constructor and reports that name, so with the image found but the select view absent the
    // message ends in fragmentItemRow3MiddleImageSelect.
    String missingView;
    missingId: {
      missingView = "fragmentItemRow3MiddleImageImage";
      ImageView fragmentItemRow3MiddleImageImage = rootView.findViewById(R.id.fragment_item_row_3_middle_image_image);
      if (fragmentItemRow3MiddleImageImage == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3MiddleImageSelect";
      ImageView fragmentItemRow3MiddleImageSelect = rootView.findViewById(R.id.fragment_item_row_3_middle_image_select);
      if (fragmentItemRow3MiddleImageSelect == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3MiddleImageText1";
      TextView fragmentItemRow3MiddleImageText1 = rootView.findViewById(R.id.fragment_item_row_3_middle_image_text_1);
      if (fragmentItemRow3MiddleImageText1 == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3MiddleImageText2";
      TextView fragmentItemRow3MiddleImageText2 = rootView.findViewById(R.id.fragment_item_row_3_middle_image_text_2);
      if (fragmentItemRow3MiddleImageText2 == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3MiddleImageText3";
      TextView fragmentItemRow3MiddleImageText3 = rootView.findViewById(R.id.fragment_item_row_3_middle_image_text_3);
      if (fragmentItemRow3MiddleImageText3 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout for the cast
      // to pass.
      return new ItemRow3MiddleImageBinding((LinearLayout) rootView, fragmentItemRow3MiddleImageImage,
          fragmentItemRow3MiddleImageSelect, fragmentItemRow3MiddleImageText1,
          fragmentItemRow3MiddleImageText2, fragmentItemRow3MiddleImageText3);
    }
    // The exception names the binding field, not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}

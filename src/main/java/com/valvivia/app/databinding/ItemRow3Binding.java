/*
 * Holds direct references to the views of the item_row_3 layout: a LinearLayout root, one
 * ImageView and three TextViews. Both inflate methods end in bind, which finds each child by ID
 * and hands it to the private constructor, so every instance has all four children set. The fields
 * are final, and getRoot returns the root passed to bind.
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

public final class ItemRow3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentItemRow3Image;

  @NonNull
  public final TextView fragmentItemRow3Text1;

  @NonNull
  public final TextView fragmentItemRow3Text2;

  @NonNull
  public final TextView fragmentItemRow3Text3;

  private ItemRow3Binding(@NonNull LinearLayout rootView, @NonNull ImageView fragmentItemRow3Image,
      @NonNull TextView fragmentItemRow3Text1, @NonNull TextView fragmentItemRow3Text2,
      @NonNull TextView fragmentItemRow3Text3) {
    this.rootView = rootView;
    this.fragmentItemRow3Image = fragmentItemRow3Image;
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
  public static ItemRow3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; it only uses the parent to build fitting layout
    // params. Attaching is left to addView below, so parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_row_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow3Binding bind(@NonNull View rootView) {
    // missingView is set before each lookup, so a break out of the labeled block reports the first
    // absent view in lookup order. For example, if the image and text_1 are found but text_2 is
    // not, the message ends in fragmentItemRow3Text2.
    String missingView;
    missingId: {
      missingView = "fragmentItemRow3Image";
      ImageView fragmentItemRow3Image = rootView.findViewById(R.id.fragment_item_row_3_image);
      if (fragmentItemRow3Image == null) {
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

      // Reached only when all four lookups succeed; the cast requires the root itself to be a
      // LinearLayout.
      return new ItemRow3Binding((LinearLayout) rootView, fragmentItemRow3Image,
          fragmentItemRow3Text1, fragmentItemRow3Text2, fragmentItemRow3Text3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}

/*
 * Exposes the views of the item_row_5 layout: a LinearLayout root, one ImageView and four
 * TextViews. Callers inflate the layout through either inflate method or pass an existing view to
 * bind. In every case bind looks up the five children by ID and builds the instance through the
 * private constructor. Because the constructor runs only after every lookup succeeds, none of the
 * final fields is null.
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

public final class ItemRow5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentItemRow5Image;

  @NonNull
  public final TextView fragmentItemRow5Text1;

  @NonNull
  public final TextView fragmentItemRow5Text2;

  @NonNull
  public final TextView fragmentItemRow5Text3;

  @NonNull
  public final TextView fragmentItemRow5Text4;

  private ItemRow5Binding(@NonNull LinearLayout rootView, @NonNull ImageView fragmentItemRow5Image,
      @NonNull TextView fragmentItemRow5Text1, @NonNull TextView fragmentItemRow5Text2,
      @NonNull TextView fragmentItemRow5Text3, @NonNull TextView fragmentItemRow5Text4) {
    this.rootView = rootView;
    this.fragmentItemRow5Image = fragmentItemRow5Image;
    this.fragmentItemRow5Text1 = fragmentItemRow5Text1;
    this.fragmentItemRow5Text2 = fragmentItemRow5Text2;
    this.fragmentItemRow5Text3 = fragmentItemRow5Text3;
    this.fragmentItemRow5Text4 = fragmentItemRow5Text4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout params and never attaches; addView below does
    // that, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_row_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow5Binding bind(@NonNull View rootView) {
    // Lookups go image first, then text_1 to text_4, with missingView updated before each, so the
    // exception names the first absent view. With the image and text_1 to text_3 present but
    // text_4 absent, the message ends in fragmentItemRow5Text4.
    String missingView;
    missingId: {
      missingView = "fragmentItemRow5Image";
      ImageView fragmentItemRow5Image = rootView.findViewById(R.id.fragment_item_row_5_image);
      if (fragmentItemRow5Image == null) {
        break missingId;
      }

      missingView = "fragmentItemRow5Text1";
      TextView fragmentItemRow5Text1 = rootView.findViewById(R.id.fragment_item_row_5_text_1);
      if (fragmentItemRow5Text1 == null) {
        break missingId;
      }

      missingView = "fragmentItemRow5Text2";
      TextView fragmentItemRow5Text2 = rootView.findViewById(R.id.fragment_item_row_5_text_2);
      if (fragmentItemRow5Text2 == null) {
        break missingId;
      }

      missingView = "fragmentItemRow5Text3";
      TextView fragmentItemRow5Text3 = rootView.findViewById(R.id.fragment_item_row_5_text_3);
      if (fragmentItemRow5Text3 == null) {
        break missingId;
      }

      missingView = "fragmentItemRow5Text4";
      TextView fragmentItemRow5Text4 = rootView.findViewById(R.id.fragment_item_row_5_text_4);
      if (fragmentItemRow5Text4 == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a LinearLayout.
      return new ItemRow5Binding((LinearLayout) rootView, fragmentItemRow5Image,
          fragmentItemRow5Text1, fragmentItemRow5Text2, fragmentItemRow5Text3, fragmentItemRow5Text4);
    }
    // The message holds the field name of the missing view, not its resource ID name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}

/*
 * Gives direct access to the three TextViews of the item_row_3_middle layout under its
 * LinearLayout root. Both inflate methods and direct callers go through bind, which finds each
 * child by ID and builds the instance only if all three are present. It looks up the same text IDs
 * as ItemRow3Binding, without the image.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class ItemRow3MiddleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentItemRow3Text1;

  @NonNull
  public final TextView fragmentItemRow3Text2;

  @NonNull
  public final TextView fragmentItemRow3Text3;

  private ItemRow3MiddleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentItemRow3Text1, @NonNull TextView fragmentItemRow3Text2,
      @NonNull TextView fragmentItemRow3Text3) {
    this.rootView = rootView;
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
  public static ItemRow3MiddleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow3MiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is left to addView, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_row_3_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow3MiddleBinding bind(@NonNull View rootView) {
    // Each step records the field name before its lookup, so the exception below names the first
    // missing view. For example, it names fragmentItemRow3Text3 when the first two are found.
    String missingView;
    missingId: {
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

      // The cast assumes the layout root is a LinearLayout.
      return new ItemRow3MiddleBinding((LinearLayout) rootView, fragmentItemRow3Text1,
          fragmentItemRow3Text2, fragmentItemRow3Text3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}

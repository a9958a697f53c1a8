/*
 * Keeps direct references to the views of the item_row_3_inverse layout: a LinearLayout root, a
 * RelativeLayout and three TextViews. Callers either inflate the layout with one of the inflate
 * methods or pass an inflated view to bind. Both ways reach bind, which looks up each child by ID
 * and passes them to the private constructor. Instances are therefore never built with a child
 * missing, and their fields never change.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class ItemRow3InverseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fragmentItemRow3InverseDividier;

  @NonNull
  public final TextView fragmentItemRow3InverseSubText;

  @NonNull
  public final TextView fragmentItemRow3InverseText;

  @NonNull
  public final TextView fragmentItemRow3InverseTopText;

  private ItemRow3InverseBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout fragmentItemRow3InverseDividier,
      @NonNull TextView fragmentItemRow3InverseSubText,
      @NonNull TextView fragmentItemRow3InverseText,
      @NonNull TextView fragmentItemRow3InverseTopText) {
    this.rootView = rootView;
    this.fragmentItemRow3InverseDividier = fragmentItemRow3InverseDividier;
    this.fragmentItemRow3InverseSubText = fragmentItemRow3InverseSubText;
    this.fragmentItemRow3InverseText = fragmentItemRow3InverseText;
    this.fragmentItemRow3InverseTopText = fragmentItemRow3InverseTopText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow3InverseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container to build layout params from, and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow3InverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the view. addView below does that when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_row_3_inverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow3InverseBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and missingView names the current one, so the thrown message
    // names the first child not found under rootView. For instance, it names
    // fragmentItemRow3InverseSubText when only the RelativeLayout was found.
    String missingView;
    missingId: {
      missingView = "fragmentItemRow3InverseDividier";
      RelativeLayout fragmentItemRow3InverseDividier = rootView.findViewById(R.id.fragment_item_row_3_inverse_dividier);
      if (fragmentItemRow3InverseDividier == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3InverseSubText";
      TextView fragmentItemRow3InverseSubText = rootView.findViewById(R.id.fragment_item_row_3_inverse_sub_text);
      if (fragmentItemRow3InverseSubText == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3InverseText";
      TextView fragmentItemRow3InverseText = rootView.findViewById(R.id.fragment_item_row_3_inverse_text);
      if (fragmentItemRow3InverseText == null) {
        break missingId;
      }

      missingView = "fragmentItemRow3InverseTopText";
      TextView fragmentItemRow3InverseTopText = rootView.findViewById(R.id.fragment_item_row_3_inverse_top_text);
      if (fragmentItemRow3InverseTopText == null) {
        break missingId;
      }

      return new ItemRow3InverseBinding((LinearLayout) rootView, fragmentItemRow3InverseDividier,
          fragmentItemRow3InverseSubText, fragmentItemRow3InverseText, fragmentItemRow3InverseTopText);
    }
    // Reached only by a break; the message carries the field name, not the resource ID name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}

/*
 * Binds the item_row_2_light layout to a holder with an edit ImageView and two TextViews for text
 * and sub text. Construction is possible only through bind, which both inflate overloads call
 * after inflating. bind looks up edit, sub text and text in that order and throws naming the first
 * absent one.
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

public final class ItemRow2LightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentItemRow2LightEdit;

  @NonNull
  public final TextView fragmentItemRow2LightSubText;

  @NonNull
  public final TextView fragmentItemRow2LightText;

  private ItemRow2LightBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentItemRow2LightEdit,
      @NonNull TextView fragmentItemRow2LightSubText,
      @NonNull TextView fragmentItemRow2LightText) {
    this.rootView = rootView;
    this.fragmentItemRow2LightEdit = fragmentItemRow2LightEdit;
    this.fragmentItemRow2LightSubText = fragmentItemRow2LightSubText;
    this.fragmentItemRow2LightText = fragmentItemRow2LightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow2LightBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow2LightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. addView below then
    // attaches it when asked, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_row_2_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow2LightBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.fragment_item_row_2_light_edit;
      missingId = "fragmentItemRow2LightEdit";
      // A view with this id that is not an ImageView fails here with ClassCastException rather
      // than counting as missing.
      ImageView fragmentItemRow2LightEdit = rootView.findViewById(id);
      if (fragmentItemRow2LightEdit == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_light_sub_text;
      missingId = "fragmentItemRow2LightSubText";
      TextView fragmentItemRow2LightSubText = rootView.findViewById(id);
      if (fragmentItemRow2LightSubText == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_light_text;
      missingId = "fragmentItemRow2LightText";
      TextView fragmentItemRow2LightText = rootView.findViewById(id);
      if (fragmentItemRow2LightText == null) {
        break missingId;
      }

      // All three lookups succeeded. The root is cast to LinearLayout, so a different root type
      // throws.
      return new ItemRow2LightBinding((LinearLayout) rootView, fragmentItemRow2LightEdit,
          fragmentItemRow2LightSubText, fragmentItemRow2LightText);
    }
    // Example: a tree with edit and text views but no sub text throws with
    // fragmentItemRow2LightSubText, because that lookup runs before the text lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

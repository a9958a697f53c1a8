/*
 * Turns the item_row_1 layout into typed view references. Either inflate method builds the view
 * tree and hands its root to bind. bind finds the three child views by ID and wraps them, with the
 * root, in one object that callers read through public fields.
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

public final class ItemRow1Binding implements ViewBinding {

  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so the layout's root must be
   * one.
   */
  private final LinearLayout rootView;

  public final ImageView fragmentItemRow1Image;

  public final ImageView fragmentItemRow1Select;

  public final TextView fragmentItemRow1Text;

  private ItemRow1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentItemRow1Image, @NonNull ImageView fragmentItemRow1Select,
      @NonNull TextView fragmentItemRow1Text) {
    this.rootView = rootView;
    this.fragmentItemRow1Image = fragmentItemRow1Image;
    this.fragmentItemRow1Select = fragmentItemRow1Select;
    this.fragmentItemRow1Text = fragmentItemRow1Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is not attached and gets no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root (attaching would return the
    // parent), so bind searches the row itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_row_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow1Binding bind(@NonNull View rootView) {
    // A missing view records its field name and breaks out to the exception below.
    int id;
    // Set only on the break paths; success returns from inside the block.
    String missingId;
    missingId: {
      id = R.id.fragment_item_row_1_image;
      ImageView fragmentItemRow1Image = rootView.findViewById(id);
      if (fragmentItemRow1Image == null) {
        missingId = "fragmentItemRow1Image";
        break missingId;
      }

      id = R.id.fragment_item_row_1_select;
      ImageView fragmentItemRow1Select = rootView.findViewById(id);
      if (fragmentItemRow1Select == null) {
        missingId = "fragmentItemRow1Select";
        break missingId;
      }

      id = R.id.fragment_item_row_1_text;
      TextView fragmentItemRow1Text = rootView.findViewById(id);
      if (fragmentItemRow1Text == null) {
        missingId = "fragmentItemRow1Text";
        break missingId;
      }

      return new ItemRow1Binding((LinearLayout) rootView, fragmentItemRow1Image,
          fragmentItemRow1Select, fragmentItemRow1Text);
    }
    // If only the select image is absent, the message ends "fragmentItemRow1Select".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
